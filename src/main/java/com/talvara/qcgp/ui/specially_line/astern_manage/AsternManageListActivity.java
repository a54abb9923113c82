/*
 * Builds the "到车管理" screen, whose tabs come from the server's "SpecialLineArrived" status list.
 * init hands the still-empty nameList and codeList to the pager adapter, and initData requests the
 * statuses. onSucceed appends one code and caption pair per status in matching positions, then
 * refreshTab notifies and reattaches the adapter and rebuilds the MagicIndicator navigator bound
 * to the pager. When the array is missing, or the request fails or errors, a single empty tab is
 * added and the indicator is hidden, so the pager still has one page.
 */
package com.talvara.qcgp.ui.specially_line.astern_manage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter_second.AsternManageTabPagerAdapter;
import com.talvara.qcgp.github.base.BaseMvpActivity;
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

public class AsternManageListActivity extends BaseMvpActivity implements ResultListener {
    //状态list
    private List<String> codeList = new ArrayList<>();
    /**
     * Index i in nameList is the tab caption for the status code at index i in codeList.
     */
    private List<String> nameList = new ArrayList<>();
    private ViewPager mViewPager;
    private AsternManageTabPagerAdapter pagerAdapter;
    private MagicIndicator magicIndicator;

    @Override
    protected int initLayout() {
        return R.layout.invoice_supplier_history_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magicIndicator);
        // The adapter receives the same list objects that onSucceed and onFailed later append to.
        pagerAdapter = new AsternManageTabPagerAdapter(nameList,codeList,getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        textView.setText("到车管理");
    }

    @Override
    protected void initData() {
        // The reply arrives in onSucceed, which does not check the request code.
        HttpQCGPApi.get().getBasicStatusList("SpecialLineArrived",this);
    }

    @Override
    public void onClick(View view) {

    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // In adjust mode the title views share the navigator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The number of titles follows nameList, so there is one title per caption that
                // has been received.
                return nameList == null ? 0 : nameList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the grey normal color and the
                // orange selected color as pages are swiped.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(nameList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#616161"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ee6a12"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager to the same index, and
                        // ViewPagerHelper.bind keeps the indicator following pager swipes.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator coeWithViewPagerIndicator = new LinePagerIndicator(context);
                coeWithViewPagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                coeWithViewPagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                // The 1 dp line height is converted to pixels for this context.
                coeWithViewPagerIndicator.setLineHeight(UIUtil.dip2px(context, 1));
                coeWithViewPagerIndicator.setColors(Color.parseColor("#ee6a12"));
                return coeWithViewPagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        // Each array element supplies an OperateKey for codeList and an OperateCaption for
        // nameList. For example, three elements produce three tabs.
        JSONArray result = jsonObject.optJSONArray("ReturnValue");
        if(result!=null){
            for (int i = 0 ;i<result.length();i++){
                codeList.add(result.optJSONObject(i).optString("OperateKey"));
                nameList.add(result.optJSONObject(i).optString("OperateCaption"));
            }
        }else{
            // With no array, the indicator is hidden and one empty code and caption pair is added,
            // so the pager still shows a single page.
            magicIndicator.setVisibility(View.GONE);
            codeList.add("");
            nameList.add("");
        }
        refreshTab();
    }

    @Override
    public void onErr(int requestCode, String str) {
        // Errors follow the same fallback path as failures.
        onFailed(requestCode, str);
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
    public void onFailed(int requestCode, String str) {
        magicIndicator.setVisibility(View.GONE);
        codeList.add("");
        nameList.add("");
        refreshTab();
    }

    /**
     * The navigator is rebuilt on each refresh, so its title count matches the current nameList.
     */
    private void refreshTab() {
        pagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(pagerAdapter);
        initMagicIndicator();
    }
}
