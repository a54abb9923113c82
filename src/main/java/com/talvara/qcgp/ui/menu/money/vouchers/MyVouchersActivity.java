/*
 * Hosts the voucher screen: a header of statistics above a tab bar and a ViewPager whose pages are
 * voucher list fragments, each filtered by status. init finds the header views, binds the tabs to
 * the pager and adds the pages. initData then makes one GET for the totals and fills the six
 * header fields from its response. The page fragments load their own lists, so this activity only
 * supplies the pager they live in.
 */
package com.talvara.qcgp.ui.menu.money.vouchers;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ViewPagerAdapter;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;

import org.json.JSONObject;

/**
 * [代金卷]
 */

public class MyVouchersActivity extends BaseMvpActivity {
    private VouchersAllFragment mVouchersAllFragment;
    private VouchersUnclaimedFragment mVouchersUnclaimedFragment;
    private VouchersCollectedFragment mVouchersCollectedFragment;
    private VouchersOutDateFragment mVouchersOutDateFragment;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    private TextView tvLockNum, tvEnableNum, tvDisableNum, tvLockMoney, tvEnableMoney, tvDisableMoney;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int initLayout() {
        return R.layout.my_vouchers_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("代金券");
        tvLockNum = (TextView) findViewById(R.id.tvLockNum);
        tvEnableNum = (TextView) findViewById(R.id.tvEnableNum);
        tvDisableNum = (TextView) findViewById(R.id.tvDisableNum);
        tvLockMoney = (TextView) findViewById(R.id.tvLockMoney);
        tvEnableMoney = (TextView) findViewById(R.id.tvEnableMoney);
        tvDisableMoney = (TextView) findViewById(R.id.tvDisableMoney);
        mTabLayout = byId(R.id.tabLayout);
        mViewPager = byId(R.id.viewPager);
        // The adapter is attached and the TabLayout bound to the pager before any page is added,
        // so the tab titles come from the labels passed to addItem.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        //Fragment
        if (mVouchersUnclaimedFragment == null) mVouchersUnclaimedFragment = new VouchersUnclaimedFragment();
        if (mVouchersCollectedFragment == null) mVouchersCollectedFragment = new VouchersCollectedFragment();
        if (mVouchersOutDateFragment == null) mVouchersOutDateFragment = new VouchersOutDateFragment();

        // Tabs are added in the order unused, used, expired, backed by the "Lock", "Enable" and
        // "Disable" statuses that the three fragment subclasses set; each fragment is created
        // above only if its field is still null.
        mViewPagerAdapter.addItem(mVouchersUnclaimedFragment, "未使用");
        mViewPagerAdapter.addItem(mVouchersCollectedFragment, "已使用");
        mViewPagerAdapter.addItem(mVouchersOutDateFragment, "已过期");
    }

    @Override
    protected void initData() {
        try {
            // The statistics URL is the stored finance root plus a fixed path, with the access key
            // sent as the "ak" parameter; request code 721 tags this GET.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForFinanceCCS") + "/CashCouponInfo/Statistics";
            Request<JSONObject> jsonObjectRequest = NoHttp.createJsonObjectRequest(url);
            jsonObjectRequest.add("ak", SaveData.getInstance().getAccessKey());
            HttpUtils.getInstance().queueGet(721, jsonObjectRequest, "", url, this, true, new ResultListener() {
                @Override
                public void onSucceed(int what, JSONObject jsonObject) {
                    // All six values are read from the ReturnValue object: the three counts are
                    // shown as returned, while the three money values pass through format first.
                    JSONObject dataObj = jsonObject.optJSONObject("ReturnValue");
                    tvLockNum.setText(dataObj.optString("LockNum"));
                    tvEnableNum.setText(dataObj.optString("EnableNum"));
                    tvDisableNum.setText(dataObj.optString("DisableNum"));
                    tvLockMoney.setText(format(dataObj.optString("LockMoney")));
                    tvEnableMoney.setText(format(dataObj.optString("EnableMoney")));
                    tvDisableMoney.setText(format(dataObj.optString("DisableMoney")));
                }

                // Errors and failures have no handling, so the header fields keep whatever they
                // showed before the request.
                @Override
                public void onErr(int what, String message) {

                }

                @Override
                public void onFailed(int what, String message) {

                }
            });
        } catch (Exception e) {
            // Any exception while building or queueing the request is only printed, and the header
            // stays unfilled.
            e.printStackTrace();
        }
    }

    /**
     * No presenter or view object is created; this screen issues its request directly from
     * initData.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }


}
