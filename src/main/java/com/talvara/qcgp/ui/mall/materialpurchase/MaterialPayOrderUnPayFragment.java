/*
 * Shows the order list filtered to status PayInfo; onActivityCreated runs before onResume, so the
 * status is set before page one is requested.
 */
package com.talvara.qcgp.ui.mall.materialpurchase;

import android.os.Bundle;

// 物料申购订单待支付者

public class MaterialPayOrderUnPayFragment extends MaterialPayOrderFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderStatus = "PayInfo";
    }
}
