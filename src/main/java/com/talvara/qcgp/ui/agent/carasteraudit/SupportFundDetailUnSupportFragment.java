/*
 * Shows the not-subsidised tab by setting filterStatus to UnSupport once the activity is created,
 * ahead of the first request in onResume.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.os.Bundle;

/**
 * 扶持资金明细(未补贴)
 * 状态：空:全部， UnSupport：未补贴， HaveSupport：已补贴， UnReward：未打赏， HaveReward：已打赏
 */

public class SupportFundDetailUnSupportFragment extends SupportFundDetailFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        filterStatus = "UnSupport";
    }

}
