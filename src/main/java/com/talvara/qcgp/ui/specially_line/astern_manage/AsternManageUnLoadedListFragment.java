/*
 * Shows the shared line-select order list limited to the "UnLoad" state, which is set right after
 * super.onCreate.
 */
package com.talvara.qcgp.ui.specially_line.astern_manage;

import android.os.Bundle;

import com.talvara.qcgp.ui.specially_line.stowage.LineSelectListBaseFragment;

/**
 * 功    能：已卸车
 */

public class AsternManageUnLoadedListFragment extends LineSelectListBaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderState = "UnLoad";
    }
}
