/*
 * Limits the inherited order list to in-progress orders by setting orderState to "Processing".
 */
package com.talvara.qcgp.ui.driver.order;

import android.os.Bundle;

/**
 * 进行中订单
 */

public class OrderDriverProcessingFragment extends OrderDriverFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderState = "Processing";//进行中
    }

}
