/*
 * Shows a payment-code screen whose order code, cargo caption and cost caption come from values
 * saved earlier under SaveData keys rather than from a request. The saved ReceivableRemindPayType
 * flag picks the mode: true gives a WeChat title and hint and makes initData request the WeChat QR
 * code, whose 953 reply loads the code image; false gives an Alipay title and issues no request.
 */
package com.talvara.qcgp.ui.driver.orderinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONObject;

/**
 * @名称: 收款提醒收款码
 */
public class OrderReceivableRemindPayActivity extends BaseMvpActivity implements ResultListener {

    ImageView CodeImageView;
    TextView CustomCodeTextView, OrderCaptionTextView, CostCaptionTextView;

    @Override
    protected int initLayout() {
        return R.layout.receivable_remind_pay_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        CustomCodeTextView = byId(R.id.CustomCodeTextView);
        OrderCaptionTextView = byId(R.id.OrderCaptionTextView);
        CostCaptionTextView = setClick(R.id.CostCaptionTextView);
        CodeImageView = byId(R.id.CodeImageView);

        // Each saved value falls back to an empty string when its key is absent, so that view
        // shows blank text.
        CustomCodeTextView.setText(SaveData.getInstance().getString("CustomCodeTextView", ""));
        OrderCaptionTextView.setText(SaveData.getInstance().getString("OrderCaptionTextView", ""));
        CostCaptionTextView.setText(SaveData.getInstance().getString("CostCaptionTextView", ""));

        TextView TitleTextView = byId(R.id.TitleTextView);
        TextView CodeHintTextView = byId(R.id.CodeHintTextView);

        // init and initData read the same flag, so the title and the request always agree; in the
        // Alipay branch CodeHintTextView keeps its layout text.
        if (SaveData.getInstance().getBoolean("ReceivableRemindPayType")) {
            TitleTextView.setText("微信收款");
            CodeHintTextView.setText("[微信收款二维码]");
        } else {
            TitleTextView.setText("支付宝收款");
        }

        // The statistics label reuses the title chosen just above, so it follows the payment mode.
        setStatisticsValue(TitleTextView.getText().toString().trim());

    }

    @Override
    protected void initData() {
        if (SaveData.getInstance().getBoolean("ReceivableRemindPayType")) {
            HttpUtils.getInstance().httpWeiXinOrderPay("Consignee", this, this);//微信二维码
        }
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
    public void onClick(View v) {

    }

    @Override
    public void onSucceed(int code, JSONObject data) {
        // Only the 953 reply is handled; failures and errors leave the image as laid out.
        if (953 == code) {
            JSONObject ReturnValue = data.optJSONObject("ReturnValue");
            String QRCodeImageUrl = ReturnValue.optString("QRCodeImageUrl");
            loadHttpImageView(CodeImageView, QRCodeImageUrl);
        }
    }

    @Override
    public void onFailed(int code, String msg) {

    }

    @Override
    public void onErr(int code, String msg) {

    }
}
