/*
 * Hosts the driver's bid order screen: a TabLayout bound to a ViewPager whose adapter holds four
 * list fragments, one per order state filter. init wires the adapter to the pager and the tabs to
 * the pager, then calls initSupplierOrder. initSupplierOrder creates the fragments, adds them with
 * their tab titles in a fixed order and opens the page whose index is stored in SaveData under
 * "ViewPagerCurrentItem". Each fragment then loads its own list when it resumes.
 */
package com.talvara.qcgp.ui.driver.bidlist;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ViewPagerAdapter;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.SaveData;

public class BidOrderListActivity extends BaseMvpActivity {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ViewPagerAdapter mViewPagerAdapter;

    BidListOrderAllFragment bidListOrderAllFragment;
    BidListOrderHandleFragment bidListOrderHandleFragment;
    BidListOrderCompleteFragment bidListOrderCompleteFragment;
    BidListOrderCancelFragment bidListOrderCancelFragment;

    @Override
    protected int initLayout() {
        return R.layout.order_bid_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("我的竞价");
        mTabLayout = (TabLayout) byId(R.id.tabLayout);
        mViewPager = (ViewPager) byId(R.id.viewPager);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        // The tabs take their titles from the pager's adapter, which is filled afterwards in
        // initSupplierOrder.
        mTabLayout.setupWithViewPager(mViewPager);

        initSupplierOrder();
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

    /**
     * 初始化竞价订单的各个页面
     *
     */
    private void initSupplierOrder() {
        // These fields start null for each new activity instance, so in practice every call
        // creates all four fragments.
        if (bidListOrderAllFragment == null) {
            bidListOrderAllFragment = new BidListOrderAllFragment();
        }
        if (bidListOrderHandleFragment == null) {
            bidListOrderHandleFragment = new BidListOrderHandleFragment();
        }
        if (bidListOrderCompleteFragment == null) {
            bidListOrderCompleteFragment = new BidListOrderCompleteFragment();
        }
        if (bidListOrderCancelFragment == null) {
            bidListOrderCancelFragment = new BidListOrderCancelFragment();
        }

        // The order of addItem fixes the page indexes: 0 all, 1 quoted, 2 completed, 3 revoked.
        mViewPagerAdapter.addItem(bidListOrderAllFragment,"全部");
        mViewPagerAdapter.addItem(bidListOrderHandleFragment,"已报价");
        mViewPagerAdapter.addItem(bidListOrderCompleteFragment,"已完成");
        mViewPagerAdapter.addItem(bidListOrderCancelFragment,"已撤消");

        final int item = SaveData.getInstance().getInt("ViewPagerCurrentItem");
        // The stored index selects among the four pages; ViewPager clamps an out-of-range index to
        // the nearest valid page.
        mViewPager.setCurrentItem(item);
    }
}
