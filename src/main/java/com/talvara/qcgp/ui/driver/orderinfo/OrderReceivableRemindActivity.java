/*
 * Shows a payment-reminder screen for one order. On start it requests the order's receivable
 * details and a WeChat payment code, fills the contact, freight, service and cargo views from the
 * details reply, and lets the driver call the shipper or the consignee. A radio group switches the
 * shown QR code between WeChat and Alipay, each fetched again on selection, and a wallet code
 * whose URL was kept from the details reply. Network replies handed this activity as listener come
 * back through onSucceed, which dispatches on the numeric code. A broadcast receiver registered in
 * init closes the screen, and onDestroy unregisters it and clears the stored order category.
 */
package com.talvara.qcgp.ui.driver.orderinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @名称: 收款提醒
 */
public class OrderReceivableRemindActivity extends BaseMvpActivity implements ResultListener, RadioGroup.OnCheckedChangeListener {

    private ImageView payerMobileImageView, mobileImageView, QRCodeImageUrl;
    private TextView contactName, PayerName, QRCodeNameTextView, customCodeTextView, orderCaptionTextView;
    private TextView rightFreight, rightPayWay, rightTypeService, rightCollectingAmount;
    private RadioGroup payTypeRadioGroup;

    private List<TextView> TypeData;

    /**
     * Both phone numbers start as empty strings, so onClick's isEmpty checks work before the
     * details reply arrives; qrCodeImageUrl stays null until jsonData sets it.
     */
    private String mobilePhone = "", payerMobile = "", qrCodeImageUrl;

    private View bottomLayout;

    @Override
    protected int initLayout() {
        return R.layout.receivable_remind_activity;
    }

    //接门回调
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action must match the string passed to setFilter in init exactly; any other
            // action is ignored.
            if ("OrderReceivableRemindConsigneePay".equals(intent.getAction())) close();
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        // setFilter registers the receiver that onDestroy later unregisters, so it has to run
        // here, before any other setup.
        setFilter(receiver, "OrderReceivableRemindConsigneePay");   //注册后台接门广播
        setStatisticsValue("收款提醒");
        setScreenLuminance();

        bottomLayout = findViewById(R.id.bottomLayout);
        customCodeTextView = byId(R.id.CustomCodeTextView);
        orderCaptionTextView = byId(R.id.OrderCaptionTextView);
        rightFreight = byId(R.id.rightFreight);
        mobileImageView = setClick(R.id.MobileImageView);
        payerMobileImageView = setClick(R.id.PayerMobileImageView);
        rightPayWay = byId(R.id.rightPayWay);
        rightTypeService = byId(R.id.rightTypeService);
        QRCodeImageUrl = setClick(R.id.QRCodeImageUrl);
        contactName = byId(R.id.ContactName);
        PayerName = byId(R.id.PayerName);
        QRCodeNameTextView = byId(R.id.QRCodeNameTextView);
        payTypeRadioGroup = byId(R.id.PayTypeRadioGroup);
        // The listener is attached after all views are bound, because onCheckedChanged writes to
        // QRCodeNameTextView and QRCodeImageUrl.
        payTypeRadioGroup.setOnCheckedChangeListener(this);

        TypeData = new ArrayList<>();
        TextView TypeOneTextView = byId(R.id.TypeOneTextView);
        TextView TypeTwoTextView = byId(R.id.TypeTwoTextView);
        TextView TypeThreeTextView = byId(R.id.TypeThreeTextView);
        TypeData.add(TypeOneTextView);
        TypeData.add(TypeTwoTextView);
        TypeData.add(TypeThreeTextView);

    }

    @Override
    protected void initData() {
        // The details reply comes back to onSucceed with code 626 and is parsed by jsonData, which
        // also keeps the wallet QR URL.
        HttpUtils.getInstance().httpSpecialCarOrderForCarReceivableRemind(this, this);
        HttpUtils.getInstance().httpWeiXinOrderPay("Consignee", this, null);//微信二维码
    }

    @Override
    public void onClick(View v) {
        if (R.id.MobileImageView == v.getId()) {
            // An empty shipper phone does nothing, while an empty consignee phone shows a hint
            // toast instead of dialing.
            if (!mobilePhone.isEmpty()) skipPhone(mobilePhone);
        } else if (R.id.PayerMobileImageView == v.getId()) {
            if (payerMobile.isEmpty()) {
                ToastUtils.showShortHintToast("未填收货人电话,请您联系紧急联系人");
            } else {
                skipPhone(payerMobile);
            }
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // WeChat and Alipay hide the image until their reply, code 953 or 993, loads and shows it
        // again; the wallet option issues no request and reuses qrCodeImageUrl from the details
        // reply.
        if (checkedId == R.id.WXRadioButton) {
            QRCodeNameTextView.setText("扫描微信二维码支付");
            QRCodeImageUrl.setVisibility(View.GONE);
            HttpUtils.getInstance().httpWeiXinOrderPay("Consignee", this, this);//微信二维码
        } else if (checkedId == R.id.AlipayRadioButton) {
            QRCodeNameTextView.setText("扫描支付宝二维码支付");
            QRCodeImageUrl.setVisibility(View.GONE);
            HttpUtils.getInstance().httpPaymentAliPayRemind(this, this);//支付宝二维码
        } else if (checkedId == R.id.MoneyRadioButton) { //钱包二维码
            QRCodeNameTextView.setText("扫描钱包二维码支付");
            loadHttpImageView(QRCodeImageUrl, qrCodeImageUrl);
            QRCodeImageUrl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSucceed(int code, JSONObject data) {
        // Codes 626, 953 and 993 read from the ReturnValue object, 6219 reads it as a boolean, and
        // 62192 opens OrderIdentityShowActivity and closes this screen.
        if (626 == code) jsonData(data);
        else if (953 == code) {/*微信二维码*/
            String qrCodeUrl = data.optJSONObject("ReturnValue").optString("QRCodeImageUrl");
            loadHttpImageView(QRCodeImageUrl, qrCodeUrl);
            QRCodeImageUrl.setVisibility(View.VISIBLE);
        } else if (993 == code) {/*支付宝二维码*/
            JSONObject ReturnValue = data.optJSONObject("ReturnValue");
            loadHttpImageView(QRCodeImageUrl, ReturnValue.optString("QRCodeImageUrl"));
            QRCodeImageUrl.setVisibility(View.VISIBLE);
        } else if (6219 == code) {
            // optBoolean yields false when ReturnValue is missing, so the toast appears only for a
            // true result.
            Boolean reminded = data.optBoolean("ReturnValue");
            if (reminded) ToastUtils.showLongToast("已提醒发货人");
        } else if (62192 == code) {
            startActivity(OrderIdentityShowActivity.class);
            close();
        }

    }

    private void jsonData(JSONObject data) {
        JSONObject ReturnValue = data.optJSONObject("ReturnValue");
        // The order category stays saved under RemindOrderCategory while this screen is open;
        // onDestroy resets it to an empty string.
        SaveData.getInstance().savaString("RemindOrderCategory", ReturnValue.optString("OrderCategory"));
        // Phones are trimmed so a value of only spaces counts as empty in onClick.
        mobilePhone = ReturnValue.optString("ShipperPhone").trim();
        payerMobile = ReturnValue.optString("ConsigneePhone").trim();
        qrCodeImageUrl = ReturnValue.optString("QRCodeImageUrl");
        String ShipperContactName = ReturnValue.optString("ShipperContactName");
        String payerName = ReturnValue.optString("ConsigneeContactName");
        String freightAmount = ReturnValue.optString("FreightAmount");
        String collectionAmount = ReturnValue.optString("CollectionAmount") + "元";

        contactName.setText(ShipperContactName);
        PayerName.setText(payerName);
        rightFreight.setText(format(freightAmount));
        rightPayWay.setText(ReturnValue.optString("OrderCostDes"));
        rightTypeService.setText(ReturnValue.optString("OrderCategoryCaption"));
        customCodeTextView.setText(ReturnValue.optString("CustomCode"));
        orderCaptionTextView.setText("货物名称：" + ReturnValue.optString("OrderCaption"));
    }

    @Override
    public void onFailed(int code, String msg) {
        // Any request that reports failure to this activity, including the reminder and the
        // offline receipt, shows its message as a long toast.
        ToastUtils.showLongToast(msg);
    }

    @Override
    public void onErr(int code, String msg) {
        // Only error code 998 closes the screen; other errors are ignored.
        if (code == 998) close();
    }

    /**
     * Both operations send the value saved under HomeDriverScoc, empty if absent, together with
     * the user info code; any other operation string falls through the switch and does nothing.
     */
    public void onOperateItems(String operate) {
        switch (operate) {
            case "ReceivableRemindShipper":
                HttpUtils.getInstance().httpReceivableRemindShipper(this, this,
                        SaveData.getInstance().getString("HomeDriverScoc", ""),
                        SaveData.getInstance().getUserInfoCode());
                break;

            case "OfflineReceive":   //线下收款
                showAdoptDialog();
                break;
        }
    }


    //挂断后台接门
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in init, then blanks RemindOrderCategory so the
        // saved category does not outlive this screen.
        unregisterReceiver(receiver);
        SaveData.getInstance().savaString("RemindOrderCategory", "");
    }

    /**
     * --------------------------------
     * 提现温馨提示框(线下收款)
     * --------------------------------
     */
    private void showAdoptDialog() {
        // Fetches a warning text first: a non-empty text shows a dialog and posts the offline
        // receipt only on the positive button; an empty text or an error does nothing, while a
        // failed request posts the receipt straight away.
        HttpUtils.getInstance().httpPayMessageWarning(SaveData.getInstance().getString("HomeDriverScoc", ""), "CarOwner", new ResultListener() {
            @Override
            public void onSucceed(int code, JSONObject data) {
                JSONObject ReturnValue = data.optJSONObject("ReturnValue");
                String PayMessageInfo = ReturnValue.optString("PayMessageInfo");
                if (!PayMessageInfo.isEmpty()) {
                    DialogUtils.getInstance().MoneyBalanceWithdrawalHint(OrderReceivableRemindActivity.this,
                            PayMessageInfo, new DialogUtilsInterface() {
                                @Override
                                public void onPositiveButton() {
                                    postOfflineReceive();
                                }

                                @Override
                                public void onNegativeButton() {

                                }
                            });
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                postOfflineReceive();
            }

            @Override
            public void onErr(int code, String msg) {

            }
        }, this);
    }


    /**
     * --------------------------------
     * 线下收款
     * --------------------------------
     */
    private void postOfflineReceive() {
        // Its replies go to this activity's onSucceed, onFailed and onErr like the other requests.
        HttpUtils.getInstance().httpOfflineReceive(this, this,
                SaveData.getInstance().getString("HomeDriverScoc", ""),
                SaveData.getInstance().getUserInfoCode(), "CarOwner");
    }
}
