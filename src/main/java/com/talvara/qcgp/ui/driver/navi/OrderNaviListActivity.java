/*
 * Hosts two Order0TemplateFragment subclasses as tabs in a ViewPager, with processing orders first
 * and awaiting orders second. The TabLayout is bound to the pager, so its tabs come from the pages
 * and titles added to the adapter. Each tab fetches its own orders when it resumes.
 */
package com.talvara.qcgp.ui.driver.navi;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ViewPagerAdapter;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;

public class OrderNaviListActivity extends BaseMvpActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;

    private OrderDriveNaviAwaitFragment orderAwaitFragment;
    private OrderDriveNaviProcessingFragment orderProcessingFragment;

    @Override
    protected int initLayout() {
        return R.layout.order_navi_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("变更单据");
        mTabLayout = (TabLayout) byId(R.id.tabLayout);
        mViewPager = (ViewPager) byId(R.id.viewPager);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        initDriverOrder();

    }

    /**
     * Each fragment is created only once per activity instance and then reused. delItemAll empties
     * the adapter first, so a second call does not add duplicate tabs. The order of the addItem
     * calls sets the tab order.
     */
    private void initDriverOrder() {
        if (orderAwaitFragment == null) {
            orderAwaitFragment = new OrderDriveNaviAwaitFragment();
        }
        if (orderProcessingFragment == null) {
            orderProcessingFragment = new OrderDriveNaviProcessingFragment();
        }
        mViewPagerAdapter.delItemAll();
        mViewPagerAdapter.addItem(orderProcessingFragment, "处理中");
        mViewPagerAdapter.addItem(orderAwaitFragment, "待处理");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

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
