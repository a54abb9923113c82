/*
 * Builds and submits a supplier special-car order from a form, keeping the draft order in SaveData
 * keys instead of in fields. init resets those keys and wires the views, and initData fills the
 * city list and the payment mode from stored values. User actions write keys and ask
 * OrderSharingCarPresenter to recompute the price. The presenter answers through the
 * OrderWriteSupplierView callbacks: onSumOrderMoney asks the server for discount info, and
 * onAddOrderSucceed moves on to payment or the map. Dialog results come back through
 * onSelectInsurance and onSelectOrderMoneyType, and the driver pick comes back through
 * onActivityResult.
 */
package com.talvara.qcgp.ui.supplier.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.HomeSupplierAddressAdapter;
import com.talvara.qcgp.entity.AddOrderInfoNew;
import com.talvara.qcgp.entity.CarTeamInfo;
import com.talvara.qcgp.entity.SupplierSpecialCityInfoNew;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SelectInsuranceListener;
import com.talvara.qcgp.interfaces.SelectOrderMoneyType;
import com.talvara.qcgp.mvp.presenter.OrderSharingCarPresenter;
import com.talvara.qcgp.mvp.view.OrderWriteSupplierView;
import com.talvara.qcgp.ui.map.AMapNearbyCarActivity;
import com.talvara.qcgp.ui.menu.carteam.MyCarTeamActivity;
import com.talvara.qcgp.ui.rests.AgreementActivity;
import com.talvara.qcgp.ui.rests.AuthenticationActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeSupplierActivity extends BaseMvpActivity<OrderWriteSupplierView, OrderSharingCarPresenter> implements OrderWriteSupplierView, RadioGroup.OnCheckedChangeListener, SelectInsuranceListener, SelectOrderMoneyType, CompoundButton.OnCheckedChangeListener {
    RadioButton CarriagePrepaid;
    TextView ExtraCostItemsTextView;

    View InsuranceMoneyLayoutOne;
    View InsuranceMoneyLayoutTwo;
    /**
     * Last isPay value received from the insurance dialog in onSelectInsurance; onClick reads it
     * when it reopens that dialog.
     */
    boolean InsurancePay;
    RadioButton FreightCollect;
    CheckBox isInsuranceCheckBox;
    /**
     * Last total reported by the presenter through onSumOrderMoney, and the amount passed on to
     * showMoney.
     */
    double addOrderMoney;
    EditText etOrderCaption;
    EditText etOrderWeight;
    EditText etOrderVolume;
    EditText etOrderNum;
    EditText etEarnestNum;
    View llIsInsuranceCheckBox;
    View rlDriverEarnest;
    /**
     * 实例化抢单对象
     */
    private AddOrderInfoNew addOrderInfo;
    private LinearLayout llDriver;
    private TextView tvCreateTime, tvUnLoadTime, tvDriveName, tvDrivePhone, tvEarnestInfo, tvKm;
    private EditText tvShipperRemark;
    private RadioGroup rgPay;
    RadioButton normal, rbEarnestBack, rbEarnestNoBack;
    /**
     * 订单分享策略
     */
    private int shareCircleNum = 0, shareGroupNum = 0;

    /**
     * 保险费
     */
    String InsuranceMoney = "";
    /**
     * 货款
     */
    private TextView OrderInsuranceEditText;
    /**
     * tEarnestInfo goes with refund type 1 (rbEarnestBack) and earnestInfo with refund type 0
     * (rbEarnestNoBack); onCheckedChanged swaps between them.
     */
    private String orderCategory, tEarnestInfo = "定金将会在订单完成后，退回司机钱包", earnestInfo = "定金将在订单完成后，打到货主钱包";
    /**
     * Picks which picker selectServeTime opens: "LoadTime", "UnLoadTime" or "Goods". onClick sets
     * it before each call.
     */
    private String timeType = "LoadTime";
    /**
     * Follows cbInvoice, but it only becomes true when the stored IdentityCompanyOk flag is set;
     * addOrder copies it to AddOrderIsInvoice.
     */
    private boolean isInvoice = false;
    private CheckBox cbInvoice;
    EditText InsuranceMoneyEditText;
    /**
     * Shows both insurance amount layouts when checked and hides them when unchecked. It saves the
     * checked state as the safe-transport flag and empties the amount field.
     */
    CompoundButton.OnCheckedChangeListener moneyListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                InsuranceMoneyLayoutOne.setVisibility(View.VISIBLE);
                InsuranceMoneyLayoutTwo.setVisibility(View.VISIBLE);
            } else {
                InsuranceMoneyLayoutOne.setVisibility(View.GONE);
                InsuranceMoneyLayoutTwo.setVisibility(View.GONE);
            }
            /**
             * 保存购买保险Bool
             */
            SaveData.getInstance().savePerpetualBoolean("AddOrderIsSafeTransport", isChecked);
            InsuranceMoneyEditText.setText("");
        }
    };

    /**
     * The presenter is built with this activity, which is also returned as its view by createView.
     */
    @Override
    public OrderSharingCarPresenter createPresenter() {
        return new OrderSharingCarPresenter(this);
    }

    @Override
    public OrderWriteSupplierView createView() {
        return this;
    }

    @Override
    protected int initLayout() {
        return R.layout.home_supplier_activity;
    }

    /**
     * Resets the draft-order keys to defaults before any view is wired. Refund type 1 matches
     * rbEarnestBack, which is checked below, and the safe-transport flag starts false with goods
     * value "0".
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("订单确认");
        SaveData.getInstance().savePerpetualInt("AddOrderEarnestRefundType", 1);
        SaveData.getInstance().savaString("FindPayPayCategory", "SpecialCarOrder");
        SaveData.getInstance().savaString("FindPayPersonType", "Shipper");
        SaveData.getInstance().savePerpetualString("AddOrderPaymentModeName", "现付");
        SaveData.getInstance().savePerpetualBoolean("AddOrderIsSafeTransport", false);
        SaveData.getInstance().savePerpetualString("AddOrderGoodsValue", "0");
        SaveData.getInstance().savePerpetualString("EndAddOrderReserveTime", "");
        llDriver = (LinearLayout) findViewById(R.id.llDriver);
        tvEarnestInfo = (TextView) findViewById(R.id.tvEarnestInfo);
        addOrderInfo = new AddOrderInfoNew();
        // setClick registers the view for onClick and returns it, so these fields hold the
        // clickable time views.
        tvCreateTime = (TextView) setClick(R.id.tvCreateTime);
        tvUnLoadTime = (TextView) setClick(R.id.tvUnLoadTime);
        CarriagePrepaid = (RadioButton) findViewById(R.id.CarriagePrepaid);
        // Prepaid is checked and the collect option is hidden, which leaves only one choice in the
        // pay group here.
        CarriagePrepaid.setChecked(true);
        FreightCollect = (RadioButton) findViewById(R.id.FreightCollect);
        FreightCollect.setVisibility(View.GONE);
        tvDriveName = (TextView) byId(R.id.tvDriveName);
        tvDrivePhone = (TextView) byId(R.id.tvDrivePhone);
        setClick(R.id.tvAddDrive);
        normal = (RadioButton) findViewById(R.id.normal);
        rbEarnestBack = (RadioButton) findViewById(R.id.rbEarnestBack);
        rbEarnestNoBack = (RadioButton) findViewById(R.id.rbEarnestNoBack);
        normal.setChecked(true);
        rbEarnestBack.setChecked(true);
        tvShipperRemark = (EditText) byId(R.id.tvShipperRemark);
        etOrderCaption = (EditText) byId(R.id.etOrderCaption);

        ExtraCostItemsTextView = (TextView) setClick(R.id.ExtraCostItemsTextView);
        OrderInsuranceEditText = (TextView) setClick(R.id.OrderInsuranceEditText);

        setClick(R.id.AddOrderTextView);
        setClick(R.id.tv_consignment_agreement);

        etOrderCaption.requestFocus();
        etOrderWeight = (EditText) findViewById(R.id.etOrderWeight);
        etOrderVolume = (EditText) findViewById(R.id.etOrderVolume);
        etOrderNum = (EditText) findViewById(R.id.etOrderNum);
        llIsInsuranceCheckBox = findViewById(R.id.llIsInsuranceCheckBox);
        // The deposit group and the cargo-type group share the RadioGroup overload of
        // onCheckedChanged, which tells them apart by the checked id.
        RadioGroup rgDj = (RadioGroup) findViewById(R.id.rgDj);
        rgDj.setOnCheckedChangeListener(this);


        RadioGroup cargoTypeRadioGroup = (RadioGroup) findViewById(R.id.cargoTypeRadioGroup);
        cargoTypeRadioGroup.setOnCheckedChangeListener(this);
        setClick(R.id.tvQtlSub);
        setClick(R.id.tvQtlPlus);

        setClick(R.id.tvSelectName);
        isInsuranceCheckBox = (CheckBox) byId(R.id.isInsuranceCheckBox);
        InsuranceMoneyLayoutOne = byId(R.id.InsuranceMoneyLayoutOne);
        InsuranceMoneyLayoutTwo = byId(R.id.InsuranceMoneyLayoutTwo);
        rlDriverEarnest = findViewById(R.id.rlDriverEarnest);
        rgPay = (RadioGroup) findViewById(R.id.rgPay);
        etEarnestNum = (EditText) findViewById(R.id.etEarnestNum);
        InsuranceMoneyEditText = (EditText) findViewById(R.id.InsuranceMoneyEditText);
        // Each edit, including the setText calls made by insuranceMoney, passes the trimmed text
        // to insuranceMoneyTextChanged, so the flag, the goods value and the total stay in step
        // with the field.
        InsuranceMoneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = s.toString().trim();
                insuranceMoneyTextChanged(string);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cbInvoice = (CheckBox) byId(R.id.cbInvoice);
        // The invoice box goes through the CompoundButton overload of onCheckedChanged, which
        // enforces the company-verification rule.
        cbInvoice.setOnCheckedChangeListener(this);


        getPresenter().initSelection();
        // Runs the picker for the starting timeType, "LoadTime".
        getPresenter().selectServeTime(timeType, this);
        RecyclerView supplierSpecialCityRV = (RecyclerView) byId(R.id.mRecyclerView);
        tvKm = (TextView) byId(R.id.tvKm);
        // The adapter gets supplierSpecialCityData while it is still empty; initData fills that
        // same list and then calls notifyDataSetChanged.
        supplierSpecialCityRV.setAdapter(supplierSpecialCityAdapter = new HomeSupplierAddressAdapter(supplierSpecialCityData));

    }


    @Override
    protected void initData() {
        // Matches the default rbEarnestBack selection and refund type 1 set in init.
        tvEarnestInfo.setText(tEarnestInfo);
        SaveData.getInstance().savePerpetualString("AddOrderLoadTime", "");
        SaveData.getInstance().savePerpetualString("AddOrderUnLoadTime", "");

        SaveData.getInstance().savePerpetualString("UserInfoCodeCarOwner", "");
        SaveData.getInstance().savePerpetualString("AddSafeTransportType", "normal");

        // A "TurningBackCar" order hides the driver deposit section and uses collect payment. Any
        // other category, including an empty one, shows the pay group and uses prepaid.
        orderCategory = SaveData.getInstance().getPerpetualString("AddOrderOrderCategory", "");
        if ("TurningBackCar".equals(orderCategory)) {
            rlDriverEarnest.setVisibility(View.GONE);
            SaveData.getInstance().savePerpetualString("AddOrderPaymentModeCode", "FreightCollect");
        } else {
            rgPay.setVisibility(View.VISIBLE);
            SaveData.getInstance().savePerpetualString("AddOrderPaymentModeCode", "CarriagePrepaid");
        }
        // The stored JSON city list is copied, and entries with an empty city name are dropped.
        // Index 0 of supplierSpecialCityData, which showMoney sends, is therefore the first named
        // city.
        List<SupplierSpecialCityInfoNew> list1 = JsonStringToList(SaveData.getInstance().getString("SupplierSpecialCityDataList", ""));
        List<SupplierSpecialCityInfoNew> list2 = new ArrayList<>(list1);
        for (SupplierSpecialCityInfoNew scin : list2) {
            String cityName = scin.getCityName();
            if (!cityName.isEmpty()) {
                supplierSpecialCityData.add(scin);
            }
        }
        supplierSpecialCityAdapter.notifyDataSetChanged();
        // The distance stored under PCZCKM (default 0) is shown as text; for example 120 gives
        // "总里程约120公里".
        int kilometer = SaveData.getInstance().getInt("PCZCKM", 0);
        tvKm.setText("总里程约" + kilometer + "公里");
    }

    /**
     * Sends each click to its action by view id; ids not listed do nothing.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.payTypeTextView) {
            getPresenter().selectionPayType();
        } else if (viewId == R.id.OrderInsuranceEditText) {
            if (!InsurancePay) {
                // The dialog gets the last chosen amount and this activity as the listener, so its
                // result arrives in onSelectInsurance.
                DialogUtils.getInstance().selectInsurance(this, true, InsuranceMoney, this);
            } else {
                DialogUtils.getInstance().selectInsurance(this, InsurancePay, InsuranceMoney, this);
            }
        } else if (viewId == R.id.ExtraCostItemsTextView) {
            getPresenter().selectionCost();
        } else if (viewId == R.id.AddOrderTextView) {
            addOrder();
        } else if (viewId == R.id.tv_consignment_agreement) {
            SaveData.getInstance().saveInt("AgreementActivity", 2);
            startActivity(AgreementActivity.class);
        } else if (viewId == R.id.tvQtlSub) {
            insuranceMoney(false);
        } else if (viewId == R.id.tvQtlPlus) {
            insuranceMoney(true);
        }
        /**
         * 分享处理
         */
        else if (viewId == R.id.include_share_layout) {

        } else if (viewId == R.id.tvAddDrive) {
            // The flag is stored first, then the team screen is started with request code 662,
            // which onActivityResult checks.
            SaveData.getInstance().saveBoolean("OrderAffirmAddDrive", true);
            startActivity(MyCarTeamActivity.class, 662);
        } else if (viewId == R.id.tvCreateTime) {
            // Each time button sets timeType and hides the keyboard before asking the presenter.
            // The answer comes back through onSelectTimeQuantum with that type.
            timeType = "LoadTime";
            hideInputWindow(this);
            getPresenter().selectServeTime(timeType, this);
        } else if (viewId == R.id.tvUnLoadTime) {
            timeType = "UnLoadTime";
            hideInputWindow(this);
            getPresenter().selectServeTime(timeType, this);
        } else if (viewId == R.id.tvSelectName) {
            timeType = "Goods";
            hideInputWindow(this);
            getPresenter().selectServeTime(timeType, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the presenter to refresh the remark each time the screen comes back to the front,
        // for example after the team or agreement screens.
        getPresenter().setRemark();
    }

    /**
     * 确定抢单
     */
    public void addOrder() {
        // All inputs are trimmed before they are checked or saved.
        String etOrderCaptionString = etOrderCaption.getText().toString().trim();
        String etOrderWeightString = etOrderWeight.getText().toString().trim();
        String etOrderVolumeString = etOrderVolume.getText().toString().trim();
        String etOrderNumString = etOrderNum.getText().toString().trim();
        String etEarnestNumString = etEarnestNum.getText().toString().trim();

        // When safe transport is on, the goods name is required. An empty name shows a toast and
        // returns before any key is written or the order is sent.
        if (SaveData.getInstance().getPerpetualBoolean("AddOrderIsSafeTransport")) {
            if (etOrderCaptionString.isEmpty()) {
                ToastUtils.showShortHintToast("货物名称不能为空");
                return;
            }
        } else {
            if ("TurningBackCar".equals(orderCategory)) {
                if (etEarnestNumString.isEmpty()) {

                }
            }
        }
        /**保存意向定金*/
        SaveData.getInstance().savePerpetualString("AddOrderShipperHopeEarnest", etEarnestNumString);
        SaveData.getInstance().savePerpetualString("AddOrderPackageAmount", etOrderNumString);
        SaveData.getInstance().savePerpetualString("AddOrderLoadWeight", etOrderWeightString);
        SaveData.getInstance().savePerpetualString("AddOrderLoadCapacity", etOrderVolumeString);
        SaveData.getInstance().savePerpetualBoolean("AddOrderIsInvoice", isInvoice);
        SaveData.getInstance().savePerpetualString("AddOrderOrderCaption", etOrderCaptionString);
        // The contact name and phone are copied from the plain store into the perpetual store
        // under the same keys.
        String AddOrderContactName = SaveData.getInstance().getString("AddOrderContactName", "");
        SaveData.getInstance().savePerpetualString("AddOrderContactName", AddOrderContactName);
        String AddOrderMobilePhone = SaveData.getInstance().getString("AddOrderMobilePhone", "");
        SaveData.getInstance().savePerpetualString("AddOrderMobilePhone", AddOrderMobilePhone);
        String shipperRemark = tvShipperRemark.getText().toString().trim();
        SaveData.getInstance().savePerpetualString("AddOrderShipperRemark", shipperRemark);
        // The presenter is called only after every field above has been written to SaveData.
        getPresenter().addOrder();
    }


    /**
     * 选中的展示
     *
     * @param selection
     */
    @Override
    public void onSelection(int selection) {
        // Case 2 shows the stored extra-cost names minus their last character; for example
        // "Loading,Waiting," shows as "Loading,Waiting". The isEmpty check keeps substring from
        // getting an end index of -1. Both cases end by recomputing the total.
        switch (selection) {
            case 1://付款
                break;
            case 2://费用
                String addOrderExtraCostName = SaveData.getInstance().getPerpetualString("AddOrderExtraCostName", "");
                if (addOrderExtraCostName.isEmpty()) {
                    ExtraCostItemsTextView.setText("");
                } else {
                    int length = addOrderExtraCostName.length();
                    ExtraCostItemsTextView.setText(addOrderExtraCostName.substring(0, length - 1));
                }
                break;
        }
        getPresenter().sumOrderMoney();
    }

    /**
     * 抢单成功
     */
    @Override
    public void onAddOrderSucceed() {
        // Called once the presenter reports a successful submit.
        ok();
    }

    /**
     * Goes to payment if AddOrderIsPay is set and to the nearby-car map otherwise. This screen
     * closes in both cases.
     */
    void ok() {
        if (SaveData.getInstance().getBoolean("AddOrderIsPay", false)) {
            SkipActivity.getInstance().skipNewPay(this);
        } else {
            startActivity(AMapNearbyCarActivity.class);
        }
        close();
    }

    @Override
    public void onAddOrderFailed() {

    }

    @Override
    public void onShipperOrderShare(JSONObject shipperOrderShare) {

    }

    @Override
    public void onShipperOrderFindPay(double shipperOrderFindPay) {
    }

    @Override
    public void onSumOrderMoney(double money) {
        // The total is stored, then sent to the server for discount information.
        addOrderMoney = money;
        showMoney(addOrderMoney);
    }

    @Override
    public void onSetRemark(String addRemark) {

    }

    @Override
    public void onSelectionCost() {
    }

    @Override
    public void onSelectionPayType() {
    }

    @Override
    public void onSelectTime(int type, String time) {
        // The time is shown on the load-time view whatever the type is.
        tvCreateTime.setText(time);
        SaveData.getInstance().savePerpetualString("AddOrderReserveTime", time);
    }

    @Override
    public void onSelectTimeQuantum(String type, String month, String day) {
        // Month and day are joined with nothing for display and with "|" for storage; month "5"
        // and day "20" give "520" and "5|20". Any type other than "LoadTime", including "Goods",
        // updates the unload time.
        String reserveTimeShow = month + day;
        String reserveTimeSave = month + "|" + day;
        if ("LoadTime".equals(type)) {
            tvCreateTime.setText(reserveTimeShow);
            SaveData.getInstance().savePerpetualString("AddOrderLoadTime", reserveTimeSave);
        } else {
            tvUnLoadTime.setText(reserveTimeShow);
            SaveData.getInstance().savePerpetualString("AddOrderUnLoadTime", reserveTimeSave);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the chosen times so the next form starts without them.
        SaveData.getInstance().savePerpetualString("AddOrderLoadTime", "");
        SaveData.getInstance().savePerpetualString("AddOrderUnLoadTime", "");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Cargo-type changes save the transport type and recompute the price. Deposit changes only
        // swap the info text and set refund type 1 (refunded to the driver) or 0.
        if (R.id.normal == checkedId) {
            SaveData.getInstance().savePerpetualString("AddSafeTransportType", "normal");
            getPresenter().sumOrderMoney();
        } else if (R.id.fruits == checkedId) {
            SaveData.getInstance().savePerpetualString("AddSafeTransportType", "fruits");
            getPresenter().sumOrderMoney();
        } else if (R.id.rbEarnestBack == checkedId) {
            tvEarnestInfo.setText(tEarnestInfo);
            SaveData.getInstance().savePerpetualInt("AddOrderEarnestRefundType", 1);
        } else if (R.id.rbEarnestNoBack == checkedId) {
            tvEarnestInfo.setText(earnestInfo);
            SaveData.getInstance().savePerpetualInt("AddOrderEarnestRefundType", 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 662 with result 442 and non-null data. Any exception from a missing
        // bundle or entry is printed, and the driver row keeps its earlier state.
        if (662 == requestCode && 442 == resultCode && null != data) {
            try {
                Bundle bundleExtra = data.getBundleExtra("CarTeamDriverInfo");
                CarTeamInfo carTeamInfo = (CarTeamInfo) bundleExtra.getSerializable("CarTeamInfo");
                tvDriveName.setText(carTeamInfo.getRealName());
                tvDrivePhone.setText(carTeamInfo.getMobilePhone());
                llDriver.setVisibility(View.VISIBLE);
                // The chosen driver's code is stored and the driver row becomes visible.
                SaveData.getInstance().savePerpetualString("UserInfoCodeCarOwner", carTeamInfo.getUserInfoCodeCarOwner());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSelectInsurance(boolean isPay, String money, String textShow) {
        // A required hint in red (0xFFC71814) goes with the goods-name check in addOrder, which
        // runs when the safe-transport flag is true.
        if (isPay) {
            etOrderCaption.setHint("请输入货物名称(必填)");
            etOrderCaption.setHintTextColor(0xFFC71814);
        } else {
            etOrderCaption.setHint("请输入货物名称");
            etOrderCaption.setHintTextColor(0xFF393939);
        }

        InsurancePay = isPay;
        InsuranceMoney = money;
        OrderInsuranceEditText.setText(textShow);
        // The dialog result overrides the safe-transport flag and the goods value, then the total
        // is recomputed.
        SaveData.getInstance().savePerpetualBoolean("AddOrderIsSafeTransport", isPay);
        SaveData.getInstance().savePerpetualString("AddOrderGoodsValue", money);
        getPresenter().sumOrderMoney();
    }

    @Override
    public void onSelectOrderMoneyType(String moneyName, String moneyValue) {
        // The chosen name fills the goods-name field, and the keyboard is hidden.
        etOrderCaption.setText(moneyName);
        hideInputWindow(this);
    }

    /**
     * 支付信息
     *
     * @param money
     */
    void showMoney(double money) {
        //httpShipOrderGetAvailableDiscountInfo
        HttpUtils.getInstance().httpShipOrderGetAvailableDiscountInfo(new ResultListener() {
            @Override
            public void onSucceed(int code, JSONObject data) {
                JSONObject js = data.optJSONObject("ReturnValue");
                String OrderNewAmount = js.optString("OrderNewAmount");
                /**
                 * 新价格
                 */
                format(OrderNewAmount);
                String OrderOldAmount = js.optString("OrderOldAmount");
                /**
                 * 原价
                 */
                format(OrderOldAmount);
                String DiscountAmount = js.optString("DiscountAmount");
                /**
                 * 优惠金额
                 */
                format(DiscountAmount);
            }

            @Override
            public void onErr(int code, String err) {

            }

            @Override
            public void onFailed(int code, String err) {

            }
        }, this, SaveData.getInstance().getPerpetualString("AddOrderOrderCategory", ""),
                supplierSpecialCityData.isEmpty() ? "" : supplierSpecialCityData.get(0).getCityName(),
                SaveData.getInstance().getPerpetualString("AddOrderVehicleTypeInfoCode", ""),
                money);
    }

    /**
     * An empty field or a value of 0 turns safe transport off with goods value "0". A positive
     * value turns it on and stores the text with "0000" appended, so "3" is stored as "30000".
     * Every path ends by recomputing the total.
     */
    void insuranceMoneyTextChanged(String string) {
        if (string.isEmpty()) {
            SaveData.getInstance().savePerpetualBoolean("AddOrderIsSafeTransport", false);
            SaveData.getInstance().savePerpetualString("AddOrderGoodsValue", "0");
            etOrderCaption.setHint("请输入");
            etOrderCaption.setHintTextColor(0xFF393939);
        } else {
            int money = Integer.valueOf(string);
            if (money > 0) {
                SaveData.getInstance().savePerpetualBoolean("AddOrderIsSafeTransport", true);
                SaveData.getInstance().savePerpetualString("AddOrderGoodsValue", string + "0000");
                etOrderCaption.setHint("请输入(必填)");
                etOrderCaption.setHintTextColor(0xFFC71814);
            } else {
                SaveData.getInstance().savePerpetualBoolean("AddOrderIsSafeTransport", false);
                SaveData.getInstance().savePerpetualString("AddOrderGoodsValue", "0");
                etOrderCaption.setHint("请输入");
                etOrderCaption.setHintTextColor(0xFF393939);
            }
        }
        getPresenter().sumOrderMoney();
    }

    void insuranceMoney(boolean isPlus) {
        // Plus on an empty field writes "1"; otherwise the value goes up by one and the cursor
        // moves to the end, so "9" becomes "10" with the cursor at 2. Minus on an empty field does
        // nothing, minus on 0 empties the field, and otherwise the value goes down by one. Each
        // setText reaches the TextWatcher.
        String s = InsuranceMoneyEditText.getText().toString().trim();
        if (isPlus) {
            if (s.isEmpty()) {
                InsuranceMoneyEditText.setText("1");
            } else {
                int insuranceMoney = Integer.parseInt(s);
                insuranceMoney++;
                String money = "" + insuranceMoney;
                InsuranceMoneyEditText.setText(money);
                int length = money.length();
                InsuranceMoneyEditText.setSelection(length);
            }
        } else {
            if (!s.isEmpty()) {
                int insuranceMoney = Integer.parseInt(s);
                if (insuranceMoney == 0) {
                    InsuranceMoneyEditText.setText("");
                } else {
                    insuranceMoney--;
                    String money = "" + insuranceMoney;
                    InsuranceMoneyEditText.setText(money);
                    int length = money.length();
                    InsuranceMoneyEditText.setSelection(length);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cbInvoice) {
            // Ticking the invoice box without company verification unchecks it and shows the
            // dialog. The setChecked(false) call runs this method again with isChecked false,
            // which takes the else branch.
            if (!SaveData.getInstance().getBoolean("IdentityCompanyOk") && isChecked) {
                isInvoice = false;
                cbInvoice.setChecked(false);
                showAuthenticationDialog();
            } else {
                isInvoice = isChecked;
            }
        }
    }

    private void showAuthenticationDialog() {
        // The positive button stores "Company" as the certification category before it opens the
        // authentication screen.
        DialogUtils.getInstance().CustomHint(this, "返回", "去认证", "通过企业认证后可申请开票", new DialogUtilsInterface() {
            @Override
            public void onPositiveButton() {
                SaveData.getInstance().savaString("CertificationCategoryType", "Company");
                startActivity(AuthenticationActivity.class);
            }

            @Override
            public void onNegativeButton() {

            }
        });
    }

    private HomeSupplierAddressAdapter supplierSpecialCityAdapter;
    /**
     * Filled in initData and shared with the adapter, so it must be changed in place and not
     * replaced.
     */
    private List<SupplierSpecialCityInfoNew> supplierSpecialCityData = new ArrayList<>();

    /**
     * Gson needs the TypeToken to build SupplierSpecialCityInfoNew elements, because a plain List
     * class carries no element type.
     */
    public static List<SupplierSpecialCityInfoNew> JsonStringToList(String json) {
        return (new Gson()).fromJson(json, (new TypeToken<List<SupplierSpecialCityInfoNew>>() {
        }).getType());
    }
}
