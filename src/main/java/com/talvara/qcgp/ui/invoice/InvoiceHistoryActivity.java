/*
 * Shows a tabbed pager whose mode comes from the "Type" extra: invoice history, or vehicle stowage
 * with a bottom confirm button. initData sets the title, requests a status list for the mode's
 * category, and attaches that mode's pager adapter over the shared nameList and codeList. When the
 * reply arrives, onSucceed or onFailed fills those lists, and refreshTab reattaches the adapter
 * and builds the tab indicator. Any other Type value sends no request and attaches no adapter.
 */
package com.talvara.qcgp.ui.invoice;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.InvoiceTabPagerAdapter;
import com.talvara.qcgp.adapter_second.LogisticsLineOrderStowageTabPagerAdapter;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.specially_line.stowage.NewlyStowageActivity;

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

public class InvoiceHistoryActivity extends BaseMvpActivity implements ResultListener {
    private ViewPager mViewPager;
    private MagicIndicator magicIndicator;
    /**
     * Parallel lists: index i holds the key and the caption of the same tab. Both lists are passed
     * to whichever pager adapter is created.
     */
    private List<String> codeList = new ArrayList<>();
    private List<String> nameList = new ArrayList<>();
    private InvoiceTabPagerAdapter pagerAdapter;
    private LogisticsLineOrderStowageTabPagerAdapter orderStowagePagerAdapter;
    private TextView tvTitle;
    private RelativeLayout rlBottom;
    /**
     * Null when the extra is missing, in which case neither mode branch runs.
     */
    private String type;

    @Override
    protected int initLayout() {
        return R.layout.invoice_supplier_history_activity;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magicIndicator);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rlBottom = (RelativeLayout) findViewById(R.id.rlBottom);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("Type");

        if ("INVOICE_HISTORY".equals(type)) {
            tvTitle.setText("开票历史");
            HttpQCGPApi.get().getBasicStatusList("Invoice", this);
            pagerAdapter = new InvoiceTabPagerAdapter(nameList, codeList, getSupportFragmentManager());
            mViewPager.setAdapter(pagerAdapter);
        } else if ("ORDER_STOWAGE".equals(type)) {
            tvTitle.setText("车辆配载");
            // Only stowage mode shows the bottom bar and wires the confirm button, which opens
            // NewlyStowageActivity.
            rlBottom.setVisibility(View.VISIBLE);
            setClick(R.id.tvConfirmOrder);
            HttpQCGPApi.get().getBasicStatusList("SpecialLineLoad", this);
            orderStowagePagerAdapter = new LogisticsLineOrderStowageTabPagerAdapter(nameList, codeList, getSupportFragmentManager());
            mViewPager.setAdapter(orderStowagePagerAdapter);
        }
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirmOrder:
                startActivity(NewlyStowageActivity.class);
                break;
        }
    }

    /**
     * Rebuilt after every refresh, so getCount reflects the lists as they stand at that moment.
     * Adjust mode spreads the titles across the width, and clicking a title moves the pager to
     * that index.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return nameList == null ? 0 : nameList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(nameList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#616161"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ee6a12"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                // 1 dp line, converted to pixels for the current screen density.
                indicator.setLineHeight(UIUtil.dip2px(context, 1));
                indicator.setColors(Color.parseColor("#ee6a12"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to pager scrolling so the highlight follows page changes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * The request code is ignored, and entries are appended without clearing. An array of n
     * objects adds n tabs. A missing array adds one blank tab and hides the indicator so that the
     * pager still has a page.
     */
    @Override
    public void onSucceed(int requestCode, JSONObject response) {
        JSONArray jsonArray = response.optJSONArray("ReturnValue");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                codeList.add(jsonArray.optJSONObject(i).optString("OperateKey"));
                nameList.add(jsonArray.optJSONObject(i).optString("OperateCaption"));
            }
        } else {
            magicIndicator.setVisibility(View.GONE);
            codeList.add("");
            nameList.add("");
        }
        refreshTab();
    }

    /**
     * Falls back to the same single blank tab as a reply with no array.
     */
    @Override
    public void onFailed(int requestCode, String error) {
        magicIndicator.setVisibility(View.GONE);
        codeList.add("");
        nameList.add("");
        refreshTab();
    }

    @Override
    public void onErr(int requestCode, String error) {
    }

    /**
     * Notifies the adapter and then sets it again, which makes the pager rebuild its pages from
     * the updated lists before the indicator is rebuilt.
     */
    private void refreshTab() {
        if ("INVOICE_HISTORY".equals(type)) {
            pagerAdapter.notifyDataSetChanged();
            mViewPager.setAdapter(pagerAdapter);
        } else if ("ORDER_STOWAGE".equals(type)) {
            orderStowagePagerAdapter.notifyDataSetChanged();
            mViewPager.setAdapter(orderStowagePagerAdapter);
        }
        initMagicIndicator();
    }
}
