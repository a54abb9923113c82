/*
 * Hosts LogisticsLineOrderMyTabPagerFragment in the shared fragment host screen under the title
 * 管理已发单, creating a new fragment on each createFragment call.
 */
package com.talvara.qcgp.ui.specially_line.logistics;

import android.support.v4.app.Fragment;

import com.talvara.qcgp.github.base.FragmentHostActivity;

/**
 * 专线我的订单：承载 LogisticsLineOrderMyTabPagerFragment
 */
public class LogisticsLineOrderMyTabPagerActivity extends FragmentHostActivity {

    @Override
    protected String title() {
        return "管理已发单";
    }

    @Override
    protected Fragment createFragment() {
        return new LogisticsLineOrderMyTabPagerFragment();
    }
}
