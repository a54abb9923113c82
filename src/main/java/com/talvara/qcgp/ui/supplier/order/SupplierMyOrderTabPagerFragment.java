/*
 * Shows a four-tab order screen: a pager of order lists with a tab strip above it. Two parallel
 * lists, state codes and display titles, are filled in initData and handed together to the pager
 * adapter. The indicator builds one title per display name and is bound to the pager, so swiping
 * and tapping keep both in step. Setup runs in init, then initData, and each resume jumps back to
 * the first tab.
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
import com.talvara.qcgp.github.utils.SkipActivity;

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

public class SupplierMyOrderTabPagerFragment extends BaseMvpFragment {

    private ViewPager mViewPager;
    private SupplierMyOrderTabPagerAdapter orderStowagePagerAdapter;
    /**
     * State codes by index, matching nameList entry for entry; both are passed to the adapter, so
     * adding a tab means adding to both lists in the same position.
     */
    private List<String> codeList = new ArrayList<>();
    /**
     * Display titles for the tabs; the indicator's count and labels come from this list.
     */
    private List<String> nameList = new ArrayList<>();
    private MagicIndicator magicIndicator;

    @Override
    protected int setContentView() {
        return R.layout.invoice_supplier_history_activity;
    }

    @Override
    protected void init() {
        mViewPager = byId(R.id.viewPager);
        magicIndicator = byId(R.id.magicIndicator);

        RelativeLayout titleLayout = byId(R.id.titleLayout);
        // The layout's title row is hidden, leaving only the tab strip and the pager on screen.
        titleLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        codeList.add("ALL");
        codeList.add("Processing");
        codeList.add("Complete");
        codeList.add("Cancel");
        nameList.add("全部");
        nameList.add("处理中");
        nameList.add("已完成");
        nameList.add("已撤消");

        // The child fragment manager makes the pages children of this fragment, so they follow its
        // lifecycle.
        orderStowagePagerAdapter = new SupplierMyOrderTabPagerAdapter(nameList, codeList, getChildFragmentManager());
        mViewPager.setAdapter(orderStowagePagerAdapter);

        // Runs after the adapter is set, so the pager already has its pages when the indicator is
        // bound to it.
        initMagicIndicator();

        SkipActivity.getInstance().isLogin(getActivity());
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        //自适应
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows nameList, which holds four entries after initData; the
                // null check returns zero tabs instead of failing.
                return nameList == null ? 0 : nameList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colors as
                // the pager scrolls between tabs.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(nameList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#616161"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ee6a12"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The final index captured here selects the matching page; the bound
                        // indicator then follows the pager.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Accelerating the leading edge and decelerating the trailing edge makes the line
                // stretch and then catch up while moving; its height is 1dp converted to pixels.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineHeight(UIUtil.dip2px(context, 1.0));
                indicator.setColors(Color.parseColor("#ee6a12"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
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

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets to the first tab, whatever tab was open before.
        mViewPager.setCurrentItem(0);
    }

}
