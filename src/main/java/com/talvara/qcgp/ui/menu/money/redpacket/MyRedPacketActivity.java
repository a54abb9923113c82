/*
 * Hosts the "my red packets" screen as four tabs over a ViewPager, each tab a list fragment for
 * one packet status. The tabs are all, unclaimed, claimed and expired, in that order. init wires
 * the pager to a fresh adapter before linking the tabs, then fills the adapter with the four
 * fragments. It then opens the page whose index is stored under the ViewPagerCurrentItem key.
 */
package com.talvara.qcgp.ui.menu.money.redpacket;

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

//我的红包
public class MyRedPacketActivity extends BaseMvpActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;

    private RedPacketAllFragment mRedPacketAllFragment;  //全部
    private RedPacketUnclaimedFragment mRedPacketUnclaimedFragment; //未领取
    private RedPacketCollectedFragment mRedPacketCollectedFragment; //已领取
    private RedPacketOutDateFragment mRedPacketOutDateFragment; //已过期

    @Override
    protected int initLayout() {
        return R.layout.red_packet_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("我的红包");
        mTabLayout = (TabLayout) byId(R.id.tabLayout);
        mViewPager = (ViewPager) byId(R.id.viewPager);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's page titles and follow
        // later changes to that adapter.
        mTabLayout.setupWithViewPager(mViewPager);

        // The null checks keep any fragment instance already held by this activity object instead
        // of creating a second one.
        if (mRedPacketAllFragment == null) mRedPacketAllFragment = new RedPacketAllFragment();
        if (mRedPacketUnclaimedFragment == null)
            mRedPacketUnclaimedFragment = new RedPacketUnclaimedFragment();
        if (mRedPacketCollectedFragment == null)
            mRedPacketCollectedFragment = new RedPacketCollectedFragment();
        if (mRedPacketOutDateFragment == null)
            mRedPacketOutDateFragment = new RedPacketOutDateFragment();
        mViewPagerAdapter.delItemAll();
        // The order of these calls fixes the tab positions: 0 all, 1 unclaimed, 2 claimed, 3
        // expired.
        mViewPagerAdapter.addItem(mRedPacketAllFragment, "全部");
        mViewPagerAdapter.addItem(mRedPacketUnclaimedFragment, "未领取");
        mViewPagerAdapter.addItem(mRedPacketCollectedFragment, "已领取");
        mViewPagerAdapter.addItem(mRedPacketOutDateFragment, "已过期");

        // The saved index chooses the opening tab; for example, 2 opens the claimed list.
        // ViewPager clamps an index outside 0 to 3 into that range.
        int currentItem = SaveData.getInstance().getInt("ViewPagerCurrentItem");
        mViewPager.setCurrentItem(currentItem);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initData() {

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
