/*
 * Shows the user's material purchase orders as five swipeable tabs: all, awaiting payment,
 * awaiting receipt, completed and cancelled. A ViewPagerAdapter on the support fragment manager
 * feeds the ViewPager, and the TabLayout is linked to that pager. One order-list fragment per
 * status is then added to the adapter with its title. Each fragment subclass picks its own status
 * filter. The activity makes no network calls and no presenter of its own.
 */
package com.talvara.qcgp.ui.mall.materialpurchase;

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

/**
 * 物料支付订单
 */

public class MaterialPayOrderActivity extends BaseMvpActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    private MaterialPayOrderAllFragment mMaterialPayOrderAllFragment;
    private MaterialPayOrderBeingFragment mMaterialPayOrderBeingFragment;
    private MaterialPayOrderCompletedFragment mMaterialPayOrderCompletedFragment;
    private MaterialPayOrderUnPayFragment mMaterialPayOrderUnPayFragment;
    private MaterialPayOrderPendingFragment mMaterialPayOrderPendingFragment;

    /**
     * No presenter or view is supplied; all of this screen's setup happens in init.
     */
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
        return R.layout.material_pay_order_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("物料购买订单");
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("我的订单");
        mTabLayout = byId(R.id.tabLayout);
        mViewPager = byId(R.id.viewPager);

        // The adapter must be set on the pager before setupWithViewPager, because the tabs are
        // built from the pager's adapter.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Each fragment is created only while its field is still empty, so a repeated init on the
        // same instance reuses the existing fragments.
        if (mMaterialPayOrderAllFragment == null) {
            mMaterialPayOrderAllFragment = new MaterialPayOrderAllFragment();
        }
        if (mMaterialPayOrderUnPayFragment == null) {
            mMaterialPayOrderUnPayFragment = new MaterialPayOrderUnPayFragment();
        }
        if (mMaterialPayOrderPendingFragment == null) {
            mMaterialPayOrderPendingFragment = new MaterialPayOrderPendingFragment();
        }
        if (mMaterialPayOrderCompletedFragment == null) {
            mMaterialPayOrderCompletedFragment = new MaterialPayOrderCompletedFragment();
        }
        if (mMaterialPayOrderBeingFragment == null) {
            mMaterialPayOrderBeingFragment = new MaterialPayOrderBeingFragment();
        }


        // 各状态页及其标题
        mViewPagerAdapter.addItem(mMaterialPayOrderAllFragment, "全部");
        mViewPagerAdapter.addItem(mMaterialPayOrderUnPayFragment, "待付款");
        mViewPagerAdapter.addItem(mMaterialPayOrderPendingFragment, "待收货");
        mViewPagerAdapter.addItem(mMaterialPayOrderCompletedFragment, "已完成");
        // The tab titled 已取消 holds MaterialPayOrderBeingFragment, whose status value is "Cancel";
        // tab order follows these addItem calls.
        mViewPagerAdapter.addItem(mMaterialPayOrderBeingFragment, "已取消");

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
