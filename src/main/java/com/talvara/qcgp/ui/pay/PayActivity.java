/*
 * Runs the order payment screen: on each resume it requests the pending payment info, fills the
 * amounts and choices from the reply, and lets the user pay by wallet password, WeChat, Alipay or
 * an offline request. Radio-group changes set PayType and isOfflineReceive, which pay() reads to
 * choose the request. Server replies come back through onSucceed, keyed by a numeric code. Each
 * success path ends in onPaySucceed, which shows a wait dialog and posts a delayed message 888;
 * its handler reveals the success layout and calls getOrder. Leaving through next or back runs
 * onPaySucceedSkip, which picks the next screen from SaveData values and then closes.
 */
package com.talvara.qcgp.ui.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.PayAdapter;
import com.talvara.qcgp.entity.PayInfo;
import com.talvara.qcgp.entity.PaymentFindPay;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.dialog.WaitDialog;
import com.talvara.qcgp.github.utils.AnimationManager;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.map.AMapNaviActivity;
import com.talvara.qcgp.ui.map.AMapNearbyCarActivity;
import com.talvara.qcgp.ui.menu.money.business_account.BusinessAccountPayActivity;
import com.talvara.qcgp.ui.supplier.demand.OrderInfoDemandActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

public class PayActivity extends BaseMvpActivity implements ResultListener, RadioGroup.OnCheckedChangeListener{
    /**
     * Balance and amount as display strings from the pay info, which may contain thousands commas.
     * Both stay null until initShowPayInfo succeeds; the wallet button checks for that before
     * comparing them.
     */
    private String balanceAmount;
    private String payAmount;
    TextView payTitle;
    RadioButton OrderPayMoneyTextView;
    RadioButton OrderPayAlipayTextView;
    RadioButton OrderPayWxTextView;
    RadioGroup PayTypeLayout;
    TextView CostHintTextView;
    TextView TotalAmountTextView;
    TextView mDiscountAmount;
    TextView ShippingAmountTextView;
    TextView BalanceAmountTextView;
    TextView mShippingAmount;
    RecyclerView payRecyclerView;
    TextView payMoney;
    View allMoneyLayout;
    TextView payTypeTextView;

    TextView payHintTextView;

    /**
     * 0 selects wallet, 1 WeChat and 2 Alipay, matching the branches in onCheckedChanged and the
     * switch in pay().
     */
    private int PayType;
    WaitDialog mWaitDialog;
    TextView paySucceedMoney;
    View succeedLayout;
    View PayMoneyLayout;
    EditText PayPasswordEditText;
    private CheckBox cbBusinessAccount;

    /**
     * True while the online option is selected. pay() uses PayType only when this is true and
     * otherwise sends the offline request.
     */
    boolean isOfflineReceive = true;//线上还是线下支付
    private RadioGroup rgOfflinePay;
    /**
     * Loaded from SaveData in initData and compared against "Invoice", "SpecialCarOrder",
     * "CarGoodsMatch" and "CarGoodsMatchAdopt" to decide the wallet check and the screen shown
     * after success.
     */
    private String payCategory = "";

    protected IWXAPI wxapi;

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("确认支付");

        TotalAmountTextView = (TextView) byId(R.id.TotalAmountTextView);
        mDiscountAmount = (TextView) byId(R.id.tv_discount_amount);
        mShippingAmount = (TextView) byId(R.id.tv_shipping_amount);
        PayTypeLayout = (RadioGroup) byId(R.id.PayTypeLayout);
        cbBusinessAccount = (CheckBox)findViewById(R.id.cbBusinessAccount);
        OrderPayMoneyTextView = (RadioButton) byId(R.id.OrderPayMoneyTextView);
        OrderPayAlipayTextView = (RadioButton) byId(R.id.OrderPayAlipayTextView);
        OrderPayWxTextView = (RadioButton) byId(R.id.OrderPayWxTextView);
        CostHintTextView = (TextView) findViewById(R.id.CostHintTextView);
        payRecyclerView = (RecyclerView) findViewById(R.id.payRecyclerView);
        allMoneyLayout = findViewById(R.id.allMoneyLayout);
        payHintTextView = (TextView) findViewById(R.id.payHintTextView);

        allMoneyLayout.setVisibility(View.GONE);


        payTitle = (TextView) findViewById(R.id.payTitle);

        PayMoneyLayout = setClick(R.id.PayMoneyLayout);
        PayMoneyLayout.setVisibility(View.GONE);

        setClick(R.id.PayMoneyInfoLayout);
        setClick(R.id.ClosePayMoneyImageButton);
        setClick(R.id.PayMoneyTextView);
        setClick(R.id.OkTextView);
        setClick(R.id.next);
        succeedLayout = setClick(R.id.succeedLayout);

        payTypeTextView = (TextView) findViewById(R.id.payTypeTextView);
        paySucceedMoney = (TextView) findViewById(R.id.paySucceedMoney);
        payMoney = (TextView) findViewById(R.id.payMoney);
        ShippingAmountTextView = (TextView) byId(R.id.ShippingAmountTextView);
        BalanceAmountTextView = (TextView) byId(R.id.BalanceAmountTextView);
        PayPasswordEditText = (EditText) byId(R.id.PayPasswordEditText);


        PayTypeLayout.setOnCheckedChangeListener(this);
        // Called after the listener is attached so that onCheckedChanged runs at once, setting
        // PayType to 0 and storing "Purse" as NewOrderPayType.
        OrderPayMoneyTextView.setChecked(true);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        rgOfflinePay = (RadioGroup) findViewById(R.id.rgOfflinePay);
        RadioButton rbPayOnLine = (RadioButton) findViewById(R.id.rbPayOnLine);
        RadioButton rbPayOffLine = (RadioButton) findViewById(R.id.rbPayOffLine);
        // Checked before rgOfflinePay gets its listener, so no callback fires here;
        // isOfflineReceive keeps its initial true, which matches this choice.
        rbPayOnLine.setChecked(true);
        rgOfflinePay.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // Clears the success flag at the start of each payment; onPaySucceed sets it back to true.
        SaveData.getInstance().saveBoolean("PaySucceed", false);
        payCategory = SaveData.getInstance().getString("FindPayPayCategory", "");
        // Invoice payments show the business-account checkbox and keep the pay-type radio group at
        // its layout default; other categories make that group visible.
        if ("Invoice".equals(payCategory)) {
            cbBusinessAccount.setVisibility(View.VISIBLE);
            //默认使用钱包支付
            PayType = 0;
        } else {
            PayTypeLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int initLayout() {
        return R.layout.pay_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.OkTextView:
                pay();
                break;
            case R.id.PayMoneyLayout:
            case R.id.ClosePayMoneyImageButton:
                PayMoneyLayout.setEnabled(false);
                PayMoneyLayout.setVisibility(View.GONE);
                PayMoneyLayout.startAnimation(AnimationManager.getInstance().getBottomBarHideAnimation());
                isKeyboard(PayMoneyLayout);
                break;
            case R.id.exitImageButton:
                HttpQCGPApi.get().httpCancelPay();
                close();
                break;
            case R.id.next:
                onPaySucceedSkip();
                break;
            case R.id.PayMoneyTextView:
                // For invoice payments the wallet is charged only when the balance covers the
                // amount. For example, a balance of "1,200.50" and an amount of "300" become
                // 1200.50 and 300, so moneyPay runs; a balance of 100 would open the recharge
                // prompt instead.
                if ("Invoice".equals(payCategory)) {
                    // Leaves the click without action while the pay info has not loaded yet.
                    if (balanceAmount == null || payAmount == null) {
                        break;
                    }
                    String remain = balanceAmount.replace(",", "");
                    String expend = payAmount.replace(",", "");
                    if (Double.parseDouble(remain) < Double.parseDouble(expend)) {
                        //提醒去充值
                        sendMoneyBaiPact();
                    } else {
                        moneyPay();
                    }
                } else {
                    moneyPay();
                }
                break;
        }
    }

    //余额不足时 -- 提示充值
    private void sendMoneyBaiPact() {
        // Two-button hint dialog: the positive button opens the business-account recharge screen,
        // and the negative button only closes the dialog.
        DialogUtils.getInstance().CustomHint(this, "取消", "去充值", "您的企业账户余额不足，请及时充值。", new DialogUtilsInterface() {
            @Override
            public void onPositiveButton() {
                //跳转充值界面
                startActivity(BusinessAccountPayActivity.class);
            }

            @Override
            public void onNegativeButton() {

            }
        });
    }

    @Override
    public void onSucceed(int code, JSONObject baseJson) {
        // Code 531 carries the pay info that fills the screen. The wallet, Alipay and WeChat
        // branches each accept two codes; the 5210, 5211 and 5212 replies answer the httpPay
        // requests that pay() and moneyPay send with those same numbers.
        if (531 == code) {
            initShowPayInfo(baseJson
                    .optJSONObject("ReturnValue").toString());
        } else if (992 == code || 5210 == code) {   //余额支付， 企业钱包支付
            onPaySucceed();
        } else if (993 == code || 5212 == code) {   //支付宝支付
            JSONObject json = baseJson.optJSONObject("ReturnValue");
            // Only the order string is taken from the reply; alipayInfo starts the SDK call on a
            // worker thread.
            alipayInfo(json.optString("OrderString"));
        } else if (991 == code || 5211 == code)  {  //微信支付
            // Copies the server-signed fields into a WeChat PayReq and hands it to the WeChat app.
            // Success is not handled here: onResume picks it up later through the WXPayEntry flag.
            PayReq request = new PayReq();
            JSONObject json = baseJson.optJSONObject("ReturnValue");
            request.appId = json.optString("AppID");
            request.prepayId = json.optString("PrepayID");
            request.nonceStr = json.optString("NonceStr");
            request.sign = json.optString("Sign");
            request.partnerId = json.optString("PartnerID");
            request.packageValue = json.optString("Package");
            request.timeStamp = json.optString("TimeStamp");
            wxapi.sendReq(request);
            setResult(RESULT_OK);
        } else if (661 == code) {//支付页面-获取订单号
            JSONObject json = baseJson.optJSONObject("ReturnValue");
            //--赋值给DC做司机接单用
            SaveData.getInstance().savaString("HomeDriverScoc",json.optString("SpecialCarOrderCode") );

        } else if (62192 == code) {//62192  --- 司机接单
            //支付成功了---调用支付成功逻辑
            onPaySucceed();

        }
    }

    @Override
    public void onFailed(int errno, String strMsg) {
        ToastUtils.showLongHintToast(strMsg);
    }

    //封装支付信息
    private void initShowPayInfo(String data) {
        try {
            // Any exception in parsing or filling the views is caught and shown as one short
            // toast, which can leave the screen partly filled.
            PaymentFindPay info = GsonUtils.JsonToObject(data, PaymentFindPay.class);
            balanceAmount = info.getBalanceAmount();
            payAmount = info.getPayAmount();
            // These values are kept in SaveData so other screens can read the current order code,
            // category and amount.
            SaveData.getInstance().savaString("NewPayOrderCode", info.getOrderCode());
            SaveData.getInstance().savaString("NewPayOrderCar", info.getPayCategory());
            SaveData.getInstance().savaString("NewPayAmount", payAmount);
            OrderPayMoneyTextView.setText("\t钱包支付(余额:" + balanceAmount+"元)");
            BalanceAmountTextView.setText("余额:"+ balanceAmount+"元");
            payTitle.setText(info.getPayTitle());
            ShippingAmountTextView.setText("支付金额 : " +info.getPayAmount()+"元");

            cbBusinessAccount.setText("企业钱包(余额:" + balanceAmount+"元)");
            //支付
            mShippingAmount.setText(payAmount);
            PayAdapter adapter = new PayAdapter(info.getPayDicItems());
            payRecyclerView.setAdapter(adapter);
            if (null != info.getPayDescriptItem()) {
                allMoneyLayout.setVisibility(View.VISIBLE);
                CostHintTextView.setText(info.getPayDescriptItem().getKeyName());
                // The description items are read by position: the first fills the total and the
                // second the discount. With a single item only the total is set, and with none
                // neither is set.
                int size = info.getPayDescriptItem().getPayDicItems().size();
                if (size > 0) {
                    TotalAmountTextView.setText(info.getPayDescriptItem().getPayDicItems().get(0).getKeyValue());
                }
                if (size > 1) {
                    mDiscountAmount.setText(info.getPayDescriptItem().getPayDicItems().get(1).getKeyValue());
                }
            } else {
                allMoneyLayout.setVisibility(View.GONE);
            }
            payMoney.setText(info.getPayAmount());
            paySucceedMoney.setText(info.getPayAmount());
            payHintTextView.setText(info.getPayWarnning());
            //增加线上支付切换按钮，
            if(info.isShowOfflinePay()){
                rgOfflinePay.setVisibility(View.VISIBLE);
            }else{
                rgOfflinePay.setVisibility(View.GONE);
            }

        } catch (Exception err) {
            ToastUtils.showShortHintToast("支付信息加载失败");
        }
    }

    private void onPaySucceed() {
        // The message is delayed by 3000 ms and handled on the main thread, so the wait dialog
        // created just below exists before the handler dismisses it.
        sendSucceedMessage(3000);
        mWaitDialog = new WaitDialog(this);
        mWaitDialog.setCancelable(false);
        mWaitDialog.setMessage("正在查询在支付结果");
        mWaitDialog.show();
        PayMoneyLayout.setVisibility(View.GONE);
        // Marks the payment as succeeded in SaveData, reversing the false written in initData.
        SaveData.getInstance().saveBoolean("PaySucceed", true);
    }

    private void onPaySucceedSkip() {
        // The person type is read from SaveData. The "CarOwner" branch sets DriverGrabOrderSucceed
        // and opens navigation; the other branch may open the nearby-car map or the order demand
        // screen, depending on payCategory and other stored flags.
        if ("CarOwner".equals(SaveData.getInstance().getString("FindPayPersonType", ""))) {
            // 查找 车主订单支付信息接口返回的数据
            SaveData.getInstance().saveBoolean("DriverGrabOrderSucceed", true);
            if ("SpecialCarOrder".equals(payCategory)) {
                // 司机端是一键叫车还是抢单都改为导航界面
                startActivity(AMapNaviActivity.class);
            } else if ("CarGoodsMatch".equals(payCategory)) {
                if ("AMapNaviActivity".equals(SaveData.getInstance().getString("PayTypeViewApi", ""))) {//是抢单
                    startActivity(AMapNaviActivity.class);
                }
            }
        } else {//车主支付成功，地图未开启 则开启
            if ("SpecialCarOrder".equals(payCategory)) {//一键叫车
                if (!SaveData.getInstance().getBoolean("StartAMapNearbyCarActivity", false)) {
                    startActivity(AMapNearbyCarActivity.class);
                }
            } else if ("CarGoodsMatch".equals(payCategory)) {
                if ("Specify".equals(SaveData.getInstance().getPerpetualString("PriceCategory", ""))) {
                    startActivity(AMapNearbyCarActivity.class);
                }
            } else if ("CarGoodsMatchAdopt".equals(payCategory)) {//采纳支付成功  跳回车辆页
                // The adopt flag is cleared once it has been read, and RefreshPayList is set so
                // that the order list reloads when the demand screen opens.
                if (SaveData.getInstance().getBoolean("RefreshPayAdopt", false)) {
                    SaveData.getInstance().saveBoolean("RefreshPayAdopt", false);
                    SaveData.getInstance().saveBoolean("RefreshPayList", true);
                    startActivity(OrderInfoDemandActivity.class);
                }
            }
        }
        // Runs on every path, so the activity closes whether or not another screen was started.
        close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the password panel first if it is open. If the success layout is shown, back
        // runs the same routing as next. Otherwise it cancels the payment and closes. Each case
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (PayMoneyLayout.getVisibility() == View.VISIBLE) {
                PayMoneyLayout.setVisibility(View.GONE);
                isKeyboard(PayMoneyLayout);
            } else if (succeedLayout.getVisibility() == View.VISIBLE) {
                onPaySucceedSkip();
            } else {
                HttpQCGPApi.get().httpCancelPay();
                close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The first three branches come from PayTypeLayout and set PayType. The last two come from
        // rgOfflinePay: they toggle isOfflineReceive and hide the pay-type choices while offline
        // is selected.
        if (checkedId == R.id.OrderPayMoneyTextView) {
            PayType = 0;
            payTypeTextView.setText("钱包支付");
            SaveData.getInstance().savaString("NewOrderPayType", "Purse");
        } else if (checkedId == R.id.OrderPayWxTextView) {
            PayType = 1;
            payTypeTextView.setText("微信支付");
            SaveData.getInstance().savaString("NewOrderPayType", "WeiXin");
        } else if (checkedId == R.id.OrderPayAlipayTextView) {
            PayType = 2;
            payTypeTextView.setText("支付宝支付");
            SaveData.getInstance().savaString("NewOrderPayType", "Ali");
        } else if (checkedId == R.id.rbPayOnLine) {
            payTypeTextView.setText("钱包支付");
            isOfflineReceive = true;
            PayTypeLayout.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rbPayOffLine) {
            payTypeTextView.setText("线下支付");
            isOfflineReceive = false;

            PayTypeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the pay info again on every resume, so the amounts and balance are refreshed
        // after returning from recharge or from the WeChat app.
        HttpQCGPApi.get().httpFindPay(this, this);
        // The flag is reset to 0 before onPaySucceed runs, so a later resume does not repeat the
        // success flow.
        if (SaveData.getInstance().getInt("WXPayEntry") == 1) {
            SaveData.getInstance().saveInt("WXPayEntry", 0);
            onPaySucceed();
        }
    }

    private void pay() {
        if (isOfflineReceive) {
            switch (PayType) {
                // Wallet payment only opens the password panel; the request is sent from moneyPay
                // when the panel's pay button is tapped.
                case 0:
                    PayMoneyLayout.setEnabled(true);
                    PayMoneyLayout.setVisibility(View.VISIBLE);
                    PayMoneyLayout.startAnimation(AnimationManager.getInstance().getBottomBarShowAnimation());
                    break;
                case 1:
                    // These two requests send an empty PayInfo and no password; the numeric code
                    // selects the channel and comes back in onSucceed.
                    HttpQCGPApi.get().httpPay(5211, GsonUtils.ObjectToJson(new PayInfo()), this, this);
                    break;
                case 2:
                    HttpQCGPApi.get().httpPay(5212, GsonUtils.ObjectToJson(new PayInfo()), this, this);
                    break;
            }
        } else {
            // Offline payment uses the order code saved from the 661 reply, read with an empty
            // default, and the current user code.
            HttpUtils.getInstance().httpOfflineReceive(this,this,
                    SaveData.getInstance().getString("HomeDriverScoc",""),
                    SaveData.getInstance().getUserInfoCode(),"Shipper")  ;
        }
    }

    private void moneyPay() {
        String payPassword = PayPasswordEditText.getText().toString();
        // Accepts 6 to 16 characters inclusive: a 5-character or 17-character entry shows the
        // hint, and a 6-character entry is sent.
        if (payPassword.length() > 16 || payPassword.length() < 6) {
            ToastUtils.showShortHintToast("请您输入正确的密码");
        } else {
            isKeyboard(PayPasswordEditText);
            PayInfo payInfo = new PayInfo();
            payInfo.setPayPassword(payPassword);
            HttpQCGPApi.get().httpPay(5210, GsonUtils.ObjectToJson(payInfo), this, this);
        }
    }

    public void alipayInfo(final String payInfo) {
        //用于支付结果返回支付宝sdk
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        // The worker thread sends only maps under what 1, so this cast matches
                        // what is sent.
                        @SuppressWarnings("unchecked")
                        Map<String, String> result = (Map<String, String>) msg.obj;

                        String resultStatus = result.get("resultStatus");

                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            onPaySucceed();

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

        // payV2 blocks until the Alipay flow ends, so it runs on a separate thread and passes the
        // result back through the handler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                final Map<String, String> result = alipay.payV2(payInfo,true);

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending 888 message so the handler does not dismiss the dialog or touch
        // views after the activity is gone.
        removeSucceedMessage();

        // Resets this flag on exit; onPaySucceedSkip uses it to decide whether to open the
        // nearby-car map.
        SaveData.getInstance().saveBoolean("StartAMapNearbyCarActivity", false);
    }

    private void removeSucceedMessage() {
        handler.removeMessages(888);
    }

    private void sendSucceedMessage(long delayMillis) {
        // Removes any earlier pending message before posting, so repeated success signals leave
        // only one delayed message and restart the 3-second wait.
        handler.removeMessages(888);
        handler.sendEmptyMessageDelayed(888, delayMillis);
    }

    public void getOrder() {
        // The two checks are independent: the car-check request depends only on PayTypeViewApi,
        // while the bid request also needs a CarOwner payer and the CarGoodsMatch category.
        if ("CarOwnerSpecialCarOrderGetOrder".equals(SaveData.getInstance().getString("PayTypeViewApi", ""))) {//一键叫车
            HttpUtils.getInstance().httpSpecialCarOrderForCarCheck(null, null);
        }
        if ("CarOwner".equals(SaveData.getInstance().getString("FindPayPersonType", ""))) {//司机支付车位
            if ("CarGoodsMatch".equals(payCategory)) {
                if ("AMapNaviActivity".equals(SaveData.getInstance().getString("PayTypeViewApi", ""))) {
                    SaveData.getInstance().savaString("OrderCDOC",
                            SaveData.getInstance().getString("HomeDriverScoc",""));
                    // The bid request reads the order code from OrderCDOC, which is why the value
                    // is copied there from HomeDriverScoc just before.
                    HttpUtils.getInstance().httpCarBidOrder(this,this);
                }
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 888 is handled. It ends the wait begun in onPaySucceed by dismissing
            // the dialog, showing the success layout and running the follow-up order requests in
            // getOrder.
            if (msg.what == 888) {
                mWaitDialog.dismiss();
                succeedLayout.setVisibility(View.VISIBLE);
                getOrder();
            }
        }
    };



    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter or view is created; this activity passes itself as the listener for its
        // HTTP calls and handles their replies itself.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public void onErr(int code, String errorMsg) {

    }
}
