/*
 * Supplier order list of cancelled orders: sets orderState to "Cancel" after the parent's
 * onActivityCreated.
 */
package com.talvara.qcgp.ui.supplier.order;

import android.os.Bundle;

public class OrderSupplierCancelFragment extends OrderSupplierFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderState = "Cancel";
    }
}
