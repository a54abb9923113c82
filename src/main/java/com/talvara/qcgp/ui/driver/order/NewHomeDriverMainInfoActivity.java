/*
 * Shows one order's details to a vehicle owner and runs the actions the server offers for it. init
 * binds the views, and initData posts a detail query keyed by the order code stored under
 * "HomeDriverScoc"; responses come back to onSucceed, which dispatches on the request code. The
 * 6218 detail response fills the views, rebuilds the route list, and builds up to two action
 * buttons from "OperateItems". Those buttons go through onOperateItems to bidding, payment, price
 * recording or order confirmation. State is shared both through fields and through SaveData keys,
 * and onResume writes the current code back and reloads when isRefresh was set before leaving for
 * payment.
 */
package com.talvara.qcgp.ui.driver.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.OrderInfoAddressAdapter;
import com.talvara.qcgp.entity.AMapNaviInfo;
import com.talvara.qcgp.entity.CarBidOrder;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.diyview.RoundImageView;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.OrderInfoListener;
import com.talvara.qcgp.interfaces.OrderItemPcListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SelectOrderMoneyType;
import com.talvara.qcgp.ui.map.AMapNaviActivity;
import com.talvara.qcgp.ui.rests.AgreementActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车主找货详情
 */
public class NewHomeDriverMainInfoActivity extends BaseMvpActivity implements ResultListener, OrderInfoListener, OrderItemPcListener, SelectOrderMoneyType {

    /**
     * Code of the order on screen; empty until a detail response or a 663 response sets it, and
     * onResume writes it back to "HomeDriverScoc" only when it is non-empty.
     */
    private String specialCarOrderCode = "";

    /**
     * Header and route text views, filled from the detail response's top-level fields.
     */
    private TextView tvOrderShortCode, tvAddress, tvCarAndState, tvIsSpecify, tvDistance, tvDescription1, tvDescription2,
            tvDescription3, tvDescription4, tvReserveTime, tvIsCertification, tvReferrerPerson;
    private TextView tvStevedoreCategory;

    /**
     * Money and payment views; which of them show depends on the order category in showUI.
     */
    private TextView tvEarnestDescription, tvReturnTypeDescription, tvEarnest, tvDescription7, tvPaymentModeCaption, tvReserveType, tvInsurance, tvFreightExplain, tvFreightTotalAmount, tvRecommendPrice;
    View llDescription3;
    View llDescription4;
    View rlTkFs, rlDj;

    /**
     * Keys of the action items from the last detail response, each mapped to "1"; only membership
     * is checked (for example "SurePay" in showUI), and addAddress clears and refills it on every
     * load.
     */
    Hashtable<String, String> operateMap = new Hashtable<>();
    /**
     * Copied from "IsSpecify"; for categories other than TurningBackCar it decides whether
     * tvIsSpecify is shown or the freight label reads "运费".
     */
    private boolean isSpecify = false;

    private ImageView ivChangeEarnest, ivIsCertification;
    private View includeLayout, rlJdj, rlHtc, rlZc;
    private RoundImageView CarOwnerHeadImageUrl;
    private TextView tvDriveName, tvDriveCredit, tvShipperPhone, tvCarNumber,tvOrderStatus;
    /**
     * PriceCategory "Bid" changes the path in both the 663 branch of onSucceed and bid(int).
     */
    private String userInfoCode, shipperMobilePhone, PriceCategory;

    /**
     * Values copied from the last detail response so the earnest dialog, showUI and the payment
     * calls can use them after the response is gone.
     */
    private String earnestCaption, earnest, freightTotal, returnTypeDescription, orderCategory, earnestDescription;
    /**
     * longitude and latitude are the order's coordinates and feed the distance computed in
     * bid(int).
     */
    private double freightAmount, longitude, latitude;
    private int earnestRefundType;

    private TextView tvTBCFreightTotalCaption, tvTBCEarnestCaption, tvTBCEarnestDescription, tvTBCEarnestRefundCaption, tvTBCFreightCaption, tvEarnest2;
    View layout, bottomLayout;
    private View llXy;

    /**
     * Created once in init and handed to the share dialog when share data arrives.
     */
    private IWXAPI wxapi;

    private RecyclerView addressRecyclerView;
    private OrderInfoAddressAdapter addressApter;
    private LinearLayout llLayout;
    /**
     * The two action buttons in display order; index i shows the i-th item of "OperateItems".
     */
    private List<TextView> TypeData;
    /**
     * Set to this activity so the button click listeners reach onOperateItems.
     */
    private OrderInfoListener orderInfoListener;
    private List<AMapNaviInfo> routeItemsData;
    /**
     * isRefresh makes onResume reload the details after returning from payment; isShowPay, from
     * "IsShowPay", chooses between the payment flow and direct confirmation for the "Check"
     * action.
     */
    private boolean isRefresh, isShowPay;

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("车主找货详情");
        // Registers the WeChat API object that is later passed to openShare in the 7441 branch.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        layout = byId(R.id.layout);
        // The detail area stays hidden until the first detail response makes it visible in
        // jsonSpecialCarOrderForCar.
        layout.setVisibility(View.GONE);
        bottomLayout = byId(R.id.bottomLayout);
        tvOrderShortCode = (TextView) findViewById(R.id.tvOrderShortCode);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvCarAndState = (TextView) findViewById(R.id.tvCarAndState);//车辆车主类型、货物状态
        tvIsSpecify = (TextView) findViewById(R.id.tvIsSpecify);//是否议价
        tvDistance = (TextView) findViewById(R.id.tvDistance);  //距离
        tvDescription1 = (TextView) findViewById(R.id.tvDescription1);
        tvDescription2 = (TextView) findViewById(R.id.tvDescription2);
        tvDescription3 = (TextView) findViewById(R.id.tvDescription3);
        tvDescription4 = (TextView) findViewById(R.id.tvDescription4);
        tvReserveTime = (TextView) findViewById(R.id.tvReserveTime);//预约时间
        tvStevedoreCategory = (TextView) findViewById(R.id.tvStevedoreCategory);//装货费

        tvPaymentModeCaption = (TextView) findViewById(R.id.tvPaymentModeCaption);//支付方式
        tvEarnestDescription = (TextView) findViewById(R.id.tvEarnestDescription);//定金说明
        rlTkFs = findViewById(R.id.rlTkFs);
        tvReturnTypeDescription = (TextView) findViewById(R.id.tvReturnTypeDescription);//退款说明
        rlDj = findViewById(R.id.rlDj);
        tvFreightTotalAmount = (TextView) findViewById(R.id.tvFreightTotalAmount);//运费总价
        tvEarnest = (TextView) findViewById(R.id.tvEarnest);//定金
        tvDescription7 = (TextView) findViewById(R.id.tvDescription7);

        CarOwnerHeadImageUrl = (RoundImageView) byId(R.id.CarOwnerHeadImageUrl);//头像
        tvDriveName = (TextView) byId(R.id.tvDriveName); //姓名
        tvDriveCredit = (TextView) byId(R.id.tvDriveCredit);  //信用等级

        tvCarNumber = (TextView) findViewById(R.id.tvCarNumber);//车牌号码
        tvReserveType = (TextView) findViewById(R.id.tvReserveType); //用车方式
        tvInsurance = (TextView) findViewById(R.id.tvInsurance);  //保险
        tvFreightExplain = (TextView) findViewById(R.id.tvFreightExplain);  //运费说明
        llDescription3 = findViewById(R.id.llDescription3);
        llDescription4 = findViewById(R.id.llDescription4);

        tvOrderStatus = (TextView) findViewById(R.id.tvOrderStatus);//订单状态

        setClick(R.id.tvCallPhone);
        setClick(R.id.tvOrderShare);

        // The buttons' click listeners call through this field, so it must be set before any
        // detail response builds them.
        orderInfoListener = this;
        TypeData = new ArrayList<>();
        TextView TypeOneTextView = (TextView) byId(R.id.TypeOneTextView);
        TextView TypeTwoTextView = (TextView) byId(R.id.TypeTwoTextView);
        // Adding in this order makes TypeOneTextView show the first operate item and
        // TypeTwoTextView the second.
        TypeData.add(TypeOneTextView);
        TypeData.add(TypeTwoTextView);

        tvIsCertification = (TextView) findViewById(R.id.tvIsCertification);
        ivIsCertification = (ImageView) findViewById(R.id.ivIsCertification);
        tvReferrerPerson = (TextView) findViewById(R.id.tvReferrerPerson); //推荐人
        tvRecommendPrice = (TextView) findViewById(R.id.tvRecommendPrice); //推荐价格

        addressRecyclerView = (RecyclerView) findViewById(R.id.addressRecyclerView);
        llLayout = (LinearLayout) findViewById(R.id.llLayout);
        routeItemsData = new ArrayList<>();

        // Binds the views that showUI and onClick use; it runs inside init, so they exist before
        // any response arrives.
        initConfirmLayout();

        // Vehicle info is requested only when no code is stored under "HomeDriverVehicleInfoCode";
        // this activity receives the result.
        if (SaveData.getInstance().getString("HomeDriverVehicleInfoCode", "").isEmpty()) {
            HttpUtils.getInstance().httpVehicleInfo(this);
        }

    }

    private void initConfirmLayout() {
        // setClick registers the click and returns the view, so the reference kept here is the
        // same view onClick switches on.
        ivChangeEarnest = (ImageView) setClick(R.id.ivChangeEarnest);

        tvTBCFreightTotalCaption = (TextView) findViewById(R.id.tvTBCFreightTotalCaption);
        tvTBCEarnestCaption = (TextView) findViewById(R.id.tvTBCEarnestCaption);
        tvTBCEarnestDescription = (TextView) findViewById(R.id.tvTBCEarnestDescription);
        tvTBCEarnestRefundCaption = (TextView) findViewById(R.id.tvTBCEarnestRefundCaption);
        tvTBCFreightCaption = (TextView) findViewById(R.id.tvTBCFreightCaption);
        tvEarnest2 = (TextView) findViewById(R.id.tvEarnest2);

        llXy = findViewById(R.id.llXy);
        includeLayout = findViewById(R.id.includeLayout);
        rlJdj = findViewById(R.id.rlJdj);
        rlHtc = findViewById(R.id.rlHtc);
        rlZc = findViewById(R.id.rlZc);
        // Kept so showUI can hide or show the phone entry depending on whether "SurePay" is
        // offered.
        tvShipperPhone = (TextView) setClick(R.id.tvShipperPhone);
        setClick(R.id.tv_consignment_agreement);
    }


    @Override
    protected void initData() {
        // Posts the full detail query with "加载中..." as the loading message; initData runs again
        // after several responses and on resume, so each call reloads the whole screen.
        getDriverOrderDetails("加载中...");
        //部分订单车主建议起步报价
        HttpQCGPApi.get().SuggestPriceForCarOwner(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCallPhone:
                break;
            case R.id.tvOrderShare://分享订单
                // This activity is passed as listener, so the result arrives in onSucceed.
                HttpUtils.getInstance().httpOrderShare(this, this);
                break;
            // Passing this as the last argument makes the dialog's choice come back through
            // onSelectOrderMoneyType; for example an earnest of "150" opens the dialog with 150.0.
            case R.id.ivChangeEarnest: //调整定金
                // An empty or "null" earnest opens the dialog with nothing filled in. The icon is
                // only shown for TurningBackCar orders.
                DialogUtils.getInstance().payEarnestFreight(this, freightAmount, earnest.isEmpty() || "null".equals(earnest) ? 0 : Double.parseDouble(earnest), earnestRefundType, this);
                break;
            case R.id.tvShipperPhone://跳转拨打电话页面
                // shipperMobilePhone comes from PersonItem in the last detail response.
                skipPhone(shipperMobilePhone);
                // The record uses userInfoCode and specialCarOrderCode from the same detail
                // response.
                contactRecord();// 拨打电话时保存联系记录
                break;
            case R.id.tv_consignment_agreement:
                // The value 2 is stored under "AgreementActivity" before the start, so it is
                // already saved when the agreement screen opens.
                SaveData.getInstance().saveInt("AgreementActivity", 2);
                startActivity(AgreementActivity.class);
                break;
        }
    }


    /**
     * 报价
     */
    void bid() {
        // Serializes a newly created CarBidOrder with GsonUtils and posts it; this activity
        // receives the result.
        CarBidOrder bidOrder = new CarBidOrder();
        HttpUtils.getInstance().httpCarBidOrder(GsonUtils.ObjectToJson(bidOrder), this, this);
    }

    @Override
    public void onPhone(String phone) {

    }

    /**
     * 司机确认接单
     */
    private void getSpecialCarOrderForCarCheck() {
        // The key is written before the request is sent, so it holds this order when the
        // navigation screen opens on success.
        SaveData.getInstance().savaString("HomeDriverScoc", specialCarOrderCode);
        HttpUtils.getInstance().httpSpecialCarOrderForCarCheck(new ResultListener() {
            @Override
            public void onSucceed(int method, JSONObject jsonObject) {
                // On success the actions are hidden, navigation starts, the grab flag is saved and
                // this screen closes, in that order.
                bottomLayout.setVisibility(View.GONE);
                ToastUtils.showLongHintToast("接单成功");
                startActivity(AMapNaviActivity.class);
                SaveData.getInstance().saveBoolean("DriverGrabOrderSucceed", true);
                close();
            }

            @Override
            public void onFailed(int method, String msg) {
                ToastUtils.showLongHintToast(msg);
                // A failure whose message contains "请等待新的订单" sets the same flag as success, but
                // the screen stays open.
                if (msg.contains("请等待新的订单")) {
                    SaveData.getInstance().saveBoolean("DriverGrabOrderSucceed", true);
                }
            }

            @Override
            public void onErr(int method, String msg) {

            }
        }, this);
    }

    @Override
    public void onErr(int method, String msg) {

    }

    @Override
    public void onSucceed(int method, JSONObject jsonObject) {
        // Dispatches by request code; 6218 is the code getDriverOrderDetails posts under, so it
        // carries the order details.
        if (6218 == method) {
            jsonSpecialCarOrderForCar(jsonObject);
        } else if (7441 == method) {
            // Title, content and URL from ReturnValue go straight into the share dialog together
            // with wxapi.
            JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
            DialogUtils.getInstance().openShare(this, returnValue.optString("ShareTitle")
                    , returnValue.optString("ShareContent"), returnValue.optString("ShareUrl"), wxapi);
        } else if (6217 == method) {
            // After the confirmation toast the details are reloaded so buttons and status match
            // the new state.
            ToastUtils.showLongHintToast("确认成功");
            initData();
        } else if (629 == method) {
            initData();
        } else if (663 == method) {
            // Set so that returning from the payment screen reloads this order in onResume.
            isRefresh = true;

            // The field takes the new code, so onResume writes back the new order.
            specialCarOrderCode = jsonObject.optString("ReturnValue");
            // The new code is stored under both keys before the payment screen opens, so both keys
            // hold it.
            SaveData.getInstance().savaString("HomeDriverScoc", specialCarOrderCode);
            SaveData.getInstance().savaString("OrderCDOC", specialCarOrderCode);
            bottomLayout.setVisibility(View.GONE);
            // "PayTypeId" is set to true before every jump to payment from this branch.
            SaveData.getInstance().saveBoolean("PayTypeId", true);
            // A "Bid" price category passes an empty target to skipNewPay; any other passes
            // "AMapNaviActivity".
            if ("Bid".equals(PriceCategory)) {
                SkipActivity.getInstance().skipNewPay(this, "");
            } else {
                SkipActivity.getInstance().skipNewPay(this, "AMapNaviActivity");
            }
        } else if (664 == method) {
            ToastUtils.showShortToast("撤消成功");
            initData();
        } else if (3662 == method) {
            // A ReturnValue of "" or "null" leaves tvRecommendPrice unchanged; "300" would be
            // shown as "300".
            String bidAmount = jsonObject.optString("ReturnValue");
            if (!bidAmount.isEmpty() && !"null".equals(bidAmount))
                tvRecommendPrice.setText(bidAmount);
        } else if (3766 == method) {
            initData();
        }
    }

    @Override
    public void onFailed(int method, String msg) {
        // Failures of the 6218 detail query and of 2413 stay silent; every other failure shows its
        // message in a toast.
        if (method != 6218 && method != 2413)
            ToastUtils.showShortToast(msg);
    }

    /**
     * 装车请求数据
     */
    private void jsonSpecialCarOrderForCar(JSONObject jsonObject) {
        // Reveals the detail area hidden in init; the lines below fill it.
        layout.setVisibility(View.VISIBLE);
        // Every later value comes from these two objects.
        JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
        JSONObject personItem = returnValue.optJSONObject("PersonItem");
        // optInt gives 0 when the key is missing, and 0 hides tvDistance below.
        int TotalMileage = returnValue.optInt("TotalMileage");
        String Description1 = returnValue.optString("Description1");
        String OrderStatus = returnValue.optString("OrderStatus");//订单状态

        // These fields are cached for the later button, dialog and payment actions.
        earnestRefundType = returnValue.optInt("EarnestRefundType");
        orderCategory = returnValue.optString("OrderCategory");
        PriceCategory = returnValue.optString("PriceCategory");

        specialCarOrderCode = returnValue.optString("OrderCode");
        // org.json's optDouble gives NaN for a missing key; these values feed the distance in
        // bid(int).
        longitude = returnValue.optDouble("Longitude");
        latitude = returnValue.optDouble("Latitude");

        isShowPay = returnValue.optBoolean("IsShowPay");

        // Saved under "FindPayPersonType" on every detail load.
        SaveData.getInstance().savaString("FindPayPersonType", "CarOwner");

        tvOrderStatus.setText(returnValue.optString("OrderStatusCaption"));
        tvOrderShortCode.setText(returnValue.optString("OrderShortCode"));//订单号
        tvAddress.setText(returnValue.optString("StartAddress") + " → " + returnValue.optString("EndAddress"));//地址
        tvCarAndState.setText(returnValue.optString("OrderCategoryCaption")); //车辆车主类型、货物状态
        // For example 0 hides the row, while 35 shows "总里程约35公里".
        tvDistance.setVisibility(TotalMileage > 0 ? View.VISIBLE : View.GONE);
        tvDistance.setText("总里程约" + TotalMileage + "公里");

        tvCarNumber.setText(Description1);//车牌号码
        tvCarNumber.setTextColor(Color.parseColor("#cc0000"));

        //用车要求
        tvDescription2.setText(returnValue.optString("Description2"));
        String Description3 = returnValue.optString("Description3");
        String Description4 = returnValue.optString("Description4");
        tvDescription3.setText(Description3);
        tvDescription4.setText(Description4);
        // optString gives "" for a missing key, and "" hides the matching row.
        llDescription3.setVisibility(Description3.isEmpty() ? View.GONE : View.VISIBLE);
        llDescription4.setVisibility(Description4.isEmpty() ? View.GONE : View.VISIBLE);

        tvPaymentModeCaption.setText(returnValue.optString("PaymentModeCaption"));//支付方式
        tvReserveTime.setText(returnValue.optString("ReserveTime"));

        earnestCaption = returnValue.optString("EarnestCaption");
        // The earnest is kept as text because it may be "" or "null"; onClick and showUI check for
        // both before using it.
        earnest = returnValue.optString("Earnest");
        freightAmount = returnValue.optDouble("FreightAmount");
        freightTotal = returnValue.optString("FreightTotal");
        returnTypeDescription = returnValue.optString("ReturnTypeDescription");
        earnestDescription = returnValue.optString("EarnestDescription");

        tvFreightTotalAmount.setText(freightTotal);//运费总价
        tvDescription7.setText(freightTotal);

        //是否议价
        isSpecify = returnValue.optBoolean("IsSpecify");
        // A missing "IsSafeTransport" reads as false and hides the insurance label.
        tvInsurance.setVisibility(!returnValue.optBoolean("IsSafeTransport") ? View.GONE : View.VISIBLE);

        // The reservation flag chooses the label, its background and the colour of tvReserveTime
        // together.
        if (returnValue.optBoolean("IsReserveTime")) {//用车方式
            tvReserveType.setText("预约用车");
            tvReserveType.setBackgroundResource(R.drawable.set_my_money_pwd);
            tvReserveTime.setTextColor(Color.parseColor("#ee6a12"));
        } else {
            tvReserveType.setText("现在用车");
            tvReserveType.setBackgroundResource(R.drawable.shape_order_green_2dp);
            tvReserveTime.setTextColor(Color.parseColor("#1aac19"));
        }

        //订单状态设置颜色
        if ("Create".equals(OrderStatus) || "Bid".equals(OrderStatus)) {
            tvOrderStatus.setTextColor(Color.parseColor("#1a952d"));
        } else if ("Handle".equals(OrderStatus)) {
            tvOrderStatus.setTextColor(Color.parseColor("#ff9900"));
        } else if ("Invalid".equals(OrderStatus)) {
            tvOrderStatus.setTextColor(Color.parseColor("#cc0000"));
        } else {
            tvOrderStatus.setTextColor(Color.parseColor("#989898"));
        }

        tvTBCFreightTotalCaption.setText(returnValue.optString("TBCFreightTotalCaption"));
        tvTBCEarnestCaption.setText(returnValue.optString("TBCEarnestCaption"));
        tvTBCEarnestDescription.setText(returnValue.optString("TBCEarnestDescription"));
        tvTBCEarnestRefundCaption.setText(returnValue.optString("TBCEarnestRefundCaption"));
        tvTBCFreightCaption.setText(returnValue.optString("TBCFreightCaption"));

        // A completed order sets the same flag as a successful confirmation.
        if ("Complete".equals(OrderStatus)) {
            SaveData.getInstance().saveBoolean("DriverGrabOrderSucceed", true);
        }

        userInfoCode = personItem.optString("UserInfoCode");
        tvDriveName.setText(personItem.optString("RealName"));//姓名
        String RecommandPerson = personItem.optString("RecommandPerson");//推荐人
        // For example credit 95, 12 completed orders and 300 registered days give "95分 | 交易12单 |
        // 300天".
        tvDriveCredit.setText(personItem.optString("PersonCredit") + "分 | 交易" + personItem.optString("OrderCompleteCount")
                + "单 | " + personItem.optString("RegisterDateCount") + "天");
        String headUrl = personItem.optString("HeadImageUrl");//头像
        shipperMobilePhone = personItem.optString("MobilePhone");
        // An empty referrer leaves tvReferrerPerson with whatever text it already had.
        if (!RecommandPerson.isEmpty()) {
            tvReferrerPerson.setText("(荐:" + RecommandPerson + ")");
        }
        // An empty URL shows the default avatar instead of loading an image.
        if (headUrl.isEmpty()) {
            CarOwnerHeadImageUrl.setImageResource(R.drawable.icon_setting_person_d);
        } else {
            loadHttpImageView(CarOwnerHeadImageUrl, headUrl);
        }

        // Both branches set the icon, text and colour, so a reload always replaces the previous
        // certification state.
        if (personItem.optBoolean("IsCertification")) {//已认证
            tvIsCertification = (TextView) findViewById(R.id.tvIsCertification);
            ivIsCertification = (ImageView) findViewById(R.id.ivIsCertification);
            ivIsCertification.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_approve_yes));
            tvIsCertification.setText("已认证");
            tvIsCertification.setTextColor(Color.parseColor("#1a952d"));
        } else {
            ivIsCertification.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_approve_no));
            tvIsCertification.setText("未认证");
            tvIsCertification.setTextColor(Color.parseColor("#cc0000"));
        }

        // Matters only when OperateItems is missing, because showUI, which addAddress otherwise
        // runs, sets rlJdj again for every category.
        if ("SpecialCar".equals(orderCategory)) {//专车找货
            rlJdj.setVisibility(View.GONE);
        }

        JSONArray operateItems = returnValue.optJSONArray("OperateItems");
        JSONArray routeItems = returnValue.optJSONArray("RouteItems");
        // addAddress runs showUI, which needs orderCategory, earnest and freightTotal, all set
        // above.
        addAddress(operateItems);
        routeItems(routeItems, orderCategory);
    }

    private void routeItems(JSONArray routeItems, String category) {
        // The list is cleared first so repeated loads replace the route points instead of
        // appending them.
        int orderItemsNum = routeItems.length();
        routeItemsData.clear();

        for (int i = 0; i < orderItemsNum; i++) {
            JSONObject orderItemsData = routeItems.optJSONObject(i);
            // Each route item becomes one AMapNaviInfo, with "" as the second argument.
            routeItemsData.add(new AMapNaviInfo(orderItemsData, ""));
        }
        // A new adapter is built on every load with mode 2 and the order category; this activity
        // handles its callbacks.
        addressApter = new OrderInfoAddressAdapter(routeItemsData, 2, category, this, this);
        addressRecyclerView.setAdapter(addressApter);
        addressApter.notifyDataSetChanged();
    }

    /**
     * 按钮数据
     */
    private void addAddress(JSONArray jsonArray) {
        // Without "OperateItems" the bottom bar, the button row and the agreement row are hidden,
        // and showUI does not run.
        if (jsonArray == null) {
            bottomLayout.setVisibility(View.GONE);
            llLayout.setVisibility(View.GONE);
            llXy.setVisibility(View.GONE);
            return;
        }
        int operateItemsNum = jsonArray.length();
        bottomLayout.setVisibility(View.VISIBLE);
        llLayout.setVisibility(View.VISIBLE);
        // Only two buttons exist, so three items show two buttons and one item shows only the
        // first.
        operateItemsNum = operateItemsNum > 2 ? 2 : operateItemsNum;
        // Both buttons are hidden first so a button from an earlier load with more items does not
        // stay visible.
        for (int i = 0; i < 2; i++) {
            TypeData.get(i).setVisibility(View.GONE);
        }

        operateMap.clear();
        for (int i = 0; i < operateItemsNum; i++) {
            final JSONObject operateItemsData = jsonArray.optJSONObject(i);
            final TextView textView = TypeData.get(i);
            String operateKey = operateItemsData.optString("OperateKey");
            textView.setText(operateItemsData.optString("OperateCaption"));//操作项名称
            // The key is stored as the hint and read back on click, so the shared listener knows
            // which action was tapped.
            textView.setHint(operateKey);
            textView.setVisibility(View.VISIBLE);
            // showUI checks this map for "SurePay" after the loop.
            operateMap.put(operateKey, "1");

            // A "Complete" item disables its button and greys the shared freight labels; with two
            // items, the second item's branch sets those shared colours last.
            if ("Complete".equals(operateKey)) {
                textView.setEnabled(false);
                tvDescription7.setTextColor(Color.parseColor("#808080"));
                tvFreightExplain.setTextColor(Color.parseColor("#808080"));
                tvIsSpecify.setBackgroundResource(R.drawable.shape_fully_gray_4dp);
            } else {
                textView.setEnabled(true);
                tvDescription7.setTextColor(Color.parseColor("#cc0000"));
                tvFreightExplain.setTextColor(Color.parseColor("#0c0c0c"));
                tvIsSpecify.setBackgroundResource(R.drawable.shape_order_green_2dp);
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView typeTextView = (TextView) v;
                    // The trimmed hint is the operate key, which goes to onOperateItems.
                    String hint = typeTextView.getHint().toString().trim();
                    orderInfoListener.onOperateItems(hint);

                }
            });
        }

        // Runs after operateMap is filled, because the TurningBackCar layout depends on whether
        // "SurePay" is present.
        showUI();
    }

    private void showUI() {
        // TurningBackCar orders show the earnest controls and the earnest and freight rows; every
        // other category hides them and shows rlZc.
        if ("TurningBackCar".equals(orderCategory)) {
            ivChangeEarnest.setVisibility(View.VISIBLE);
            rlZc.setVisibility(View.GONE);
            tvIsSpecify.setVisibility(View.GONE);
            tvFreightExplain.setVisibility(View.GONE);
            tvDescription7.setVisibility(View.GONE);
            // For example an earnest of "200" shows "¥ 200".
            tvEarnest.setText("¥ " + earnest);//定金
            tvEarnest2.setText(freightTotal);//运费

            rlJdj.setVisibility(View.VISIBLE);
            // When "SurePay" is offered, the agreement row replaces the shipper phone and the
            // freight label reads "定金支付 ".
            if (operateMap.containsKey("SurePay")) {
                tvShipperPhone.setVisibility(View.GONE);
                llXy.setVisibility(View.VISIBLE);
                includeLayout.setVisibility(View.GONE);
                tvFreightExplain.setText("定金支付 ");
                tvFreightExplain.setVisibility(View.VISIBLE);
                tvDescription7.setVisibility(View.VISIBLE);
            } else {//托运人电话
                tvFreightExplain.setVisibility(View.GONE);
                llXy.setVisibility(View.GONE);
                tvShipperPhone.setVisibility(View.VISIBLE);
            }


            // The earnest row is filled only for a real earnest value, and the refund row also
            // needs a non-empty refund description.
            if (!earnest.isEmpty() && !"null".equals(earnest)) {
                rlDj.setVisibility(View.VISIBLE);
                tvDescription7.setText(earnestCaption);
                tvEarnestDescription.setText(earnestDescription);
                rlTkFs.setVisibility(returnTypeDescription.isEmpty() ? View.GONE : View.VISIBLE);
                tvReturnTypeDescription.setText(returnTypeDescription);
            }
        } else {
            // For other categories the TurningBackCar rows are hidden and rlZc is shown.
            rlHtc.setVisibility(View.GONE);
            rlJdj.setVisibility(View.GONE);
            rlZc.setVisibility(View.VISIBLE);
            if (isSpecify) {//是否议价
                tvIsSpecify.setVisibility(View.VISIBLE);
            } else {
                tvFreightExplain.setText("运费");
            }
        }
    }

    /**
     * 详情按钮点击
     *
     * @param operateKey 操作项
     */
    @Override
    public void onOperateItems(String operateKey) {
        // Keys arrive from the action buttons' hints, so they match the server's "OperateKey"
        // values.
        switch (operateKey) {
            case "Bid":
                bid(1);
                break;
            case "SurePay":
                // The pay category is set and isRefresh raised before leaving, so the details
                // reload when the user returns.
                SaveData.getInstance().savaString("FindPayPayCategory", "SpecialCarOrder");
                isRefresh = true;
                SkipActivity.getInstance().skipNewPay(this, "CarOwnerSpecialCarOrderGetOrder");//确认支付
                break;
            case "Pay":
                // Records a hope price with earnest "0" and the current freight as text; for
                // example 1200.0 becomes "1200.0".
                HttpQCGPApi.get().recordHopePrice(this, earnestRefundType, "0", String.valueOf(freightAmount), this);
                break;
            case "Check":
                // For "Check", isShowPay chooses between the payment flow in bid(1) and direct
                // confirmation.
                if (isShowPay) {
                    bid(1);
                } else {
                    getSpecialCarOrderForCarCheck();//确认接单
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onOrderItemClick(AMapNaviInfo.OperateItemsBean data, int pos) {

    }


    void bid(int bidAmountType) {
        if (1 == bidAmountType) {
            // "CHPPayAmount" is cleared before either path.
            SaveData.getInstance().savaString("CHPPayAmount", "");
            // A "Bid" price category only sets the pay category here; every other category
            // requests the earnest prepayment first.
            if ("Bid".equals(PriceCategory)) {
                SaveData.getInstance().savaString("FindPayPayCategory", "CarGoodsMatch");
            } else {
                HttpUtils.getInstance().httpCarOwnerOrderEarnestPrepayment(this, new ResultListener() {
                    @Override
                    public void onSucceed(int method, JSONObject jsonObject) {
                        JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
                        // Continues only when ReturnValue's "ISsuccess" is true; otherwise its
                        // "ErrExplain" is shown.
                        if (returnValue.optBoolean("ISsuccess")) {

                            // The device position saved under the "aMap" keys defaults to "0" when
                            // missing.
                            String Longitude = SaveData.getInstance().getPerpetualString("aMapLongitude", "0");
                            String Latitude = SaveData.getInstance().getPerpetualString("aMapLatitude", "0");
                            int distance = Utils.calculateDistance(Double.valueOf(Longitude), Double.valueOf(Latitude), longitude, latitude);
                            // Integer division, plus one: for example 2500 becomes 3 and 800
                            // becomes 1.
                            distance = distance / 1000 + 1;

                            // The order code and the computed distance are saved before the branch
                            // below, so both paths have them.
                            SaveData.getInstance().savaString("OrderCDOC", specialCarOrderCode);

                            SaveData.getInstance().saveInt("ApartMileage", distance);

                            SaveData.getInstance().savaString("CarBidOrderBidAmount", "");
                            // A stored code starting with "CDS" takes the bid path; any other code
                            // goes to the payment screen and sets isRefresh.
                            if ("CDS".equals(SaveData.getInstance().getString("HomeDriverScoc", "").substring(0, 3))) {
                                SaveData.getInstance().savaString("FindPayPayCategory", "CarGoodsMatch");
                                bid();
                            } else {
                                SaveData.getInstance().savaString("FindPayPayCategory", "SpecialCarOrder");
                                isRefresh = true;
                                SkipActivity.getInstance().skipNewPay(NewHomeDriverMainInfoActivity.this, "CarOwnerSpecialCarOrderGetOrder");//确认支付
                            }

                        } else {
                            ToastUtils.showLongToast(returnValue.optString("ErrExplain"));
                        }
                    }

                    @Override
                    public void onFailed(int method, String msg) {
                        ToastUtils.showLongToast(msg);
                    }

                    @Override
                    public void onErr(int method, String msg) {

                    }
                });
            }


        }
    }

    private void getDriverOrderDetails(String msgCue) {
        // The URL is the stored root address joined with the detail path.
        String urls = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/CarOwnerOrder/SearchOrderDetail";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            // The code is read from "HomeDriverScoc" rather than the field, so the value onResume
            // or the 663 branch stored decides which order loads.
            requestBody.put("SpecialCarOrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            requestBody.put("RequestType", 1);
            requestBody.put("Longitude", SaveData.getInstance().getString("aMapLongitude", ""));
            requestBody.put("Latitude", SaveData.getInstance().getString("aMapLatitude", ""));
            // Posted with code 6218 and this activity as listener, so the response reaches the
            // first branch of onSucceed.
            HttpUtils.getInstance().queuePost(6218, requestBody, msgCue, urls, this, true, NewHomeDriverMainInfoActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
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
    protected int initLayout() {
        return R.layout.new_home_driver_main_info_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The write-back runs before any reload, so the query in initData uses the order this
        // screen last received.
        if (!specialCarOrderCode.isEmpty()) {
            SaveData.getInstance().savaString("HomeDriverScoc", specialCarOrderCode);
        }

        // Nothing shown here clears isRefresh, so once it is set, every later resume reloads the
        // details.
        if (isRefresh) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called back from the earnest dialog opened by ivChangeEarnest, with the hoped-for earnest and
     * freight the dialog passes.
     */
    @Override
    public void onSelectOrderMoneyType(String hopeEarnest, String hopeFreight) {
        // The dialog's earnest and freight are sent together with earnestRefundType from the last
        // detail response.
        HttpQCGPApi.get().recordHopePrice(this, earnestRefundType, hopeEarnest, hopeFreight, this);
    }

    private void contactRecord() {
        // Uses userInfoCode and the order code from the last detail response, with
        // "CarOwnerOrderSearchOrderDetail" as the source label.
        HttpQCGPApi.get().httpUserContactRecord(userInfoCode, specialCarOrderCode, "CarOwnerOrderSearchOrderDetail", this);
    }

}
