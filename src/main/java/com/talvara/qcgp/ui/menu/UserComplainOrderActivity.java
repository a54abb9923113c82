/*
 * Shows the user's complaint orders as four tabs (all, processing, completed, withdrawn) in a
 * ViewPager linked to a TabLayout. init attaches the adapter and links the tabs first, then
 * initSupplierOrder adds the four fragments with their titles. There is no data loading or click
 * handling at the activity level.
 */
package com.talvara.qcgp.ui.menu;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ViewPagerAdapter;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.ui.usercomplain.UserComplainOrderAllFragment;
import com.talvara.qcgp.ui.usercomplain.UserComplainOrderCancelFragment;
import com.talvara.qcgp.ui.usercomplain.UserComplainOrderCompleteFragment;
import com.talvara.qcgp.ui.usercomplain.UserComplainOrderProcessingFragment;

public class UserComplainOrderActivity extends com.talvara.qcgp.github.base.BaseMvpActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    UserComplainOrderAllFragment userComplainOrderAllFragment;
    UserComplainOrderCancelFragment userComplainOrderCancelFragment;
    UserComplainOrderCompleteFragment userComplainOrderCompleteFragment;
    UserComplainOrderProcessingFragment userComplainOrderProcessingFragment;

    @Override
    protected int initLayout() {
        return R.layout.app_user_complain_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("用户投诉列表");

        mTabLayout = byId(R.id.tabLayout);
        mViewPager = byId(R.id.viewPager);
        // The pager adapter is built on the support fragment manager; the tabs are linked to the
        // pager before any fragments are added.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
        initSupplierOrder();

    }


    private void initSupplierOrder() {

        // Each fragment is created only while its field is null; the fields start null, so a new
        // activity instance creates all four on its first init.
        if (userComplainOrderAllFragment == null)
            userComplainOrderAllFragment = new UserComplainOrderAllFragment();

        if (userComplainOrderProcessingFragment == null)
            userComplainOrderProcessingFragment = new UserComplainOrderProcessingFragment();

        if (userComplainOrderCompleteFragment == null)
            userComplainOrderCompleteFragment = new UserComplainOrderCompleteFragment();

        if (userComplainOrderCancelFragment == null)
            userComplainOrderCancelFragment = new UserComplainOrderCancelFragment();

        // The order of the addItem calls fixes the tab order: index 0 is all orders, followed by
        // processing, completed and withdrawn.
        mViewPagerAdapter.addItem(userComplainOrderAllFragment, "全部");
        mViewPagerAdapter.addItem(userComplainOrderProcessingFragment, "处理中");
        mViewPagerAdapter.addItem(userComplainOrderCompleteFragment, "已完成");
        mViewPagerAdapter.addItem(userComplainOrderCancelFragment, "已撤消");
    }

    @Override
    public com.talvara.qcgp.github.base.presenter.MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public com.talvara.qcgp.github.base.view.MvpBaseView createView() {
        return null;
    }

    /**
     * Nothing is loaded here, and onClick below is empty; this activity only sets up the tabs.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
