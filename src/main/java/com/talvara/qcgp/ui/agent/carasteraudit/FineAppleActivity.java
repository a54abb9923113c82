/*
 * Screen for fine reimbursement: a tab bar over a ViewPager with two pages, the upload fragment
 * and the records fragment. init sets the title, links the TabLayout to the ViewPager, fills the
 * adapter and opens the tab whose index is stored in SaveData under "ViewPagerCurrentItem". There
 * is no presenter, and initData and onClick do nothing.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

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
import com.talvara.qcgp.github.utils.SaveData;

public class FineAppleActivity extends BaseMvpActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    private FineApplePutFragment mFineApplePutFragment;
    private FineAppleRecordFragment mFineAppleRecordFragment;

    @Override
    protected int initLayout() {
        return R.layout.car_aster_put_activity;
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
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("罚款报销管理");
        ((TextView) byId(R.id.tvTitle)).setText("罚款报销管理");
        mTabLayout = (TabLayout) byId(R.id.tabLayout);
        mViewPager = (ViewPager) byId(R.id.viewPager);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // The null checks create each fragment only once for each activity instance.
        if (mFineApplePutFragment == null) {
            mFineApplePutFragment =new FineApplePutFragment();
        }
        if(mFineAppleRecordFragment==null){
            mFineAppleRecordFragment=new FineAppleRecordFragment();
        }
        // The adapter is emptied before the two pages are added, so repeated init calls do not add
        // the pages twice.
        mViewPagerAdapter.delItemAll();
        mViewPagerAdapter.addItem(mFineApplePutFragment, "资料上传");
        mViewPagerAdapter.addItem(mFineAppleRecordFragment, "罚款报销记录");
        // The stored index picks the opening tab, counted in the order the pages were added: 0 is
        // upload and 1 is records.
        int viewPagerCurrentItem= SaveData.getInstance().getInt("ViewPagerCurrentItem");
        mViewPager.setCurrentItem(viewPagerCurrentItem);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
    }
}
