/*
 * Shows region orders in a ViewPager that holds one fragment at a time, switched by the
 * rgRegionOrder radio group. init installs the adapter and adds the start-order fragment. Each
 * check change empties the adapter and adds either the start or the end fragment, creating each
 * one lazily on first use and reusing it after that.
 */
package com.talvara.qcgp.ui.agent.regionorder;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ViewPagerAdapter;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;

public class RegionOrderActivity extends BaseMvpActivity implements RadioGroup.OnCheckedChangeListener{

    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    private RegionOrderStartFragment regionOrderStart;//起点订单
    private RegionOrderEndFragment regionOrderEnd;//终点订单

    @Override
    protected void init(Bundle savedInstanceState) {
        ((RadioGroup)byId(R.id.rgRegionOrder)).setOnCheckedChangeListener(this);

        mViewPager = (ViewPager) byId(R.id.viewPager);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);

        //默认 起点订单
        regionOrderStart=new RegionOrderStartFragment();
        mViewPagerAdapter.addItem(regionOrderStart, "起点订单");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.region_order_activity;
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

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than rbStartOrder, including -1 from a cleared group, selects the end
        // fragment.
        if(checkedId==R.id.rbStartOrder){
            // Emptying first keeps the pager at a single page, so both fragments are never listed
            // together.
            mViewPagerAdapter.delItemAll();
            // Null only for a fragment not yet created; after that the same instance is re-added
            // on every switch.
            if(regionOrderStart==null){
                regionOrderStart=new RegionOrderStartFragment();
            }
            mViewPagerAdapter.addItem(regionOrderStart, "起点订单");
        }else{
            mViewPagerAdapter.delItemAll();
            if(regionOrderEnd==null){
                regionOrderEnd=new RegionOrderEndFragment();
            }
            mViewPagerAdapter.addItem(regionOrderEnd, "终点订单");
        }
    }
}
