/*
 * Hosts SpecialLinePublish in the shared fragment host screen under the title 发布专线; this class
 * supplies only the title and the fragment.
 */
package com.talvara.qcgp.ui.specially_line.home;

import android.support.v4.app.Fragment;

import com.talvara.qcgp.github.base.FragmentHostActivity;

/**
 * 发布专线：承载公司专线列表 SpecialLinePublish
 */
public class SpecialLinePublishActivity extends FragmentHostActivity {

    @Override
    protected String title() {
        return "发布专线";
    }

    @Override
    protected Fragment createFragment() {
        return new SpecialLinePublish();
    }
}
