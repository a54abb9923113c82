/*
 * Shows the company invoice details fetched by getInvoiceTitle and saves the chosen invoice type,
 * bank name and bank account through updateInvoiceTitle. Both replies arrive in onSucceed and are
 * told apart by request code: 3526 fills the form, and 3527 shows a toast and closes the screen.
 * Company name and business licence are only displayed; just the type and the two bank fields are
 * sent.
 */
package com.talvara.qcgp.ui.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONObject;

/**
 * 开票信息：显示物流企业开票信息，可修改发票类型和开户银行、账号
 */
public class InvoiceTitleActivity extends BaseMvpActivity implements ResultListener {

    private TextView tvCompanyName, tvBusinessLicense;
    private RadioButton rbEnterprise, rbSpecial;
    private EditText etCompanyBankName, etCompanyBankAccount;

    @Override
    protected int initLayout() {
        return R.layout.invoice_title_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvCompanyName = (TextView) byId(R.id.tvCompanyName);
        tvBusinessLicense = (TextView) byId(R.id.tvBusinessLicense);
        rbEnterprise = (RadioButton) byId(R.id.rbEnterprise);
        rbSpecial = (RadioButton) byId(R.id.rbSpecial);
        etCompanyBankName = (EditText) byId(R.id.etCompanyBankName);
        etCompanyBankAccount = (EditText) byId(R.id.etCompanyBankAccount);
        setClick(R.id.tvConfirm);
    }

    @Override
    protected void initData() {
        HttpQCGPApi.get().getInvoiceTitle(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvConfirm) {
            // "Enterprise" 为企业增值税普通发票，其余为增值税专用发票
            String type = rbEnterprise.isChecked() ? "Enterprise" : "Special";
            // Both fields are trimmed, so input made only of spaces goes as an empty string.
            HttpQCGPApi.get().updateInvoiceTitle(type, etCompanyBankName.getText().toString().trim(),
                    etCompanyBankAccount.getText().toString().trim(), this, this);
        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        if (3526 == requestCode) {
            JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
            // Without a ReturnValue object every field keeps its layout default.
            if (returnValue != null) {
                tvCompanyName.setText(returnValue.optString("CompanyName"));
                tvBusinessLicense.setText(returnValue.optString("BusinessLicense"));
                // A missing or unknown CompanyInvoiceType selects rbSpecial, the same mapping
                // onClick applies when rbEnterprise is unchecked.
                boolean enterprise = "Enterprise".equals(returnValue.optString("CompanyInvoiceType"));
                rbEnterprise.setChecked(enterprise);
                rbSpecial.setChecked(!enterprise);
                etCompanyBankName.setText(returnValue.optString("CompanyBankName"));
                etCompanyBankAccount.setText(returnValue.optString("CompanyBankAccount"));
            }
        } else if (3527 == requestCode) {
            ToastUtils.showShortHintToast("保存成功");
            close();
        }
    }

    /**
     * onErr leaves the form untouched; only onFailed shows a message.
     */
    @Override
    public void onErr(int requestCode, String message) {

    }

    @Override
    public void onFailed(int requestCode, String message) {
        ToastUtils.showLongToast(message);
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
