/*
 * Hosts the three tabs for one departure batch: batch details, loading list and in-transit
 * tracking. It passes no order code itself; the fragments read it from SaveData and use this
 * activity's class name to pick their requests. ViewPagerAdapter supplies both the pages and,
 * through setupWithViewPager, the tab titles.
 */
package com.talvara.qcgp.ui.specially_line.stowage;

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

/***
 * 发车费用信息
 */
public class OrderStowageBatchCostInfoActivity extends BaseMvpActivity{

    private OrderStowageBatchCostDetailsFragment dFragment;
    private OrderStowageBatchCostListFragment llFragment;
    private OrderStowageBatchCostRoadTrackingFragment rtFragment;

    @Override
    protected int initLayout() {
        return R.layout.material_pay_order_activity;
    }

    @Override
    protected void init(Bundle bundle) {
        setStatisticsValue("发车批次信息");
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("发车批次信息");
        final TabLayout tabLayout = byId(R.id.tabLayout);
        final ViewPager viewPager = byId(R.id.viewPager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // On a new activity these fields are null, so all three fragments are created here; the
        // checks only reuse fragments if init runs again on the same instance.
        if (dFragment == null){
            dFragment = new OrderStowageBatchCostDetailsFragment();
        }
        if (llFragment == null){
            llFragment = new OrderStowageBatchCostListFragment();
        }
        if (rtFragment == null){
            rtFragment = new OrderStowageBatchCostRoadTrackingFragment();
        }
        // The order of addItem calls is the tab order, and each string is its tab title.
        adapter.addItem(dFragment,"批次详情");
        adapter.addItem(llFragment,"装车清单");
        adapter.addItem(rtFragment,"在途跟踪");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

}
