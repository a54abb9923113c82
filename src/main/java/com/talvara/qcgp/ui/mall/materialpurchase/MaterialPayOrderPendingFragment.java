/*
 * Shows the order list filtered to status Check, which is set in onActivityCreated, before
 * onResume's first load.
 */
package com.talvara.qcgp.ui.mall.materialpurchase;

import android.os.Bundle;

public class MaterialPayOrderPendingFragment extends MaterialPayOrderFragment{

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

                orderStatus = "Check";



    }
}
