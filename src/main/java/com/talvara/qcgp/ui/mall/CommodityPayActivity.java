/*
 * Runs payment for a stored sales order by wallet, WeChat or Alipay. initData reads the saved
 * order id and product name, then asks the server for the amount due, the wallet balance and which
 * documents the buyer must still supply. Each reply returns through onSucceed, which routes on the
 * numeric request id. The checked radio button sets PayType. pay() either slides up the wallet
 * password sheet or posts the payment at once, and jsonPay reads the reply by the same PayType.
 * Success shows succeedLayout, whose next button leads to the document upload screen or to the
 * order details.
 */
package com.talvara.qcgp.ui.mall;

import android.app.Activity;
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
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.AnimationManager;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.mall.materialpurchase.MaterialPayOrderDetailsActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click, radio-group and network result listener, so every tap and every request
 * result arrives at this one instance.
 */
public class CommodityPayActivity extends BaseMvpActivity implements ResultListener, RadioGroup.OnCheckedChangeListener {
    private TextView ShippingAmountTextView;
    private TextView BalanceAmountTextView;
    /**
     * The wallet option's radio button; its label is rewritten with the balance when the 813 reply
     * arrives.
     */
    private RadioButton orderPayMoneyTextView;
    /**
     * The wallet password sheet: pay() shows it when PayType is 0, and a tap on it, the close
     * button, the back key or a successful wallet reply hides it.
     */
    private View PayMoneyLayout;
    private EditText PayPasswordEditText;

    /**
     * Created in init and used by jsonPay to hand the prepay request to the WeChat app.
     */
    protected IWXAPI wxapi;

    private TextView tvAmount, tvOrderNum, payTitle;
    /**
     * Stays hidden until one of three success paths shows it: a wallet reply, Alipay status 9000,
     * or onResume finding the WXPayEntry flag.
     */
    private View succeedLayout;
    private TextView paySucceedMoney;
    private TextView payMoney;
    private TextView payTypeTextView;

    @Override
    protected int initLayout() {
        return R.layout.commodity_pay_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //注册微信
        wxapi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false);
        // 将该app注册到微信
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        payTitle = (TextView) findViewById(R.id.payTitle);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);
        setClick(R.id.OkTextView);
        ((RadioGroup)findViewById(R.id.PayTypeLayout)).setOnCheckedChangeListener(this);
        orderPayMoneyTextView=(RadioButton) byId(R.id.OrderPayMoneyTextView);
        // setClick's return value is kept where the view is needed later, as with succeedLayout
        // and PayMoneyLayout.
        succeedLayout=setClick(R.id.succeedLayout);
        paySucceedMoney = (TextView) findViewById(R.id.paySucceedMoney);
        payMoney=(TextView) findViewById(R.id.payMoney);
        payTypeTextView=  (TextView) findViewById(R.id.payTypeTextView);
        paySucceedMoney=  (TextView) findViewById(R.id.paySucceedMoney);
        setClick(R.id.next);
        PayMoneyLayout=setClick(R.id.PayMoneyLayout);
        setClick(R.id.PayMoneyInfoLayout);
        setClick(R.id.ClosePayMoneyImageButton);
        setClick(R.id.PayMoneyTextView);
        ShippingAmountTextView=(TextView) byId(R.id.ShippingAmountTextView);
        BalanceAmountTextView=(TextView) byId(R.id.BalanceAmountTextView);
        PayPasswordEditText=(EditText) byId(R.id.PayPasswordEditText);

    }

    /**
     * Filled by productInfo from the 2102 reply and all false until it arrives, so tapping next
     * before then skips the upload screen.
     */
    private boolean needBankCard, needDriverLicense,needIDCard,needVehicleLicense,needWorkLicense;

    @Override
    protected void initData() {
        // The order id stored under MaterialPayOrderOrderSaleId is also sent by getTotalMoney and
        // putProductOrderPay; it is empty when nothing was stored.
        tvOrderNum.setText(SaveData.getInstance().getString("MaterialPayOrderOrderSaleId",""));
        payTitle.setText(SaveData.getInstance().getString("ProdName","商品"));
        // The three requests are not ordered; onSucceed handles each reply on its own, so the
        // views fill in whatever order the replies come back.
        getTotalMoney();
        //账户余额
        HttpUtils.getInstance().httpFindShipperOrder(this,this);
        //获取必填项
        HttpQCGPApi.get().getProductInfo("",this,this);
    }
    /**
     * 0 is wallet, 1 WeChat and 2 Alipay. It is read both when paying and when the 2633 reply
     * comes in, so the reply is parsed for whichever method is checked at that moment.
     */
    int PayType=1;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.OkTextView:
                pay();
                break;
            // A tap on the sheet itself or on its close button dismisses it; setEnabled(false)
            // stops the hidden sheet from taking further taps.
            case  R.id.PayMoneyLayout:
            case R.id.ClosePayMoneyImageButton:
                PayMoneyLayout.setEnabled(false);
                PayMoneyLayout.setVisibility(View.GONE);
                PayMoneyLayout.startAnimation(AnimationManager.getInstance().getBottomBarHideAnimation());
                isKeyboard(PayMoneyLayout);
                break;
            case R.id.PayMoneyTextView:
                moneyPay();
                break;
            // If any document is required, the upload screen opens. Otherwise the order details
            // open only while the PurchaseDetailsActivity flag is true (its default), and the flag
            // is cleared here. In every case close() ends this screen, so with no documents needed
            // and the flag already false, the screen just closes.
            case R.id.next:
                if (getNeedZl()){
                    startActivity(SubInformationActivity.class);
                }else if (SaveData.getInstance().getBoolean("PurchaseDetailsActivity",true)){
                    SaveData.getInstance().saveBoolean("PurchaseDetailsActivity",false);
                    startActivity(MaterialPayOrderDetailsActivity.class);
                }
                close();

                break;
        }
    }

    /**
     * True when at least one of the five requirement flags set by productInfo is true.
     */
    private boolean getNeedZl() {
        return  needBankCard  || needDriverLicense||needIDCard||needVehicleLicense ||needWorkLicense;
    }

    /**
     * The wallet needs a password first, so this only shows the sheet and moneyPay sends the
     * request; WeChat and Alipay post right away with an empty password.
     */
    private void pay() {
        if (PayType == 0) { //钱包
            PayMoneyLayout.setEnabled(true);
            PayMoneyLayout.setVisibility(View.VISIBLE);
            PayMoneyLayout.startAnimation(AnimationManager.getInstance().getBottomBarShowAnimation());
        } else if (1 == PayType) {
            putProductOrderPay("", "WeiXin", "正在使用微信支付");
        } else if (2 == PayType) {
            putProductOrderPay("", "Ali", "正在使用支付宝支付");
        }
    }

    private void moneyPay() {
        String payPassword = PayPasswordEditText.getText().toString();
        // Lengths 6 through 16 inclusive are accepted; a 5-character entry shows a toast and sends
        // nothing.
        if (payPassword.length() <=16 && payPassword.length()>=6) {
            putProductOrderPay(payPassword, "Purse", "正在使用钱包支付");
        } else {
            ToastUtils.showShortHintToast("请您输入正确的密码");
        }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checkedId other than these three leaves both PayType and the saved NewOrderPayType
        // unchanged.
        if (checkedId == R.id.OrderPayMoneyTextView) {
            PayType = 0;
            payTypeTextView.setText("钱包支付");
            // The saved string equals the PayMethod value sent in putProductOrderPay.
            SaveData.getInstance().savaString("NewOrderPayType", "Purse");
        } else if (checkedId == R.id.OrderPayWxTextView) {
            PayType = 1;
            payTypeTextView.setText("微信支付");
            SaveData.getInstance().savaString("NewOrderPayType", "WeiXin");
        } else if (checkedId == R.id.OrderPayAlipayTextView) {
            PayType = 2;
            payTypeTextView.setText("支付宝支付");
            SaveData.getInstance().savaString("NewOrderPayType", "Ali");
        }
    }
    @Override
    public void onErr(int id, String json) {

    }

    @Override
    public void onFailed(int id, String error) {

    }

    @Override
    public void onSucceed(int id, JSONObject json) {
        // 2632 is the id passed in getTotalMoney; the ReturnValue text goes unformatted into all
        // four amount views.
        if (id == 2632) { //获取支付金额
            String txtAmount = json.optString("ReturnValue");
            tvAmount.setText(txtAmount);
            ShippingAmountTextView.setText("支付金额："+txtAmount+"元");
            payMoney.setText(txtAmount);
            paySucceedMoney.setText(txtAmount);
        } else if (id == 2633){ //结果
            jsonPay(json);
        } else if (id == 813) {
            JSONObject obj = json.optJSONObject("ReturnValue");
            orderPayMoneyTextView.setText("\t钱包支付(余额:"+format(obj.optDouble("NormalBalance"))+"元)");
            BalanceAmountTextView.setText("\t钱包支付(余额:"+format(obj.optDouble("NormalBalance"))+"元)");
        } else if(id==2102){//获取是否完善信息条件
            productInfo(json);
        }
    }

    /**
     * optBoolean yields false for any absent key, so a missing field means that document is not
     * required.
     */
    private void productInfo(JSONObject json) {
        JSONObject obj = json.optJSONObject("ReturnValue");
        //获取是否身份证正反面
        needIDCard=obj.optBoolean("NeedIDCard");
        //获取是否需要上传驾驶证
        needDriverLicense=obj.optBoolean("NeedDriverLicense");
        //获取是否需要上传从业资格证
        needWorkLicense=obj.optBoolean("NeedWorkLicense");
        //获取是否需要上传行驶证正反面
        needVehicleLicense=obj.optBoolean("NeedVehicleLicense");
        //获取是否需要上传银行卡
        needBankCard=obj.optBoolean("NeedBankCard");
    }

    private void jsonPay(JSONObject json) {

        JSONObject obj = json.optJSONObject("ReturnValue");
        // The balance is requested again after every wallet reply, paid or not, so the shown
        // balance follows any charge.
        if (PayType == 0) {
            if (obj.optBoolean("PursePaySuccess")) {
                PayMoneyLayout.setVisibility(View.GONE);
                ToastUtils.showShortToast("支付成功");
                SaveData.getInstance().saveBoolean("RedPackageSendSucceed", true);
                PayPasswordEditText.setText("");
                succeedLayout.setVisibility(View.VISIBLE);
            }
            HttpUtils.getInstance().httpFindShipperOrder(this,this);
        } else if(PayType == 1){
            PayReq req = new PayReq();
            JSONObject wxPay = json.optJSONObject("ReturnValue");
            req.appId = wxPay.optString("AppID");
            req.prepayId = wxPay.optString("PrepayID");
            req.nonceStr = wxPay.optString("NonceStr");
            req.sign = wxPay.optString("Sign");
            req.partnerId = wxPay.optString("PartnerID");
            req.packageValue = wxPay.optString("Package");
            req.timeStamp = wxPay.optString("TimeStamp");
            wxapi.sendReq(req);
            setResult(Activity.RESULT_OK);
        } else if (PayType == 2) {
            // The OrderString goes unchanged to the Alipay SDK.
            alipayInfo(obj.optString("OrderString"));
        }
    }
    private void alipayInfo(final String payInfo) {
        // A Handler built without an explicit Looper binds to the calling thread's Looper, so the
        // result is handled back on that thread and not on the worker.
        Handler mHandler = new Handler() {
            @SuppressWarnings("unused")
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        @SuppressWarnings("unchecked")
                        Map<String, String> result = (Map<String, String>) msg.obj;
                        String resultStatus = "";
                        Set<String> keys = result.keySet();
                        // Only resultStatus is kept; the result and memo entries are ignored.
                        for (String key : keys) {
                            if (TextUtils.equals(key, "resultStatus")) {
                                resultStatus = result.get(key);
                            } else if (TextUtils.equals(key, "result")) {

                            } else if (TextUtils.equals(key, "memo")) {

                            }
                        }
                        // The code treats only 9000 as success. Any other value, including the
                        // empty default when the key is missing, shows the failure toast.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.showLongHintToast("支付成功");
                            SaveData.getInstance().saveBoolean("RedPackageSendSucceed", true);
                            succeedLayout.setVisibility(View.VISIBLE);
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
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until Alipay returns, so it runs on the worker thread started below
                // and posts its result map to the Handler.
                PayTask alipay = new PayTask(CommodityPayActivity.this);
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
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    //加载页面和金额
    private void getTotalMoney() {
        // The server root comes from the perpetual key WebApiRootUrlForQCGP, with the endpoint
        // path appended.
        String url= SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP")+"/OrderSale/FindOrderPay";
        JSONObject json = new JSONObject();
        try {
            json.put("AccessKey", SaveData.getInstance().getAccessKey());
            json.put("OrderSaleId", SaveData.getInstance().getString("MaterialPayOrderOrderSaleId",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The 2632 id tags this request so onSucceed can route the reply back to the amount views.
        HttpUtils.getInstance().queuePost(2632,json,"",url,this,false,this);
    }
    //发送商品订单支付
    private void putProductOrderPay(String payPassword, String PayMethods, String tips) {

        String url= SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP")+"/OrderSale/ProductOrderPay";
        JSONObject json = new JSONObject();
        try {
            json.put("AccessKey", SaveData.getInstance().getAccessKey());
            // PayMethod is Purse, WeiXin or Ali, the same strings onCheckedChanged stores under
            // NewOrderPayType.
            json.put("PayMethod", PayMethods );
            // Empty for WeChat and Alipay; only moneyPay passes a real password.
            json.put("PayPassword", payPassword);
            json.put("OrderSaleId", SaveData.getInstance().getString("MaterialPayOrderOrderSaleId",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(2633,json,tips,url,this,false,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset to 0 before success is shown, so a later resume does not show it
        // again.
        if (SaveData.getInstance().getInt("WXPayEntry") == 1) {
            SaveData.getInstance().saveInt("WXPayEntry", 0);
            ToastUtils.showLongHintToast("支付成功");
            succeedLayout.setVisibility(View.VISIBLE);
        }
    }
    //当点击返回键时
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (PayMoneyLayout.getVisibility() == View.VISIBLE){
                PayMoneyLayout.setVisibility(View.GONE);
                isKeyboard(PayMoneyLayout);
            }else if (succeedLayout.getVisibility()==View.VISIBLE){
            }
            return true;
        }
        // Back is consumed, so it never finishes this screen. It only hides the wallet sheet when
        // that sheet is shown. Other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
