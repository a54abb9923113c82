/*
 * Lets the user enter a top-up amount, pick Alipay or WeChat Pay in a radio group, and start the
 * payment. addMoney sends the amount through HttpUtils with this activity as listener. onSucceed
 * then either builds a WeChat PayReq from the ReturnValue object or passes an order string to
 * alipayInfo, which runs the Alipay SDK on a worker thread and reports back through a Handler.
 * Success is shown by making StateLayout visible: for Alipay, straight from the result status; for
 * WeChat, when onResume finds the stored WXPayEntry flag at 1. Both success paths also store
 * MyMoneyRefresh as true.
 */
package com.talvara.qcgp.ui.menu.money;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

/**
 * 余额充值
 */

public class MyMoneyAddActivity extends BaseMvpActivity implements ResultListener, RadioGroup.OnCheckedChangeListener {

    EditText addMoneyNumberEditText;
    TextView AddMoneyHintTextView;
    RadioGroup PayTypeLayout;
    /**
     * True selects Alipay and false selects WeChat. It starts false, so WeChat is used until the
     * Alipay radio button is checked.
     */
    boolean PayType;
    /**
     * Result panel shown after a successful payment. The next button and the back key hide it.
     */
    View StateLayout;
    protected IWXAPI wxapi;

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.settings_my_money_add_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("余额充值");

        //支付结果
        SaveData.getInstance().saveInt("WXPayEntry", 0);

        addMoneyNumberEditText = (EditText) byId(R.id.addMoneyNumberEditText);
        AddMoneyHintTextView = (TextView) byId(R.id.AddMoneyHintTextView);

        PayTypeLayout = (RadioGroup) findViewById(R.id.PayTypeLayout);
        // Checked changes update PayType through onCheckedChanged below.
        PayTypeLayout.setOnCheckedChangeListener(this);

        setClick(R.id.okTextView);
        setClick(R.id.NextTextView);
        StateLayout = setClick(R.id.StateLayout);

        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        addMoneyNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String addMoneyNumber = s.toString();

                // Limits input to two decimal places. Example: typing "12.345" gives length 6 and
                // dot index 2. Since 6 - 2 = 4 > 3, the text becomes substring(0, 5) = "12.34"
                // with the cursor at 5. setText fires this watcher again, but then 5 - 2 = 3, so
                // it stops there.
                if (!addMoneyNumber.isEmpty()) {
                    if (addMoneyNumber.indexOf(".") != -1) {
                        int length = addMoneyNumber.length();
                        int indexOf = addMoneyNumber.indexOf(".");

                        if (length - indexOf > 3) {
                            addMoneyNumberEditText.setText(addMoneyNumber.substring(0, (indexOf + 3)));
                            addMoneyNumberEditText.setSelection((indexOf + 3));
                        } else if (length == 1) {
                            addMoneyNumberEditText.setText("0.");
                            addMoneyNumberEditText.setSelection(2);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okTextView:
                addMoney();
                break;
            case R.id.NextTextView:
                StateLayout.setVisibility(View.GONE);
                break;
        }
    }

    //余额充值
    private void addMoney() {
        // Only emptiness is checked here; the trimmed text goes as is into the chosen payment
        // request.
        String AddMoney = addMoneyNumberEditText.getText().toString().trim();

        if (AddMoney.isEmpty()) {
            ToastUtils.showLongToast("充值金额不能为空");
        } else {
            // The hint is set before the request is sent, so it shows the amount even if the
            // request fails.
            AddMoneyHintTextView.setText("充值金额: " + AddMoney + "元");
            if (PayType) {
                //支付宝
                HttpUtils.getInstance().httpPaymentAliPayAddMoney(AddMoney, this, this);
            } else {
                //微信
                HttpUtils.getInstance().httpPaymentWeiXinPayAddMoney(AddMoney, this, this);
            }
        }
    }

    @Override
    public void onErr(int what, String err) {

    }

    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        // 991 is handled as the WeChat order reply and 993 as the Alipay one; other codes are
        // ignored.
        if (991 == what) {
            //微信
            PayReq req = new PayReq();
            JSONObject jsonResult = jsonObject.optJSONObject("ReturnValue");

            // Each PayReq field is copied from ReturnValue by its key, and optString turns a
            // missing key into an empty string.
            req.appId = jsonResult.optString("AppID");
            req.prepayId = jsonResult.optString("PrepayID");
            req.nonceStr = jsonResult.optString("NonceStr");
            req.sign = jsonResult.optString("Sign");
            req.partnerId = jsonResult.optString("PartnerID");
            req.packageValue = jsonResult.optString("Package");
            req.timeStamp = jsonResult.optString("TimeStamp");

            wxapi.sendReq(req);

            // The OK result is set as soon as the request is handed to WeChat, not after WeChat
            // reports success.
            setResult(Activity.RESULT_OK);
        } else if (993 == what) {
            //支付宝
            String OrderString = jsonObject.optJSONObject("ReturnValue").optString("OrderString");
            alipayInfo(OrderString);
        }
    }

    @Override
    public void onFailed(int what, String failed) {
        ToastUtils.showLongToast(failed);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //微信支付回调
        int WXPayEntry = SaveData.getInstance().getInt("WXPayEntry");

        // The flag is cleared before acting, so coming back to the screen again does not show the
        // success panel a second time.
        if (1 == WXPayEntry) {

            //清除支付回调值
            SaveData.getInstance().saveInt("WXPayEntry", 0);

            //保存刷新
            SaveData.getInstance().saveBoolean("MyMoneyRefresh", true);

            //充值成功
            StateLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the success panel if it is visible, and only a second press closes the
        // activity. Both cases consume the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (StateLayout.getVisibility() == View.VISIBLE) {
                StateLayout.setVisibility(View.GONE);
            } else {
                close();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void alipayInfo(final String payInfo) {
        // Created on the thread that calls alipayInfo, so results are delivered back to that
        // thread rather than to the worker thread.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        @SuppressWarnings("unchecked")
                        Map<String, String> payResult = (Map<String, String>) msg.obj;
                        String resultStatus = payResult.get("resultStatus");
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            MyMoneyAddActivity.this.StateLayout.setVisibility(View.VISIBLE);
                            SaveData.getInstance().saveBoolean("MyMoneyRefresh", true);
                        } else {
                            ToastUtils.showShortHintToast("支付宝支付失败");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        // payV2 blocks, so it runs on a new thread. Its result map is posted to mHandler with what
        // = 1, the only case handleMessage acts on.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MyMoneyAddActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked radio id to PayType; any other id leaves it unchanged.
        switch (checkedId) {
            case R.id.OrderPayAlipayTextView:
                //支付宝
                PayType = true;
                break;
            case R.id.OrderPayWxTextView:
                //微信
                PayType = false;
                break;
        }
    }
}
