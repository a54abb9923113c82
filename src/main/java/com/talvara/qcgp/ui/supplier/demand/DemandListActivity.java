/*
 * Shows the demand lists as four fragment tabs in a ViewPager linked to a TabLayout. init sets the
 * statistics label, attaches the pager adapter and links the tabs to the pager, then calls
 * initSupplierOrder. initSupplierOrder creates any missing fragment and adds all four to the
 * adapter with their titles.
 */
package com.talvara.qcgp.ui.supplier.demand;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ViewPagerAdapter;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;

public class DemandListActivity extends BaseMvpActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Held as fields so initSupplierOrder can reuse an instance that already exists instead of
     * creating another.
     */
    DemandSupplierAllFragment orderSupplierAllFragment;
    DemandSupplierHandleFragment orderSupplierProcessingFragment;
    DemandSupplierCompleteFragment orderSupplierCompleteFragment;
    DemandSupplierCancelFragment orderSupplierCancelFragment;


    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.demand_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("我的车货配");
        mTabLayout = (TabLayout) byId( R.id.tabLayout);
        mViewPager = (ViewPager) byId( R.id.viewPager);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Fragments are added to the adapter only after the pager and tab layout are linked.
        initSupplierOrder();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * The null checks reuse existing fragments, but each call still adds all four to the adapter
     * again; init makes the only call.
     */
    private void initSupplierOrder() {
        if (orderSupplierAllFragment == null) {
            orderSupplierAllFragment = new DemandSupplierAllFragment();
        }
        if (orderSupplierProcessingFragment == null) {
            orderSupplierProcessingFragment = new DemandSupplierHandleFragment();
        }

        if (orderSupplierCompleteFragment == null) {
            orderSupplierCompleteFragment = new DemandSupplierCompleteFragment();
        }

        if (orderSupplierCancelFragment == null) {
            orderSupplierCancelFragment = new DemandSupplierCancelFragment();
        }

        //添加
        mViewPagerAdapter.addItem(orderSupplierAllFragment, "全部");
        // Tabs follow the order of the addItem calls: all, processing, completed, revoked.
        mViewPagerAdapter.addItem(orderSupplierProcessingFragment, "处理中");
        mViewPagerAdapter.addItem(orderSupplierCompleteFragment, "已完成");
        mViewPagerAdapter.addItem(orderSupplierCancelFragment, "已撤消");

    }

}
