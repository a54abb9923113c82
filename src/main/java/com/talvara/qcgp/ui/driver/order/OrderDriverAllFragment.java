/*
 * Order list page for all orders; sets the inherited orderState to "ALL" after the parent's
 * onActivityCreated runs.
 */
package com.talvara.qcgp.ui.driver.order;

import android.os.Bundle;

/**
 * 全部订单
 */
public class OrderDriverAllFragment extends OrderDriverFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderState = "ALL";
    }
}
