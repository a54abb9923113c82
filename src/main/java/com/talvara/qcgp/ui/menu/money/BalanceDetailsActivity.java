/*
 * Shows the details of one balance change: init binds the text views, initData requests the record
 * over HTTP with this activity as listener, and a successful reply is written into the views from
 * its ReturnValue object.
 */
package com.talvara.qcgp.ui.menu.money;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.diyview.NearTextView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONObject;

/**
 * 用途：余额明细详情
 */
public class BalanceDetailsActivity extends BaseMvpActivity implements ResultListener {

    /**
     * Set once in init and only read in jsonBalanceDetails, so a reply handled before init would
     * hit null views.
     */
    private TextView mTvDetailsMoney;
    private TextView mTvTime;
    private TextView mTvClassify;
    private TextView mTvOrder;
    private NearTextView mTvExplain;

    @Override
    protected int initLayout() {
        return R.layout.balance_details_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("余额明细-详情");
        mTvDetailsMoney = (TextView) byId(R.id.tv_details_money);
        mTvTime = (TextView) byId(R.id.tv_time);
        mTvClassify = (TextView) byId(R.id.tv_classify);
        mTvOrder = (TextView) byId(R.id.tv_order);
        mTvExplain = (NearTextView) byId(R.id.tv_explain);
    }

    @Override
    protected void initData() {
        // The activity is passed as the ResultListener, so the reply returns through onSucceed,
        // onFailed or onErr.
        HttpUtils.getInstance().httpUserBalanceDetails(this, this);
    }

    @Override
    public void onSucceed(int what, JSONObject response) {
        jsonBalanceDetails(response);
    }


    private void jsonBalanceDetails(JSONObject response) {
        JSONObject returnValueBalance = response.optJSONObject("ReturnValue");
        // optDouble yields NaN when ChangeAmount is absent or not numeric, and that value still
        // goes through format.
        mTvDetailsMoney.setText(format(returnValueBalance.optDouble("ChangeAmount")));
        // optString gives an empty string for any missing key, so that view is simply blank.
        mTvTime.setText(returnValueBalance.optString("CreateTime"));
        mTvClassify.setText(returnValueBalance.optString("SourceCaption"));
        mTvOrder.setText(returnValueBalance.optString("SourceCode"));
        mTvExplain.setText(returnValueBalance.optString("ChangeExplain"));
    }

    /**
     * Failures and errors are ignored, leaving the views with their layout text.
     */
    @Override
    public void onFailed(int what, String failed) {

    }

    @Override
    public void onErr(int what, String error) {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * No presenter is created; loading is done directly in initData.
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
