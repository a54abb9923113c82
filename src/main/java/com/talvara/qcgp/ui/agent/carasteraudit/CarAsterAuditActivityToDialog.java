/*
 * A full-screen dialog-style activity with two modes, picked by the stored int
 * "InitCarAsterAuditActivityToDialogType". Mode 1 shows a pass/reject panel for one vehicle
 * graphic, with its thumbnail and plate number. Mode 2 shows a reward panel and fetches the wallet
 * balance. Passing posts Check (2427) and rejecting posts Invalid (2426) with a reason built from
 * the checkboxes and text field; both set a list-refresh flag and close. A reward posts
 * VehicleGraphicsReward (2516), and jsonPay then finishes by wallet password, the WeChat SDK or a
 * background Alipay task. The choice depends on payType, which is set by the radio group and
 * defaults to wallet.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.ShowImgActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarAsterAuditActivityToDialog extends BaseMvpActivity implements ResultListener, RadioGroup.OnCheckedChangeListener, CheckBox.OnCheckedChangeListener {

    private RelativeLayout rejectLayout,llPassReject;
    private EditText etResultExplain;

    private EditText etDsMoney;
    private LinearLayout llDs;

    /**
     * Read in initData from stored "CarAsterAuditVGCode". It is sent as VehicleGraphicsCode for
     * pass/reject and as OrderCode for rewards.
     */
    public String vehicleGraphicsCode;
    private TextView tvCarNum;
    private ImageView ivCarAster;
    private CheckBox cbYy1, cbYy2, cbYy3, cbYy4, cbYy5;

    private EditText payPasswordEditText;

    protected IWXAPI wxapi;

    /**
     * Reason fragments from ticked checkboxes, each being the box text plus a full-width comma,
     * kept in tick order.
     */
    private List<String> cbItem = new ArrayList<>();

    @Override
    protected int initLayout() {
        // Stretches the window to fill the screen so the dialog-styled layout covers the whole
        // display.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return R.layout.car_aster_audit_activity_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Registers the WeChat API once here so that jsonPay can later hand a PayReq to it with
        // sendReq.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        RadioGroup radioGroup = (RadioGroup) byId(R.id.PayTypeLayout);
        radioGroup.setOnCheckedChangeListener(this);

        rejectLayout = (RelativeLayout) setClick(R.id.rejectLayout);
        llPassReject = (RelativeLayout) setClick(R.id.llPassReject);
        llDs = (LinearLayout) setClick(R.id.llDs);
        tvCarNum = (TextView) byId(R.id.tvCarNum);
        ivCarAster = (ImageView) setClick(R.id.ivCarAster);
        etDsMoney = (EditText) byId(R.id.etDsMoney);

        setClick(R.id.tvConfirm);
        setClick(R.id.tvClose);
        setClick(R.id.tvPass);
        setClick(R.id.tvReject);
        setClick(R.id.tvPassRejectClose);
        setClick(R.id.tvConfirmDs);
        setClick(R.id.tvCloseDs);

        etResultExplain = (EditText) byId(R.id.etResultExplain);

        // These fields are declared further down with the other payment state.
        payMoneyLayout = (RelativeLayout) setClick(R.id.PayMoneyLayout);
        setClick(R.id.PayMoneyTextView);

        shippingAmountTextView = (TextView) byId(R.id.ShippingAmountTextView);
        balanceAmountTextView = (TextView) byId(R.id.BalanceAmountTextView);
        payPasswordEditText = (EditText) byId(R.id.PayPasswordEditText);
        OrderPayMoneyTextView = (RadioButton) byId(R.id.OrderPayMoneyTextView);

        cbYy1 = (CheckBox) setClick(R.id.cbYy1);
        cbYy2 = (CheckBox) setClick(R.id.cbYy2);
        cbYy3 = (CheckBox) setClick(R.id.cbYy3);
        cbYy4 = (CheckBox) setClick(R.id.cbYy4);
        cbYy5 = (CheckBox) setClick(R.id.cbYy5);
        cbYy1.setOnCheckedChangeListener(this);
        cbYy2.setOnCheckedChangeListener(this);
        cbYy3.setOnCheckedChangeListener(this);
        cbYy4.setOnCheckedChangeListener(this);
        cbYy5.setOnCheckedChangeListener(this);

        // Reading the mode resets it to 0, so a later open that doesn't set it again shows neither
        // panel. An unset value reads as 0.
        int InitCarAsterAuditActivityToDialogType = SaveData.getInstance().getInt("InitCarAsterAuditActivityToDialogType", 0);
        if (InitCarAsterAuditActivityToDialogType == 1) {
            SaveData.getInstance().saveInt("InitCarAsterAuditActivityToDialogType", 0);
            llPassReject.setVisibility(View.VISIBLE);

            ViewFactory.getInstance().getHttpImageView(ivCarAster, SaveData.getInstance().getString("CarAsterAuditSmallUrl", ""));
            tvCarNum.setText(SaveData.getInstance().getString("CarAsterAuditPlateNumber", ""));

        } else if (InitCarAsterAuditActivityToDialogType == 2) {
            // Mode 2 fetches the balance first, so the wallet option and password panel can show
            // the current amount.
            getUserCashBalance();
            SaveData.getInstance().saveInt("InitCarAsterAuditActivityToDialogType", 0);
            llDs.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {
        vehicleGraphicsCode = SaveData.getInstance().getString("CarAsterAuditVGCode", "");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvConfirm) {  //提交拒绝原因
            putResultExplain();
        } else if (v.getId() == R.id.tvClose) { //取消拒绝
            // Returns to the pass/reject choice and clears the typed reason. Ticked checkboxes and
            // their fragments stay.
            llPassReject.setVisibility(View.VISIBLE);
            rejectLayout.setVisibility(View.GONE);
            etResultExplain.setText("");
        } else if (v.getId() == R.id.tvPass) {   //通过
            putCarAsterPass();
        } else if (v.getId() == R.id.tvReject) {  //拒绝
            rejectLayout.setVisibility(View.VISIBLE);
            llPassReject.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvPassRejectClose || v.getId() == R.id.tvCloseDs) {   //关闭
            close();
        } else if (v.getId() == R.id.tvConfirmDs) {   //确认打赏
            // Kept in a field because putRedPackagePay later sends it as PayAmount. Only emptiness
            // is checked, not whether it is a number.
            dsMoney = etDsMoney.getText().toString().trim();
            if (dsMoney.isEmpty()) {
                ToastUtils.showShortToast("请输入打赏金额");
                return;
            }
            onDsMoney();
        } else if (v.getId() == R.id.PayMoneyTextView) {   //开始支付
            moneyPay();
        } else if (v.getId() == R.id.ivCarAster) {
            onStartShowImgActivity(SaveData.getInstance().getString("CarAsterAuditBigUrl", ""));
        }
    }

    private void moneyPay() {
        String pass = payPasswordEditText.getText().toString();
        // Accepts 6 to 16 characters inclusive, so a 5-character password is refused before any
        // request.
        if (pass.length() > 16 || pass.length() < 6) {
            ToastUtils.showShortHintToast("请您输入正确的密码");
            return;
        }

        putRedPackagePay(pass, "Purse", "正在使用钱包支付");

    }

    /**
     * 打赏
     */
    private void onDsMoney() {
        // Wallet payment (payType 0, the default) only slides up the password panel; the request
        // waits for the pay button to call moneyPay. WeChat and Alipay post at once with an empty
        // password.
        if (payType == 0) {
            payMoneyLayout.setEnabled(true);
            payMoneyLayout.setVisibility(View.VISIBLE);
            shippingAmountTextView.setText("支付金额：" + dsMoney + "元");
            payMoneyLayout.startAnimation(AnimationManager.getInstance().getBottomBarShowAnimation());
            payPasswordEditText.setFocusable(true);
            payPasswordEditText.setFocusableInTouchMode(true);
            payPasswordEditText.requestFocus();
        } else if (1 == payType) {
            putRedPackagePay("", "WeiXin", "正在使用微信支付");
        } else if (2 == payType) {
            putRedPackagePay("", "Ali", "正在使用支付宝支付");
        }

    }

    /**
     * @Description : 拒绝的原因
     * @Return : void
     */
    private void putResultExplain() {
        String resultExplain = etResultExplain.getText().toString().trim();
        // At least one ticked box or typed text is required. This guard also means the
        // trailing-comma removal below never runs on an empty builder.
        if (resultExplain.isEmpty() && cbItem.size() == 0) {
            ToastUtils.showShortToast("请输入或选择拒绝原因");
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (String aCbItem : cbItem) {
            builder.append(aCbItem);
        }
        // Example: ticked A and B with no text gives "A，B，", and the last comma is dropped to
        // "A，B". With text C the result is "A，B，C". With only text C it is "C".
        if (resultExplain.isEmpty()) {
            builder.deleteCharAt(builder.length() - 1);
        } else {
            builder.append(resultExplain);
        }
        putCarAsterReject(builder.toString());
    }

    private void onStartShowImgActivity(String imgUrl) {
        // Only null is filtered. The URL is handed to ShowImgActivity through stored
        // "PositionSelectImgData", not through the intent.
        if (imgUrl != null) {
            SaveData.getInstance().savaString("PositionSelectImgData", imgUrl);
            startActivity(ShowImgActivity.class);
        }
    }


    @Override
    public void onErr(int busNum, String err) {
    }

    @Override
    public void onSucceed(int busNum, JSONObject jsonObject) {
        if (busNum == 2427) {
            ToastUtils.showShortToast("审核成功");
            SaveData.getInstance().saveBoolean("CarAsterAuditLiSTRefresh", true);
            close();
        } else if (busNum == 2426) {
            ToastUtils.showShortToast("已拒绝");
            SaveData.getInstance().saveBoolean("CarAsterAuditLiSTRefresh", true);
            close();
        } else if (busNum == 2633) {
            jsonPay(jsonObject);
        } else if (busNum == 913) {
            jsonCashBalance(jsonObject);
        } else if (busNum == 2516) {
            jsonPay(jsonObject);
        }
    }

    @Override
    public void onFailed(int busNum, String msg) {
        ToastUtils.showShortToast(msg);
    }

    private void jsonCashBalance(JSONObject jsonObject) {
        // Only entries whose BalanceCategory is "Normal" update the wallet radio label and the
        // panel label. If several match, the last one wins, and a missing array leaves both labels
        // unchanged.
        JSONArray ReturnValue = jsonObject.optJSONArray("ReturnValue");
        if (ReturnValue != null) {
            for (int i = 0; i < ReturnValue.length(); i++) {
                JSONObject ReturnValueJSONObject = ReturnValue.optJSONObject(i);
                String ReturnValueBalanceCategory = ReturnValueJSONObject.optString("BalanceCategory");
                double ReturnValueBalanceAmount = ReturnValueJSONObject.optDouble("BalanceAmount");
                if ("Normal".equals(ReturnValueBalanceCategory)) {
                    OrderPayMoneyTextView.setText("\t钱包支付(余额:" + format(ReturnValueBalanceAmount) + "元)");
                    balanceAmountTextView.setText("钱包余额：" + format(ReturnValueBalanceAmount) + "元");
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.OrderPayMoneyTextView) {
            payType = 0;
        } else if (checkedId == R.id.OrderPayWxTextView) {
            payType = 1;
        } else if (checkedId == R.id.OrderPayAlipayTextView) {
            payType = 2;
        }
    }

    private void putCarAsterPass() {
        try {
            // Approves the graphic. The reply tag 2427 is handled by this activity's own
            // onSucceed, not the list screen's.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/VehicleGraphics/Check";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("VehicleGraphicsCode", vehicleGraphicsCode);
            HttpUtils.getInstance().queuePost(2427, jsonObject, "提交中...", url, this, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void putCarAsterReject(String ResultExplain) {
        try {
            // Rejects with the combined reason text as ResultExplain, tagged 2426.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/VehicleGraphics/Invalid";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("VehicleGraphicsCode", vehicleGraphicsCode);
            jsonObject.put("ResultExplain", ResultExplain);

            HttpUtils.getInstance().queuePost(2426, jsonObject, "提交中...", url, this, false, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private RadioButton OrderPayMoneyTextView;
    private RelativeLayout payMoneyLayout;
    private TextView shippingAmountTextView;
    private TextView balanceAmountTextView;
    /**
     * Defaults to 0, so the wallet path is taken until another radio button is checked.
     */
    private int payType;
    private String dsMoney;

    /**
     * One endpoint serves all three methods, told apart by PayMethod. PayPassword is empty except
     * for wallet payments.
     */
    private void putRedPackagePay(String payPassword, String payMethod, String msg) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Payment/VehicleGraphicsReward";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("PayMethod", payMethod);
            jsonObject.put("PayPassword", payPassword);
            jsonObject.put("PayAmount", dsMoney);
            jsonObject.put("OrderCode", vehicleGraphicsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(2516, jsonObject, msg, url, this, false, this);

    }

    private void jsonPay(JSONObject jsonObject) {
        JSONObject ReturnValue = jsonObject.optJSONObject("ReturnValue");
        // The reply is interpreted according to the current payType.
        if (payType == 0) {
            // Only a true PursePaySuccess hides the panel, flags "RedPackageSendSucceed" and
            // closes. The balance is fetched again whether or not it succeeded.
            if (ReturnValue.optBoolean("PursePaySuccess")) {
                payMoneyLayout.setVisibility(View.GONE);
                ToastUtils.showShortToast("支付成功");
                SaveData.getInstance().saveBoolean("RedPackageSendSucceed", true);
                payPasswordEditText.setText("");
                close();
            }
            //如果支付成功 或者  支付失败更新数据
            getUserCashBalance();
        } else if (payType == 1) {
            // Copies the server-signed fields into a PayReq and hands it to the WeChat app.
            // RESULT_OK is set as soon as it is handed off, before this screen sees any payment
            // outcome.
            PayReq req = new PayReq();
            JSONObject ReturnValue1 = jsonObject.optJSONObject("ReturnValue");
            req.appId = ReturnValue1.optString("AppID");
            req.prepayId = ReturnValue1.optString("PrepayID");
            req.nonceStr = ReturnValue1.optString("NonceStr");
            req.sign = ReturnValue1.optString("Sign");
            req.partnerId = ReturnValue1.optString("PartnerID");
            req.packageValue = ReturnValue1.optString("Package");
            req.timeStamp = ReturnValue1.optString("TimeStamp");
            wxapi.sendReq(req);
            setResult(RESULT_OK);
        } else if (payType == 2) {
            alipayInfo(ReturnValue.optString("OrderString"));
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * is posted to a Handler built on the thread that called alipayInfo, and the UI is updated
     * there.
     */
    private void alipayInfo(final String orderInfo) {
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Map<String, String> resultMap = (Map<String, String>) msg.obj;
                        String resultStatus = resultMap.get("resultStatus");
                        // Only resultStatus "9000" counts as success, which flags the reward and
                        // closes. Any other status, including cancellation, shows a failure toast
                        // and stays open.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.showLongHintToast("支付成功");
                            SaveData.getInstance().saveBoolean("RedPackageSendSucceed", true);
                            close();
                        } else {
                            ToastUtils.showShortHintToast("支付宝支付失败");
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CarAsterAuditActivityToDialog.this);
                final Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void getUserCashBalance() {
        HttpUtils.getInstance().httpUserCashBalance(this, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides an open password panel and clears the password; otherwise it closes the
        // dialog. Back is consumed; other keys reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only ACTION_DOWN acts, but every back event is still consumed by the return below.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (payMoneyLayout.getVisibility() == View.VISIBLE) {
                    payMoneyLayout.setVisibility(View.GONE);
                    payPasswordEditText.setFocusable(false);
                    payPasswordEditText.setText("");
                    return true;
                } else {
                    close();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbYy1:
                if (isChecked) {
                    cbItem.add(cbYy1.getText().toString() + "，");
                } else {
                    // remove matches by equal string, so it drops the fragment added when this box
                    // was ticked.
                    cbItem.remove(cbYy1.getText().toString() + "，");
                }
                cbYy5.setChecked(false);
                break;
            case R.id.cbYy2:
                if (isChecked) {
                    cbItem.add(cbYy2.getText().toString() + "，");
                } else {
                    cbItem.remove(cbYy2.getText().toString() + "，");
                }
                cbYy5.setChecked(false);
                break;
            case R.id.cbYy3:
                if (isChecked) {
                    cbItem.add(cbYy3.getText().toString() + "，");
                } else {
                    cbItem.remove(cbYy3.getText().toString() + "，");
                }
                cbYy5.setChecked(false);
                break;
            case R.id.cbYy4:
                if (isChecked) {
                    cbItem.add(cbYy4.getText().toString() + "，");
                } else {
                    cbItem.remove(cbYy4.getText().toString() + "，");
                }
                cbYy5.setChecked(false);
                break;
            case R.id.cbYy5:
                if (isChecked) {
                    cbItem.clear();
                    cbYy1.setChecked(false);
                    cbYy2.setChecked(false);
                    cbYy3.setChecked(false);
                    cbYy4.setChecked(false);
                }
                break;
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


}
