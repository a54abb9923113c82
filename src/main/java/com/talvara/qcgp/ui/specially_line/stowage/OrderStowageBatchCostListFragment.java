/*
 * Reuses LineSelectListBaseFragment with its orderState field set to "Stowage" after the
 * superclass onCreate has run.
 */
package com.talvara.qcgp.ui.specially_line.stowage;

import android.os.Bundle;

/**
 * 发车批次装车明细
 */
public class OrderStowageBatchCostListFragment extends LineSelectListBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderState = "Stowage";
    }
}
