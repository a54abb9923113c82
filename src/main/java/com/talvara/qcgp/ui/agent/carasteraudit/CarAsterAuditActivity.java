/*
 * Shows the agent's vehicle-graphics support totals above a four-tab pager of audit lists. init
 * finds the header views, registers the clickable rows and builds the pager, then restores the tab
 * stored under "ViewPagerCurrentItem". initData then posts one statistics request tagged 2427. Its
 * reply comes back through onSucceed, which fills the header labels. Clicks open either the fund
 * detail screen or the apple screen, and this activity creates no presenter or view.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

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
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONObject;

public class CarAsterAuditActivity extends BaseMvpActivity implements ResultListener {

    /**
     * Header labels, written only by onSucceed once the statistics reply for 2427 arrives.
     */
    private TextView tvHelpMoneyTotal, tvHelpMoneyPay, tvHelpMoneyBalance, tvHelpMoneyTime, tvHelpMoneyDs;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Tab fragments, kept in fields so init reuses any instance it already holds instead of
     * creating a new one.
     */
    private CarAsterAuditAllFragment mCarAsterAuditAllFragment;
    private CarAsterAuditUnreviewedFragment mCarAsterAuditUnreviewedFragment;
    private CarAsterAuditPassFragment mCarAsterAuditPassFragment;
    private CarAsterAuditRejectFragment mCarAsterAuditRejectFragment;

    @Override
    protected int initLayout() {
        return R.layout.car_aster_audit_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        setStatisticsValue("车贴扶持");

        tvHelpMoneyTotal = (TextView) byId(R.id.tvHelpMoneyTotal);
        tvHelpMoneyPay = (TextView) byId(R.id.tvHelpMoneyPay);
        tvHelpMoneyBalance = (TextView) byId(R.id.tvHelpMoneyBalance);
        tvHelpMoneyTime = (TextView) byId(R.id.tvHelpMoneyTime);
        tvHelpMoneyDs = (TextView) byId(R.id.tvHelpMoneyDs);

        setClick(R.id.llZj);
        setClick(R.id.llZj2);
        setClick(R.id.tvApple);

        mTabLayout = (TabLayout) byId(R.id.tabLayout);
        mViewPager = (ViewPager) byId(R.id.viewPager);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        if (mCarAsterAuditAllFragment == null) {
            mCarAsterAuditAllFragment = new CarAsterAuditAllFragment();
        }
        if (mCarAsterAuditUnreviewedFragment == null) {
            mCarAsterAuditUnreviewedFragment = new CarAsterAuditUnreviewedFragment();
        }
        if (mCarAsterAuditPassFragment == null) {
            mCarAsterAuditPassFragment = new CarAsterAuditPassFragment();
        }
        if (mCarAsterAuditRejectFragment == null) {
            mCarAsterAuditRejectFragment = new CarAsterAuditRejectFragment();
        }

        // The adapter is emptied before the four pages are added, so their add order fixes tab
        // positions 0 to 3: all, pending, completed, rejected.
        mViewPagerAdapter.delItemAll();
        mViewPagerAdapter.addItem(mCarAsterAuditAllFragment, "全部");
        mViewPagerAdapter.addItem(mCarAsterAuditUnreviewedFragment, "待审核");
        mViewPagerAdapter.addItem(mCarAsterAuditPassFragment, "已完成");
        mViewPagerAdapter.addItem(mCarAsterAuditRejectFragment, "已拒绝");
        //设置要展示界面的位置


        int ViewPagerCurrentItem = SaveData.getInstance().getInt("ViewPagerCurrentItem");
        mViewPager.setCurrentItem(ViewPagerCurrentItem);

    }

    @Override
    protected void initData() {
        // 扶持
        getSupportFundTotal();
    }

    @Override
    public void onClick(View v) {
        // Both fund rows lead to the same detail screen.
        if (v.getId() == R.id.llZj || v.getId() == R.id.llZj2) {
            startActivity(SupportFundDetailActivity.class);
        } else if (v.getId() == R.id.tvApple) {
            startActivity(FineAppleActivity.class);
        }
    }

    private void getSupportFundTotal() {
        try {
            // The root URL comes from a persistent key and the caller's AccessKey goes in the
            // body. If building the body throws, nothing is posted and the header keeps its layout
            // text.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/VehicleGraphics/AgentSupportStatistic";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            // The reply is routed back to this activity's onSucceed or onFailed, tagged 2427,
            // which is how onSucceed tells it apart.
            HttpUtils.getInstance().queuePost(2427, jsonObject, "", url, this, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored here, while failures reported through onFailed are shown as a toast.
     */
    @Override
    public void onErr(int busNum, String err) {
    }

    @Override
    public void onSucceed(int busNum, JSONObject jsonObject) {
        if (busNum == 2427) {
            JSONObject ReturnValue = jsonObject.optJSONObject("ReturnValue");
            // Only the total gets a currency prefix. The three amounts go through the inherited
            // format helper, and optDouble yields NaN for a missing field. Expiry date and reward
            // are shown as raw strings.
            tvHelpMoneyTotal.setText("¥" + format(ReturnValue.optDouble("SupportTotal")));
            tvHelpMoneyPay.setText(format(ReturnValue.optDouble("PaidAmount")));
            tvHelpMoneyBalance.setText(format(ReturnValue.optDouble("BalanceAmount")));
            tvHelpMoneyTime.setText(ReturnValue.optString("ExpiryDate"));
            tvHelpMoneyDs.setText(ReturnValue.optString("RewardAmount"));
        }
    }

    @Override
    public void onFailed(int busNum, String msg) {
        ToastUtils.showShortToast(msg);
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
