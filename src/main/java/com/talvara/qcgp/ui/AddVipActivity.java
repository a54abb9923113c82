/*
 * Lets the user buy a VIP membership. On start it loads the cash balance and the promoter price,
 * then shows the price. The radio group picks WeChat, Alipay or wallet payment, and the confirm
 * button sends each choice down its own path. Every server reply comes back to onSucceed and is
 * routed by request code. Each successful path sets the same SaveData flags and closes the screen;
 * a WeChat result is picked up later through the WXPayEntry value read in onResume.
 */
package com.talvara.qcgp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.AnimationManager;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddVipActivity extends BaseMvpActivity implements ResultListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Payment choice: 0 is WeChat, 1 is Alipay and 2 is wallet. It is written only by
     * onCheckedChanged and read by pay, and it starts at the int default 0, so the WeChat branch
     * runs until the user picks another button.
     */
    int PayType;
    /**
     * Filled from the 3312 response together with promoterPriceCode; both are sent by putVipPay as
     * PayAmount and PromoterPriceCode.
     */
    private String promoterPrice;
    private String promoterPriceCode;
    private TextView balanceAmountTextView;
    private EditText payPasswordEditText;
    private RadioButton moneyRadioButton;
    RadioGroup PayTypeRadioGroup;
    TextView MoneyTextView;

    /**
     * Created and registered in init, then used by the 991 branch of onSucceed to hand a PayReq to
     * WeChat.
     */
    protected IWXAPI wxapi;
    private RelativeLayout payMoneyLayout;
    private TextView shippingAmountTextView;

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
        return R.layout.add_vip_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("Vip会员申请");
        setClick(R.id.okTextView);

        moneyRadioButton = (RadioButton) byId(R.id.MoneyRadioButton);
        PayTypeRadioGroup = (RadioGroup) byId(R.id.PayTypeRadioGroup);
        MoneyTextView = (TextView) byId(R.id.MoneyTextView);
        PayTypeRadioGroup.setOnCheckedChangeListener(this);
        // The app is registered with the WeChat SDK here, before any later sendReq call.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        // setClick returns the view it wires up, so the wallet password panel is kept here to show
        // and hide it later.
        payMoneyLayout = (RelativeLayout) setClick(R.id.PayMoneyLayout);
        setClick(R.id.ClosePayMoneyImageButton);
        setClick(R.id.PayMoneyTextView);
        shippingAmountTextView = (TextView) byId(R.id.ShippingAmountTextView);
        balanceAmountTextView = (TextView) byId(R.id.BalanceAmountTextView);
        payPasswordEditText = (EditText) byId(R.id.PayPasswordEditText);
    }

    @Override
    protected void initData() {
        getUserCashBalance();
        getPromoterPrice();
    }

    private void getUserCashBalance() {
        // This activity is passed as both context and ResultListener, so the reply arrives in
        // onSucceed or onFailed.
        HttpUtils.getInstance().httpUserCashBalance(this, this);
    }

    private void getPromoterPrice() {
        // The base URL is read from SaveData, and request code 3312 routes the reply to the
        // price-parsing branch of onSucceed. The loading tip is empty.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBaseBMS") + "/PromoterPrice";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);
        request.add("ak", SaveData.getInstance().getAccessKey());
        HttpUtils.getInstance().queueGet(3312, request, "", url, this, false, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.okTextView) {
            pay();
        } else if (v.getId() == R.id.PayMoneyTextView) {
            moneyPay();
        } else if (v.getId() == R.id.ClosePayMoneyImageButton) {
            payMoneyLayout.setVisibility(View.GONE);
            // The typed password is cleared when the panel closes, so reopening it starts blank.
            payPasswordEditText.setText("");
        }
    }

    private void moneyPay() {
        String passWord = payPasswordEditText.getText().toString();
        // Only lengths from 6 to 16 inclusive are sent; for example, a 5-character entry only
        // shows the hint toast.
        if (passWord.length() <= 16 && passWord.length() >= 6) {
            putVipPay(passWord, "Purse", "正在使用钱包支付");
        } else
            ToastUtils.showShortHintToast("请您输入正确的密码");
    }

    /**
     * Builds the JSON body for the Payment/Pay POST. Request code 5012 sends the reply to jsonPay,
     * and loadingTip is the text shown while the request runs.
     */
    private void putVipPay(String pwd, String payMethod, String loadingTip) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Payment/Pay";
        JSONObject obj = new JSONObject();
        try {
            obj.put("AccessKey", SaveData.getInstance().getAccessKey());
            obj.put("PayAmount", promoterPrice);
            obj.put("PayMethod", payMethod);
            obj.put("PayPassword", pwd);
            obj.put("PaySourceCategory", "PromoterPay");
            obj.put("PayCategory", "PromoterPay");
            obj.put("PromoterPriceCode", promoterPriceCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(5012, obj, loadingTip, url, this, false, this);
    }

    @Override
    public void onErr(int requestCode, String message) {

    }

    @Override
    public void onSucceed(int requestCode, JSONObject json) {
        if (991 == requestCode) {
            PayReq req = new PayReq();
            JSONObject obj = json.optJSONObject("ReturnValue");
            req.appId = obj.optString("AppID");
            req.prepayId = obj.optString("PrepayID");
            req.nonceStr = obj.optString("NonceStr");
            req.sign = obj.optString("Sign");
            req.partnerId = obj.optString("PartnerID");
            req.packageValue = obj.optString("Package");
            req.timeStamp = obj.optString("TimeStamp");
            // sendReq hands the request to WeChat. This screen learns the outcome only through the
            // WXPayEntry value checked in onResume.
            wxapi.sendReq(req);
            // The result is set to OK as soon as the request is sent, before the payment outcome
            // is known.
            setResult(RESULT_OK);
        } else if (993 == requestCode) {
            JSONObject obj = json.optJSONObject("ReturnValue");
            String str = obj.optString("OrderString");
            alipayInfo(str);
        } else if (913 == requestCode) {
            jsonCashBalance(json);
        } else if (5012 == requestCode) {
            jsonPay(json);
        } else if (3312 == requestCode) {
            try {
                // Only the first element of ReturnValue is used. A JSONException from
                // getJSONObject is caught, so the views keep their old text.
                promoterPrice = json.optJSONArray("ReturnValue").getJSONObject(0).optString("PromoterPrice");
                promoterPriceCode = json.optJSONArray("ReturnValue").getJSONObject(0).optString("PromoterPriceCode");
                MoneyTextView.setText("¥" + promoterPrice);
                shippingAmountTextView.setText("支付金额：" + promoterPrice + "元");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int requestCode, String message) {
        ToastUtils.showLongToast(message);
    }

    private void jsonPay(JSONObject json) {
        // If PursePaySuccess is false or missing, nothing happens and the password panel stays
        // open.
        boolean success = json.optJSONObject("ReturnValue").optBoolean("PursePaySuccess");
        if (success) {
            payMoneyLayout.setVisibility(View.GONE);
            ToastUtils.showShortToast("支付成功");
            // These flags are saved before close, so other screens can see the new VIP state.
            SaveData.getInstance().saveBoolean("RedPackageSendSucceed", true);
            payPasswordEditText.setText("");
            SaveData.getInstance().saveBoolean("VipPaySucceed", true);
            SaveData.getInstance().saveBoolean("MyGeneralizeVip", true);
            close();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.WXRadioButton) {
            PayType = 0;
        } else if (checkedId == R.id.AlipayRadioButton) {
            PayType = 1;
        } else if (checkedId == R.id.MoneyRadioButton) {
            PayType = 2;
        }
    }


    private void pay() {
        // WeChat and Alipay first ask the server for order data, with replies coming back under
        // codes 991 and 993. The wallet choice only shows the password panel, and the actual
        // payment is sent later from moneyPay.
        if (0 == PayType) {
            HttpUtils.getInstance().httpPaymentWeiXinPayAddVip(this, this);
        } else if (1 == PayType) {
            HttpUtils.getInstance().httpPaymentAliPayAddVip(this, this);
        } else if (2 == PayType) {
            payMoneyLayout.setEnabled(true);
            payMoneyLayout.setVisibility(View.VISIBLE);
            payMoneyLayout.startAnimation(AnimationManager.getInstance().getBottomBarShowAnimation());
        }
    }

    public void alipayInfo(final String payInfo) {
        // The no-argument Handler is bound to the Looper of the thread that calls alipayInfo, so
        // the result is handled on that thread.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 1) {

                    Map<String, String> result = (Map<String, String>) msg.obj;

                    String resultStatus = "";
                    // Only resultStatus is read from the map; the result and memo branches do
                    // nothing.
                    for (String key : result.keySet()) {
                        if (TextUtils.equals(key, "resultStatus")) {
                            resultStatus = result.get(key);
                        } else if (TextUtils.equals(key, "result")) {
                        } else if (TextUtils.equals(key, "memo")) {
                        }
                    }

                    // If the resultStatus key is missing, the value stays empty and this takes the
                    // failure branch.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showLongToast("恭喜您成为VIP会员");
                        SaveData.getInstance().saveBoolean("VipPaySucceed", true);
                        SaveData.getInstance().saveBoolean("MyGeneralizeVip", true);
                        close();
                    } else {
                        ToastUtils.showShortHintToast("支付宝支付失败");
                    }
                }
            }
        };
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(AddVipActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread.
                // It then posts the result map back through mHandler with what set to 1.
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

    private void jsonCashBalance(JSONObject json) {
        // Only the Normal category updates the wallet button label. If several entries match, the
        // last one wins.
        JSONArray array = json.optJSONArray("ReturnValue");
        if (array != null) {
            int len = array.length();
            JSONObject obj;
            for (int i = 0; i < len; i++) {
                obj = array.optJSONObject(i);
                String BalanceCategory = obj.optString("BalanceCategory");
                // optDouble returns NaN when BalanceAmount is missing or not a number.
                double BalanceAmount = obj.optDouble("BalanceAmount");
                if ("Normal".equals(BalanceCategory)) {
                    moneyRadioButton.setText("钱包支付(余额:" + format(BalanceAmount) + "元)");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int payResult = SaveData.getInstance().getInt("WXPayEntry");
        if (payResult == 1) {
            // The value is reset to 0 before acting on it, so one WeChat success is handled only
            // once even if the screen resumes again.
            SaveData.getInstance().saveInt("WXPayEntry", 0);
            ToastUtils.showLongToast("恭喜您成为VIP会员");
            SaveData.getInstance().saveBoolean("VipPaySucceed", true);
            SaveData.getInstance().saveBoolean("MyGeneralizeVip", true);
            close();
        }
    }
}
