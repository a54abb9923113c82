/*
 * Hosts the support fund detail screen: a tab strip bound to a pager whose five pages are
 * instances of the same list fragment, each differing only in the status filter it sends. init
 * wires the adapter to the pager before linking the tabs, fills the adapter in a fixed order, then
 * jumps to a page index read from SaveData. The screen has no presenter, view layer, extra data
 * loading or click handling; each tab fragment fetches its own rows.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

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

/**
 * 扶持资金明细
 */

public class SupportFundDetailActivity extends BaseMvpActivity {
    /**
     * One fragment per tab, kept in fields so that init only builds those that are still null.
     */
    private SupportFundDetailAllFragment mSupportFundDetailAllFragment;
    private SupportFundDetailUnSupportFragment mSupportFundDetailUnSupportFragment;
    private SupportFundDetailHaveSupportFragment mSupportFundDetailHaveSupportFragment;
    private SupportFundDetailUnRewardFragment mSupportFundDetailUnRewardFragment;
    private SupportFundDetailHaveRewardFragment mSupportFundDetailHaveRewardFragment;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;

    @Override
    protected int initLayout() {
        return R.layout.support_fund_detail_activity;
    }

    @Override
    protected void init(Bundle savedInstanceStates) {
        setStatisticsValue("扶持资金明细");
        mTabLayout = (TabLayout) byId(R.id.tabLayout);
        mViewPager = (ViewPager) byId(R.id.viewPager);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        if (mSupportFundDetailAllFragment == null)
            mSupportFundDetailAllFragment = new SupportFundDetailAllFragment();
        if (mSupportFundDetailUnSupportFragment == null)
            mSupportFundDetailUnSupportFragment = new SupportFundDetailUnSupportFragment();
        if (mSupportFundDetailHaveSupportFragment == null)
            mSupportFundDetailHaveSupportFragment = new SupportFundDetailHaveSupportFragment();
        if (mSupportFundDetailUnRewardFragment == null)
            mSupportFundDetailUnRewardFragment = new SupportFundDetailUnRewardFragment();
        if (mSupportFundDetailHaveRewardFragment == null)
            mSupportFundDetailHaveRewardFragment = new SupportFundDetailHaveRewardFragment();

        // 初始化 Viewpager数据
        mViewPagerAdapter.delItemAll();
        // The order of these calls sets the page index: 0 all, 1 not subsidised, 2 subsidised, 3
        // not rewarded, 4 rewarded. The saved index read below is matched against this order.
        mViewPagerAdapter.addItem(mSupportFundDetailAllFragment, "全部");
        mViewPagerAdapter.addItem(mSupportFundDetailUnSupportFragment, "未补贴");
        mViewPagerAdapter.addItem(mSupportFundDetailHaveSupportFragment, "已补贴");
        mViewPagerAdapter.addItem(mSupportFundDetailUnRewardFragment, "未打赏");
        mViewPagerAdapter.addItem(mSupportFundDetailHaveRewardFragment, "已打赏");

        // 恢复保存的 viewpager 位置
        int currentItem = SaveData.getInstance().getInt("ViewPagerCurrentItem");

        // ViewPager clamps an out-of-range index to the first or last page, so a saved 7 would
        // open page 4.
        mViewPager.setCurrentItem(currentItem);

    }

    @Override
    protected void initData() {

    }

    /**
     * No presenter or view layer is used here, so both factories return null.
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
    public void onClick(View v) {

    }
}
