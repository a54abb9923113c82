/*
 * Order list page for cancelled orders; sets the inherited orderState to "Cancel" after the
 * parent's onActivityCreated runs.
 */
package com.talvara.qcgp.ui.driver.order;

import android.os.Bundle;

/**
 * 已取消
 */
public class OrderDriverCancelFragment extends OrderDriverFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderState = "Cancel";
    }

}
