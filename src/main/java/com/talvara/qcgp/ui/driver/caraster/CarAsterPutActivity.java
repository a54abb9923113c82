/*
 * Hosts two tabs in a ViewPager linked to a TabLayout, one for uploading car sticker photos and
 * one for applying for stickers. On start it builds the pager adapter and fills it with the two
 * fragments. It then opens the tab whose index is stored under "ViewPagerCurrentItem". No
 * presenter or view is created.
 */
package com.talvara.qcgp.ui.driver.caraster;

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

public class CarAsterPutActivity extends BaseMvpActivity{

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    private CarAsterPutFragment mCarAsterPutFragment;
    private CarAsterApplyFragment mCarAsterApplyFragment;

    @Override
    protected int initLayout() {
        return R.layout.car_aster_put_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("车主车贴管理");
        mTabLayout = byId(R.id.tabLayout);
        mViewPager = byId(R.id.viewPager);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Fragments are created only when absent, so a repeated init reuses the same instances.
        if (mCarAsterPutFragment == null) {
            mCarAsterPutFragment = new CarAsterPutFragment();
        }
        if (mCarAsterApplyFragment == null) {
            mCarAsterApplyFragment = new CarAsterApplyFragment();
        }
        // The adapter is emptied before adding, so running init again does not duplicate the two
        // tabs.
        mViewPagerAdapter.delItemAll();
        mViewPagerAdapter.addItem(mCarAsterPutFragment, "车贴上传");
        mViewPagerAdapter.addItem(mCarAsterApplyFragment, "车贴申领");
        // The stored index must be 0 or 1 to match one of the two tabs added above.
        int currentItem = SaveData.getInstance().getInt("ViewPagerCurrentItem");
        mViewPager.setCurrentItem(currentItem);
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
