/*
 * Hosts LogisticsLineOrderWaitingFragment in the shared fragment host screen under the title 待接单,
 * creating a new fragment on each createFragment call.
 */
package com.talvara.qcgp.ui.specially_line.logistics;

import android.support.v4.app.Fragment;

import com.talvara.qcgp.github.base.FragmentHostActivity;

/**
 * 专线待接单：承载 LogisticsLineOrderWaitingFragment
 */
public class LogisticsLineOrderWaitingActivity extends FragmentHostActivity {

    @Override
    protected String title() {
        return "待接单";
    }

    @Override
    protected Fragment createFragment() {
        return new LogisticsLineOrderWaitingFragment();
    }
}
