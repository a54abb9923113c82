/*
 * Hosts the line-order status tabs. initData fills parallel name and code lists, gives them to the
 * pager adapter, and then builds a MagicIndicator tab strip from the same names. It binds that
 * strip to the ViewPager so swiping and tapping titles stay in step. initData uses the views that
 * init looks up, so init has to run first.
 */
package com.talvara.qcgp.ui.supplier.order;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;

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

public class SupplierLineOrderTabPagerFragment extends BaseMvpFragment {
    /**
     * Parallel lists: codeList[i] is the status filter for the tab titled nameList[i].
     */
    private List<String> codeList = new ArrayList<>();
    private List<String> nameList = new ArrayList<>();
    private ViewPager mViewPager;
    private SupplierLineOrderTabPagerAdapter orderStowagePagerAdapter;
    private MagicIndicator magicIndicator;

    @Override
    protected void init() {
        mViewPager = byId(R.id.viewPager);
        magicIndicator = byId(R.id.magicIndicator);
        RelativeLayout titleLayout=byId(R.id.titleLayout);
        titleLayout.setVisibility(View.GONE);


    }

    @Override
    protected void initData() {
        // Codes and names must be added in the same order. The first tab has an empty code, which
        // is sent as the filter for the all-orders title.
        codeList.add("");
        codeList.add("Check");
        codeList.add("Complete");
        codeList.add("Cancel");
        nameList.add("全部");
        nameList.add("处理中");
        nameList.add("已完成");
        nameList.add("已撤消");
        // The child fragment manager is used because the list pages are nested inside this
        // fragment.
        orderStowagePagerAdapter = new SupplierLineOrderTabPagerAdapter(nameList,codeList, getChildFragmentManager());
        mViewPager.setAdapter(orderStowagePagerAdapter);
        // Built after the pager has its adapter, because the indicator is bound to that pager.
        initMagicIndicator();

    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the four titles across the full width instead of letting the strip
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return nameList == null ? 0 : nameList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This title view blends its text colour between grey and orange as the pager
                // scrolls between tabs.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(nameList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#616161"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ee6a12"));
                // Tapping a title moves the pager to that tab; index is final so the listener can
                // capture it.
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
                // A 1dp orange underline. Its start edge accelerates and its end edge decelerates,
                // so the line stretches and then catches up while moving between tabs.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 1));
                linePagerIndicator.setColors(Color.parseColor("#ee6a12"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the strip follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    protected int setContentView() {
        return R.layout.invoice_supplier_history_activity;
    }

    @Override
    protected void baseClick(View v) {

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
