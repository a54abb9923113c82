/*
 * Shows the confirmation screen after a withdrawal request is submitted. init reads the bank
 * account and the amount from the launching Intent's extras and writes them into text views, along
 * with an explanatory text looked up from HttpUrl under "CashSuccessExplain". Tapping
 * getItTextView closes the screen. Failure and error callbacks show their message as a short
 * toast, and success responses are ignored.
 */
package com.talvara.qcgp.ui.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONObject;

/**
 * 提交提现申请成功，跳转的界面
 */
public class WithDrawalSuccessful extends BaseMvpActivity implements ResultListener{
    TextView showBankCardTextView,applyAmountTextView,workDayTextView;
    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter or MVP view is created, because the screen only displays values handed to
        // it.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.app_with_drawal_successful;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The views must be looked up before the setText calls below, since the fields are
        // otherwise null.
        showBankCardTextView = (TextView) byId(R.id.showBankCardTextView);
        applyAmountTextView = (TextView) byId(R.id.applyAmountTextView);
        workDayTextView = (TextView) byId(R.id.workDayTextView);
        setClick(R.id.getItTextView);
        Intent intent= getIntent();
        // If an extra is missing, getStringExtra returns null and the matching text view shows
        // nothing.
        String BankAccount =intent.getStringExtra("BankAccount");
        String ApplyAmount = intent.getStringExtra("ApplyAmount");
        showBankCardTextView.setText(BankAccount);
        applyAmountTextView.setText(ApplyAmount);
        workDayTextView.setText(HttpUrl.getHttpUrl("CashSuccessExplain"));
        // Tags this page for statistics under a fixed page name.
        setStatisticsValue("提现成功后跳转页");
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // Only getItTextView is registered through setClick, so no other id reaches this switch.
        switch (view.getId()){
            case R.id.getItTextView:   //知道了
                finish();
                break;
        }
    }

    @Override
    public void onFailed(int requestId, String errorMessage) {
        ToastUtils.showShortHintToast(errorMessage);
    }
    @Override
    public void onErr(int requestId, String errorMessage) {
        ToastUtils.showShortHintToast(errorMessage);
    }
    @Override
    public void onSucceed(int requestId, JSONObject response) {
    }
}
