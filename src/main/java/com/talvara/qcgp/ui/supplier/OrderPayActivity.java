/*
 * Confirms and pays for an order through wallet, WeChat or Alipay. init binds the views, hides the
 * wallet password sheet, registers the WeChat API and requests the order's pay info with
 * httpFindPay. onSucceed dispatches on the request code: 616 and 531 fill the order details, 993
 * and 991 launch the Alipay and WeChat SDKs, and 992 reports a wallet success. The radio group
 * sets PayType, and pay() acts on it. Every success path ends in showNormalDialog, which routes by
 * the order category that initShowPayInfo saved to SaveData.
 */
package com.talvara.qcgp.ui.supplier;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.PaymentFindPay;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.AnimationManager;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.map.AMapNearbyCarActivity;
import com.talvara.qcgp.ui.supplier.demand.OrderInfoDemandActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderPayActivity extends BaseMvpActivity implements ResultListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Defaults to 0 until a radio is checked, so tapping OK with no selection opens the wallet
     * password sheet.
     */
    int PayType;
    TextView OrderCaptionTextView;
    TextView CustomCodeTextView;
    TextView TotalAmountTextView;
    RadioGroup PayTypeLayout;
    RadioButton OrderPayMoneyTextView;
    RadioButton OrderPayAlipayTextView;
    RadioButton OrderPayWxTextView;
    //项目费用信息
    TextView ShippingAmountTextView;
    private TextView mShippingAmount, mDiscountAmount;
    View PayMoneyLayout;
    TextView BalanceAmountTextView;
    EditText PayPasswordEditText;
    /**
     * Created and registered in init, which must happen before a 991 reply calls sendReq on it.
     */
    protected IWXAPI wxapi;
    private TextView CostHintTextView;
    private TextView OrderHintTextView;
    private TextView CarHintTextView;
    private TextView payTitle;

    @Override
    protected int initLayout() {
        return R.layout.order_pay_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("确认支付");
        OrderCaptionTextView = byId(R.id.OrderCaptionTextView);
        CustomCodeTextView = byId(R.id.CustomCodeTextView);
        TotalAmountTextView = byId(R.id.TotalAmountTextView);
        mDiscountAmount = byId(R.id.tv_discount_amount);
        mShippingAmount = byId(R.id.tv_shipping_amount);
        PayTypeLayout = byId(R.id.PayTypeLayout);
        PayTypeLayout.setOnCheckedChangeListener(this);
        OrderPayMoneyTextView = byId(R.id.OrderPayMoneyTextView);
        OrderPayAlipayTextView = byId(R.id.OrderPayAlipayTextView);
        OrderPayWxTextView = byId(R.id.OrderPayWxTextView);
        OrderHintTextView = (TextView) findViewById(R.id.OrderHintTextView);
        CarHintTextView = (TextView) findViewById(R.id.CarHintTextView);
        CostHintTextView = (TextView) findViewById(R.id.CostHintTextView);
        payTitle = (TextView) findViewById(R.id.payTitle);

        // setClick returns the view, so the sheet is kept for later show and hide calls. It starts
        // hidden and only pay() with PayType 0 shows it.
        PayMoneyLayout = setClick(R.id.PayMoneyLayout);
        PayMoneyLayout.setVisibility(View.GONE);
        setClick(R.id.PayMoneyInfoLayout);
        setClick(R.id.ClosePayMoneyImageButton);
        setClick(R.id.PayMoneyTextView);
        setClick(R.id.OkTextView);
        ShippingAmountTextView = byId(R.id.ShippingAmountTextView);
        BalanceAmountTextView = byId(R.id.BalanceAmountTextView);
        PayPasswordEditText = byId(R.id.PayPasswordEditText);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxapi.registerApp("YOUR_WX_APP_ID");
        HttpQCGPApi.get().httpFindPay(this, this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.OkTextView) {
            pay();
        } else if (id == R.id.PayMoneyLayout || id == R.id.ClosePayMoneyImageButton) {
            // The sheet is disabled as it hides, so taps during the hide animation do not reach it
            // again.
            PayMoneyLayout.setEnabled(false);
            PayMoneyLayout.setVisibility(View.GONE);
            PayMoneyLayout.startAnimation(AnimationManager.getInstance().getBottomBarHideAnimation());
            isKeyboard(PayMoneyLayout);
        } else if (id == R.id.PayMoneyTextView) {
            moneyPay();
        }
    }

    @Override
    public void onErr(int what, String ErrMsg) {

    }

    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        // Code 616 passes the whole reply to the JSONObject overload, which reads ReturnValue
        // itself. Code 531 hands ReturnValue as a string to the Gson overload.
        if (616 == what) {
            initShowPayInfo(jsonObject);
        } else if (531 == what) {
            JSONObject ReturnValue = jsonObject.optJSONObject("ReturnValue");
            initShowPayInfo(ReturnValue.toString());
        } else if (992 == what) {//显示订单支付成功
            showNormalDialog();
        } else if (993 == what) {
            String OrderString = jsonObject.optJSONObject("ReturnValue").optString("OrderString");
            alipayInfo(OrderString);
        } else if (991 == what) {
            // The signed WeChat request is built field by field from ReturnValue. RESULT_OK is set
            // as soon as the request is sent, before the payment outcome is known. Success is
            // picked up later in onResume through the WXPayEntry flag.
            PayReq req = new PayReq();
            JSONObject ReturnValue = jsonObject.optJSONObject("ReturnValue");
            req.appId = ReturnValue.optString("AppID");
            req.prepayId = ReturnValue.optString("PrepayID");
            req.nonceStr = ReturnValue.optString("NonceStr");
            req.sign = ReturnValue.optString("Sign");
            req.partnerId = ReturnValue.optString("PartnerID");
            req.packageValue = ReturnValue.optString("Package");
            req.timeStamp = ReturnValue.optString("TimeStamp");
            wxapi.sendReq(req);
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onFailed(int what, String error) {
        ToastUtils.showLongToast(error);
    }

    /**
     * Runs entirely inside one try. Any failure, such as fewer than two PayDicItems
     * (IndexOutOfBounds) or an unparseable body, shows a toast and disables OK. Views filled
     * before the failure keep their values.
     */
    private void initShowPayInfo(String jsonObject) {
        PaymentFindPay mFindPay = null;
        try {
            mFindPay = GsonUtils.JsonToObject(jsonObject, PaymentFindPay.class);
            // The order code and pay category are saved first, so showNormalDialog can route later
            // even if a later field fails.
            SaveData.getInstance().savaString("NewPayOrderCode", mFindPay.getOrderCode());
            SaveData.getInstance().savaString("NewPayOrderCar", mFindPay.getPayCategory());
            OrderPayMoneyTextView.setText("\t钱包支付(余额:" + mFindPay.getBalanceAmount() + "元)");
            BalanceAmountTextView.setText("余额:" + mFindPay.getBalanceAmount() + "元");

            payTitle.setText(mFindPay.getPayTitle());
            // The first two dictionary items supply the order row and the car row, each with its
            // key name as the hint and its key value as the text.
            OrderHintTextView.setText(mFindPay.getPayDicItems().get(0).getKeyName());
            OrderCaptionTextView.setText(mFindPay.getPayDicItems().get(0).getKeyValue());
            CarHintTextView.setText(mFindPay.getPayDicItems().get(1).getKeyName());
            CustomCodeTextView.setText(mFindPay.getPayDicItems().get(1).getKeyValue());
            //支付金额
            ShippingAmountTextView.setText("支付金额 : " + mFindPay.getPayAmount() + "元");
            mShippingAmount.setText(mFindPay.getPayAmount());

            PaymentFindPay.PayDescriptItemBean payDescriptItem = mFindPay.getPayDescriptItem();
            // The description block is optional. The size checks let 0 or 1 items leave the total
            // or the discount view untouched.
            if (payDescriptItem != null) {
                CostHintTextView.setText(payDescriptItem.getKeyName());
                List<PaymentFindPay.PayDescriptItemBean.PayDicItemsBean> payDicItems = mFindPay.getPayDescriptItem().getPayDicItems();
                int size = payDicItems.size();
                if (size > 0) {
                    TotalAmountTextView.setText(payDicItems.get(0).getKeyValue());
                }
                if (size > 1) {
                    mDiscountAmount.setText(payDicItems.get(1).getKeyValue());
                }
            }
        } catch (Exception e) {
            ToastUtils.showShortHintToast("订单信息加载失败");
            findViewById(R.id.OkTextView).setEnabled(false);
        }
    }

    /**
     * There is no try here, so a missing ReturnValue throws. Missing numeric fields read as NaN
     * through optDouble.
     */
    private void initShowPayInfo(JSONObject jsonObject) {
        JSONObject ReturnValue = jsonObject.optJSONObject("ReturnValue");
        double BalanceAmount = ReturnValue.optDouble("BalanceAmount");
        double ShippingAmount = ReturnValue.optDouble("ShippingAmount");
        OrderPayMoneyTextView.setText("\t钱包支付(余额:" + format(BalanceAmount) + "元)");
        BalanceAmountTextView.setText("余额:" + format(BalanceAmount) + "元");
        OrderCaptionTextView.setText(ReturnValue.optString("OrderCaption"));
        CustomCodeTextView.setText(ReturnValue.optString("CustomCode"));
        TotalAmountTextView.setText("¥" + format(ReturnValue.optDouble("ReceivableAmount")) + ",");
        ShippingAmountTextView.setText("支付金额 : " + format(ShippingAmount) + "元");

        SaveData.getInstance().savaString("NewPayOrderCode", ReturnValue.optString("OrderCode"));
        SaveData.getInstance().savaString("NewPayOrderCar", ReturnValue.optString("OrderCategory"));
        double DiscountAmount = ReturnValue.optDouble("DiscountAmount");
        // The discount is negated for display, so DiscountAmount 5 shows "(优惠" + format(-5.0) +
        // ")".
        mDiscountAmount.setText("(优惠"+format(-1.0*DiscountAmount)+")");
        mShippingAmount.setText(format(ShippingAmount));
    }

    /**
     * Each returned platform code toggles its own radio button. "Alipay" hides the Alipay option,
     * "MyPurse" and "WeiXin" show theirs, and other codes are ignored. Options not named in the
     * list keep their layout visibility.
     */
    private void initPayType(JSONObject jsonObject) {
        JSONObject data;
        String PaymentPlatformCode;
        JSONArray ReturnValue = jsonObject.optJSONArray("ReturnValue");
        for (int i = 0; i < ReturnValue.length(); i++) {
            data = ReturnValue.optJSONObject(i);
            PaymentPlatformCode = data.optString("PaymentPlatformCode");
            if ("Alipay".equals(PaymentPlatformCode)) {
                OrderPayAlipayTextView.setVisibility(View.GONE);
            } else if ("MyPurse".equals(PaymentPlatformCode)) {
                OrderPayMoneyTextView.setVisibility(View.VISIBLE);
            } else if ("WeiXin".equals(PaymentPlatformCode)) {
                OrderPayWxTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 支付成功跳转页面
     */
    private void showNormalDialog() {
        // Reads the category that initShowPayInfo saved. For FreeRideCar or CarGoodsMatch orders
        // the demand page opens only when RefreshPayAdopt is set. That flag is consumed and
        // swapped for RefreshPayList so the refresh happens once.
        if ("FreeRideCar".equals(SaveData.getInstance().getString("NewPayOrderCar", ""))
                || "CarGoodsMatch".equals(SaveData.getInstance().getString("NewPayOrderCar", ""))) {
            if (SaveData.getInstance().getBoolean("RefreshPayAdopt", false)) {
                SaveData.getInstance().saveBoolean("RefreshPayAdopt", false);
                SaveData.getInstance().saveBoolean("RefreshPayList", true);
                startActivity(OrderInfoDemandActivity.class);
            }
            close();
        } else {
            // Other categories open the nearby-car map unless StartAMapNearbyCarActivity is
            // already true. onDestroy resets that flag to false.
            if (!SaveData.getInstance().getBoolean("StartAMapNearbyCarActivity", false)) {
                startActivity(AMapNearbyCarActivity.class);
            }
            close();
        }
    }

    private void moneyPay() {
        // 钱包支付
        String s = PayPasswordEditText.getText().toString();
        // Lengths 6 to 16 inclusive are accepted, untrimmed. A 5-character password is rejected
        // with a toast, and a 6-character one is sent to httpPaymentPursePayOrder.
        if (s.length() > 16 || s.length() < 6) {
            ToastUtils.showShortHintToast("请您输入正确的密码");
        } else {
            HttpUtils.getInstance().httpPaymentPursePayOrder(s, this, this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is consumed and other keys get the default handling. BACK first hides an open
        // password sheet and only then closes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (PayMoneyLayout.getVisibility() == View.VISIBLE) {
                PayMoneyLayout.setVisibility(View.GONE);
                isKeyboard(PayMoneyLayout);
            } else {
                close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.OrderPayMoneyTextView) {
            PayType = 0;
        } else if (checkedId == R.id.OrderPayWxTextView) {
            PayType = 1;
        } else if (checkedId == R.id.OrderPayAlipayTextView) {
            PayType = 2;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset to 0 before routing, so a later resume of this page does not repeat
        // the success handling.
        if (SaveData.getInstance().getInt("WXPayEntry") == 1) {
            SaveData.getInstance().saveInt("WXPayEntry", 0);
            showNormalDialog();
        }
    }

    /**
     * PayType 0 only opens the password sheet, and the purse request goes out later from moneyPay.
     * Types 1 and 2 ask the server for an order, whose reply returns as code 991 or 993.
     */
    private void pay() {
        if (PayType == 0) {
            PayMoneyLayout.setEnabled(true);
            PayMoneyLayout.setVisibility(View.VISIBLE);
            PayMoneyLayout.startAnimation(AnimationManager.getInstance().getBottomBarShowAnimation());
        } else if (1 == PayType) {
            HttpUtils.getInstance().httpPaymentWeiXinPayOrder(this, this);
        } else if (2 == PayType) {
            HttpUtils.getInstance().httpPaymentAliPayOrder(this, this);
        }
    }

    public void alipayInfo(final String orderInfo) {

        // The no-argument Handler binds to the Looper of the thread calling alipayInfo. The result
        // posted from the pay thread is therefore handled back on that thread, where views can be
        // touched.
        final Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        @SuppressWarnings("unchecked")
                        Map<String, String> result = (Map<String, String>) msg.obj;
                        String resultStatus = "";
                        // If the result has no resultStatus key, the status stays "" and the
                        // failure toast is shown.
                        for (String key : result.keySet()) {
                            if (TextUtils.equals(key, "resultStatus")) {
                                resultStatus = result.get(key);
                            }
                        }
                        // resultStatus 为“9000”代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            showNormalDialog();
                        } else {
                            ToastUtils.showShortHintToast("支付宝支付失败");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            ;
        };

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow returns, which is why it runs on the separate
                // thread started below.
                PayTask alipay = new PayTask(OrderPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag so the next payment's success path can open the nearby-car map again.
        SaveData.getInstance().saveBoolean("StartAMapNearbyCarActivity", false);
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
