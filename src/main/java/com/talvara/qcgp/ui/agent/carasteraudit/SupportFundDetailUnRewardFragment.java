/*
 * Shows the not-rewarded tab by setting filterStatus to UnReward once the activity is created,
 * before onResume's first request.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.os.Bundle;

/**
 * 扶持资金明细(未打赏)
 * 状态：空:全部， UnSupport：未补贴， HaveSupport：已补贴， UnReward：未打赏， HaveReward：已打赏
 */

public class SupportFundDetailUnRewardFragment extends SupportFundDetailFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        filterStatus = "UnReward";
    }

}
