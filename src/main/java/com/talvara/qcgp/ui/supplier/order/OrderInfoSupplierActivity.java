/*
 * Shows the detail page of one shipper order. getSupplierDetails posts the access key and the
 * order code stored under "HomeDriverScoc", and the reply for request code 2615 fills the driver,
 * route, goods, cost, deposit and agreement views before the root layout is made visible. The
 * action buttons come from the server's OperateItems list: each button's hint holds its operate
 * key, and onOperateItems maps that key to a network call, a dialog or another screen. Every reply
 * arrives in onSucceed, keyed by request code, and several codes reload the detail. Other screens
 * exchange state through SaveData keys, and the isRefresh flag plus a few stored flags make
 * onResume reload the order when the user comes back.
 */
package com.talvara.qcgp.ui.supplier.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.OrderInfoAddressAdapter;
import com.talvara.qcgp.adapter.OrderInfoAddressPcAdapter;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.AMapNaviInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.diyview.RoundImageView;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ShareUtil;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.TextUtil;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.OrderInfoListener;
import com.talvara.qcgp.interfaces.OrderItemPcListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SupplierChangeOrderListener;
import com.talvara.qcgp.ui.LookPhotoActivity;
import com.talvara.qcgp.ui.TransportProtocolActivity;
import com.talvara.qcgp.ui.driver.OrderShowImgActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderCancelActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderIdentityShowActivity;
import com.talvara.qcgp.ui.map.AMapNaviActivity;
import com.talvara.qcgp.ui.menu.carteam.MyCarTeamActivity;
import com.talvara.qcgp.ui.supplier.demand.DemandListShowBiddingActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for network results, route-adapter callbacks, carpool item clicks and
 * the change-order dialog, so every one of these calls lands back in this activity.
 */
public class OrderInfoSupplierActivity extends BaseMvpActivity implements ResultListener, OrderInfoListener, OrderItemPcListener, SupplierChangeOrderListener {

    /**
     * Receipt-image row. It is made visible only when the detail reply has a non-empty ImageItems
     * array, and that method never hides it again.
     */
    private RelativeLayout rlSignImage;//回单
    private LinearLayout llTime;  //请求中隐藏装卸货时间
    private LinearLayout returnValueLayout;
    /**
     * The five bottom action TextViews, in layout order. Index i shows the i-th operate item, so
     * operateItems can show at most five actions.
     */
    private List<TextView> TypeData;
    private View includeDriverLayout;
    private LinearLayout goodsInfoAddressLayout;
    private TextView tvOrderNum;
    private TextView tvCarAndState, tvCreateTime, tvOrderState, tvTotalMileage, tvTotalMileage2, tvGoodWeight, tvGoodVolume,
            tvHandlingMode, tvDriveName, tvReferrerPerson, tvIsCertification;
    private ImageView ivIsCertification;
    private TextView tvDistance, tvCarNumber, tvDriveCredit;
    private TextView tvOrderCaption, tvVehicleTypeInfoName, tvStevedoreCategoryCaption, tvExtraName, tvShipperRemark, tvOrderCreateTime;
    private TextView tvEarnest, tvLoadTime, tvUnLoadTime, tvEarnestStatusCaption, tvRefundEarnestStatusCaption, tvXyConfirm, tvShipperEarnest;
    private RoundImageView carOwnerHeadImageUrl;
    private TextView tvCallPhone, tvGoodsInfo;
    private RoundImageView shipperHeadImageUrl;
    View orderAllLayout;
    /*底部状态栏*/
    private View bottomLayout;
    //货物信息
    private View rlGoodName, rlCarType, rlStevedoreType, rlExtra, rlRemark, rlShipperDj, rlXy;
    private View goodsInfoLayout;

    /**
     * Numbers from the last detail reply. UpdateOrder passes them to the change-order dialog. A
     * LoadWeight or LoadCapacity that is missing from the reply arrives here as NaN.
     */
    private double shipperEarnest, weight, capacity;
    /**
     * String forms of the last reply's values, also passed to the change-order dialog.
     * carOwernFreight is set only when a cost item has the category CarOwernFreight; otherwise it
     * keeps the value from an earlier load, or null.
     */
    private String  loadCapacity, loadWeight, loadTime, unLoadTime, orderCategory, carOwernFreight; //显示
    /**
     * Route stops shared with whichever address adapter is active. addAddress clears and refills
     * it on every load, so the adapters see the new stops.
     */
    private List<AMapNaviInfo> routeItemsData;


    private RoundImageView ptCarOwnerHeadImageUrl; //平台头像
    private TextView tvPtDriveName, tvPtDistance;
    private View rlPtLayout;

    private String vehicleTypeInfoName;
    private String goodsImageUrl;
    private String receiptImageUrl; //回单

    /**
     * OrderStatus and orderCode come from the last detail reply, and the operate actions branch on
     * them. carOwnerMobilePhone is assigned only when the reply names a car owner.
     */
    private String OrderStatus, orderCode, carOwnerMobilePhone;
    /**
     * Set by actions that leave for another screen so that onResume reloads the order. No line in
     * this class sets it back to false, so once set, every later resume reloads.
     */
    private boolean isRefresh;
    /**
     * 0 shows the agreement row as unsigned and 1 as signed. Any other value hides the row.
     */
    private int shipperAgreementStatus; //0未签订1已签订
    private boolean isOrderShare; //订单是否可以分享

    //分享
    private String shareDescription, shareTitle;
    private Bitmap bmp;
    /**
     * Short order code shown in the header. The copy button puts it on the clipboard.
     */
    private String orderShortCode;

    //货盟信息
    private TextView tvOrderCaptionPc, tvOrderNumbersPc, tvRaisePayAmountPc, tvCollectionAmountPc;
    private OrderInfoListener orderInfoListener;
    private View goodsInfoPcLayout;

    //分享
    private IWXAPI wxapi;//微信

    /**
     * The adapter for ordinary orders. pcAddressAdapter below is used instead for Carpooling
     * orders, and addAddress builds a new one on each load.
     */
    private OrderInfoAddressAdapter addressApter;
    //页面数据显示
    private RecyclerView addressRecyclerView;
    private OrderInfoAddressPcAdapter pcAddressAdapter;
    private TextView tvInsurance;
    private TextView tvOfflinePayAmount,tvVoucherNum,tvVoucherMoney,tvExtraDemand;

    /**
     * Binds the views and registers the clickable ids; the ids passed to setClick are the ones
     * onClick handles. No data is loaded here; initData starts the first request.
     */
    @Override
    protected void init(Bundle state) {
        setStatisticsValue("货主订单详情");
        // Creates the WeChat API handle and registers the app id with it before any share can use
        // it.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxapi.registerApp("YOUR_WX_APP_ID");
        tvCallPhone = (TextView) setClick(R.id.tvCallPhone);
        tvGoodsInfo = (TextView) setClick(R.id.tvGoodsInfo);
        setClick(R.id.tvCloseUnSign);
        setClick(R.id.tvOrderShare);
        setClick(R.id.goodsInfoLayout);
        setClick(R.id.tvCopy);
        orderAllLayout = findViewById(R.id.orderAllLayout);
        // Hidden until the first detail reply is parsed, so half-filled views are never shown. The
        // parse method makes it visible as its last step.
        orderAllLayout.setVisibility(View.GONE);
        //司机
        tvCarAndState = findViewById(R.id.tvCarAndState);
        tvCreateTime = findViewById(R.id.tvCreateTime);
        tvOrderState = findViewById(R.id.tvOrderState);
        tvTotalMileage = findViewById(R.id.tvTotalMileage);
        tvGoodWeight = findViewById(R.id.tvGoodWeight);
        tvGoodVolume = findViewById(R.id.tvGoodVolume);
        tvHandlingMode = findViewById(R.id.tvHandlingMode);
        tvShipperEarnest = findViewById(R.id.tvShipperEarnest);
        rlXy = findViewById(R.id.rlXy);
        carOwnerHeadImageUrl = findViewById(R.id.CarOwnerHeadImageUrl);
        includeDriverLayout = findViewById(R.id.includeDriverLayout);
        tvDriveName = findViewById(R.id.tvDriveName);
        tvReferrerPerson = findViewById(R.id.tvReferrerPerson);
        ivIsCertification = findViewById(R.id.ivIsCertification);
        tvIsCertification = findViewById(R.id.tvIsCertification);
        tvDriveCredit = findViewById(R.id.tvDriveCredit);
        tvCarNumber = findViewById(R.id.tvCarNumber);
        bottomLayout = findViewById(R.id.bottomLayout);
        tvDistance = findViewById(R.id.tvDistance);

        goodsInfoLayout = findViewById(R.id.goodsInfoLayout);
        tvOrderNum = findViewById(R.id.tvOrderNum);
        rlGoodName = findViewById(R.id.rlGoodName);
        rlCarType = findViewById(R.id.rlCarType);
        rlStevedoreType = findViewById(R.id.rlStevedoreType);
        rlExtra = findViewById(R.id.rlExtra);
        rlRemark = findViewById(R.id.rlRemark);

        tvOrderCaption = findViewById(R.id.tvOrderCaption);
        tvVehicleTypeInfoName = findViewById(R.id.tvVehicleTypeInfoName);
        tvStevedoreCategoryCaption = findViewById(R.id.tvStevedoreCategoryCaption);
        tvExtraName = findViewById(R.id.tvExtraName);
        tvShipperRemark = findViewById(R.id.tvShipperRemark);
        tvOrderCreateTime = findViewById(R.id.tvOrderCreateTime);
        tvTotalMileage2 = findViewById(R.id.tvTotalMileage2);
        rlShipperDj = findViewById(R.id.rlShipperDj);
        tvEarnestStatusCaption = findViewById(R.id.tvEarnestStatusCaption);
        tvRefundEarnestStatusCaption = findViewById(R.id.tvRefundEarnestStatusCaption);
        //回单
        rlSignImage = findViewById(R.id.rlSignImage);
        setClick(R.id.tvSearchImage);
        returnValueLayout = (LinearLayout) byId(R.id.returnValueLayout);
        tvEarnest = findViewById(R.id.tvEarnest);
        llTime = findViewById(R.id.llTime);
        tvLoadTime = findViewById(R.id.tvLoadTime);
        tvUnLoadTime = findViewById(R.id.tvUnLoadTime);
        goodsInfoAddressLayout = findViewById(R.id.goodsInfoAddressLayout);
        tvInsurance = findViewById(R.id.tvInsurance);
        tvXyConfirm = (TextView) setClick(R.id.tvXyConfirm);

        // The adds must follow the button order in the layout, because operateItems uses the list
        // index as the action position.
        TypeData = new ArrayList<>();
        TextView TypeOneTextView = (TextView) byId(R.id.TypeOneTextView);
        TextView TypeTwoTextView = (TextView) byId(R.id.TypeTwoTextView);
        TextView TypeThreeTextView = (TextView) byId(R.id.TypeThreeTextView);
        TextView TypeFourTextView = (TextView) byId(R.id.TypeFourTextView);
        TextView TypeFiveTextView = (TextView) byId(R.id.TypeFiveTextView);

        TypeData.add(TypeOneTextView);
        TypeData.add(TypeTwoTextView);
        TypeData.add(TypeThreeTextView);
        TypeData.add(TypeFourTextView);
        TypeData.add(TypeFiveTextView);

        rlPtLayout = findViewById(R.id.rlPtLayout);
        ptCarOwnerHeadImageUrl = findViewById(R.id.ptCarOwnerHeadImageUrl);
        tvPtDriveName = findViewById(R.id.tvPtDriveName);
        tvPtDistance = findViewById(R.id.tvPtDistance);
        setClick(R.id.tvPtCallPhone);

        addressRecyclerView = findViewById(R.id.addressRecyclerView);
        // Created here so that addAddress can clear it on the first load.
        routeItemsData = new ArrayList<>();

        initInfoPcLayout();

    }

    /**
     * Binds the carpool goods popup, which the per-stop goods button in the carpool adapter fills
     * and the close button hides.
     */
    private void initInfoPcLayout() {
        tvOrderCaptionPc = findViewById(R.id.tvOrderCaptionPc);
        tvOrderNumbersPc = findViewById(R.id.tvOrderNumbersPc);
        tvCollectionAmountPc = findViewById(R.id.tvCollectionAmountPc);
        tvRaisePayAmountPc = findViewById(R.id.tvRaisePayAmountPc);
        goodsInfoPcLayout = findViewById(R.id.goodsInfoPcLayout);
        setClick(R.id.tvCloseUnSignPc);
    }

    @Override
    protected int initLayout() {
        return R.layout.order_info_supplier_activity_new;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    /**
     * Resets the transport-agreement flag before the first load. onResume reads that flag with a
     * default of true, and the reset stops it from starting a second load unless something sets
     * the flag to true again.
     */
    @Override
    protected void initData() {
        SaveData.getInstance().saveBoolean("IsTransportProtocol", false);
        getSupplierDetails();
    }

    /**
     * Builds the detail request from the stored root URL and access key, plus the order code under
     * "HomeDriverScoc", which must be stored before this runs. The reply comes back to onSucceed
     * as request code 2615.
     */
    private void getSupplierDetails() {
        String URL = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ShipOrder/FindShipperOrderEx";
        JSONObject sharedParam = new JSONObject();
        try {
            sharedParam.put("AccessKey", SaveData.getInstance().getAccessKey());
            sharedParam.put("SpecialCarOrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            // Request code 2615 is what routes the reply to josnSpecialCarOrderForCar. The
            // "加载中..." text is shown while the request runs.
            HttpUtils.getInstance().queuePost(2615, sharedParam, "加载中...", URL, this, true, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The driver card and the platform row both call the same number. It comes from the last
        // reply, and an empty string makes no call.
        if (v.getId() == R.id.tvCallPhone || v.getId() == R.id.tvPtCallPhone) {//拨打司机电话
            if (!carOwnerMobilePhone.isEmpty()) {
                skipPhone(carOwnerMobilePhone);
            }
        }
        /**订单功能*/
        else if (v.getId() == R.id.tvOrderShare) {
            orderState();
        }
        //货物信息点击，展示点击
        else if (v.getId() == R.id.tvGoodsInfo) {
            goodsInfoLayout.setVisibility(View.VISIBLE);
        }
        else if (v.getId() == R.id.tvCloseUnSign) {//关闭
            goodsInfoLayout.setVisibility(View.GONE);
        }
        /*******************************货盟信息*****************************************/
        else if (v.getId() == R.id.tvCloseUnSignPc) {//关闭
            goodsInfoPcLayout.setVisibility(View.GONE);
            tvOrderCaptionPc.setText("");
            tvOrderNumbersPc.setText("");
            tvCollectionAmountPc.setText("");
            tvRaisePayAmountPc.setText("");
        }
        /**运输协议*/
        else if (v.getId() == R.id.tvXyConfirm) {
            // Marks the page for reload on return and hands the current signing status to the
            // agreement screen.
            isRefresh = true;
            SaveData.getInstance().savaString("TransportProtocol", "OS");
            Intent intent = new Intent(OrderInfoSupplierActivity.this, TransportProtocolActivity.class);
            intent.putExtra("ShipperAgreementStatus", shipperAgreementStatus);
            startActivity(intent);
        }
        /**复制*/
        else if (v.getId() == R.id.tvCopy) {
            TextUtil.copy(orderShortCode, this);
            ToastUtils.showShortHintToast("复制成功");
        }
        /**查看回单图片*/
        else if (v.getId() == R.id.tvSearchImage) {
            startActivity(LookPhotoActivity.class);
        }
    }

    /**
     * 订单分享
     */
    private void orderState() {
        HttpUtils.getInstance().httpOrderShare(this, this);
    }

    /**
     * Parses the detail reply and fills the page. Several values are saved in SaveData for the
     * payment, cancel and receipt screens, and the numbers kept in fields feed the change-order
     * dialog and the operate actions.
     */
    private void josnSpecialCarOrderForCar(JSONObject response) {
        JSONObject returnValue = response.optJSONObject("ReturnValue");
        orderCode = returnValue.optString("OrderCode");
        OrderStatus = returnValue.optString("OrderStatus");
        orderCategory = returnValue.optString("OrderCategory");

        // Takes the first three characters of OrderCode, so it needs a code at least three
        // characters long; substring throws on a shorter one. For example, "SCS…" stores
        // SpecialCarOrder and "CDS…" stores CarGoodsMatch. Any other prefix leaves the earlier
        // stored value.
        if ("SCS".equals(orderCode.substring(0, 3))) {
            SaveData.getInstance().savaString("FindPayPayCategory", "SpecialCarOrder");
        } else if ("CDS".equals(orderCode.substring(0, 3))) {
            SaveData.getInstance().savaString("FindPayPayCategory", "CarGoodsMatch");
        }

        // The same order code is stored under two keys, which other screens read.
        SaveData.getInstance().savaString("SourceCode", returnValue.optString("SourceCode"));
        SaveData.getInstance().savaString("OrderCDOC", orderCode);
        SaveData.getInstance().savaString("OrderCIOC", orderCode);
        tvInsurance.setVisibility(returnValue.optBoolean("IsSafeTransport") ? View.VISIBLE : View.GONE);
        //路线显示
        JSONArray routeItems = returnValue.optJSONArray("RouteItems");
        JSONArray costItems = returnValue.optJSONArray("CostItems");
        JSONArray operateItems = returnValue.optJSONArray("OperateItems");
        JSONArray imageItems = returnValue.optJSONArray("ImageItems");
        addAddress(routeItems, orderCategory);
        operateItems(operateItems);
        tvCarAndState.setText(returnValue.optString("OrderCategoryCaption"));
        tvCreateTime.setText(returnValue.optString("OrderCreateTime"));
        tvOrderState.setText(returnValue.optString("OrderStatusCaption"));

        String Status = returnValue.optString("OrderStatus");
        // Colours the status by group: Create and Complete are green, Handle and Check are orange,
        // Invalid and Cancel are red, and any other status is grey.
        if ("Create".equals(Status) || "Complete".equals(Status)) {
            tvOrderState.setTextColor(Color.parseColor("#1a952d"));
        } else if ("Handle".equals(Status) || "Check".equals(Status)) {
            tvOrderState.setTextColor(Color.parseColor("#ff9900"));
        } else if ("Invalid".equals(Status) || "Cancel".equals(Status)) {
            tvOrderState.setTextColor(Color.parseColor("#cc0000"));
        } else {
            tvOrderState.setTextColor(Color.parseColor("#989898"));
        }

        // For example, TotalMileage 12.5 gives "总里程约12.5公里", written to both mileage views.
        String mileage = "总里程约" + returnValue.optString("TotalMileage") + "公里";
        tvTotalMileage.setText(mileage);
        tvTotalMileage2.setText(mileage);

        //货物信息
        String OrderCaption = returnValue.optString("OrderCaption");
        String VehicleTypeInfoName = returnValue.optString("VehicleTypeInfoName");
        String StevedoreCategoryCaption = returnValue.optString("StevedoreCategoryCaption");
        String ExtraName = returnValue.optString("ExtraName");
        String ShipperRemark = returnValue.optString("ShipperRemark");

        if (imageItems != null && imageItems.length() > 0) {//是否回单
            rlSignImage.setVisibility(View.VISIBLE);
            // The receipt-image screen reads this JSON. onDestroy clears it.
            SaveData.getInstance().savaString("ImageItemsListData", imageItems.toString());//回单跳转携带过去
        }

        orderShortCode = returnValue.optString("OrderShortCode");
        tvOrderNum.setText("订单编号 " + orderShortCode); //订单编号
        tvOrderCaption.setText(OrderCaption);
        tvVehicleTypeInfoName.setText(VehicleTypeInfoName);
        tvStevedoreCategoryCaption.setText(StevedoreCategoryCaption);
        tvExtraName.setText(ExtraName);
        tvShipperRemark.setText(ShipperRemark);
        tvOrderCreateTime.setText(returnValue.optString("OrderCreateTime"));

        // optString returns "" for a missing key, so each row is hidden when its field is absent
        // or blank.
        rlGoodName.setVisibility(OrderCaption.isEmpty() ? View.GONE : View.VISIBLE);
        rlCarType.setVisibility(VehicleTypeInfoName.isEmpty() ? View.GONE : View.VISIBLE);
        rlExtra.setVisibility(ExtraName.isEmpty() ? View.GONE : View.VISIBLE);
        rlRemark.setVisibility(ShipperRemark.isEmpty() ? View.GONE : View.VISIBLE);


        // optDouble gives NaN for a missing key. NaN > 0 is false, so the view stays hidden. A
        // weight of 2 shows as "2.0吨", because the double is turned into a string.
        loadWeight = returnValue.optDouble("LoadWeight") + "";
        weight = returnValue.optDouble("LoadWeight");
        if (weight > 0) {
            tvGoodWeight.setVisibility(View.VISIBLE);
            tvGoodWeight.setText(loadWeight + "吨");
        }
        loadCapacity = returnValue.optDouble("LoadCapacity") + "";
        capacity = returnValue.optDouble("LoadCapacity");
        if (capacity > 0) {
            tvGoodVolume.setVisibility(View.VISIBLE);
            tvGoodVolume.setText(loadCapacity + "方");
        }
        // A non-empty caption shows the handling-mode tag; an empty one hides the stevedore row
        // instead.
        if (!StevedoreCategoryCaption.isEmpty()) {
            tvHandlingMode.setVisibility(View.VISIBLE);
            tvHandlingMode.setText(StevedoreCategoryCaption);
        } else {
            rlStevedoreType.setVisibility(View.GONE);
        }
        loadTime = returnValue.optString("LoadTime");
        unLoadTime = returnValue.optString("UnLoadTime");
        // The time row is hidden only when both times are empty. If only one is empty, the row
        // shows with that field blank.
        if (loadTime.isEmpty() && unLoadTime.isEmpty()) {
            llTime.setVisibility(View.GONE);
        } else {
            llTime.setVisibility(View.VISIBLE);
            tvLoadTime.setText(loadTime);
            tvUnLoadTime.setText(unLoadTime);
        }
        // Only TurningBackCar orders show the deposit row, and only when the reply holds
        // EarnestCostItem. Other categories hide the row.
        if ("TurningBackCar".equals(orderCategory)) {
            JSONObject earnestCostItem = returnValue.optJSONObject("EarnestCostItem");
            if (earnestCostItem != null) {
                shipperEarnest = earnestCostItem.optDouble("CostAmount");
                rlShipperDj.setVisibility(View.VISIBLE);
                //定金数据
                tvEarnest.setText(earnestCostItem.optString("CostCaption"));
                tvShipperEarnest.setText("¥" + format(shipperEarnest));
                tvEarnestStatusCaption.setText(earnestCostItem.optString("CostDescription"));
                String CostOtherDescription = earnestCostItem.optString("CostOtherDescription");
                // The refund-status line is shown only when CostOtherDescription is non-empty.
                tvRefundEarnestStatusCaption.setVisibility(CostOtherDescription.isEmpty() ? View.GONE : View.VISIBLE);
                tvRefundEarnestStatusCaption.setText(CostOtherDescription);
            }
        } else {
            rlShipperDj.setVisibility(View.GONE);
        }

        initCostItems(costItems);
        //运输协议
        shipperAgreementStatus = returnValue.optInt("ShipperAgreementStatus");
        if (shipperAgreementStatus == 0) {
            rlXy.setVisibility(View.VISIBLE);
            tvXyConfirm.setText("未签订");
        } else if (shipperAgreementStatus == 1) {
            rlXy.setVisibility(View.VISIBLE);
            tvXyConfirm.setText("已签订");
        } else {
            rlXy.setVisibility(View.GONE);
        }

        String carOwnerName = returnValue.optString("CarOwnerName");
        // The whole car-owner block is skipped when CarOwnerName is empty. In that case the phone
        // number field keeps its earlier value.
        if (!carOwnerName.isEmpty()) {
            String CarOwnerUserInfoCode = returnValue.optString("CarOwnerUserInfoCode","");
            String carOwnerHeadImage = returnValue.optString("CarOwnerHeadImageUrl");
            carOwnerMobilePhone = returnValue.optString("CarOwnerMobilePhone");
            // 平台承运账号显示客服信息
            if ("AMS20190904092630Ua8fd591570814992bd6260245503e0dc".equals(CarOwnerUserInfoCode)) {
                rlPtLayout.setVisibility(View.VISIBLE);
                includeDriverLayout.setVisibility(View.GONE);
                tvPtDriveName.setText(carOwnerName);
                tvPtDistance.setText("客服电话：" + carOwnerMobilePhone);
            } else {
                rlPtLayout.setVisibility(View.GONE);
                includeDriverLayout.setVisibility(View.VISIBLE);
                //司机
                tvCallPhone.setVisibility(View.VISIBLE);
                tvCarNumber.setVisibility(View.VISIBLE);
                String ApartMileageDescript = returnValue.optString("ApartMileageDescript");
                tvDistance.setVisibility(ApartMileageDescript.isEmpty() ? View.GONE : View.VISIBLE);
                tvDistance.setText(ApartMileageDescript);

                // optBoolean returns false for a missing key, which shows the unverified text and
                // icon.
                boolean IsCertification = returnValue.optBoolean("IsCertification");
                if (IsCertification) {
                    tvIsCertification.setText("已认证");
                    tvIsCertification.setTextColor(Color.parseColor("#1a952d"));
                    ivIsCertification.setImageResource(R.drawable.icon_approve_yes);
                } else {
                    tvIsCertification.setText("未认证");
                    tvIsCertification.setTextColor(Color.parseColor("#989898"));
                    ivIsCertification.setImageResource(R.drawable.icon_approve_no);
                }

                String RecommandPerson = returnValue.optString("RecommandPerson");
                // The referrer is written only when present. If it is empty, the view keeps the
                // text it had before.
                if (!RecommandPerson.isEmpty()) {
                    tvReferrerPerson.setText("(荐:" + RecommandPerson + ")");
                    tvReferrerPerson.setTextColor(Color.parseColor("#989898"));
                }

                tvDriveName.setText(carOwnerName);
                String CarOwnerCreditStr = returnValue.optString("CarOwnerCredit");
                String OrderCompleteCount = returnValue.optString("OrderCompleteCount");
                String RegisterDateCount = returnValue.optString("RegisterDateCount");

                // For example, credit 98, 12 completed orders and 300 days give "98分 | 12单 |
                // 300天".
                String credit = CarOwnerCreditStr + "分" + " | " + OrderCompleteCount + "单" + " | " + RegisterDateCount + "天";
                tvDriveCredit.setText(credit);
                tvCarNumber.setText(returnValue.optString("PlateNumber"));
            }

            // Sets both avatars whichever row is visible. Without an image URL, each gets its own
            // placeholder drawable.
            if (carOwnerHeadImage.isEmpty()) {
                carOwnerHeadImageUrl.setImageResource(R.drawable.icon_setting_person_d);
                ptCarOwnerHeadImageUrl.setImageResource(R.drawable.app_logo_hint);
            } else {
                ViewFactory.getInstance().getHttpImageView(carOwnerHeadImageUrl, carOwnerHeadImage);
                ViewFactory.getInstance().getHttpImageView(ptCarOwnerHeadImageUrl, carOwnerHeadImage);
            }
        }

        orderAllLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the cost rows from CostItems. removeAllViews runs first so a reload does not append
     * the rows a second time.
     */
    private void initCostItems(JSONArray costItems) {
        returnValueLayout.removeAllViews();
        for (int j = 0, l = costItems.length(); j < l; j++) {
            JSONObject jsonObject = costItems.optJSONObject(j);
            View view = View.inflate(this, R.layout.order_info_supplier_cost, null);
            TextView tvCostCaption = view.findViewById(R.id.tvCostCaption);
            TextView tvCostAmount = view.findViewById(R.id.tvCostAmount);
            String CostAmount = jsonObject.optString("CostAmount");
            tvCostCaption.setText(jsonObject.optString("CostCaption"));
            // The amount is shown as the raw string from the reply after "¥"; it is not formatted
            // as a number.
            tvCostAmount.setText("¥" + CostAmount);

            String CostCategory = jsonObject.optString("CostCategory");
            // Freight-pay and total rows are bold. Other categories are set to normal, except
            // CarOwernFreight, which keeps the inflated layout's typeface and stores its amount
            // for the change-order dialog.
            if ("FreightPayAmount".equals(CostCategory) || "TotalAmount".equals(CostCategory)) {
                tvCostAmount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvCostCaption.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if ("CarOwernFreight".equals(CostCategory)) {
                carOwernFreight = CostAmount;
            } else {
                tvCostAmount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvCostCaption.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            returnValueLayout.addView(view);
        }
    }

    private void initExtraCost(JSONArray extraItems) {
        if (extraItems.length() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int j = 0; j < extraItems.length(); j++) {
                String msg = null;
                try {
                    msg = extraItems.get(j).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stringBuilder.append(msg);
            }
            tvExtraDemand.setText(stringBuilder);
        } else {
            tvExtraDemand.setText("无");
        }
    }

    private void addDiscount(JSONArray discountItems) {
        double DiscountAmount = 0;
        if (discountItems.length() > 0) {
            tvVoucherNum.setText("代金券共" + discountItems.length() + "张");
            for (int j = 0, l = discountItems.length(); j < l; j++) {
                double s = discountItems.optJSONObject(j).optDouble("DiscountAmount");
                DiscountAmount += s;
            }
            tvVoucherMoney.setText("-¥" + DiscountAmount);
        } else {
            tvVoucherNum.setText("代金券共0张");
            tvVoucherMoney.setText("-¥0");
        }
    }

    /**
     * Loads the route stops into routeItemsData, then chooses the adapter by order category.
     * Carpooling orders get per-stop goods popups and navigation and hide the page-level goods
     * button. Other orders get only per-stop calling and show that button.
     */
    private void addAddress(JSONArray routeItem, String orderCategory) {
        // Clears the old address container before the stops are loaded into the recycler view.
        goodsInfoAddressLayout.removeAllViews();
        int length = routeItem.length();
        routeItemsData.clear();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject1 = routeItem.optJSONObject(i);
            routeItemsData.add(new AMapNaviInfo(jsonObject1, ""));
        }

        if ("Carpooling".equals(orderCategory)) {
            pcAddressAdapter = new OrderInfoAddressPcAdapter(routeItemsData, this, this);
            addressRecyclerView.setAdapter(pcAddressAdapter);
            pcAddressAdapter.notifyDataSetChanged();
            tvGoodsInfo.setVisibility(View.GONE);
            //拨打电话
            pcAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {
                    int id = view.getId();
                    AMapNaviInfo aMapNaviInfo = (AMapNaviInfo) object;
                    // The navigation icon opens the map screen, and the phone icon calls that
                    // stop's own number, not the car owner's.
                    if (id == R.id.isNaviImageView) {
                        //地图视图
                        startActivity(AMapNaviActivity.class);
                    } else if (id == R.id.ivPhoneCall) {
                        skipPhone(aMapNaviInfo.getMobilePhone());//打电话
                    }
                    //点击货物展示
                    else if (id == R.id.tvGoodsInfoPc) {
                        double collectionAmount = aMapNaviInfo.getCollectionAmount();
                        double raisePayAmount = aMapNaviInfo.getRaisePayAmount();
                        String orderCaption = aMapNaviInfo.getOrderCaption();
                        String goodsState = orderCaption + aMapNaviInfo.getLoadWeight() + aMapNaviInfo.getLoadCapacity() + aMapNaviInfo.getPackageAmount();
                        // When the caption is empty but the joined text is not, the first
                        // character of the joined string is dropped.
                        if (orderCaption.isEmpty() && !goodsState.isEmpty()) {
                            goodsState = goodsState.substring(1);
                        }
                        tvOrderCaptionPc.setText(goodsState);
                        tvOrderNumbersPc.setText(aMapNaviInfo.getOriginalCode());
                        // Amounts are shown only when positive. For example, 150.0 gives "¥
                        // 150.0", and 0 leaves the line blank.
                        tvCollectionAmountPc.setText(collectionAmount > 0 ? "¥ " + collectionAmount : "");
                        tvRaisePayAmountPc.setText(raisePayAmount > 0 ? "¥ " + raisePayAmount : "");
                        goodsInfoPcLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else {
            addressApter = new OrderInfoAddressAdapter(routeItemsData, 2, "", this, this);
            addressRecyclerView.setAdapter(addressApter);
            addressApter.notifyDataSetChanged();
            tvGoodsInfo.setVisibility(View.VISIBLE);

            //拨打电话
            addressApter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {
                    int id = view.getId();
                    AMapNaviInfo aMapNaviInfo = (AMapNaviInfo) object;
                    if (id == R.id.ivPhoneCall) {
                        skipPhone(aMapNaviInfo.getMobilePhone());//打电话
                    }
                }
            });
        }
    }

    /**
     * Fills the bottom action bar from OperateItems. An empty list hides the bar. Otherwise at
     * most five items are shown, for example the first five of seven.
     */
    private void operateItems(JSONArray operateItems) {
        int length = operateItems.length();
        /*当操作列表为空隐藏底部状态栏*/
        if (length == 0) {
            setViewGone(R.id.bottomLayout);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            if (length > 5) length = 5;

            // Hides all five buttons first so that actions from an earlier load do not stay
            // visible when the new list is shorter.
            for (int i = 0; i < 5; i++) {
                TypeData.get(i).setVisibility(View.GONE);
            }

            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = operateItems.optJSONObject(i);
                TextView textView = TypeData.get(i);
                textView.setText(jsonObject.optString("OperateCaption"));
                // The hint carries the operate key. The click listener reads it back, trimmed, and
                // passes it to onOperateItems.
                textView.setHint(jsonObject.optString("OperateKey"));
                textView.setVisibility(View.VISIBLE);
                // Keys that Utils.payText accepts get the green button background. Other keys get
                // none, as the layout gives.
                if (Utils.payText(jsonObject.optString("OperateKey"))) {
                    textView.setBackgroundResource(R.drawable.shape_base_text_view_green);
                } else {
                    textView.setBackgroundResource(0);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView textView = (TextView) view;
                        String key = textView.getHint().toString().trim();
                        onOperateItems(key);
                    }
                });
            }
        }
    }

    //订单操作
    @Override
    public void onOperateItems(String key) {
        // Runs one order action by its key. Actions that leave for another screen usually set
        // isRefresh so that the detail reloads on return. Server calls report back through
        // onSucceed, where some request codes reload the detail. A key that no case matches does
        // nothing.
        switch (key) {
            case "AppraiseShow":
                /**查看评价*/
                SkipActivity.getInstance().startShipperAppraiseShow(this);
                break;
            case "IdentityShow":
                /** 身份验证*/
                isRefresh = true;
                SaveData.getInstance().savaString("OrderIdentityShow", "IdentityShow");
                startActivity(OrderIdentityShowActivity.class);
                break;
            case "ImageShow":
                /**回单照片*/
                isRefresh = true;
                SaveData.getInstance().savaString("OrderShowImg", "Supplier");
                startActivity(OrderShowImgActivity.class);
                break;
            case "Invalid":
                //无效订单
                isRefresh = true;
                // Only a Create order is invalidated here, by a call chosen by the order-code
                // prefix: CDS or SCS, with every other prefix going to the integrated-order call.
                // Any other status opens the cancel screen in its Invalid mode.
                if ("Create".equals(OrderStatus)) {
                    // Like the parse method, this needs an order code at least three characters
                    // long.
                    String substring = orderCode.substring(0, 3);
                    SaveData.getInstance().savaString("SpecialCarOrderInvalidResultExplain", HttpUrl.getCreateStatusInfo());
                    if ("CDS".equals(substring)) {//SCS  CDS CIS
                        HttpUtils.getInstance().httpCarDemandOrderInvalid("", this, this);
                    } else if ("SCS".equals(substring)) {
                        HttpUtils.getInstance().httpSpecialCarOrderInvalid(this, this);
                    } else {
                        HttpUtils.getInstance().httpCarIntegrateOrderInvalid("", this, this);
                    }
                } else {
                    SaveData.getInstance().savaString("OrderCancel", "Invalid");
                    startActivity(OrderCancelActivity.class);
                }
                break;
            case "BidShow":
                //竞价情况
                isRefresh = true;
                startActivity(DemandListShowBiddingActivity.class);
                break;
            case "Cancel":
                //取消订单
                isRefresh = true;
                SaveData.getInstance().savaString("OrderCancel", "Cancel");
                startActivity(OrderCancelActivity.class);
                break;
            case "ReflushOrder":
                //刷新置顶
                HttpUtils.getInstance().httpReflushOrder(this, this);
                break;
            case "DeleteOrder":
                //删除订单
                HttpUtils.getInstance().httpDeleteOrder(this, this);
                break;
            case "AgainOrder":
                //重新下单
                startActivity(OrderInfoSupplierNewActivity.class);
                break;
            case "ApointCarOwner":
                //指派司机
                SaveData.getInstance().saveBoolean("OrderAffirmAddDrive", true);
                startActivity(MyCarTeamActivity.class);
                break;
            case "Appraise":
                /**评价司机*/
                isRefresh = true;
                SkipActivity.getInstance().startShipperEvaluate(this);
                break;
            case "Payment":
                isRefresh = true;
                // The nearby-car flag is true only for Handle orders. RefreshPayList makes the
                // next onResume wait before it reloads, so the payment result can reach the server
                // first.
                if ("Handle".equals(OrderStatus)) {
                    SaveData.getInstance().saveBoolean("StartAMapNearbyCarActivity", true);
                } else {
                    SaveData.getInstance().saveBoolean("StartAMapNearbyCarActivity", false);
                }
                SaveData.getInstance().saveBoolean("RefreshPayList", true); //刷新支付列表
                SkipActivity.getInstance().skipOldPay(this);//跳转到旧版支付
                break;
            // All three payment keys open the new payment page after clearing PayTypeId.
            case "PayEarnest":     /**支付定金*/
            case "PayAll":         /**全额支付*/
            case "PayAmount":      /**在线支付*/
                isRefresh = true;
                SaveData.getInstance().saveBoolean("PayTypeId", false);
                SkipActivity.getInstance().skipNewPay(this);//跳转到新版支付
                break;
            // Sets the payment category and the payer type to invoice and shipper before opening
            // the new payment page.
            case "PaymentInvoice":
                isRefresh = true;
                SaveData.getInstance().savaString("FindPayPayCategory", "Invoice");
                SaveData.getInstance().savaString("FindPayPersonType", "Shipper");
                SkipActivity.getInstance().skipNewPay(this);
                break;
            case "Handle":
                /**启动*/
                HttpUtils.getInstance().httpSpecialCarOrderForCarHandle(this, this);
                break;
            case "UpdateOrder":
                /**更改订单*/
                SaveData.getInstance().savaString("AddOrderLoadTime", ""); //清空数据
                SaveData.getInstance().savaString("AddOrderUnLoadTime", ""); //清空数据
                DialogUtils.getInstance().supplierChangeOrderInfo(carOwernFreight, shipperEarnest, weight, capacity, loadTime, unLoadTime, this, this);
                break;
            case "Complete":
                /**完成*/
                HttpUtils.getInstance().httpSpecialCarOrderForCarComplete(this, this);
                break;
            case "ConfirmGoods":
                /**确认收货*/
                HttpQCGPApi.get().shipConfirmGoods(this, this);
                break;
            case "GoodsConfirm":
                /**开始验证码弹框*/
                isRefresh = true;
                SaveData.getInstance().savaString("OrderIdentityShow", "GoodsConfirm");
                startActivity(OrderIdentityShowActivity.class);
                break;
        }
    }

    /**
     * Sends each reply on by its request code. The five codes in the first branch only reload the
     * detail, and a code not listed here is ignored.
     */
    @Override
    public void onSucceed(int resultCode, JSONObject response) {
        if (628 == resultCode ||
                629 == resultCode ||
                614 == resultCode ||
                655 == resultCode ||
                695 == resultCode) {
            getSupplierDetails();
        }
        //查看
        else if (2615 == resultCode) {
            // The detail reply from getSupplierDetails.
            josnSpecialCarOrderForCar(response);
        }
        //分享
        else if (2414 == resultCode) {
            ToastUtils.showShortToast("分享成功");
        }
        else if (7441 == resultCode) {
            JSONObject object = response.optJSONObject("ReturnValue");
            // Opens the share dialog with the title, content and URL from the reply.
            DialogUtils.getInstance().openShare(this, object.optString("ShareTitle"), object.optString("ShareContent"), object.optString("ShareUrl"),wxapi);
        }
        /**置顶*/
        else if (6115 == resultCode) {
            ToastUtils.showLongHintToast("刷新置顶成功");
        }
        /**删除订单*/
        else if (6116 == resultCode) {
            ToastUtils.showLongHintToast("删除成功");
            // Closes the page after a successful delete, since the order no longer exists.
            close();
        }
        else if(711 == resultCode){//分享图片
            JSONObject jsonObject = response.optJSONObject("ReturnValue");
            // Stores the promotion URL, then shares it to WeChat as a web page with the stored
            // description, title and image fields.
            SaveData.getInstance().savaString("PromotionUrl",jsonObject.optString("PromotionUrl"));
            ShareUtil.shareToWxWeb(wxapi, true, shareDescription, shareTitle, jsonObject.optString("PromotionUrl"), bmp);
        }
        //评价
        else if (3770 == resultCode) {
            // Marks the page for reload and opens the driver-evaluation screen.
            isRefresh = true;
            SkipActivity.getInstance().startShipperEvaluate(this); //评价司机
        }
    }

    @Override
    public void onFailed(int resultCode, String response) {
        ToastUtils.showShortToast(response);
    }

    /**
     * Three separate checks run on each resume, and more than one can load the detail during the
     * same resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //刷新列表
        if (isRefresh) {
            sleepTime();
            // Writes this page's order code back to the key that getSupplierDetails reads, so the
            // reload fetches this order even if the key was changed while another screen was open.
            SaveData.getInstance().savaString("HomeDriverScoc", orderCode);
            getSupplierDetails();
        }
        if (SaveData.getInstance().getBoolean("OrderListApointCarOwner")) { // 指派司机
            // Clears the flag before the dialog opens, so the assignment prompt appears once for
            // each pick. Confirming posts the assignment and reloads on success.
            SaveData.getInstance().saveBoolean("OrderListApointCarOwner", false);
            String driveMobile = SaveData.getInstance().getString("MyCarTeamDrivePhone", "");
            String driveName = SaveData.getInstance().getString("MyCarTeamDriveName", "");
            DialogUtils.getInstance().setCar(this, driveName, new DialogUtilsInterface() {
                @Override
                public void onPositiveButton() {
                    HttpUtils.getInstance().httpApointCarOwner(OrderInfoSupplierActivity.this, new ResultListener() {
                        @Override
                        public void onSucceed(int resultCode, JSONObject response) {
                            ToastUtils.showLongHintToast("指派成功");
                            getSupplierDetails(); //刷新列表
                        }

                        @Override
                        public void onFailed(int resultCode, String response) {
                            ToastUtils.showLongHintToast(response);
                        }

                        @Override
                        public void onErr(int resultCode, String msg) {

                        }
                    });
                }

                @Override
                public void onNegativeButton() {
                }
            });
        }
        //运输协议回来刷新一下数据
        if (SaveData.getInstance().getBoolean("IsTransportProtocol", true)) {
            SaveData.getInstance().saveBoolean("IsTransportProtocol", false);
            getSupplierDetails();
        }
    }

    @Override
    public void onPhone(String Phone) {
    }

    @Override
    public void onErr(int ResultCode, String response) {

    }

    /**
     * 司机订单的点击，这里暂时忽略
     */
    @Override
    public void onOrderItemClick(AMapNaviInfo.OperateItemsBean returnValue, int position) {
    }

    /**
     * Waits only when the Payment action has set RefreshPayList. It sleeps 2000 ms on the calling
     * thread and then clears the flag, so the next resume does not wait again.
     */
    void sleepTime() { //支付后刷新前延时
        if (SaveData.getInstance().getBoolean("RefreshPayList", false)) {
            try {
                Thread.sleep(2000);
            } catch (Exception e) {

            }
            SaveData.getInstance().saveBoolean("RefreshPayList", false);
        }
    }

    /**修改运费等信息*/
    @Override
    public void onChangeOrderInfo(boolean isRefresh) {
        getSupplierDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored receipt JSON so the next order detail opened does not find this
        // order's images.
        SaveData.getInstance().savaString("ImageItemsListData", ""); //回单
    }
}
