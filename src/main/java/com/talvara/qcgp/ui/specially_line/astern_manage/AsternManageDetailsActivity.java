/*
 * Builds the "到车批次信息" screen as a TabLayout linked to a ViewPager with four fragment tabs: batch
 * details, waiting to unload, unloaded and road tracking. Two of these tabs reuse the stowage
 * batch fragments, and the other two are the unload-state subclasses in this package. The activity
 * fetches no data itself.
 */
package com.talvara.qcgp.ui.specially_line.astern_manage;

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
import com.talvara.qcgp.ui.specially_line.stowage.OrderStowageBatchCostDetailsFragment;
import com.talvara.qcgp.ui.specially_line.stowage.OrderStowageBatchCostRoadTrackingFragment;

public class AsternManageDetailsActivity extends BaseMvpActivity {

    private OrderStowageBatchCostDetailsFragment dFragment;
    private AsternManageNoUnLoadedListFragment noUnLoadFragment;
    private OrderStowageBatchCostRoadTrackingFragment rtFragment;
    private AsternManageUnLoadedListFragment unLoadFragment;

    @Override
    protected int initLayout() {
        return R.layout.material_pay_order_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The same title text is passed to setStatisticsValue and shown in the tvTitle header.
        setStatisticsValue("到车批次信息");
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        textView.setText("到车批次信息");
        TabLayout tabLayout = (TabLayout) byId(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) byId(R.id.viewPager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager links the tabs to the pager, so tab selection and page swipes stay in
        // step.
        tabLayout.setupWithViewPager(viewPager);

        // Each fragment is created only while its field is null, and all four are null on the
        // first init, so each is built once per activity instance.
        if (null == dFragment) {
            dFragment = new OrderStowageBatchCostDetailsFragment();
        }
        if (null == unLoadFragment) {
            unLoadFragment = new AsternManageUnLoadedListFragment();
        }
        if (null == noUnLoadFragment) {
            noUnLoadFragment = new AsternManageNoUnLoadedListFragment();
        }
        if (null == rtFragment) {
            rtFragment = new OrderStowageBatchCostRoadTrackingFragment();
        }
        // The order of these addItem calls fixes the tab order, with details at index 0 and road
        // tracking at index 3, and the second argument becomes the tab title.
        adapter.addItem(dFragment, "批次详情");
        adapter.addItem(noUnLoadFragment, "待卸车");
        adapter.addItem(unLoadFragment, "已卸车");
        adapter.addItem(rtFragment, "在途跟踪");
    }

    /**
     * Nothing is loaded here; the page content comes from the four fragments added in init.
     */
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
