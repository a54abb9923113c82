/*
 * Shows a supplier's order detail and lets the user place the same order again. getSupplierDetails
 * posts the order code stored under "HomeDriverScoc" as request type 2615. onSucceed hands that
 * reply to jsonSpecialCarOrderForCar, which fills the views and builds the route lists in
 * addAddress. The invoice radio group, goods-type radio group and insurance checkbox write
 * isInvoice, goodsType and isInsuranceBuy, and sendOrder reads them together with the goods-value
 * field. onSucceed routes every server reply by its numeric request type, and the share replies
 * use the wxapi instance set up in init.
 */
package com.talvara.qcgp.ui.supplier.order;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ShareUtil;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.TimeSelectUtils;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.OrderInfoListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.rests.H5Activity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: java类作用描述: 供应商订单详情
 */
public class OrderInfoSupplierNewActivity extends BaseMvpActivity implements ResultListener, OrderInfoListener,
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Hidden in init and made visible only at the end of addAddress, so the page stays blank until
     * the first detail reply has been rendered.
     */
    View baseLayout;
    /**
     * When true, onResume reloads the order detail.
     */
    private boolean isRefresh;

    TextView AddressNameStartTextView;
    TextView AddressDetailStartTextView;
    TextView AddressNameEndTextView;
    TextView AddressDetailEndTextView;
    private IWXAPI wxapi;              //分享微信
    private String endCity;              //到达的城市名称
    private String startCity;              //出发的城市名称
    private EditText orderName;     //订单名称
    private TextView time;
    private TextView tvVoucherNum;
    private TextView tvGoodVolume;
    private TextView tvGoodWeight;
    private TextView tvTotalMileage;
    private TextView tvTotalMoney;
    private TextView tvFreightTotalAmount;
    private TextView shipperRemarkTextView;
    private TextView infoCarType;
    private TextView infoCar;
    private TextView tvTotalKm;
    private String shareTitle;
    private String shareDescription;
    private TextView tvOrderState;
    private String OrderStatus;
    private String orderCategory;
    private String loadCapacity;
    private String loadWeight;
    private Bitmap bmp;
    private boolean isOrderShare;
    private TextView tvCarAndState;
    private TextView tvCarAndState2;
    private TextView tvHandlingMode;
    private TextView tvCustomCode;
    private TextView infoTime;
    private TextView infoKm;
    private View infoLayout;
    private RelativeLayout rlPayment2;
    private String orderCode;
    private boolean hasName = false;            //是否有名称
    private String carOwnerMobilePhone;
    private String vehicleTypeInfoName;
    private TextView tvPayment;
    private LinearLayout goodsInfoAddressLayout;
    private LinearLayout returnValueLayout;         // 交接单动态添加的布局
    private TextView nameTextView;
    private boolean isInvoice = false;       //是否需要发票，默认false不需要
    private String goodsType = "normal";     //货物类型
    private boolean isInsuranceBuy = false;   //是否投保，默认false
    private double goodsValue;   //货物价值
    private View llInsurance;
    private OrderInfoListener orderInfoListener;

    private TextView tvPaymentModeCaption;

    private TextView tvFreightPlatformSubsidyAmount;

    private EditText etGoodsValue;

    @Override
    protected int initLayout() {
        return R.layout.order_info_supplier_new_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("再来一单");
        // The instance is registered a few lines below and later passed to DialogUtils.openShare
        // and ShareUtil.shareToWxWeb.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        baseLayout = findViewById(R.id.baseLayout);
        baseLayout.setVisibility(View.GONE);
        AddressNameStartTextView = (TextView) findViewById(R.id.AddressNameStartTextView);
        AddressNameEndTextView = (TextView) findViewById(R.id.AddressNameEndTextView);
        AddressDetailStartTextView = (TextView) findViewById(R.id.AddressDetailStartTextView);
        AddressDetailEndTextView = (TextView) findViewById(R.id.AddressDetailEndTextView);
        wxapi.registerApp("YOUR_WX_APP_ID");
        orderName = (EditText) findViewById(R.id.orderName);
        rlPayment2 = (RelativeLayout) findViewById(R.id.rlPayment2);
        llInsurance = findViewById(R.id.llInsurance);
        time = (TextView) byId(R.id.time);
        tvCustomCode = (TextView) byId(R.id.tvCustomCode);
        setClick(R.id.tvOrderShare);
        tvCarAndState = (TextView) byId(R.id.tvCarAndState);
        tvGoodVolume = (TextView) byId(R.id.tvGoodVolume);
        tvGoodWeight = (TextView) byId(R.id.tvGoodWeight);
        tvTotalMileage = (TextView) byId(R.id.tvTotalMileage);
        tvTotalMoney = (TextView) byId(R.id.tvTotalMoney);
        tvHandlingMode = (TextView) findViewById(R.id.tvHandlingMode);
        tvFreightTotalAmount = (TextView) findViewById(R.id.tvFreightTotalAmount);
        setClick(R.id.time);
        setClick(R.id.okTextView);
        setClick(R.id.okTextView2);
        setClick(R.id.tvGoodsInfo);
        // setClick returns the view it wired, so the same call also gives the link text that is
        // underlined below.
        TextView tvBxXy = (TextView) setClick(R.id.tvBxXy);
        tvTotalKm = (TextView) byId(R.id.tvTotalKm);
        tvPaymentModeCaption = (TextView) byId(R.id.tvPaymentModeCaption);
        orderInfoListener = this;

        //交接单动态添加
        returnValueLayout = (LinearLayout) findViewById(R.id.returnValueLayout);
        tvFreightPlatformSubsidyAmount = (TextView) findViewById(R.id.tvFreightPlatformSubsidyAmount);
        etGoodsValue = (EditText) findViewById(R.id.etGoodsValue);
        /***
         *  @Description        是否需要发票
         */
        RadioGroup rgInvoice = (RadioGroup) findViewById(R.id.rgInvoice);
        RadioGroup rgGoodsType = (RadioGroup) findViewById(R.id.rgGoodsType);
        rgInvoice.setOnCheckedChangeListener(this);
        rgGoodsType.setOnCheckedChangeListener(this);
        initInfoLayout();
        tvBxXy.getPaint().setAntiAlias(true);
        // The underline flag is ORed into the existing paint flags, so flags already set are kept.
        tvBxXy.getPaint().setFlags(tvBxXy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        CheckBox cbInsuranceBuy = (CheckBox) findViewById(R.id.cbInsuranceBuy);
        cbInsuranceBuy.setOnCheckedChangeListener(this);
        setClick(R.id.tvQtlSub);
        setClick(R.id.tvQtlPlus);
        // Both branches put "0" in the value field, so tvQtlSub and tvQtlPlus always start from a
        // number they can parse; only the checkbox visibility differs.
        if (SaveData.getInstance().isOrderInsuranceLayout()) {
            cbInsuranceBuy.setVisibility(View.GONE);
            etGoodsValue.setText("0");
        } else {
            cbInsuranceBuy.setVisibility(View.VISIBLE);
            etGoodsValue.setText("0");
        }

    }

    private void initInfoLayout() {
        tvCarAndState2 = (TextView) findViewById(R.id.tvCarAndState2);
        infoTime = (TextView) findViewById(R.id.infoTime);
        infoKm = (TextView) findViewById(R.id.infoKm);
        nameTextView = (TextView) findViewById(R.id.NameTextView);
        infoCar = (TextView) findViewById(R.id.infoCar);
        infoCarType = (TextView) findViewById(R.id.infoCarType);
        shipperRemarkTextView = (TextView) findViewById(R.id.ShipperRemarkTextView);
        setClick(R.id.backInfo);
        infoLayout = setClick(R.id.infoLayout);
        goodsInfoAddressLayout = (LinearLayout) findViewById(R.id.goodsInfoAddressLayout);
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

        // Clears the stored invoice flag before the detail request goes out.
        SaveData.getInstance().savePerpetualBoolean("CHPAddOrderIsInvoice", false);
        // The reply comes back in onSucceed as type 2615.
        getSupplierDetails();

        etGoodsValue.addTextChangedListener(new TextWatcher() {
            // Read once, when the watcher is created, so it holds the field's text at that moment
            // and not the live text.
            private String integral = etGoodsValue.getText().toString().trim();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every branch installs a four-character length filter, which caps the value at
                // 9999, the same ceiling tvQtlPlus clamps to.
                if (!integral.equals("0")) {
                    if (!s.toString().startsWith("0")) {
                        etGoodsValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    } else {
                        etGoodsValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    }
                } else {
                    etGoodsValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Keeps the field from ever being empty, e.g. deleting the last digit turns ""
                // into "0" with the cursor after it.
                if (TextUtils.isEmpty(s.toString())) {
                    etGoodsValue.setText("0");
                    etGoodsValue.setSelection(1);
                }
                // Strips one leading zero, e.g. typing 5 after "0" gives "05", which becomes "5".
                // The setText call runs this watcher again, and the second pass stops because "5"
                // is neither empty nor zero-led.
                if (s.toString().length() >= 2 && s.toString().startsWith("0")) {
                    // 去掉开头的0
                    etGoodsValue.setText((s.toString().substring(1)));
                    etGoodsValue.setSelection(etGoodsValue.getText().length());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // okTextView reorders at once, and okTextView2 first asks for a time; see sendOrder.
        if (v.getId() == R.id.okTextView) {
            sendOrder(1);
        } else if (v.getId() == R.id.okTextView2) {
            sendOrder(2);
        } else if (v.getId() == R.id.tvOrderShare) {
            orderState();
        } else if (v.getId() == R.id.backInfo) {
            infoLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvGoodsInfo) {
            // Copies the current name and time into the info overlay each time it opens.
            infoLayout.setVisibility(View.VISIBLE);
            nameTextView.setText(orderName.getText().toString().trim());
            infoTime.setText(time.getText().toString().trim());
        } else if (v.getId() == R.id.tvBxXy) {
            // The page choice for H5Activity is passed through SaveData rather than the intent.
            SaveData.getInstance().saveInt("SHOWH5TYPE", 2);
            startActivity(H5Activity.class);
        } else if (v.getId() == R.id.tvQtlSub) {
            String valueText = etGoodsValue.getText().toString().trim();
            // Stops at zero, so the stepper never produces a negative value.
            if (Integer.valueOf(valueText) == 0) {
                return;
            }
            int value = Integer.valueOf(valueText) - 1;
            etGoodsValue.setText(value + "");
        } else if (v.getId() == R.id.tvQtlPlus) {
            String valueText = etGoodsValue.getText().toString().trim();
            // Clamped to 9999, matching the four-character filter.
            int value = Math.min(Integer.valueOf(valueText) + 1, 9999);
            etGoodsValue.setText(value + "");
        }
    }

    /**
     * The value field counts in units of ten thousand, e.g. "3" is sent as 30000, and an empty
     * field sends 0. With insurance chosen, a goods name and at least one unit are required. Type
     * 1 sends with an empty time; any other type opens the time picker and sends from its
     * callback. goodName and value are final because the picker's anonymous listener captures
     * them.
     */
    private void sendOrder(int type) {

        final String goodName = orderName.getText().toString().trim();
        final int value;
        String valueText = etGoodsValue.getText().toString().trim();
        if (valueText.isEmpty()) {
            value = 0;
        } else {
            value = Integer.parseInt(valueText) * 10000;
        }
        if (isInsuranceBuy && goodName.isEmpty()) {
            ToastUtils.showLongHintToast("请输入货物名称");
            return;
        }
        if (isInsuranceBuy && value == 0) {
            ToastUtils.showLongHintToast("请输入等于大于1万的货物价值");
            return;
        }

        if (type == 1) {
            HttpUtils.getInstance().httpAgainOrder("", goodName, value, isInvoice, goodsType, this, this);
        } else {
            TimeSelectUtils.getInstance().selectTime(new LinkagePicker.OnStringPickListener() {
                @Override
                public void onPicked(String time01, String time02, String time03) {
                    // The picked time is shown on screen and is also the time sent with the order.
                    time.setText(time01);
                    HttpUtils.getInstance().httpAgainOrder(time01, goodName, value, isInvoice, goodsType, OrderInfoSupplierNewActivity.this, OrderInfoSupplierNewActivity.this);
                }
            }, this);
        }
    }

    private void orderState() {
        // The reply is handled in onSucceed.
        HttpUtils.getInstance().httpOrderShare(this, this);
    }

    /**
     * Parses the type-2615 reply. It assumes the reply carries a ReturnValue object, because every
     * field below is read through it.
     */
    private void jsonSpecialCarOrderForCar(final JSONObject json) {
        JSONObject returnValueObject = json.optJSONObject("ReturnValue");
        this.OrderStatus = returnValueObject.optString("OrderStatus");//                                     订单状态
        this.orderCategory = returnValueObject.optString("OrderCategory");//                                     订单类型
        this.loadCapacity = returnValueObject.optString("LoadCapacity");//                                     体积
        this.loadWeight = returnValueObject.optString("LoadWeight");//                                          重量
        this.vehicleTypeInfoName = returnValueObject.optString("VehicleTypeInfoName");//                                                                车辆类型
        this.orderCode = returnValueObject.optString("OrderCode");//                                            订单号
        // Stores the trade number and order number in SaveData for other screens.
        SaveData.getInstance().savaString("SourceCode", returnValueObject.optString("SourceCode"));//     交易编号
        SaveData.getInstance().savaString("OrderCDOC", orderCode);//     订单号
        String OrderCaptionStr = returnValueObject.optString("OrderCaption");
        // An empty caption leaves whatever the user has already typed in the name field.
        if (!OrderCaptionStr.isEmpty()) {
            orderName.setText(OrderCaptionStr);
        }

        String OrderCategoryCaption = returnValueObject.optString("OrderCategoryCaption");

        // The same caption goes to the main card and to the info overlay.
        tvCarAndState.setText(OrderCategoryCaption);
        tvCarAndState2.setText(OrderCategoryCaption);

        tvPaymentModeCaption.setText("(" + returnValueObject.optString("PaymentModeCaption") + ")");

        // Built once and shared by the main card and the overlay, e.g. TotalMileage 12 gives
        // "总里程12公里".
        String mileage = "总里程" + returnValueObject.optString("TotalMileage") + "公里";

        tvTotalKm.setText(mileage);
        infoKm.setText(mileage);

        tvFreightTotalAmount.setText("¥" + format(returnValueObject.optDouble("TotalAmount")));
        tvFreightPlatformSubsidyAmount.setText("运费¥" + format(returnValueObject.optDouble("ReceiptAmount")) + "，"
                    + "优惠¥" + format(returnValueObject.optDouble("DiscountMoney")));

        // optDouble gives NaN for a missing key, and NaN > 0 is false, so the weight label stays
        // hidden. A double prints with a decimal, e.g. 2 shows as "2.0吨".
        double gw = returnValueObject.optDouble("LoadWeight");
        //吨
        if (gw > 0) {
            tvGoodWeight.setVisibility(View.VISIBLE);
            tvGoodWeight.setText(gw + "吨");
        }
        double tj = returnValueObject.optDouble("LoadCapacity");
        //方
        if (tj > 0) {
            tvGoodVolume.setVisibility(View.VISIBLE);
            tvGoodVolume.setText(tj + "方");
        }
        // The handling-mode label is shown only when the caption is non-empty; the overlay gets
        // the caption either way.
        String StevedoreCategoryCaption = returnValueObject.optString("StevedoreCategoryCaption");
        if (!StevedoreCategoryCaption.isEmpty()) {
            tvHandlingMode.setVisibility(View.VISIBLE);
            tvHandlingMode.setText(StevedoreCategoryCaption);
        }

        JSONArray RouteItems = returnValueObject.optJSONArray("RouteItems");

        addAddress(RouteItems);

        // Kept in a field because the type-711 reply later uses it as the share text.
        shareDescription = "运费：" + format(returnValueObject.optString("TotalAmount")) + "元";    // 分享内容
        infoCar.setText(returnValueObject.optString("VehicleTypeInfoName"));
        infoCarType.setText(StevedoreCategoryCaption);
        shipperRemarkTextView.setText(returnValueObject.optString("ShipperRemark"));
    }

    /**
     * Builds two identical route lists, one on the main card and one in the info overlay. Both are
     * cleared first, so a reload does not duplicate stops. Markers go by position: 3 stops get
     * start, centre, end, and a single stop is index 0 and gets the start marker. An empty array
     * adds nothing but still reveals the page.
     */
    public void addAddress(JSONArray routeItems) {
        // 动态加载 交接单内容
        returnValueLayout.removeAllViews();
        goodsInfoAddressLayout.removeAllViews();
        int addressSize = routeItems.length();
        for (int addressItem = 0; addressItem < addressSize; addressItem++) {
            JSONObject after = routeItems.optJSONObject(addressItem);
            String name = after.optString("ShortAddress");
            String address = after.optString("AddressDetail");

            // Each list needs its own inflated row, because a view can have only one parent.
            View after_child = View.inflate(this, R.layout.order_info_address_wrap_content, null);
            TextView nameTextView = (TextView) after_child.findViewById(R.id.AddressNameTextView);
            TextView addressTextView = (TextView) after_child.findViewById(R.id.AddressDetailTextView);
            ImageView AddressView = (ImageView) after_child.findViewById(R.id.MarkView);

            nameTextView.setText(name);
            addressTextView.setText(address);

            View after_two = View.inflate(this, R.layout.order_info_address_wrap_content, null);
            TextView nameTextView_two = (TextView) after_two.findViewById(R.id.AddressNameTextView);
            TextView addressTextView_two = (TextView) after_two.findViewById(R.id.AddressDetailTextView);
            ImageView AddressView_two = (ImageView) after_two.findViewById(R.id.MarkView);

            nameTextView_two.setText(name);
            addressTextView_two.setText(address);

            if (addressItem == 0) {
                AddressView.setImageResource(R.drawable.icon_select_city_start);
                AddressView_two.setImageResource(R.drawable.icon_select_city_start);

            } else if (addressItem == (addressSize - 1)) {
                AddressView.setImageResource(R.drawable.icon_select_city_end);
                AddressView_two.setImageResource(R.drawable.icon_select_city_end);
            } else {
                AddressView.setImageResource(R.drawable.icon_select_city_tu_center);
                AddressView_two.setImageResource(R.drawable.icon_select_city_tu_center);
            }

            returnValueLayout.addView(after_child);

            goodsInfoAddressLayout.addView(after_two);
        }
        // First point at which the page becomes visible; see init.
        baseLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onSucceed(int type, JSONObject json) {
        // Replies are routed by the request type passed when the call was made; types 628, 629 and
        // 614 only trigger a fresh detail load.
        if (628 == type || 629 == type || 614 == type) {
            getSupplierDetails();
        } else if (2615 == type) {
            jsonSpecialCarOrderForCar(json);
        } else if (2414 == type) {
            ToastUtils.showShortToast("分享成功");
        } else if (7441 == type) {
            JSONObject returnValueObject = json.optJSONObject("ReturnValue");
            DialogUtils.getInstance().openShare(this,
                    returnValueObject.optString("ShareTitle"),
                    returnValueObject.optString("ShareContent"),
                    returnValueObject.optString("ShareUrl"),
                    wxapi);
        } else if (6115 == type) {
            //置顶
            ToastUtils.showLongHintToast("刷新置顶成功");
        } else if (6116 == type) {
            //删除
            ToastUtils.showLongHintToast("删除成功");
            close();
        } else if (6114 == type) {
            //成交付款
            hasName = false;
            // Resets hasName, then opens payment only when IsPay is true; the screen closes in
            // both cases.
            JSONObject returnValueObject = json.optJSONObject("ReturnValue");
            if (returnValueObject.optBoolean("IsPay")) {
                String orderCode = returnValueObject.optString("OrderCode");
                // Overwrites the order code that getSupplierDetails reads; onResume puts back the
                // code of the order shown here.
                SaveData.getInstance().savaString("HomeDriverScoc", orderCode);
                SaveData.getInstance().savaString("FindPayPersonType", "Shipper");
                // Order codes must be at least three characters for substring. A code beginning
                // "CDS", e.g. "CDS123", pays as CarGoodsMatch, and any other as SpecialCarOrder.
                if ("CDS".equals(orderCode.substring(0, 3))) {
                    SaveData.getInstance().savaString("FindPayPayCategory", "CarGoodsMatch");
                } else {
                    SaveData.getInstance().savaString("FindPayPayCategory", "SpecialCarOrder");
                }
                SkipActivity.getInstance().skipOldPay(this);
            }
            close();
        } else if (711 == type) {
            JSONObject returnValueObject = json.optJSONObject("ReturnValue");
            //存到本地
            SaveData.getInstance().savaString("PromotionUrl", returnValueObject.optString("PromotionUrl"));
            ShareUtil.shareToWxWeb(wxapi, true, shareDescription, shareTitle, returnValueObject.optString("PromotionUrl"), bmp);
        }
    }

    @Override
    public void onErr(int i, String s) {

    }

    @Override
    public void onFailed(int type, String msg) {
        // Failure messages from the server are shown as they arrive.
        ToastUtils.showShortToast(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores this order's code under "HomeDriverScoc" before reloading, since the type-6114
        // handler may have written another code there.
        if (isRefresh) {
            sleepTime();
            SaveData.getInstance().savaString("HomeDriverScoc", orderCode);
            getSupplierDetails();
        }
    }

    private void getSupplierDetails() {
        // The root URL comes from persistent storage and is not built into the code.
        String root = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ShipOrder/FindShipperOrderEx";
        JSONObject params = new JSONObject();
        try {
            params.put("AccessKey", SaveData.getInstance().getAccessKey());
            params.put("SpecialCarOrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            // Type 2615 routes the reply to jsonSpecialCarOrderForCar through onSucceed.
            HttpUtils.getInstance().queuePost(2615, params, "加载中...", root, this, true, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPhone(String phoneNumber) {

    }

    @Override
    public void onOperateItems(String operate) {
        switch (operate) {

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbNoNeedInvoice) {
            isInvoice = false;
        } else if (checkedId == R.id.rbNeedInvoice) {
            isInvoice = true;
        } else if (checkedId == R.id.rbGoodsTypeNormal) {
            goodsType = "normal";
        } else if (checkedId == R.id.rbGoodsTypeFruits) {
            goodsType = "fruits";
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cbInsuranceBuy) {
            // Checking the box shows the insurance section and turns the name hint red to mark it
            // required. Unchecking hides the section and resets the value to "0", so no hidden
            // value is sent.
            if (isChecked) {
                isInsuranceBuy = true;
                llInsurance.setVisibility(View.VISIBLE);
                orderName.setHint("请输入(必填)");
                orderName.setHintTextColor(Color.parseColor("#cc0000"));
            } else {
                isInsuranceBuy = false;
                llInsurance.setVisibility(View.GONE);
                etGoodsValue.setText("0");
                orderName.setHint("请输入");
                orderName.setHintTextColor(Color.parseColor("#323232"));
            }
        }

    }

    /**
     * When RefreshPayList is true, this blocks the calling thread for 2 s. Called from onResume,
     * that is the UI thread. The flag is then cleared.
     */
    void sleepTime() {
        if (SaveData.getInstance().getBoolean("RefreshPayList", false)) {
            try {
                Thread.sleep(2000);
            } catch (Exception e) {

            }
            SaveData.getInstance().saveBoolean("RefreshPayList", false);
        }
    }

}
