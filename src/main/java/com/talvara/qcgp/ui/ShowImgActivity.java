/*
 * Shows a swipeable set of full-size images. The image URLs come from the SaveData key
 * PositionSelectImgData, joined by "@", and the pager opens at the saved PositionSelect index.
 * init builds one ImageView per URL before the adapter is attached. onDestroy clears the URL list.
 */
package com.talvara.qcgp.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.AdvertisingPagerAdapter;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图片
 */
public class ShowImgActivity extends BaseMvpActivity {
    ViewPager mViewPager;
    List<View> mData;
    AdvertisingPagerAdapter advertisingPagerAdapter;

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.show_img_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("订单查看大图片");
        mViewPager = (ViewPager) byId(R.id.mViewPager);
        mData = new ArrayList<View>();
        initImgData();
        advertisingPagerAdapter = new AdvertisingPagerAdapter(mData);
        mViewPager.setAdapter(advertisingPagerAdapter);
        // The saved index is applied after the adapter is set, so it refers to a page that already
        // exists.
        mViewPager.setCurrentItem(SaveData.getInstance().getInt("PositionSelect"));
        advertisingPagerAdapter.notifyDataSetChanged();
    }

    /**
     * 加载数据
     */
    private void initImgData() {
        String PositionSelectImgData = SaveData.getInstance().getString("PositionSelectImgData", "");
        // "a@b" gives two pages. An empty saved string still gives one page, because split returns
        // a single empty element and an empty URL is passed to the loader.
        String[] split = PositionSelectImgData.split("@");
        for (String url : split) {
            ImageView imageView = new ImageView(this);
            ViewFactory.getInstance().getHttpImageView(imageView, url);
            mData.add(imageView);
        }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the list keeps a later opening from showing the images from this one.
        SaveData.getInstance().savaString("PositionSelectImgData", "");
    }
}
