/*
 * Collects a reason and the payment password to cancel a withdrawal request and sends them with
 * DataUtils.httpInvalidCashApplyOrder, with this activity as listener. The screens that open it
 * store "CashApplyOrderCode" in SaveData before starting it. A live counter shows the reason's
 * length against 200. On response code 934 with a true ReturnValue, it sets "MyMoneyRefresh",
 * shows a toast and finishes.
 */
package com.talvara.qcgp.ui.withdraw;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONObject;

public class InvalidWithDrawal extends BaseMvpActivity implements ResultListener {
    private String sourceCategory;
    @Override
    protected int initLayout() {
        return R.layout.app_invalid_with_drawal;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
    EditText PayPasswordEditText;
    EditText ResultExplainEditText;
    TextView showCharNumTextView;
    TextView submitTextView;
    @Override
    protected void init(Bundle savedInstanceState) {
        submitTextView = (TextView) setClick(R.id.submitTextView);
        showCharNumTextView = (TextView) byId(R.id.showCharNumTextView);
        ResultExplainEditText = (EditText) byId(R.id.ResultExplainEditText);
        PayPasswordEditText = (EditText) byId(R.id.PayPasswordEditText);
        // Updates the counter on every edit of the reason.
        ResultExplainEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The length counts untrimmed characters; for example, 15 characters show
                // "15/200". The counter only displays the count and does not stop input past 200.
                int length = charSequence.toString().length();
                showCharNumTextView.setText(length+"/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        setStatisticsValue("撤销提现页");
    }

    @Override
    protected void initData() {
        sourceCategory = getIntent().getStringExtra("SourceCategory");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitTextView:
                // Both inputs are trimmed, so a reason made only of spaces counts as empty. The
                // reason is checked before the password, and only the first failed check shows a
                // toast.
                String ResultExplain = ResultExplainEditText.getText().toString().trim();
                String PayPasswordTrim = PayPasswordEditText.getText().toString().trim();
                if (TextUtils.isEmpty(ResultExplain)) {
                    ToastUtils.showShortHintToast("撤消原因不能为空");
                } else if (TextUtils.isEmpty(PayPasswordTrim)) {
                    ToastUtils.showShortHintToast("密码不能为空");
                } else {
                    // The password is passed before the reason.
                    DataUtils.getInstance().httpInvalidCashApplyOrder(PayPasswordTrim,ResultExplain,  this, this);
                }
                break;
        }
    }

    @Override
    public void onSucceed(int code, JSONObject obj) {
        // Only code 934 is handled here. optBoolean gives false when the key is missing, so a
        // false or absent ReturnValue leaves the screen open without a message.
        if (934 == code) {
            boolean returnValue = obj.optBoolean("ReturnValue");
            if (returnValue) {
                // Sets a flag in SaveData that other screens can read to reload the balance.
                SaveData.getInstance().saveBoolean("MyMoneyRefresh", true);
                ToastUtils.showShortHintToast("撤销成功");
                finish();
            }
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        ToastUtils.showShortHintToast(msg);
    }

    /**
     * Errors are shown as toasts, in the same way as failures.
     */
    @Override
    public void onErr(int code, String e) {
        ToastUtils.showShortHintToast(e);
    }
}
