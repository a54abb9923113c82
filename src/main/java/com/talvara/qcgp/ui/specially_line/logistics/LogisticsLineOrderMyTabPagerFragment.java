/*
 * Builds a tabbed pager of line orders whose tabs come from an order-status list fetched from the
 * server. init creates the pager adapter over the still-empty codeList and nameList and attaches
 * it to the ViewPager. initData then requests the "SamllOrderOrderStatus" list with this fragment
 * as listener. onSucceed or onFailed appends entries to both lists in pairs and calls refreshTab,
 * which refreshes the pager and builds the MagicIndicator tab strip bound to it. Because the two
 * lists always grow together, index i of each describes the same tab.
 */
package com.talvara.qcgp.ui.specially_line.logistics;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter_second.LogisticsLineOrderMyTabPagerAdapter;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *   专线我的订单
 */
public class LogisticsLineOrderMyTabPagerFragment extends BaseMvpFragment implements ResultListener {

    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private LogisticsLineOrderMyTabPagerAdapter pagerAdapter;

    /**
     * Holds each tab's OperateKey, parallel to nameList; these same list objects are handed to the
     * pager adapter in init and are filled later by the network callbacks.
     */
    private List<String> codeList = new ArrayList<String>();
    private List<String> nameList = new ArrayList<String>();

    @Override
    protected int setContentView() {
        return R.layout.logistics_line_order_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void init() {
        mViewPager = byId(R.id.viewPager);
        magicIndicator = byId(R.id.magicIndicator);

        // The adapter is built while both lists are still empty; their contents arrive only when
        // the status request returns.
        pagerAdapter = new LogisticsLineOrderMyTabPagerAdapter(nameList, codeList, getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initData() {
        // The reply is delivered to onSucceed or onFailed below, and either one ends in
        // refreshTab.
        HttpQCGPApi.get().getBasicStatusList("SamllOrderOrderStatus", this);
    }

    /**
     * A new CommonNavigator is built on each call, and getCount reads nameList, so this runs only
     * from refreshTab, after the lists have been filled.
     */
    private void initMagicIndicator() {
        //设置顶部指示器
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, titles keep their own width and the strip can scroll instead of
        // dividing the screen width evenly.
        commonNavigator.setAdjustMode(false);
        //设置平移的时候左边留出的一部分距离
        commonNavigator.setScrollPivotX(0.8f);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return nameList == null ? 0 : nameList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the grey normal color and the
                // orange selected color as the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(nameList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#616161"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ee6a12"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline uses the same orange as the selected title and is 1dp high after
                // dip2px conversion.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineHeight(UIUtil.dip2px(context, 1));
                indicator.setColors(Color.parseColor("#ee6a12"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        //将指示器和viewpaper绑定
        ViewPagerHelper.bind(magicIndicator, mViewPager);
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
    protected void baseClick(View v) {

    }

    @Override
    public void onSucceed(int requestCode, JSONObject result) {
        // Each element supplies a code (OperateKey) and a title (OperateCaption); for example, an
        // array of three objects gives three tabs. optString yields "" for a missing field.
        JSONArray array = result.optJSONArray("ReturnValue");
        if (null != array) {
            for (int i = 0; i < array.length(); i++) {
                codeList.add(array.optJSONObject(i).optString("OperateKey"));
                nameList.add(array.optJSONObject(i).optString("OperateCaption"));
            }
        } else {
            // Without the array, the strip is hidden and a single empty code/name pair is added,
            // so the pager still gets one entry to show.
            magicIndicator.setVisibility(View.GONE);
            codeList.add("");
            nameList.add("");
        }
        refreshTab();
    }

    @Override
    public void onErr(int requestCode, String failText) {

    }

    @Override
    public void onFailed(int code, String errorText) {
        // Same fallback as a reply with no ReturnValue: hide the strip and give the pager one
        // empty entry.
        magicIndicator.setVisibility(View.GONE);
        codeList.add("");
        nameList.add("");
        refreshTab();
    }

    /**
     * notifyDataSetChanged followed by setAdapter makes the ViewPager rebuild its pages from the
     * updated lists; the indicator is then rebuilt to match the new count.
     */
    private void refreshTab() {
        pagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(pagerAdapter);
        initMagicIndicator();
    }
}
