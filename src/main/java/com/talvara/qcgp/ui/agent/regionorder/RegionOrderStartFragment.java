/*
 * Marks the shared region-order fragment as the start variant by setting IsStartOrder after base
 * setup.
 */
package com.talvara.qcgp.ui.agent.regionorder;

import android.os.Bundle;

/**
 * 起点订单
 */
public class RegionOrderStartFragment extends RegionOrderFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IsStartOrder=true;
    }
}
