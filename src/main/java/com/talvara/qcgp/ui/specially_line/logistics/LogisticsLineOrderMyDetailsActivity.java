/*
 * Shows one of the user's line orders as three swipeable tabs backed by a ViewPager and TabLayout.
 * LogisticsLineOrderDetailsFragment checks this class's simple name to choose
 * getLineSmallOrderDetail, so renaming the class changes which detail request runs. It is opened
 * from LogisticsLineOrderMyFragment after that fragment saves the order code under LineOrderCode.
 */
package com.talvara.qcgp.ui.specially_line.logistics;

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
import com.talvara.qcgp.ui.specially_line.stowage.OrderStowageBatchCostRoadTrackingFragment;

public class LogisticsLineOrderMyDetailsActivity extends BaseMvpActivity {

    private LogisticsLineOrderDetailsFragment dFragment;
    private LogisticsLineOrderProcessingRecordFragment llFragment;
    private OrderStowageBatchCostRoadTrackingFragment rtFragment;

    @Override
    protected int initLayout() {
        return R.layout.material_pay_order_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("专线运单详情");
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("运单详情");

        TabLayout tabLayout = byId(R.id.tabLayout);
        ViewPager viewPager = byId(R.id.viewPager);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        //绑定viewpager
        tabLayout.setupWithViewPager(viewPager);
        if (dFragment == null) dFragment = new LogisticsLineOrderDetailsFragment();
        if (llFragment == null) llFragment = new LogisticsLineOrderProcessingRecordFragment();
        if (rtFragment == null) rtFragment = new OrderStowageBatchCostRoadTrackingFragment();
        // Tab order follows the addItem calls (info, tracking, records), not the order of the
        // field declarations.
        viewPagerAdapter.addItem(dFragment, "运单信息");
        viewPagerAdapter.addItem(rtFragment, "运单跟踪");
        viewPagerAdapter.addItem(llFragment, "处理记录");
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {

    }

}
