/*
 * Screen where a shipper confirms a special-car order. It shows the route, vehicle and mileage,
 * and it gathers cargo name, weight, volume, piece count, remark, cargo type, payment mode,
 * receipt choice and insured value, writing each choice to SaveData keys before asking the
 * presenter to place the order. The price is shown through presenter.sumOrderMoney, then
 * onSumOrderMoney, then showMoney, which fetches discount figures over HTTP; each input that
 * changes the price calls sumOrderMoney again. After a successful order with the share campaign on
 * (EnableStatus 1), a share panel opens and WeChat shares are counted as the user returns in
 * onResume, until both targets are met or the panel is closed. startNext then sends prepaid or
 * insured orders to payment and the rest to the nearby-car map, and closes this screen.
 */
package com.talvara.qcgp.ui.supplier;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.AddOrderInfo;
import com.talvara.qcgp.entity.CarTeamInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ShareUtil;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.presenter.OrderWriteSupplierPresenter;
import com.talvara.qcgp.mvp.view.OrderWriteSupplierView;
import com.talvara.qcgp.ui.map.AMapNearbyCarActivity;
import com.talvara.qcgp.ui.menu.carteam.MyCarTeamActivity;
import com.talvara.qcgp.ui.rests.AgreementActivity;
import com.talvara.qcgp.ui.rests.H5Activity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class CreateCarOrderActivity extends BaseMvpActivity<OrderWriteSupplierView,OrderWriteSupplierPresenter>
        implements OrderWriteSupplierView,RadioGroup.OnCheckedChangeListener {
    /**
     * Source of route and mileage for initData and showMoney, created in init; both readers index
     * its route items, so the list needs at least one entry, with the first as start and the last
     * as end.
     */
    private AddOrderInfo addOrderInfo;
    private TextView tvProductCarType, tvOrderCreateTime, tvAddressCityStart, tvAddressDetailedEnd, tvAddressDetailedStart, tvDrivePhone, tvDriveName;
    private EditText tvShipperRemark;
    private EditText OrderCaptionEditText; //货物名称
    private EditText OrderWeightEditText; //重量
    private EditText OrderVolumeEditText; //体积
    private EditText OrderNumEditText; //件数
    private TextView ExtraCostItemsTextView; //费用项
    private TextView OrderAllMoneyTextView; //应付金额显示

    private ImageView reserveTimeImageView;

    /**
     * Driver row, hidden in init and shown only once a car-team driver comes back through
     * onActivityResult.
     */
    View ll8;
    TextView CostTextView, MoneyTextView, RightMoneyTextView;
    RadioButton fruits, normal;
    RadioButton CarriagePrepaid, FreightCollect, invoiceNoRadioButton, invoiceYseRadioButton;
    EditText InsuranceMoneyEditText;
    View InsuranceMoneyLayoutOne, InsuranceMoneyLayoutTwo;
    CheckBox isInsuranceCheckBox;
    /**
     * WeChat handle created in init and passed to ShareUtil by both share buttons.
     */
    private IWXAPI wxapi;
    private View includeShareLayout;
    /**
     * Share link, text and title come from httpOrderShare in getHttpOrderShareInfo and stay null
     * until that call succeeds.
     */
    private String orderShareUrl;
    private String shareDescription;
    private String shareTitle;
    /**
     * Share targets set in onShipperOrderShare; isClickShare moves on once both counters reach
     * them.
     */
    private int circleOfFriends;
    private int weChatGroup;
    private TextView tvShareCircle, tvShareGroup, tvShareRegulation;
    /**
     * Completed share round-trips, raised in isClickShare only when the matching isClick flag was
     * set by a button press.
     */
    private int shareCircleNum = 0;
    private int shareGroupNum = 0;
    /**
     * Set when a share button is pressed and cleared on the next onResume, so each press counts at
     * most once per return to this screen.
     */
    private boolean isClickCircle = false;
    private boolean isClickGroup = false;
    /**
     * Payment mode code read back in onAddOrderSucceed; startNext sends CarriagePrepaid straight
     * to payment.
     */
    private String type;
    /**
     * Value 1 turns the share campaign on; it is set by onShipperOrderShare and reset to 0 once
     * both targets are met, which stops further counting in isClickShare.
     */
    private int enableStatus = 0;
    private String PaymentModeCode;
    /**
     * Mirrors the receipt radio group into AddOrderIsInvoice; addOrder writes the same key again
     * from the button state at submit time.
     */
    RadioGroup.OnCheckedChangeListener listenerInvoice = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            if (i == R.id.invoiceYseRadioButton) {
                SaveData.getInstance().savePerpetualBoolean("AddOrderIsInvoice", true);
            } else {
                SaveData.getInstance().savePerpetualBoolean("AddOrderIsInvoice", false);
            }
        }
    };
    //监听商品类型变化
    RadioGroup.OnCheckedChangeListener cargoTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Both known ids save the type and then recount the price; any other id changes
            // nothing.
            if (R.id.normal == i) {
                SaveData.getInstance().savePerpetualString("AddSafeTransportType", "normal");
                getPresenter().sumOrderMoney();
            } else if (R.id.fruits == i) {
                SaveData.getInstance().savePerpetualString("AddSafeTransportType", "fruits");
                getPresenter().sumOrderMoney();
            }
        }
    };
    //监听保价变化
    CompoundButton.OnCheckedChangeListener money = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Both insured-value rows follow the check box together.
            if (isChecked) {
                InsuranceMoneyLayoutOne.setVisibility(View.VISIBLE);
                InsuranceMoneyLayoutTwo.setVisibility(View.VISIBLE);
            } else {
                InsuranceMoneyLayoutOne.setVisibility(View.GONE);
                InsuranceMoneyLayoutTwo.setVisibility(View.GONE);
            }
            SaveData.getInstance().savePerpetualBoolean("AddOrderIsSafeTransport", isChecked);
            // Clearing the field fires the InsuranceMoneyEditText watcher, which stores a false
            // insurance flag and a goods value of "0" and recounts. Insurance only turns on after
            // an amount above zero is entered.
            InsuranceMoneyEditText.setText("");
        }
    };

    private TextView kmTextView;
    private TextView carLengthTextView;
    private TextView titleTextView;

    @Override
    public OrderWriteSupplierPresenter createPresenter() {
        return new OrderWriteSupplierPresenter(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.order_write_supplier_activity_new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("订单确认");
        // Defaults for every order choice are written first, so the stored values match the
        // initial button states set further down.
        SaveData.getInstance().savaString("FindPayPayCategory", "SpecialCarOrder"); //支付类型 专车
        SaveData.getInstance().savaString("FindPayPersonType", "Shipper"); //下单人类型  货主
        SaveData.getInstance().savePerpetualBoolean("AddOrderIsSafeTransport", false);//默认不保价
        SaveData.getInstance().savePerpetualString("AddOrderGoodsValue", "0");//默认保价金额0
        SaveData.getInstance().savePerpetualBoolean("AddOrderIsInvoice", false);//默认无回单
        SaveData.getInstance().savePerpetualString("AddOrderPaymentModeName", "现付"); //默认支付类型  现付
        SaveData.getInstance().savePerpetualString("AddOrderPaymentModeCode", "CarriagePrepaid");
        SaveData.getInstance().savePerpetualString("AddSafeTransportType", "normal"); //默认普通货物
        // Registers the WeChat API that the two share buttons use.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        addOrderInfo = new AddOrderInfo();
        titleTextView = findViewById(R.id.title);
        carLengthTextView = findViewById(R.id.carLength);
        kmTextView = findViewById(R.id.km);
        reserveTimeImageView = findViewById(R.id.reserveTimeImageView);
        tvProductCarType = byId(R.id.tvProductCarType);
        tvOrderCreateTime = byId(R.id.tvOrderCreateTime);
        tvAddressCityStart = byId(R.id.tvAddressCityStart);
        tvAddressDetailedStart = byId(R.id.tvAddressDetailedStart);
        tvAddressDetailedEnd = byId(R.id.tvAddressDetailedEnd);
        tvDriveName = byId(R.id.tvDriveName);
        tvDrivePhone = byId(R.id.tvDrivePhone);
        tvShipperRemark = byId(R.id.tvShipperRemark);
        OrderCaptionEditText = byId(R.id.OrderCaptionEditText);
        OrderCaptionEditText.requestFocus();
        OrderWeightEditText = findViewById(R.id.OrderWeightEditText);
        OrderVolumeEditText = findViewById(R.id.OrderVolumeEditText);
        OrderNumEditText = findViewById(R.id.OrderNumEditText);
        ExtraCostItemsTextView = setClick(R.id.ExtraCostItemsTextView);
        OrderAllMoneyTextView = byId(R.id.OrderAllMoneyTextView);
        setClick(R.id.tvAddDrive);
        setClick(R.id.AddOrderTextView);
        setClick(R.id.MoneyInfoTextView);
        setClick(R.id.tv_consignment_agreement);
        setClick(R.id.iv_share_close);

        ((RadioGroup) findViewById(R.id.invoiceRadioGroup)).setOnCheckedChangeListener(listenerInvoice);
        ((RadioGroup) findViewById(R.id.cargoTypeRadioGroup)).setOnCheckedChangeListener(cargoTypeListener);

        tvShareCircle = setClick(R.id.tv_share_circle);
        tvShareGroup = setClick(R.id.tv_share_group);
        tvShareRegulation = byId(R.id.tv_share_regulation);

        TextView skipH5TextView = setClick(R.id.skipH5);
        skipH5TextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        skipH5TextView.getPaint().setAntiAlias(true);

        CostTextView = (TextView) findViewById(R.id.CostTextView);
        MoneyTextView = (TextView) findViewById(R.id.MoneyTextView);
        // Strike-through marks the original price, which showMoney shows next to the discounted
        // one.
        MoneyTextView.getPaint().setFlags(MoneyTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        RightMoneyTextView = (TextView) findViewById(R.id.RightMoneyTextView);
        includeShareLayout = setClick(R.id.ll_shipper_share_order);
        ll8 = findViewById(R.id.ll8);
        ll8.setVisibility(View.GONE);

        normal = (RadioButton) findViewById(R.id.normal);
        // These initial checks match the defaults saved at the top of init. The cargo-type
        // listener is already attached, so checking normal here can fire it and trigger a recount.
        normal.setChecked(true);
        fruits = (RadioButton) findViewById(R.id.fruits);
        CarriagePrepaid = (RadioButton) findViewById(R.id.CarriagePrepaid);
        CarriagePrepaid.setChecked(true);
        FreightCollect = (RadioButton) findViewById(R.id.FreightCollect);
        InsuranceMoneyEditText = (EditText) findViewById(R.id.InsuranceMoneyEditText);
        invoiceNoRadioButton = (RadioButton) findViewById(R.id.invoiceNoRadioButton);
        invoiceNoRadioButton.setChecked(true);
        invoiceYseRadioButton = (RadioButton) findViewById(R.id.invoiceYseRadioButton);
        setClick(R.id.tvQtlSub);
        setClick(R.id.tvQtlPlus);
        isInsuranceCheckBox = byId(R.id.isInsuranceCheckBox);
        InsuranceMoneyLayoutOne = byId(R.id.InsuranceMoneyLayoutOne);
        InsuranceMoneyLayoutTwo = byId(R.id.InsuranceMoneyLayoutTwo);

        isInsuranceCheckBox.setOnCheckedChangeListener(money);
        // When isOrderInsuranceLayout is true the check box is hidden, so the user cannot toggle
        // the insured-value rows.
        if (SaveData.getInstance().isOrderInsuranceLayout()) {
            isInsuranceCheckBox.setVisibility(View.GONE);
        } else {
            isInsuranceCheckBox.setVisibility(View.VISIBLE);
        }


        // The latest-ship time is cleared on every entry. The earliest time shows the stored
        // reservation, or Utils.getOrderTime() with the no-reservation icon when nothing is
        // stored.
        SaveData.getInstance().savePerpetualString("EndAddOrderReserveTime", "");
        String reserveTime = SaveData.getInstance().getPerpetualString("AddOrderReserveTime", "");
        if (reserveTime.isEmpty()) {
            tvAddressCityStart.setText(Utils.getOrderTime());
            reserveTimeImageView.setImageResource(R.drawable.add_order_reserve_time_no);
        } else {
            tvAddressCityStart.setText(reserveTime);
            reserveTimeImageView.setImageResource(R.drawable.add_order_reserve_time_yes);
        }

        getPresenter().initSelection();
        // Every change to the insured amount passes through this watcher, including setText from
        // insuranceMoney and the clear in the check-box listener.
        InsuranceMoneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = s.toString().trim();
                insuranceMoneyTextChanged(trim);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // First price count; the result arrives in onSumOrderMoney.
        getPresenter().sumOrderMoney();
    }

    @Override
    protected void initData() {
        // Clears any driver code left from an earlier order; onActivityResult sets it again if a
        // driver is picked.
        SaveData.getInstance().savePerpetualString("UserInfoCodeCarOwner", "");
        // Start shows the first route item and end shows the last, so a single item shows the same
        // address twice.
        tvAddressDetailedStart.setText(addOrderInfo.getRouteItems().get(0).getAddressDetail());
        String cityTitleStart = Utils.getCityTitle(addOrderInfo.getRouteItems().get(0).getCityName(), addOrderInfo.getRouteItems().get(0).getAddressDetail());
        String cityTitleEnd = Utils.getCityTitle(addOrderInfo.getRouteItems().get(addOrderInfo.getRouteItems().size() - 1).getCityName(), addOrderInfo.getRouteItems().get(addOrderInfo.getRouteItems().size() - 1).getAddressDetail());
        tvAddressDetailedEnd.setText(addOrderInfo.getRouteItems().get(addOrderInfo.getRouteItems().size() - 1).getAddressDetail());
        titleTextView.setText(cityTitleStart + "→" + cityTitleEnd);

        String category = SaveData.getInstance().getPerpetualString("AddOrderOrderCategory", "");
        // Maps the stored category code to its label; an unknown or missing code gives an empty
        // label.
        String OrderCategoryName = "SpecialCar".equals(category) ? "专车" : "TurningBackCar".equals(category) ? "回头车" : "";

        carLengthTextView.setText(SaveData.getInstance().getString("VehicleTypeInfoName", ""));
        kmTextView.setText("总里程约" + addOrderInfo.getTotalMileage() + "公里");
        tvProductCarType.setText(OrderCategoryName);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.payTypeTextView) {
            getPresenter().selectionPayType();
        } else if (i == R.id.ExtraCostItemsTextView) {
            getPresenter().selectionCost();
        } else if (i == R.id.MoneyInfoTextView) {
            startActivity(OrderMoneyInfoActivity.class);
        } else if (i == R.id.ReserveTimeTextView) {
            // selectTime(0) picks the earliest time and selectTime(1) the latest; onSelectTime
            // receives the same 0/1 code back.
            getPresenter().selectTime(0);
        } else if (i == R.id.EndReserveTimeTextView) {
            getPresenter().selectTime(1);
        } else if (i == R.id.AddOrderTextView) {
            addOrder();
        } else if (i == R.id.tv_consignment_agreement) {
            SaveData.getInstance().saveInt("AgreementActivity", 2);
            startActivity(AgreementActivity.class);
        } else if (i == R.id.tv_share_circle) {
            // The press is counted in isClickShare when the user comes back from WeChat and
            // onResume runs.
            isClickCircle = true;
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.share_d);
            ShareUtil.shareToWxWeb(wxapi, false, shareDescription, shareTitle, orderShareUrl, bmp);
        } else if (i == R.id.tv_share_group) {
            isClickGroup = true;
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.share_d);
            ShareUtil.shareToWxWeb(wxapi, true, shareDescription, shareTitle, orderShareUrl, bmp);
        } else if (i == R.id.iv_share_close) {
            // Closing the panel skips the rest of the campaign and goes straight on to payment or
            // the map.
            includeShareLayout.setVisibility(View.GONE);
            startNext();
        } else if (i == R.id.skipH5) {
            SaveData.getInstance().saveInt("SHOWH5TYPE", 2);
            startActivity(H5Activity.class);
        } else if (i == R.id.tvQtlSub) {
            insuranceMoney(false);
        } else if (i == R.id.tvQtlPlus) {
            insuranceMoney(true);
        } else if (i == R.id.tvAddDrive) {
            SaveData.getInstance().saveBoolean("OrderAffirmAddDrive", true);
            // Request code 662 is matched in onActivityResult when the car-team list returns a
            // driver.
            startActivity(MyCarTeamActivity.class, 662);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, for example from WeChat, which is how shares get
        // counted.
        getPresenter().setRemark();
        isClickShare();
    }

    private void isClickShare() {
        // Counting happens only while the campaign is on. Example: with targets of 2 circle shares
        // and 1 group share, returns from circle, group, circle leave the counters at 2/2 and 1/1.
        // The counts are then saved, putShipperOrderShare is called and startNext moves on.
        if (enableStatus == 1) {
            if (isClickCircle) {
                shareCircleNum = shareCircleNum + 1;
                isClickCircle = false;
                tvShareCircle.setText("分享到朋友圈" + "（" + shareCircleNum + "/" + circleOfFriends + ")");
            }
            if (isClickGroup) {
                shareGroupNum = shareGroupNum + 1;
                isClickGroup = false;
                tvShareGroup.setText("分享到微信群" + "（" + shareGroupNum + "/" + weChatGroup + ")");
            }

            // With both targets at 0 and the campaign on, the first resume already passes this
            // test.
            if (shareCircleNum >= circleOfFriends && shareGroupNum >= weChatGroup) {
                enableStatus = 0;
                SaveData.getInstance().saveInt("CircleOfFriends", shareCircleNum);
                SaveData.getInstance().saveInt("WeChatGroup", shareGroupNum);
                getPresenter().putShipperOrderShare();
                startNext();
            }
        }
    }

    //添加订单
    public void addOrder() {
        String OrderCaptionEditTextStr = OrderCaptionEditText.getText().toString().trim(); //货物名称
        String OrderWeightEditTextStr = OrderWeightEditText.getText().toString().trim(); //重量
        String OrderVolumeEditTextStr = OrderVolumeEditText.getText().toString().trim(); //体积
        String OrderNumEditTextStr = OrderNumEditText.getText().toString().trim(); //件数
        // Cargo name is required only while insurance is on, which insuranceMoneyTextChanged sets
        // for an amount above zero. Weight, volume and count may be empty and are stored as typed.
        if (SaveData.getInstance().getPerpetualBoolean("AddOrderIsSafeTransport") && OrderCaptionEditTextStr.isEmpty()) {
            ToastUtils.showShortHintToast("货物名称不能为空");
            return;
        }
        // Cargo type, payment mode and receipt flag are rewritten from the current button states,
        // so the stored values match the screen at submit time.
        if (fruits.isChecked()) {
            SaveData.getInstance().savePerpetualString("AddSafeTransportType", "fruits");
        } else {
            SaveData.getInstance().savePerpetualString("AddSafeTransportType", "normal");
        }
        if (FreightCollect.isChecked()) {
            SaveData.getInstance().savePerpetualString("AddOrderPaymentModeName", "到付");
            SaveData.getInstance().savePerpetualString("AddOrderPaymentModeCode", "FreightCollect");
        } else {
            SaveData.getInstance().savePerpetualString("AddOrderPaymentModeName", "现付");
            SaveData.getInstance().savePerpetualString("AddOrderPaymentModeCode", "CarriagePrepaid");
        }

        if (invoiceYseRadioButton.isChecked()) {
            SaveData.getInstance().savePerpetualBoolean("AddOrderIsInvoice", true);
        } else {
            SaveData.getInstance().savePerpetualBoolean("AddOrderIsInvoice", false);
        }
        SaveData.getInstance().savePerpetualString("AddOrderPackageAmount", OrderNumEditTextStr);
        SaveData.getInstance().savePerpetualString("AddOrderLoadWeight", OrderWeightEditTextStr);
        SaveData.getInstance().savePerpetualString("AddOrderLoadCapacity", OrderVolumeEditTextStr);
        // The collection amount is always stored as 0 from this screen.
        SaveData.getInstance().savePerpetualString("AddOrderCollectionAmount", "0");
        SaveData.getInstance().savePerpetualString("AddOrderOrderCaption", OrderCaptionEditTextStr);
        // Contact name and phone are copied from the non-perpetual store into perpetual keys with
        // the same names.
        SaveData.getInstance().savePerpetualString("AddOrderContactName", SaveData.getInstance().getString("AddOrderContactName", ""));
        SaveData.getInstance().savePerpetualString("AddOrderMobilePhone", SaveData.getInstance().getString("AddOrderMobilePhone", ""));
        SaveData.getInstance().savePerpetualString("AddOrderShipperRemark", tvShipperRemark.getText().toString().trim());

        // The outcome comes back in onAddOrderSucceed or onAddOrderFailed.
        getPresenter().addOrder();
    }


    @Override
    public void onSelection(int msg) {
        // Code 2 refreshes the extra-cost label, dropping the last character of the stored name,
        // so "A,B," shows as "A,B". Every code recounts the price.
        if (2 == msg) {
            String extraCostName = SaveData.getInstance().getPerpetualString("AddOrderExtraCostName", "");
            if (extraCostName.isEmpty()) {
                ExtraCostItemsTextView.setText("");
            } else {
                int length = extraCostName.length();
                ExtraCostItemsTextView.setText(extraCostName.substring(0, length - 1));
            }
        }
        getPresenter().sumOrderMoney();
    }

    @Override
    public void onAddOrderSucceed() {
        HttpUtils.getInstance().httpOrderOperaterComplete();
        // The payment mode is cached for startNext. With the campaign on, the share-info request
        // decides whether the panel opens or the flow moves on.
        type = SaveData.getInstance().getPerpetualString("AddOrderPaymentModeCode", "");
        if (enableStatus == 1) {
            getHttpOrderShareInfo();
        } else {
            startNext();
        }
    }

    @Override
    public void onAddOrderFailed() {

    }

    @Override
    public void onSelectTimeQuantum(String start, String end, String title) {

    }

    @Override
    public void onSelectionCost() {

    }

    @Override
    public void onSelectionPayType() {

    }

    @Override
    public void onSetRemark(String pushRemarkContent) {

    }

    @Override
    public void onSumOrderMoney(double money) {
        showMoney(money);
    }

    /**
     * Utils.isSelectTimeState compares a picked latest time with the stored earliest time. A true
     * result only shows a hint; nothing is stored or rejected here.
     */
    @Override
    public void onSelectTime(int Type, String time) {

        //1结束时间，0开始时间
        if (1 == Type && Utils.isSelectTimeState(SaveData.getInstance().getPerpetualString("AddOrderReserveTime", ""), time)) {
            ToastUtils.showShortHintToast("最晚发货时间不能小于最早发货时间");
        }
    }

    @Override
    public void onShipperOrderShare(JSONObject jsonObject) {
        // EnableStatus 1 turns on counting in isClickShare and asks the presenter for promotion
        // info. The targets and labels are set whatever the status, with both counters shown from
        // 0.
        JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
        enableStatus = returnValue.optInt("EnableStatus");
        if (enableStatus == 1) {
            getPresenter().getPersonPromotionInfo();
        }
        circleOfFriends = returnValue.optInt("CircleOfFriends");
        weChatGroup = returnValue.optInt("WeChatGroup");
        // Activity code and reward types are kept in SaveData for later requests.
        SaveData.getInstance().savaString("ActivitiesCode", returnValue.optString("ActivitiesCode"));
        SaveData.getInstance().savaString("RewardTypes", returnValue.optString("RewardTypes"));
        StringBuilder builder = new StringBuilder();
        builder.append("*分享").append(weChatGroup).append("个微信群及").append(circleOfFriends).append("次朋友圈领取红包");
        tvShareRegulation.setText(builder);
        tvShareCircle.setText("分享到朋友圈" + "（" + 0 + "/" + circleOfFriends + ")");
        tvShareGroup.setText("分享到微信群" + "（" + 0 + "/" + weChatGroup + ")");
    }

    @Override
    public void onShipperOrderFindPay(double money) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the share panel is visible, Back is swallowed, leaving the share buttons or the
        // close icon; otherwise Back closes the screen. The key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (includeShareLayout.getVisibility() == View.VISIBLE) {
                return true;
            } else {
                close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 662 is the request from tvAddDrive and 442 the result code that carries a driver. The
        // driver row is shown and the driver code is saved for the order.
        if (requestCode == 662 && resultCode == 442) {
            Bundle bundleExtra = data.getBundleExtra("CarTeamDriverInfo");
            CarTeamInfo serializable = (CarTeamInfo) bundleExtra.getSerializable("CarTeamInfo");
            ll8.setVisibility(View.VISIBLE);
            tvDriveName.setText(serializable.getRealName());
            tvDrivePhone.setText(serializable.getMobilePhone());
            SaveData.getInstance().savePerpetualString("UserInfoCodeCarOwner", serializable.getUserInfoCodeCarOwner());
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }

    //获取货主分享完成订单交易后的信息
    public void getHttpOrderShareInfo() {
        // On success the panel opens and the title, link and text are filled in for the share
        // buttons. On failure or error, startNext runs at once.
        HttpUtils.getInstance().httpOrderShare(this, new ResultListener() {
            @Override
            public void onSucceed(int action, JSONObject result) {
                includeShareLayout.setVisibility(View.VISIBLE);
                JSONObject jsonObject = result.optJSONObject("ReturnValue");
                shareTitle = jsonObject.optString("ShareTitle");
                orderShareUrl = jsonObject.optString("ShareUrl");
                shareDescription = jsonObject.optString("ShareContent");

            }

            @Override
            public void onFailed(int action, String msg) {
                startNext();
            }

            @Override
            public void onErr(int action, String error) {
                startNext();
            }
        });
    }


    private void startNext() {
        // Prepaid orders go to payment. Collect-on-delivery orders go to payment only when
        // insurance is on, and otherwise to the nearby-car map. Example: FreightCollect with an
        // insured amount of 3 still goes to payment. The screen closes in every case.
        if ("CarriagePrepaid".equals(type)) {//现付跳转支付
            SkipActivity.getInstance().skipNewPay(this);

        } else {
            if (SaveData.getInstance().getPerpetualBoolean("AddOrderIsSafeTransport")) {
                SkipActivity.getInstance().skipNewPay(this);
            } else {
                startActivity(AMapNearbyCarActivity.class);
            }

        }
        close();
    }

    //查询可用优惠并显示订单金额
    void showMoney(double orderNewAmount) {
        // The parameter is the presenter's total and is sent as the last request argument. Inside
        // the callback the same name is reused for the server's new-amount string. On error or
        // failure the labels keep their previous text.
        HttpUtils.getInstance().httpShipOrderGetAvailableDiscountInfo(new ResultListener() {
            @Override
            public void onSucceed(int action, JSONObject result) {
                JSONObject returnValue = result.optJSONObject("ReturnValue");
                //订单新金额
                String orderNewAmount = returnValue.optString("OrderNewAmount");
                //订单原金额
                String orderOldAmount = returnValue.optString("OrderOldAmount");
                //优惠金额
                String discountAmount = returnValue.optString("DiscountAmount");

                String OrderNewAmount = format(orderNewAmount);
                String OrderOldAmount = format(orderOldAmount);
                String DiscountAmount = format(discountAmount);

                // Shows the discounted price, the struck-through original with a currency sign,
                // and the discount.
                CostTextView.setText(OrderNewAmount);
                MoneyTextView.setText("¥" + OrderOldAmount);
                RightMoneyTextView.setText(DiscountAmount);
            }

            @Override
            public void onErr(int action, String error) {

            }

            @Override
            public void onFailed(int action, String msg) {

            }
        }, CreateCarOrderActivity.this, SaveData.getInstance().getPerpetualString("AddOrderOrderCategory", ""), addOrderInfo.getRouteItems().get(0).getCityName(), SaveData.getInstance().getPerpetualString("AddOrderVehicleTypeInfoCode", ""), orderNewAmount);
    }

    //保价
    void insuranceMoneyTextChanged(String inputValue) {
        // Empty or zero turns insurance off, stores a value of "0" and restores the plain hint.
        // Above zero turns insurance on, marks the cargo name as required with a red hint, and
        // stores the input with four zeros appended, so "3" becomes "30000".
        if (inputValue.isEmpty()) {
            SaveData.getInstance().savePerpetualBoolean("AddOrderIsSafeTransport", false);
            SaveData.getInstance().savePerpetualString("AddOrderGoodsValue", "0");
            OrderCaptionEditText.setHint("请输入");
            OrderCaptionEditText.setHintTextColor(0xff393939);
        } else {
            if (Integer.valueOf(inputValue) > 0) {
                SaveData.getInstance().savePerpetualBoolean("AddOrderIsSafeTransport", true);
                SaveData.getInstance().savePerpetualString("AddOrderGoodsValue", inputValue + "0000");
                OrderCaptionEditText.setHint("请输入(必填)");
                OrderCaptionEditText.setHintTextColor(0xffc71814);
            } else {
                SaveData.getInstance().savePerpetualBoolean("AddOrderIsSafeTransport", false);
                SaveData.getInstance().savePerpetualString("AddOrderGoodsValue", "0");
                OrderCaptionEditText.setHint("请输入");
                OrderCaptionEditText.setHintTextColor(0xff393939);
            }
        }
        // Runs on every edit, so the total follows the insured amount as it is typed.
        getPresenter().sumOrderMoney();
    }

    //保价加减
    void insuranceMoney(boolean add) {
        // Plus on an empty field writes "1"; minus on an empty field does nothing, and minus on 0
        // clears the field. Example: "5" with plus gives "6" with the cursor at the end. Each
        // setText fires the watcher, which stores the value and recounts.
        String inputValue = InsuranceMoneyEditText.getText().toString().trim();
        if (add) {
            if (inputValue.isEmpty()) {
                InsuranceMoneyEditText.setText("1");
            } else {
                int i = Integer.parseInt(inputValue);
                int j = i + 1;
                inputValue = "" + j;
                InsuranceMoneyEditText.setText(inputValue);
                InsuranceMoneyEditText.setSelection(inputValue.length());
            }
        } else if (!inputValue.isEmpty()) {
            int i = Integer.parseInt(inputValue);
            if (i == 0) {
                InsuranceMoneyEditText.setText("");
            } else {
                int j = i - 1;
                inputValue = "" + j;
                InsuranceMoneyEditText.setText(inputValue);
                InsuranceMoneyEditText.setSelection(inputValue.length());
            }
        }
    }

    @Override
    public OrderWriteSupplierView createView() {
        return this;
    }
}
