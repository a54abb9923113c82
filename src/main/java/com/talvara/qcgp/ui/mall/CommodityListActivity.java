/*
 * Shows product categories as tabs over a ViewPager and passes sort choices to the pages. initData
 * requests the category list, and the answer fills codeList and nameList in parallel. refreshTab
 * then rebinds the pager, rebuilds the indicator and jumps to the tab whose code matches the
 * stored JumpParam. Three sort headers act as mutually exclusive toggles. Each click broadcasts an
 * order key with the current tab's code to the list pages. Leaving through the exit button or the
 * back key clears the stored search keyword.
 */
package com.talvara.qcgp.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CustomTabPagerAdapter;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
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

public class CommodityListActivity extends BaseMvpActivity implements ResultListener, CompoundButton.OnCheckedChangeListener {
    private LinearLayout llCityStart, llCityEnd, llPx;
    /**
     * These check boxes show which sort header is active. onClick clears the other two whenever
     * one is turned on, so at most one stays checked through clicks.
     */
    private CheckBox cbCityStart, cbCityEnd, cbPx;
    private CustomTabPagerAdapter mCustomTabPagerAdapter;
    private MagicIndicator magicIndicator;
    /**
     * Category codes and captions sit at matching indexes, so index i of each list describes the
     * same tab. The pager position is used directly as an index into codeList.
     */
    private List<String> codeList = new ArrayList<>();
    private List<String> nameList = new ArrayList<>();
    private ViewPager mViewPager;
    private EditText etSearchProduct;

    @Override
    protected int initLayout() {
        return R.layout.commodity_list_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("商品列表");
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter is built over the still-empty lists. The category request in initData fills
        // them later, and refreshTab rebinds the adapter after that.
        mCustomTabPagerAdapter = new CustomTabPagerAdapter(nameList, codeList, getSupportFragmentManager());
        mViewPager.setAdapter(mCustomTabPagerAdapter);
        llCityStart = (LinearLayout) setClick(R.id.llCityStart);
        llCityEnd = (LinearLayout) setClick(R.id.llCityEnd);
        llPx = (LinearLayout) setClick(R.id.llPx);
        magicIndicator = (MagicIndicator) findViewById(R.id.magicIndicator);
        cbPx = (CheckBox) byId(R.id.cbPx);
        cbCityStart = (CheckBox) byId(R.id.cbCityStart);
        cbCityEnd = (CheckBox) byId(R.id.cbCityEnd);
        cbPx.setOnCheckedChangeListener(this);
        cbCityStart.setOnCheckedChangeListener(this);
        cbCityEnd.setOnCheckedChangeListener(this);
        etSearchProduct = (EditText) setClick(R.id.etSearchProduct);
        setClick(R.id.tvSearchSp);
        setClick(R.id.exitImageButton);

    }

    @Override
    protected void initData() {
        // Requests the category list for "ALL". This activity is the ResultListener, so the answer
        // arrives in onSucceed, onErr or onFailed.
        HttpQCGPApi.get().getProdCateList(this, this, "ALL");
    }

    @Override
    public void onClick(View v) {
        // Each sort header is a two-state toggle. Clicking an unchecked header checks it, clears
        // the other two and sends the ascending key. Clicking a checked one unchecks it and sends
        // the descending key. Example: a first tap on llCityEnd sends PriceAse, and a second tap
        // sends PriceDesc.
        if (v.getId() == R.id.llCityStart) {
            if (cbCityStart.isChecked()) {
                cbCityStart.setChecked(false);
                sendOrderByBroadcast("SaleDesc");
            } else {
                cbCityStart.setChecked(true);
                cbCityEnd.setChecked(false);
                cbPx.setChecked(false);
                sendOrderByBroadcast("SaleAse");
            }

        } else if (v.getId() == R.id.llCityEnd) {
            if (cbCityEnd.isChecked()) {
                cbCityEnd.setChecked(false);
                sendOrderByBroadcast("PriceDesc");
            } else {
                cbCityEnd.setChecked(true);
                cbCityStart.setChecked(false);
                cbPx.setChecked(false);
                sendOrderByBroadcast("PriceAse");
            }

        } else if (v.getId() == R.id.llPx) {
            if (cbPx.isChecked()) {
                cbPx.setChecked(false);
                sendOrderByBroadcast("TimeDesc");
            } else {
                cbPx.setChecked(true);
                cbCityStart.setChecked(false);
                cbCityEnd.setChecked(false);
                sendOrderByBroadcast("TimeAse");
            }

        } else if (v.getId() == R.id.exitImageButton) {
            // Clearing the stored keyword keeps the fragments' product requests and onResume from
            // reusing it later.
            SaveData.getInstance().savaString("ProductKeyWord", "");
            close();
        } else if (v.getId() == R.id.tvSearchSp || v.getId() == R.id.etSearchProduct) {
            SaveData.getInstance().saveBoolean("SearchForCommodityListActivity", true);
            startActivity(ProductSearchActivity.class);
        }
    }

    /**
     * Sends nothing while codeList is still empty, because no page exists yet to take the order.
     */
    private void sendOrderByBroadcast(String orderBy) {
        if (codeList.isEmpty()) {
            return;
        }
        // The broadcast carries the order key and the current tab's category code.
        // CommodityListFragment registers for the action "CommodityListActivity".
        Intent intent = new Intent();
        intent.putExtra("OrderBy", orderBy);
        // getCurrentItem indexes codeList, so the pager's pages and the list must match in length.
        // refreshTab rebinds the adapter after the lists are filled.
        intent.putExtra("OperateKey", codeList.get(mViewPager.getCurrentItem()));
        intent.setAction("CommodityListActivity");
        sendBroadcast(intent);
    }

    /**
     * Builds the scrolling title strip from nameList and ties it to the pager. refreshTab calls
     * this after each load, so the title count reflects the filled list.
     */
    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // Adds trailing space of half the screen width after the last title.
        commonNavigator.setRightPadding(UIUtil.getScreenWidth(this) / 2);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return nameList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#2b2b2b"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ee6a12"));
                simplePagerTitleView.setText(nameList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects the pager page with the same index, which is
                        // also its index in codeList.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setColors(Color.parseColor("#ee6a12"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The divider's intrinsic width of 16 dp sets the gap between titles. SHOW_DIVIDER_MIDDLE
        // draws it only between adjacent titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(CommodityListActivity.this, 16);
            }
        });

        // The helper animates the indicator with a 300 ms overshoot. Only page selections reported
        // by the listener below drive it.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }

    @Override
    public void onSucceed(int reqcode, JSONObject result) {
        // Each ReturnValue entry adds its OperateKey and OperateCaption at the same index. If the
        // array is missing, the indicator is hidden and a single tab with an empty code is added,
        // so the pager still has one page. reqcode is not checked, because initData makes the only
        // request.
        JSONArray array = result.optJSONArray("ReturnValue");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                codeList.add(array.optJSONObject(i).optString("OperateKey"));
                nameList.add(array.optJSONObject(i).optString("OperateCaption"));
            }
        } else {
            magicIndicator.setVisibility(View.GONE);
            codeList.add("");
            nameList.add("全部");
        }
        refreshTab();
    }

    @Override
    public void onErr(int reqcode, String err) {
        // An error is treated like a failure and falls back to the single tab.
        onFailed(reqcode, err);
    }

    @Override
    public void onFailed(int reqcode, String err) {
        // Besides adding the fallback tab, the failure path clears JumpParam. In refreshTab that
        // empty value then equals the fallback's empty code, so page 0 is selected.
        magicIndicator.setVisibility(View.GONE);
        codeList.add("");
        nameList.add("全部");
        SaveData.getInstance().savaString("JumpParam", "");
        refreshTab();
    }

    /**
     * Notifies the adapter and sets it on the pager again so pages are rebuilt from the filled
     * lists. It then recreates the indicator and selects the tab whose code equals the stored
     * JumpParam, clearing JumpParam on a match. Example: with codes [A, B, C] and JumpParam "B",
     * page 1 is selected and JumpParam becomes empty.
     */
    private void refreshTab() {
        mCustomTabPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mCustomTabPagerAdapter);
        initMagicIndicator();
        for (int i = 0; i < codeList.size(); i++) {
            // JumpParam is read again on every iteration, so after a match the remaining codes are
            // compared with the cleared value.
            if (codeList.get(i).equals(SaveData.getInstance().getString("JumpParam", ""))) {
                SaveData.getInstance().savaString("JumpParam", "");
                mViewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key on ACTION_DOWN clears the keyword, closes the screen and consumes the
        // event. Any other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            SaveData.getInstance().savaString("ProductKeyWord", "");
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果是搜索界面里点击的 自动切换到第一个tab页
        String s = SaveData.getInstance().getString("ProductKeyWord", "");
        // A non-empty stored keyword is echoed into the search field before switching pages.
        if (!s.isEmpty()) {
            etSearchProduct.setText(s);
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter or view is created. The activity calls HttpQCGPApi directly and handles the
        // results itself.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

}
