/*
 * Selects order state "Cancel" for the template fragment, set after the parent's onActivityCreated
 * has returned.
 */
package com.talvara.qcgp.ui.supplier.demand;

import android.os.Bundle;

/**
 * 已取消
 */
public class DemandSupplierCancelFragment extends Demand0TemplateFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderState = "Cancel";
    }
}
