/*
 * Hosts HomeDriverPathFragment inside the shared fragment host screen under the title 线路管理; this
 * class supplies only the title and the fragment.
 */
package com.talvara.qcgp.ui.driver.home;

import android.support.v4.app.Fragment;

import com.talvara.qcgp.github.base.FragmentHostActivity;

/**
 * 车主常跑线路管理：承载 HomeDriverPathFragment
 */
public class HomeDriverPath extends FragmentHostActivity {

    @Override
    protected String title() {
        return "线路管理";
    }

    @Override
    protected Fragment createFragment() {
        return new HomeDriverPathFragment();
    }
}
