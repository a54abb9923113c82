/*
 * Builds a sign-for management screen with two tabs, pending and signed, each holding a
 * LineSelectListBaseFragment paged by a ViewPager that is linked to a TabLayout. All setup happens
 * in init, while initData and onClick do nothing.
 */
package com.talvara.qcgp.ui.specially_line;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ViewPagerAdapter;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.ui.specially_line.stowage.LineSelectListBaseFragment;

/**
 * <p>Title: LineSignManageListActivity</p>
 * <p>Description: 签收列表</p>
 */
public class LineSignManageListActivity extends BaseMvpActivity{
    private LineSelectListBaseFragment llFragment;
    private LineSelectListBaseFragment rtFragment;

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("专线签收管理");
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("签收管理");
        TabLayout tabLayout = (TabLayout) byId(R.id.tabLayout);
        ViewPager vpRefreshType = (ViewPager) byId(R.id.viewPager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The adapter is attached and linked to the tabs before any page is added.
        vpRefreshType.setAdapter(adapter);
        tabLayout.setupWithViewPager(vpRefreshType);
        // A fragment is created only when the field is still null, so an existing instance is
        // reused.
        if (null == llFragment) {
            llFragment = new LineSelectListBaseFragment();
        }

        if (null == rtFragment) {
            rtFragment = new LineSelectListBaseFragment();
        }

        // Both fragments are built the same way with no arguments, so here the tabs differ only by
        // title; the order of the addItem calls sets the tab order.
        adapter.addItem(llFragment, "待签收");
        adapter.addItem(rtFragment, "已签收");
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.material_pay_order_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

    }
}
