/*
 * Supplier order list of every state: sets orderState to "ALL" after the parent's
 * onActivityCreated.
 */
package com.talvara.qcgp.ui.supplier.order;

import android.os.Bundle;

public class OrderSupplierAllFragment extends OrderSupplierFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderState = "ALL";
    }
}
