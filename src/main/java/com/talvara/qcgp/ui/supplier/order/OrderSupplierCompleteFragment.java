/*
 * Supplier order list of completed orders: sets orderState to "Complete" after the parent's
 * onActivityCreated.
 */
package com.talvara.qcgp.ui.supplier.order;

import android.os.Bundle;

public class OrderSupplierCompleteFragment extends OrderSupplierFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderState = "Complete";
    }
}
