/*
 * Builds the tabbed delivery order screen: a view pager with one status page per tab and a title
 * strip bound to it. init looks up the views, hides the layout's title bar and relabels the bottom
 * button. initData then fills the parallel code and name lists, shows the bottom bar, and hands
 * both lists to the pager adapter and the title strip. Tapping a title moves the pager, and the
 * binding keeps the strip's highlight and indicator line in step with swipes.
 */
package com.talvara.qcgp.ui.specially_line.delivery_manage;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.ToastUtils;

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

public class DeliveryOrderListFragment extends BaseMvpFragment {


    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;

    private List<String> codeList = new ArrayList<>();
    private List<String> nameList = new ArrayList<>();
    private DeliveryOrderListTabPagerAdapter orderStowagePagerAdapter;
    private RelativeLayout rlBottom;

    @Override
    protected int setContentView() {
        return R.layout.invoice_supplier_history_activity;
    }

    @Override
    protected void init() {
        mViewPager = byId(R.id.viewPager);
        magicIndicator = byId(R.id.magicIndicator);
        RelativeLayout titleLayout = byId(R.id.titleLayout);
        rlBottom = byId(R.id.rlBottom);
        // The layout's own title bar is hidden, and the confirm button, registered through
        // setClick so that taps reach baseClick, is relabelled as the add-delivery action.
        titleLayout.setVisibility(View.GONE);
        TextView tvConfirmOrder = setClick(R.id.tvConfirmOrder);
        tvConfirmOrder.setText("新增送货");
    }

    @Override
    protected void initData() {
        // Codes and names are parallel lists: the adapter reads both at the same index, so index 1
        // pairs Create with 送货中 and index 0 pairs the empty code with 全部. Entries are appended
        // rather than replaced, so running this again would add three more tabs.
        codeList.add("");
        codeList.add("Create");
        codeList.add("Complete");

        nameList.add("全部");
        nameList.add("送货中");
        nameList.add("已完成");
        rlBottom.setVisibility(View.VISIBLE);
        orderStowagePagerAdapter = new DeliveryOrderListTabPagerAdapter(nameList, codeList, getChildFragmentManager());
        mViewPager.setAdapter(orderStowagePagerAdapter);
        initMagicIndicator();
    }

    @Override
    protected void baseClick(View v) {
        if (v.getId() == R.id.tvConfirmOrder) {
            ToastUtils.showLongHintToast("创建中");
        }
    }

    private void initMagicIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles across the strip's width, and the pivot value sets where
        // the selected title settles when the strip scrolls.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows nameList, the same list the pager adapter counts, so
                // titles and pages match one to one.
                return nameList == null ? 0 : nameList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades between gray and the orange selected color as the pager moves;
                // the final index captured here makes a tap jump to that title's own page.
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
                // The underline is 1dp high and uses the same orange as the selected title. It
                // accelerates away from the old tab and decelerates into the new one.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineHeight(UIUtil.dip2px(context, 1.0));
                indicator.setColors(Color.parseColor("#ee6a12"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public MvpBasePresenter createPresenter() {return null;}

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
