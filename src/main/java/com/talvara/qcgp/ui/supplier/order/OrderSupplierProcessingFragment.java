/*
 * Shows only Processing orders by replacing the inherited state filter once the activity exists.
 */
package com.talvara.qcgp.ui.supplier.order;

import android.os.Bundle;

public class OrderSupplierProcessingFragment extends OrderSupplierFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderState = "Processing";
    }


}
