/*
 * Drives the confirmation screen for a carpool shipping order. init stores default order values in
 * SaveData and wires the views, and initData fills the route and vehicle labels from addOrderInfo.
 * Most inputs, such as cargo type, insurance, extra costs and dialog choices, write perpetual
 * SaveData keys and then ask the presenter to recompute the total. That total comes back through
 * onSumOrderMoney and is repriced against available discounts in showMoney. addOrder copies the
 * remaining form fields into SaveData before the presenter submits. onAddOrderSucceed then either
 * shows a WeChat share panel, whose progress is counted in onResume, or calls ok(), which moves on
 * to payment or the nearby-car map and closes this screen.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.AddOrderInfoNew;
import com.talvara.qcgp.entity.CarTeamInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ShareUtil;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SelectInsuranceListener;
import com.talvara.qcgp.interfaces.SelectOrderMoneyType;
import com.talvara.qcgp.mvp.presenter.OrderSharingCarPresenter;
import com.talvara.qcgp.mvp.view.OrderWriteSupplierView;
import com.talvara.qcgp.ui.map.AMapNearbyCarActivity;
import com.talvara.qcgp.ui.menu.carteam.MyCarTeamActivity;
import com.talvara.qcgp.ui.rests.AgreementActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class OrderSharingCarActivity extends BaseMvpActivity<OrderWriteSupplierView, OrderSharingCarPresenter> implements OrderWriteSupplierView, RadioGroup.OnCheckedChangeListener,SelectInsuranceListener, SelectOrderMoneyType {
    private TextView tvDriveName, tvDrivePhone;
    private TextView tvProductCarType, tvOrderCreateTime, tvAddressCityStart, tvAddressDetailedStart, tvAddressDetailedEnd;
    private EditText tvShipperRemark;
    private View includeShareLayout;
    private TextView tvShareCircle, tvShareGroup, tvShareRegulation;

    /**
     * Share counts done so far. isClickShare raises them and ok() stores them under
     * CircleOfFriends and WeChatGroup.
     */
    private int shareCircleNum = 0, shareGroupNum = 0;
    /**
     * Set when a share button is tapped and consumed on the next onResume. A share only counts
     * once the user comes back from WeChat.
     */
    private boolean isClickCircle = false, isClickGroup = false;
    /**
     * enableStatus comes from onShipperOrderShare, and 1 means a share campaign is active.
     * circleOfFriends and weChatGroup are the share counts that campaign requires.
     */
    private int enableStatus = 0, circleOfFriends, weChatGroup;
    private String shareTitle, shareDescription;
    private IWXAPI wxapi;
    private AddOrderInfoNew addOrderInfo;
    /**
     * Last insurance choice from the insurance dialog. It is read back when the dialog is opened
     * again.
     */
    boolean InsurancePay;

   /**
    * Goods value returned by the insurance dialog. It is passed back into the dialog so it reopens
    * with that value.
    */
   String InsuranceMoney = "";
    private TextView OrderInsuranceEditText;
    TextView OrderAllMoneyTextView,
            ExtraCostItemsTextView;
    EditText CollectionAmountEditText, OrderCaptionEditText, OrderNumEditText, OrderVolumeEditText, OrderWeightEditText;
    EditText InsuranceMoneyEditText;
    RadioButton CarriagePrepaid, FreightCollect, normal, invoiceYseRadioButton, invoiceNoRadioButton;
    TextView titleTextView, carLengthTextView, kmTextView;
    /**
     * Latest total reported by the presenter before any discount is applied.
     */
    double addOrderMoney;
    private String PaymentModeCode;
    TextView orderMoneyTypeTextView;
    CheckBox isInsuranceCheckBox;
    View InsuranceMoneyLayoutOne, InsuranceMoneyLayoutTwo;
    TextView CostTextView, MoneyTextView, RightMoneyTextView;
    @Override
    protected int initLayout() {
        return R.layout.order_write_supplier_activity_new;
    }

    @Override
    public OrderSharingCarPresenter createPresenter() {
        return new OrderSharingCarPresenter(this);
    }

    @Override
    public OrderWriteSupplierView createView() {
        return this;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("订单确认");
        // These defaults are written before any presenter call in this method, including the
        // sumOrderMoney at the end. This way the first price calculation reads prepaid payment, no
        // insurance and a goods value of 0 rather than values left over from an earlier order.
        SaveData.getInstance().savaString("FindPayPayCategory", "SpecialCarOrder");
        SaveData.getInstance().savaString("FindPayPersonType", "Shipper");
        SaveData.getInstance().savePerpetualString("AddOrderPaymentModeName", "现付");
        SaveData.getInstance().savePerpetualString("AddOrderPaymentModeCode", "CarriagePrepaid");
        SaveData.getInstance().savePerpetualBoolean("AddOrderIsSafeTransport",false);
        SaveData.getInstance().savePerpetualString("AddOrderGoodsValue","0");
        // WeChat API handle used by both share buttons in onClick. It is registered right after
        // creation so share requests can be sent.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        addOrderInfo = new AddOrderInfoNew();
        tvProductCarType = byId(R.id.tvProductCarType);
        tvOrderCreateTime = byId(R.id.tvOrderCreateTime);
        tvAddressCityStart = byId(R.id.tvAddressCityStart);
        tvAddressDetailedStart = byId(R.id.tvAddressDetailedStart);
        tvAddressDetailedEnd = byId(R.id.tvAddressDetailedEnd);

        orderMoneyTypeTextView = byId(R.id.orderMoneyTypeTextView);
        titleTextView = findViewById(R.id.title);
        carLengthTextView = findViewById(R.id.carLength);
        kmTextView = findViewById(R.id.km);
        CarriagePrepaid = findViewById(R.id.CarriagePrepaid);
        // Prepaid freight and no invoice are preselected, and the freight-collect option is
        // hidden, so prepaid is the only payment choice shown.
        CarriagePrepaid.setChecked(true);

        FreightCollect = findViewById(R.id.FreightCollect);
        FreightCollect.setVisibility(View.GONE);
        invoiceNoRadioButton = findViewById(R.id.invoiceNoRadioButton);
        invoiceNoRadioButton.setChecked(true);
        invoiceYseRadioButton = findViewById(R.id.invoiceYseRadioButton);
        tvDriveName = byId(R.id.tvDriveName);
        tvDrivePhone = byId(R.id.tvDrivePhone);
        setClick(R.id.tvAddDrive);
        normal = findViewById(R.id.normal);
        normal.setChecked(true);
        setViewGone(R.id.upOrderMoneyType);
        tvShipperRemark = byId(R.id.tvShipperRemark);
        CollectionAmountEditText = byId(R.id.CollectionAmountEditText);
        OrderCaptionEditText = byId(R.id.OrderCaptionEditText);

        ExtraCostItemsTextView = setClick(R.id.ExtraCostItemsTextView);
        OrderInsuranceEditText = setClick(R.id.OrderInsuranceEditText);
        OrderAllMoneyTextView = byId(R.id.OrderAllMoneyTextView);
        setClick(R.id.AddOrderTextView);
        setClick(R.id.MoneyInfoTextView);

        setClick(R.id.tv_consignment_agreement);
        OrderCaptionEditText.requestFocus();
        OrderWeightEditText = findViewById(R.id.OrderWeightEditText);
        OrderVolumeEditText = findViewById(R.id.OrderVolumeEditText);
        OrderNumEditText = findViewById(R.id.OrderNumEditText);
        tvShareCircle = setClick(R.id.tv_share_circle);
        tvShareGroup = setClick(R.id.tv_share_group);
        tvShareRegulation = byId(R.id.tv_share_regulation);
        setClick(R.id.iv_share_close);
        includeShareLayout = setClick(R.id.ll_shipper_share_order);
        CostTextView=findViewById(R.id.CostTextView);
        MoneyTextView=findViewById(R.id.MoneyTextView);
        // Adds strike-through to the existing paint flags so MoneyTextView shows the pre-discount
        // price crossed out next to the discounted one.
        MoneyTextView.getPaint().setFlags(MoneyTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        RightMoneyTextView=findViewById(R.id.RightMoneyTextView);
        // The latest delivery time is cleared for each new order. The earliest time falls back to
        // Utils.getOrderTime() when no reserve time is stored.
        SaveData.getInstance().savePerpetualString("EndAddOrderReserveTime","");
        String ReserveTime= SaveData.getInstance().getPerpetualString("AddOrderReserveTime","");
        if (ReserveTime.isEmpty()){
           tvAddressCityStart.setText(Utils.getOrderTime());
        }else {
            tvAddressCityStart.setText(ReserveTime);
        }
        getPresenter().initSelection();
        setClick(R.id.tvQtlSub);
        setClick(R.id.tvQtlPlus);
        isInsuranceCheckBox = (CheckBox) byId(R.id.isInsuranceCheckBox);
        InsuranceMoneyLayoutOne = byId(R.id.InsuranceMoneyLayoutOne);
        InsuranceMoneyLayoutTwo = byId(R.id.InsuranceMoneyLayoutTwo);
        // The checkbox listener both toggles the insurance amount rows and resets the amount. See
        // the money listener below.
        isInsuranceCheckBox.setOnCheckedChangeListener(money);
        if (SaveData.getInstance().isOrderInsuranceLayout()){
            isInsuranceCheckBox.setVisibility(View.GONE);
        }else {
            isInsuranceCheckBox.setVisibility(View.VISIBLE);
        }
        RadioGroup cargoTypeRadioGroup = findViewById(R.id.cargoTypeRadioGroup);
        cargoTypeRadioGroup.setOnCheckedChangeListener(cargoTypeListener);
        InsuranceMoneyEditText = findViewById(R.id.InsuranceMoneyEditText);
        // Every edit of the insurance amount, typed or made by the +/- buttons, passes the trimmed
        // text to insuranceMoneyTextChanged, which updates SaveData and recomputes the price.
        InsuranceMoneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String InsuranceMoney=s.toString().trim();
                insuranceMoneyTextChanged(InsuranceMoney);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getPresenter().sumOrderMoney();

    }
    /**
     * Stores the chosen cargo type under AddSafeTransportType and recomputes the price. Ids other
     * than normal and fruits are ignored.
     */
    RadioGroup.OnCheckedChangeListener cargoTypeListener=new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup arg0, int arg1) {
            if (R.id.normal == arg1) {
                SaveData.getInstance().savePerpetualString("AddSafeTransportType","normal");
                getPresenter().sumOrderMoney();
            } else if (R.id.fruits == arg1) {

                SaveData.getInstance().savePerpetualString("AddSafeTransportType","fruits");
                getPresenter().sumOrderMoney();
            }
        }
    };
    /**
     * Shows or hides both insurance amount rows and stores the checked state. The closing
     * setText("") runs the text watcher, which for empty text stores false and a goods value of
     * "0" and recomputes the total. So after checking the box, the flag only ends up true once a
     * positive amount is entered.
     */
    CompoundButton.OnCheckedChangeListener money=new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                InsuranceMoneyLayoutOne.setVisibility(View.VISIBLE);
                InsuranceMoneyLayoutTwo.setVisibility(View.VISIBLE);
            }else{
                InsuranceMoneyLayoutOne.setVisibility(View.GONE);
                InsuranceMoneyLayoutTwo.setVisibility(View.GONE);
            }
            SaveData.getInstance().savePerpetualBoolean("AddOrderIsSafeTransport",isChecked);
            InsuranceMoneyEditText.setText("");
        }
    };
    @Override
    protected void initData() {
        SaveData.getInstance().savePerpetualString("UserInfoCodeCarOwner","");
        // Requires at least one route item. The first item gives the start address and the last
        // gives the end, so a single-item route shows the same address twice.
        tvAddressDetailedStart.setText(addOrderInfo.getRouteItems().get(0).getAddressDetail());
        tvAddressDetailedEnd.setText(addOrderInfo.getRouteItems().get(addOrderInfo.getRouteItems().size() - 1).getAddressDetail());
        tvProductCarType.setText("拼车");
        // Utils.getCityTitle combines city name and address detail for each end. The two results
        // are joined with an arrow into the title.
        String startAddress = Utils.getCityTitle(addOrderInfo.getRouteItems().get(0).getCityName(),addOrderInfo.getRouteItems().get(0).getAddressDetail());
        String endAddress =Utils.getCityTitle(addOrderInfo.getRouteItems().get(addOrderInfo.getRouteItems().size() - 1).getCityName(),addOrderInfo.getRouteItems().get(addOrderInfo.getRouteItems().size() - 1).getAddressDetail());
        titleTextView.setText(startAddress + "→" + endAddress);
        carLengthTextView.setText(SaveData.getInstance().getString("VehicleTypeInfoName", ""));
        kmTextView.setText("里程约" + addOrderInfo.getTotalMileage() + "公里");
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.payTypeTextView) {
            getPresenter().selectionPayType();
        } else if (viewId == R.id.OrderInsuranceEditText) {
            // Both branches hand the dialog true as its second argument, because the else branch
            // only runs when InsurancePay is already true. The dialog's result arrives in
            // onSelectInsurance.
            if (!InsurancePay){
                DialogUtils.getInstance().selectInsurance(this,true,InsuranceMoney, this);
            }else {
                DialogUtils.getInstance().selectInsurance(this,InsurancePay,InsuranceMoney, this);
            }
        } else if (viewId == R.id.ExtraCostItemsTextView) {
            getPresenter().selectionCost();
        } else if (viewId == R.id.MoneyInfoTextView) {
            // Marks the business category so OrderMoneyInfoActivity can itemize a carpool price.
            SaveData.getInstance().savePerpetualString("SumMoneyBusinessCategory","Carpooling");
            startActivity(OrderMoneyInfoActivity.class);
        } else if (viewId == R.id.ReserveTimeTextView) {
            getPresenter().selectTime(0);
        } else if (viewId == R.id.EndReserveTimeTextView) {
            getPresenter().selectTime(1);
        } else if (viewId == R.id.AddOrderTextView) {
            addOrder();
        } else if (viewId == R.id.tv_consignment_agreement) {
            //托运协议
            SaveData.getInstance().saveInt("AgreementActivity", 2);
            startActivity(AgreementActivity.class);
        } else if (viewId == R.id.tv_share_circle) {
            isClickCircle = true;
            // Both share buttons send the same title, description, stored PromotionUrl and
            // thumbnail. The boolean argument picks group versus moments. The raised flag is
            // counted when the activity resumes.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share_d);
            ShareUtil.shareToWxWeb(wxapi, false, shareDescription, shareTitle, SaveData.getInstance().getString("PromotionUrl", ""), thumb);
        } else if (viewId == R.id.tv_share_group) {
            isClickGroup = true;
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share_d);
            ShareUtil.shareToWxWeb(wxapi, true, shareDescription, shareTitle, SaveData.getInstance().getString("PromotionUrl", ""), thumb);
        } else if (viewId == R.id.iv_share_close) {
            // Closing the panel skips the remaining shares. ok() still stores whatever counts were
            // reached and continues the order flow.
            includeShareLayout.setVisibility(View.GONE);
            ok();
        } else if (viewId == R.id.upOrderMoneyType) {
            DialogUtils.getInstance().selectOrderMoneyType(this,this);
        } else if (viewId == R.id.tvQtlSub) {
            // The minus and plus buttons step the insurance amount by one.
            insuranceMoney(false);
        } else if (viewId == R.id.tvQtlPlus) {
            insuranceMoney(true);
        } else if (viewId == R.id.include_share_layout) {

        } else if (viewId == R.id.tvAddDrive) {

            //拼车选择车队司机
            SaveData.getInstance().saveBoolean("OrderAffirmAddDrive", true);
            startActivity(MyCarTeamActivity.class, 662);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including coming back from WeChat after a share,
        // which is when isClickShare counts it.
        getPresenter().setRemark();
        isClickShare();
    }


    /**
     * Counts at most one share per target per resume and updates the progress label, for example
     * 1/2. With circleOfFriends 2 and weChatGroup 1, the panel closes and ok() runs after the
     * second moments share and the first group share. If both required counts are 0, the first
     * call with enableStatus 1 completes at once.
     */
    private void isClickShare() {
        if (enableStatus == 1) {
            if (isClickCircle) {
                shareCircleNum += 1;
                isClickCircle = false;
                tvShareCircle.setText("分享到朋友圈（" + shareCircleNum + "/" + circleOfFriends + ")");
            }

            if (isClickGroup) {
                shareGroupNum += 1;
                isClickGroup = false;
                tvShareGroup.setText("分享到微信群（" + shareGroupNum + "/" + weChatGroup + ")");
            }

            if (shareCircleNum >= circleOfFriends && shareGroupNum >= weChatGroup) {
                enableStatus = 0;
                includeShareLayout.setVisibility(View.GONE);
                ok();
            }
        }
    }

    /**
     * Collects the form into perpetual SaveData keys for the presenter's submission. A cargo name
     * is required only when the insured flag is set. Contact name and phone are copied from the
     * regular store into the perpetual one.
     */
    public void addOrder() {

        String OrderCaption = OrderCaptionEditText.getText().toString().trim();
        String OrderWeight = OrderWeightEditText.getText().toString().trim();
        String OrderVolume = OrderVolumeEditText.getText().toString().trim();
        String OrderNum = OrderNumEditText.getText().toString().trim();

        if (SaveData.getInstance().getPerpetualBoolean("AddOrderIsSafeTransport")){
            if (OrderCaption.isEmpty()){
                ToastUtils.showShortHintToast("货物名称不能为空");
                return;
            }
        }
        String CollectionAmount = CollectionAmountEditText.getText().toString().trim();
        // An empty amount clears the stored collection amount, so an earlier try's amount is not sent.
        SaveData.getInstance().savePerpetualString("AddOrderCollectionAmount",CollectionAmount.isEmpty() ? "" : format(CollectionAmount));
        SaveData.getInstance().savePerpetualString("AddOrderPackageAmount",OrderNum);
        SaveData.getInstance().savePerpetualString("AddOrderLoadWeight",OrderWeight);
        SaveData.getInstance().savePerpetualString("AddOrderLoadCapacity",OrderVolume);
        SaveData.getInstance().savePerpetualBoolean("AddOrderIsInvoice",invoiceYseRadioButton.isChecked());
        SaveData.getInstance().savePerpetualString("AddOrderOrderCaption",OrderCaption);
        SaveData.getInstance().savePerpetualString("AddOrderContactName",SaveData.getInstance().getString("AddOrderContactName",""));
        SaveData.getInstance().savePerpetualString("AddOrderMobilePhone",SaveData.getInstance().getString("AddOrderMobilePhone",""));
        SaveData.getInstance().savePerpetualString("AddOrderShipperRemark",tvShipperRemark.getText().toString().trim());
        getPresenter().addOrder();
    }

    @Override
    public void onSelectionCost() {

    }

    @Override
    public void onSelection(int Type) {
        // Type 1 does nothing here. Type 2 shows the stored extra-cost names without their last
        // character, so a five-character string shows its first four. Both cases then recompute
        // the price.
        if (1 == Type) {

        } else if (2 == Type) {
            String Names = SaveData.getInstance().getPerpetualString("AddOrderExtraCostName", "");
            if (Names.isEmpty()) {
                ExtraCostItemsTextView.setText("");
            } else {
                int len = Names.length();
                ExtraCostItemsTextView.setText(Names.substring(0, len - 1));
            }
        }
        getPresenter().sumOrderMoney();
    }


    @Override
    public void onSetRemark(String remarkinfo) {

    }


    /**
     * Reports completion, then runs the share campaign if one is active. On success the panel is
     * shown and ok() waits for isClickShare or the close button. On failure or error, ok() runs at
     * once.
     */
    @Override
    public void onAddOrderSucceed() {
        HttpUtils.getInstance().httpOrderOperaterComplete();
        if (enableStatus == 1) {
            HttpUtils.getInstance().httpOrderShare(this, new ResultListener() {
                @Override
                public void onSucceed(int code, JSONObject jsonObject) {
                    includeShareLayout.setVisibility(View.VISIBLE);
                    JSONObject ReturnValue = jsonObject.optJSONObject("ReturnValue");
                    // Title and description are kept in fields for the share buttons. The URL goes
                    // to SaveData under PromotionUrl, which is where onClick reads it.
                    shareTitle = ReturnValue.optString("ShareTitle");
                    shareDescription = ReturnValue.optString("ShareContent");
                    String shareUrl = ReturnValue.optString("ShareUrl");
                    SaveData.getInstance().savaString("PromotionUrl", shareUrl);

                }

                @Override
                public void onFailed(int code, String msg) {
                    ok();
                }

                @Override
                public void onErr(int code, String msg) {
                    ok();
                }
            });
        } else
            ok();
    }

    /**
     * Finishes the order flow. It stores the share counts, reports them through the presenter and
     * picks the next screen. Prepaid orders and insured orders go to payment and all others to the
     * nearby-car map. The screen then closes.
     */
    void ok() {
        SaveData.getInstance().saveInt("CircleOfFriends", shareCircleNum);
        SaveData.getInstance().saveInt("WeChatGroup", shareGroupNum);
        getPresenter().putShipperOrderShare();
        if ("CarriagePrepaid".equals(SaveData.getInstance().getPerpetualString("AddOrderPaymentModeCode",""))){
            SkipActivity.getInstance().skipNewPay(this);
        }else {
            if (SaveData.getInstance().getPerpetualBoolean("AddOrderIsSafeTransport")){
                SkipActivity.getInstance().skipNewPay(this);
            }else {
                startActivity(AMapNearbyCarActivity.class);
            }
        }
        close();
    }


    @Override
    public void onShipperOrderFindPay(double Money) {

    }

    @Override
    public void onSumOrderMoney(double Money) {
        addOrderMoney = Money;
        showMoney(Money);
    }

    /**
     * Requests the discount for the order category, the first route stop's city, the vehicle type
     * code and the given amount. On success it shows the new price, the crossed-out old price and
     * the discount. Errors and failures leave the previous values on screen.
     */
    void showMoney(double Money) {
        HttpUtils.getInstance().httpShipOrderGetAvailableDiscountInfo(new ResultListener() {
            @Override
            public void onSucceed(int code, JSONObject jsonObject) {
                JSONObject ReturnValue = jsonObject.optJSONObject("ReturnValue");
                String OrderNewAmount = format(ReturnValue.optString("OrderNewAmount"));
                String OrderOldAmount = format(ReturnValue.optString("OrderOldAmount"));
                String DiscountAmount = format(ReturnValue.optString("DiscountAmount"));
                CostTextView.setText(OrderNewAmount);
                MoneyTextView.setText("¥" + OrderOldAmount);
                RightMoneyTextView.setText(DiscountAmount);
            }

            @Override
            public void onErr(int code, String msg) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        }, this, SaveData.getInstance().getPerpetualString("AddOrderOrderCategory", ""), addOrderInfo.getRouteItems().get(0).getCityName(), SaveData.getInstance().getPerpetualString("AddOrderVehicleTypeInfoCode", ""), Money);
    }

    @Override
    public void onSelectTime(int Type, String Time) {
        // Type 0 needs no handling here. For type 1 the chosen latest time is only checked against
        // the stored earliest time, and a toast warns when Utils.isSelectTimeState flags the pair.
        // Nothing is stored in either case.
        if (0==Type){

        }else if (1==Type){
            String ReserveTime= SaveData.getInstance().getPerpetualString("AddOrderReserveTime","");

            if (Utils.isSelectTimeState(ReserveTime,Time)){
                ToastUtils.showShortHintToast("最晚发货时间不能小于最早发货时间");

            }
        }

    }

    @Override
    public void onSelectTimeQuantum(String StartTime, String EndTime, String LookTime) {

    }

    /**
     * Loads the campaign settings. Promotion info is requested only when EnableStatus is 1. The
     * required counts fill the rule text, for example 3 groups and 2 moments, and both progress
     * labels are reset to 0 of their targets.
     */
    @Override
    public void onShipperOrderShare(JSONObject jsonObject) {
        JSONObject ReturnValue = jsonObject.optJSONObject("ReturnValue");
        enableStatus = ReturnValue.optInt("EnableStatus");
        if (enableStatus == 1)
            getPresenter().getPersonPromotionInfo();
        circleOfFriends = ReturnValue.optInt("CircleOfFriends");
        weChatGroup = ReturnValue.optInt("WeChatGroup");
        SaveData.getInstance().savaString("ActivitiesCode",ReturnValue.optString("ActivitiesCode"));
        SaveData.getInstance().savaString("RewardTypes",ReturnValue.optString("RewardTypes"));
        StringBuilder shareRule = new StringBuilder();
        shareRule.append("*分享").append(weChatGroup).append("个微信群及");
        shareRule.append(circleOfFriends).append("次朋友圈领取红包");
        tvShareRegulation.setText(shareRule);
        tvShareCircle.setText("分享到朋友圈（0/" + circleOfFriends + ")");
        tvShareGroup.setText("分享到微信群（0/" + weChatGroup + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the share panel is visible, back is swallowed so the user must finish sharing or
        // tap close. Back always returns true, so the default back handling never runs; the
        // activity only ends through close().
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (includeShareLayout.getVisibility() == View.VISIBLE) {
                return true;
            }
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAddOrderFailed() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 662 matches the request sent for MyCarTeamActivity, and 442 is the result code that
        // carries a chosen driver. The intent must contain the CarTeamDriverInfo bundle. The
        // driver's owner code is stored for the order, replacing the empty value set in initData.
        if (requestCode == 662 && resultCode == 442) {
            Bundle bundle = data.getBundleExtra("CarTeamDriverInfo");
            CarTeamInfo carTeamInfo = (CarTeamInfo) bundle.getSerializable("CarTeamInfo");
            tvDriveName.setText(carTeamInfo.getRealName());
            tvDrivePhone.setText(carTeamInfo.getMobilePhone());
            SaveData.getInstance().savePerpetualString("UserInfoCodeCarOwner",carTeamInfo.getUserInfoCodeCarOwner());
        }
    }

    @Override
    public void onSelectInsurance(boolean insurancePay, String goodsValue, String text) {
        // An insured choice makes the cargo name hint red and marked required, which matches the
        // check in addOrder. The choice and goods value are then stored and the price recomputed.
        if (insurancePay){
            OrderCaptionEditText.setHint("请输入货物名称(必填)");
            OrderCaptionEditText.setHintTextColor(0xFFC71814);
        }else {
            OrderCaptionEditText.setHint("请输入货物名称");
            OrderCaptionEditText.setHintTextColor(0xFF393939);
        }
        InsurancePay=insurancePay;
        InsuranceMoney=goodsValue;
        OrderInsuranceEditText.setText(text);
        SaveData.getInstance().savePerpetualBoolean("AddOrderIsSafeTransport",insurancePay);
        SaveData.getInstance().savePerpetualString("AddOrderGoodsValue",goodsValue);
        getPresenter().sumOrderMoney();
    }

    @Override
    public void onSelectOrderMoneyType(String OrderMoneyTypeCode, String OrderMoneyTypeName) {
        orderMoneyTypeTextView.setText(OrderMoneyTypeName);
    }

    @Override
    public void onSelectionPayType() {
    }
    /**
     * An empty or zero amount clears insurance. A positive whole number sets it and stores the
     * goods value with four zeros appended, so "3" is stored as "30000". Integer.valueOf throws
     * NumberFormatException on text that is not an integer. Every path ends by recomputing the
     * price.
     */
    void insuranceMoneyTextChanged(String InsuranceMoney){
        if (InsuranceMoney.isEmpty()){
            SaveData.getInstance().savePerpetualBoolean("AddOrderIsSafeTransport",false);
            SaveData.getInstance().savePerpetualString("AddOrderGoodsValue","0");
            OrderCaptionEditText.setHint("请输入");
            OrderCaptionEditText.setHintTextColor(0xFF393939);
        }else {

           int InsuranceValue=Integer.valueOf(InsuranceMoney).intValue();
           if (InsuranceValue>0){

               SaveData.getInstance().savePerpetualBoolean("AddOrderIsSafeTransport",true);
               SaveData.getInstance().savePerpetualString("AddOrderGoodsValue",InsuranceMoney+"0000");

               OrderCaptionEditText.setHint("请输入(必填)");
               OrderCaptionEditText.setHintTextColor(0xFFC71814);
           }else {

               SaveData.getInstance().savePerpetualBoolean("AddOrderIsSafeTransport",false);
               SaveData.getInstance().savePerpetualString("AddOrderGoodsValue","0");
               OrderCaptionEditText.setHint("请输入");
               OrderCaptionEditText.setHintTextColor(0xFF393939);
           }
        }
        getPresenter().sumOrderMoney();
    }
    /**
     * Plus on an empty field starts at 1. Minus at 0 clears the field, and minus on an empty field
     * does nothing. Each setText runs the text watcher, and the cursor is moved to the end of the
     * new number.
     */
    void insuranceMoney(boolean isPlus) {
        //isPlus是否加1，false减1
        String money = InsuranceMoneyEditText.getText().toString().trim();
        if (isPlus) {
            if (money.isEmpty()) {
                InsuranceMoneyEditText.setText("1");
            } else {
                Integer insurance = Integer.valueOf(money);
                int amplus = insurance + 1;
                String main = amplus + "";
                InsuranceMoneyEditText.setText(main);
                InsuranceMoneyEditText.setSelection(main.length());
            }

        } else {
            if (!money.isEmpty()) {
                Integer insurance = Integer.valueOf(money);
                if (insurance == 0) {
                    InsuranceMoneyEditText.setText("");
                } else {
                    int amplus = insurance - 1;
                    String main = amplus + "";
                    InsuranceMoneyEditText.setText(main);
                    InsuranceMoneyEditText.setSelection(main.length());
                }
            }
        }
    }
}
