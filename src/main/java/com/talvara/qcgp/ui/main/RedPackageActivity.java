/*
 * Collects a red envelope's total amount, count, theme, message and split mode, then pays for it
 * by wallet, WeChat or Alipay. init binds the views, the amount watcher and the two split-mode
 * check boxes, and initData fetches the wallet balance. Tapping next checks the input and then
 * either opens the wallet password panel or posts the payment at once. Every payment goes through
 * putRedPackagePay, and onSucceed routes each reply by request code to jsonPay or jsonCashBalance.
 * The PayType and redEnvelopeType fields are read both when the request is built and when its
 * reply arrives. Each path that counts as success stores RedPackageSendSucceed and closes the
 * activity.
 */
package com.talvara.qcgp.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPackageActivity extends BaseMvpActivity implements RadioGroup.OnCheckedChangeListener, ResultListener {
    private RadioGroup PayTypeLayout;
    private EditText totalRedPackageMoney;
    private EditText redPackageNum;
    private EditText redPackageTheme;
    private EditText redPackageSentiment;
    private CheckBox cbGd;
    private CheckBox cbRandom;
    protected IWXAPI wxapi;
    private RadioButton OrderPayAlipayTextView;
    private RadioButton OrderPayWxTextView;
    private RelativeLayout payMoneyLayout;
    private TextView shippingAmountTextView;
    private TextView balanceAmountTextView;
    private EditText payPasswordEditText;
    private RadioButton OrderPayMoneyTextView;
    /**
     * 0 is wallet, 1 WeChat, 2 Alipay, set only by onCheckedChanged and 0 until the radio group
     * reports a change. jsonPay reads it again when the reply arrives, so the selection at that
     * moment decides how the reply is parsed.
     */
    private int PayType;
    /**
     * 1 while cbGd is checked, 2 while cbRandom is checked; it starts at 2 to match cbRandom being
     * checked first in checkBoxInit.
     */
    private int redEnvelopeType = 2;

    @Override
    protected int initLayout() {
        return R.layout.send_red_package_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("红包悬赏");
        // The same app id goes to createWXAPI and registerApp; jsonPay later sends the WeChat
        // payment request through wxapi.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // 支付类型
        PayTypeLayout =  byId(R.id.PayTypeLayout);
        PayTypeLayout.setOnCheckedChangeListener(this);
        OrderPayMoneyTextView =  byId(R.id.OrderPayMoneyTextView);
        OrderPayAlipayTextView =  byId(R.id.OrderPayAlipayTextView);
        OrderPayWxTextView =  byId(R.id.OrderPayWxTextView);
        totalRedPackageMoney = byId(R.id.total_red_package_money);
        redPackageNum = byId(R.id.red_package_num);
        redPackageTheme = byId(R.id.red_package_theme);
        redPackageSentiment = byId(R.id.red_package_sentiment);
        RelativeLayout nextLayout = setClick(R.id.nextLayout);
        //支付
        payMoneyLayout = setClick(R.id.PayMoneyLayout);
        setClick(R.id.ClosePayMoneyImageButton);
        setClick(R.id.PayMoneyTextView);
        shippingAmountTextView =byId(R.id.ShippingAmountTextView);
        balanceAmountTextView =byId(R.id.BalanceAmountTextView);
        payPasswordEditText =  byId(R.id.PayPasswordEditText);
        cbGd =  byId(R.id.cb_gd);
        cbRandom =  byId(R.id.cb_random);
        checkBoxInit();
        moneyEditTextInit();
    }

    /**
     * 编辑框输入控制
     */
    private void moneyEditTextInit() {
    /*设置输入金额*/
        totalRedPackageMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Limits the amount to two decimals and turns a lone dot into "0.". Each setText
                // call below runs this watcher again with the new text, which then falls through
                // and saves it.
                try {
                    String str = s.toString();
                    if (!str.isEmpty()) {
                        if (str.indexOf(".") != -1) {
                            int length = str.length();
                            int index = str.indexOf(".");
                            // For "12.345" the dot is at 2 and the length is 6, and 6 - 2 = 4 > 3,
                            // so the text becomes "12.34" with the cursor at 5. The re-entered
                            // watcher sees 5 - 2 = 3 and saves "12.34".
                            if (length - index > 3) {
                                totalRedPackageMoney.setText(str.substring(0, index + 3));
                                totalRedPackageMoney.setSelection(index + 3);
                                return;
                            } else if (length == 1) {
                                totalRedPackageMoney.setText("0.");
                                totalRedPackageMoney.setSelection(2);
                                return;
                            }
                        }
                    }
                    // Every text that is not rewritten above, including an empty one, is mirrored
                    // under NCAPayAmount.
                    SaveData.getInstance().savePerpetualString("NCAPayAmount", str);
                } catch (Exception e) {
                    // On any exception the field is cleared and the stored amount is reset to "0".
                    totalRedPackageMoney.setText("");
                    SaveData.getInstance().savePerpetualString("NCAPayAmount", "0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     *广点选择
     */
    private void checkBoxInit() {
        // This runs before the listeners are attached, so no listener fires and redEnvelopeType
        // keeps its initial 2.
        cbRandom.setChecked(true);
        // The two listeners keep exactly one box checked. Checking cbGd unchecks cbRandom, whose
        // listener sees false and re-checks cbGd, which is already checked and fires nothing.
        // Unchecking either box re-checks the other, and that box's listener sets redEnvelopeType.
        cbGd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    cbRandom.setChecked(false);
                    redEnvelopeType = 1;
                } else {
                    cbRandom.setChecked(true);
                }
            }
        });
        cbRandom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    cbGd.setChecked(false);
                    redEnvelopeType = 2;
                } else {
                    cbGd.setChecked(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        getUserCashBalance();
    }

    /**
     * 获取可用余额
     */

    private void getUserCashBalance() {
        // The activity is both the context and the listener; onSucceed treats request code 913 as
        // this balance reply.
        HttpUtils.getInstance().httpUserCashBalance(this, this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.nextLayout) {
            sendRedPackagePay();
        }else if (view.getId() == R.id.PayMoneyTextView) {
            moneyPay();
        }else if (view.getId() == R.id.ClosePayMoneyImageButton) {
            payMoneyLayout.setVisibility(View.GONE);
            payPasswordEditText.setText("");
        }
    }

    private void sendRedPackagePay() {
        // The total must be non-empty and parse to a value above zero. The count is only checked
        // for being non-empty and is sent as text.
        if (totalRedPackageMoney.getText().toString().trim().isEmpty() ||
                !(Double.valueOf(totalRedPackageMoney.getText().toString().trim()) > 0)) {
            ToastUtils.showShortToast("请输入正确的总金额");
            return;
        }else if ( redPackageNum.getText().toString().trim().isEmpty()) {
            ToastUtils.showShortToast("请输入红包个数");
            return;
        } else {
            // A wallet payment needs a password, so this only shows the panel, and moneyPay sends
            // the request later. WeChat and Alipay post at once with an empty password.
            if (PayType ==0) { // 钱包支付
                payMoneyLayout.setEnabled(true);
                payMoneyLayout.setVisibility(View.VISIBLE);
                shippingAmountTextView.setText("支付金额：" + totalRedPackageMoney.getText().toString() + "元");
                payMoneyLayout.startAnimation(AnimationManager.getInstance().getBottomBarShowAnimation());
            } else if (1 == PayType) { //微信
                putRedPackagePay("", "WeiXin", "正在使用微信支付");
            } else if (2 == PayType){ //支付宝
                putRedPackagePay("", "Ali", "正在使用支付宝支付");
            }
        }
    }

    //钱包支付
    private void moneyPay() {
        String payPassword = payPasswordEditText.getText().toString();
        // Lengths from 6 to 16 inclusive are accepted; any other length only shows a hint and
        // sends nothing.
        if ( payPassword.length() <= 16 && payPassword.length() >= 6) {
            /*装载数据*/
            putRedPackagePay(payPassword, "Purse", "正在使用钱包支付");
        } else {
            ToastUtils.showShortHintToast("请您输入正确的密码");
        }
    }

    /**
     * 支付
     * @param payPassword
     * @param paymentType
     * @param hint
     */
    private void putRedPackagePay(String payPassword, String paymentType, String hint) {
        // Builds the body from the current field values and redEnvelopeType and queues it under
        // request code 5012, which onSucceed and onFailed use to route the reply. hint is the
        // progress text passed to HttpUtils.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/PaymentOfActivity/ActivityPayment";
        JSONObject json = new JSONObject();
        try {
            json.put("AccessKey", SaveData.getInstance().getAccessKey());
            json.put("PayAmount", totalRedPackageMoney.getText().toString().trim());
            json.put("PayMethod", paymentType);
            json.put("PayPassword", payPassword);
            json.put("ActivityName",redPackageTheme.getText().toString().trim());
            json.put("Remarks",redPackageSentiment.getText().toString().trim());
            json.put("RedEnvelopeType",redEnvelopeType);//红包类型 1是广点   2是随机
            json.put("TotalQty", redPackageNum.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(5012, json, hint, url, this, false,this);
    }


    /**
     * 支付方式切换
     * @param radioGroup
     * @param id
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Any other id leaves PayType unchanged.
        if (id == R.id.OrderPayMoneyTextView) PayType = 0;
        else if (id == R.id.OrderPayWxTextView) PayType = 1;
        else if (id == R.id.OrderPayAlipayTextView) PayType = 2;
    }

    @Override
    public void onErr(int requestCode, String errMsg) {

    }

    @Override
    public void onSucceed(int requestCode, JSONObject json) {
        // Balance replies and payment replies share this callback and are told apart only by
        // request code.
        if (requestCode == 913) {
            jsonCashBalance(json);
        } else if (requestCode == 5012) {
            jsonPay(json);
        }
    }

    @Override
    public void onFailed(int requestCode, String failedMsg) {
        // Only payment failures are shown. A failed balance request stays silent, and onErr
        // ignores both kinds of request.
        if (requestCode == 5012) {
            ToastUtils.showShortToast(failedMsg);
        }
    }

    /**
     * 支付判断
     * @param responseJSON
     */
    private void jsonPay (JSONObject  responseJSON) {
        // ReturnValue holds a different shape for each payment type: a success flag for the
        // wallet, PayReq fields for WeChat, and an order string for Alipay.
        JSONObject o = responseJSON.optJSONObject("ReturnValue");
        if (PayType == 0) {
            if (o.optBoolean("PursePaySuccess")) {
                payMoneyLayout.setVisibility(View.GONE);
                ToastUtils.showShortToast("支付成功");
                SaveData.getInstance().saveBoolean("RedPackageSendSucceed", true);
                payPasswordEditText.setText("");
                close();
            }
            // The balance is fetched again whether or not the wallet payment succeeded, so the
            // labels pick up the new balance.
            getUserCashBalance();
        } else if (PayType == 1) {
            // Hands a request built from the server's fields to the WeChat app. The outcome is not
            // known here; onResume picks it up through the WXPayEntry flag.
            PayReq request = new PayReq();
            JSONObject o1 = responseJSON.optJSONObject("ReturnValue");
            request.appId = o1.optString("AppID");
            request.prepayId = o1.optString("PrepayID");
            request.nonceStr = o1.optString("NonceStr");
            request.sign = o1.optString("Sign");
            request.partnerId = o1.optString("PartnerID");
            request.packageValue = o1.optString("Package");
            request.timeStamp = o1.optString("TimeStamp");
            this.wxapi.sendReq(request);
            setResult(RESULT_OK);
        } else if (PayType == 2) {
            // The order string from the server is passed unchanged to the Alipay flow.
            alipayInfo(o.optString("OrderString"));
        }
    }

    private void jsonCashBalance(JSONObject  json) {
        // Only entries whose BalanceCategory is "Normal" update the two labels. A missing array
        // leaves the labels as they are, and if several Normal entries come back, the last one is
        // shown.
        JSONArray array = json.optJSONArray("ReturnValue");
        if (array == null) return;
        for (int i=0, l=array.length(); i<l; i++) {
            JSONObject object = array.optJSONObject(i);
            String category = object.optString("BalanceCategory");
            double amount = object.optDouble("BalanceAmount");
            if ("Normal".equals(category)) {
                OrderPayMoneyTextView.setText("\t钱包支付(余额:" + format(amount) + "元)");
                balanceAmountTextView.setText("钱包余额：" + format(amount) + "元)");
            }
        }
    }
    /*支付宝支付*/
    private void alipayInfo(final String payInfo) {

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. It posts its result
        // map to mHandler with what = 1 instead of touching views itself.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RedPackageActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created without a looper, so it is bound to the thread that builds the activity, normally
     * the main thread, where the toasts and close can run.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    /*对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。*/
                    String resultStatus = "";
                    // Scans the result map for resultStatus. If that key is absent the status
                    // stays empty and the payment takes the failure branch.
                    for (String key : result.keySet()) {
                        if (TextUtils.equals(key, "resultStatus")) {
                            resultStatus = result.get(key);
                        }
                    }
// 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showLongHintToast("支付成功");
                        SaveData.getInstance().saveBoolean("RedPackageSendSucceed", true);
                        close();
                    } else {
                        ToastUtils.showShortHintToast("支付宝支付失败");
                    }
                    break;
                }
            }
        };
    };

    /**
     * 接收返回的信息
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This class only reads and clears WXPayEntry, and it takes a value of 1 as a finished
        // WeChat payment. The flag is reset to 0 first, so the success is handled only once.
        if (SaveData.getInstance().getInt("WXPayEntry") == 1) {
            SaveData.getInstance().saveInt("WXPayEntry", 0);
            ToastUtils.showLongHintToast("支付成功");
            SaveData.getInstance().saveBoolean("RedPackageSendSucceed", true);
            close();
        }
    }

    @Override
    public MvpBaseView createView() {
        // No MVP view or presenter is used; both factory methods return null.
        return null;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }
}
