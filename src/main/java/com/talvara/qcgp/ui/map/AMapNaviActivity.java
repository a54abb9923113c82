/*
 * Runs the driver's turn-by-turn navigation screen for an order: it hosts the navigation view,
 * fetches order details and then the vehicle route list, and turns the operation keys in the route
 * response into a bottom action button and a shipper or consignee card. Each resume that does not
 * follow a phone call sends the order-details request (tag 621). Its handler fills the shipper
 * card and the order category, then requests the route list (tag 624), whose handler fills the
 * stop list and picks the bottom state. A bottom-button click acts on operateState, which that
 * last step sets. Shared SaveData flags are set in init and cleared in onDestroy, and a
 * SignSuccessful broadcast closes the screen.
 */
package com.talvara.qcgp.ui.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.AMapNaviAdapter;
import com.talvara.qcgp.entity.AMapNaviInfo;
import com.talvara.qcgp.github.base.MapBaseActivity;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.diyview.UniqueCircleImageView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.QCGPTTS;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.driver.navi.OrderNaviListActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderCancelActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderIdentityShowActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderReceivableRemindActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机高德地图导航Activity
 */
public class AMapNaviActivity extends MapBaseActivity implements ResultListener, BaseQuickAdapter.OnItemChildClickListener {

    private AMapNaviAdapter aMapNaviAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter in init; jsonToAMapNaviInfo clears and refills this same
     * list object, so the adapter only needs notifyDataSetChanged.
     */
    private List<AMapNaviInfo> RouteItemsData;
    private RelativeLayout llConsignorInfo;
    private TextView tvConsignor;
    private TextView tvDelOrder;
    private TextView ContactNamePhone;
    private TextView tvFreightAmount;
    private TextView tvMileage;
    private TextView tvAddressStart;
    private TextView tvAddressEnd;
    private UniqueCircleImageView ivUc;
    private TextView tvCredit;
    private TextView tvConsignorName;
    private TextView tvStateDescribe;
    private TextView tvState;
    /**
     * Set when a call is started from any phone button; the next onResume consumes it and skips
     * its reload, so coming back from the dialer does not refresh the order.
     */
    private boolean isCallPhone = false;
    private TextView tvIsCertification;
    private ImageView ivIsCertification;
    private TextView tvShipperCreditOrderNum, tvReferrerPerson;
    private String shipperMobilePhone;
    private String contactName;
    private String headImageUrl;
    private LinearLayout llBottomMenu;
    /**
     * Contact phone from the route-list response, dialed by the MobilePhoneImageView button;
     * distinct from mobilePhone, which follows whichever person the card shows.
     */
    private String MobilePhone;
    /**
     * Operation keys from the latest route response mapped to their captions, rebuilt on every
     * route response and queried by key to pick the bottom action; a repeated key keeps the
     * caption of its last occurrence.
     */
    private Hashtable<String, String> operateMap;
    /**
     * Bottom action chosen by the last bottom-state pass (HandleOrder, GoodsConfirm,
     * ReceivableRemind or CodeSign); reset to an empty string on each resume, and while empty a
     * bottom-menu click just reloads the route list.
     */
    private String operateState;
    /**
     * This field and the two itinerary fields below hold data from the last route item flagged
     * IsItinerary; they keep their old values when a response flags none.
     */
    private String itineraryAddressName;
    private String itineraryContactName;
    private View CityLayout;
    /**
     * Route category returned by startNavi for the 6224 response; passed on when the user starts
     * in-app navigation to a stop in the list.
     */
    private String CarpoolingRouteCategory;
    /**
     * Position of the last tapped list row; starts at 1, and when it is 0 the next consignee pass
     * shows the shipper instead and resets it to 1.
     */
    private int itemPosition = 1;
    private String itineraryMobilePhone;
    /**
     * Number dialed by the card's phone button; set to the shipper's or the itinerary contact's
     * number whenever the card switches between them.
     */
    private String mobilePhone;
    private String RouteCategory;
    /**
     * Order category from the order-details response; it selects the bottom-state branch and what
     * the change-navigation button does, so it must be parsed before the route list is handled.
     */
    private String orderCategory;
    /**
     * Registered in init through paidBroadcast and unregistered in onDestroy; any SignSuccessful
     * broadcast finishes this screen.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SignSuccessful".equals(intent.getAction())) {
                AMapNaviActivity.this.finish();
            }
        }
    };
    /**
     * Time in milliseconds of the last back press that showed the exit hint; zero until the first
     * press.
     */
    private long time;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.amap_navi_activity);
        // These persisted flags are shared with other screens; onDestroy resets isStartNavi and
        // isAddStartOrderLocation to false but leaves isStartOrder untouched.
        SaveData.getInstance().saveBoolean("isStartNavi", true);
        SaveData.getInstance().saveBoolean("isStartOrder", false);
        SaveData.getInstance().saveBoolean("isAddStartOrderLocation", true);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.AMapNaviView);
        // The navigation view is given the saved state before use, and this activity is registered
        // as its view listener.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
        llConsignorInfo = byId(R.id.ll_consignor_info);
        ImageView ivTel = setClick(R.id.iv_tel);//打电话
        tvConsignor = setClick(R.id.tv_consignor);//查看发货人信息
        setClick(R.id.iv_del);//关闭发货人信息
        tvConsignorName = byId(R.id.tv_consignor_name);
        tvCredit = byId(R.id.tvShipperCreditOrderNum);
        ivUc = byId(R.id.iv_uc);
        tvDelOrder = setClick(R.id.tv_del_order);
        tvMileage = byId(R.id.tv_mileage);
        tvFreightAmount = byId(R.id.tv_freight_amount);
        tvAddressStart = byId(R.id.tv_address_start);
        tvAddressEnd = byId(R.id.tv_address_end);
        llBottomMenu = setClick(R.id.ll_bottom_menu);

        tvState = byId(R.id.tv_state);
        tvStateDescribe = byId(R.id.tv_state_describe);

        setClick(R.id.llChangNavi);
        // Sends the access record once per creation, before any order data is loaded.
        StatisticsData();
        operateMap = new Hashtable<>();
        paidBroadcast();

        CityLayout = setClick(R.id.CityLayout);
        setClick(R.id.AMapMenuRelativeLayout);
        setClick(R.id.tv_navi_menu);
        setClick(R.id.MobilePhoneImageView);
        mRecyclerView = byId(R.id.mRecyclerView);
        ContactNamePhone = byId(R.id.ContactNamePhone);
        RouteItemsData = new ArrayList<>();

        // Child clicks inside list rows are delivered to onItemChildClick.
        aMapNaviAdapter = new AMapNaviAdapter(RouteItemsData);
        aMapNaviAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(aMapNaviAdapter);

        tvIsCertification = (TextView) findViewById(R.id.tvIsCertification);
        ivIsCertification = (ImageView) findViewById(R.id.ivIsCertification);
        tvShipperCreditOrderNum = (TextView) findViewById(R.id.tvShipperCreditOrderNum);
        tvReferrerPerson = (TextView) findViewById(R.id.tvReferrerPerson);
    }

    /**
     * Listens only for the SignSuccessful action; the receiver is registered once here and
     * released once in onDestroy.
     */
    private void paidBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("SignSuccessful");
        registerReceiver(receiver, filter);
    }

    /**
     * Refreshes after an order operation succeeds: requests the itinerary with no result listener,
     * then reloads the route list, whose 624 response recomputes the bottom state.
     */
    private void upRouteDate() {
        //根据司机订单Code获取订单
        HttpUtils.getInstance().httpSpecialCarOrderForCarItinerary(this, null);
        //重新获取司机车辆行程列表
        getSpecialCarOrderForCarRoute();
    }

    @Override
    public void onClick(View v) {
        // Every clickable view registered in init is dispatched here by id; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_del_order:
                // Marks the cancel flow and opens the cancel screen with request code 8, which
                // onActivityResult watches so this screen can close.
                SaveData.getInstance().savaString("OrderCancel", "Cancel");
                startActivity(OrderCancelActivity.class, 8);
                break;
            case R.id.MobilePhoneImageView:
                // Dials only when the route response supplied a nonempty number; the flag makes
                // the next resume skip its reload.
                if (MobilePhone != null && !MobilePhone.isEmpty()) {
                    skipPhone(MobilePhone);
                    isCallPhone = true;
                }
                break;
            case R.id.tv_navi_menu:
                CityLayout.setVisibility(View.GONE);
                break;
            case R.id.ll_bottom_menu:
                // GoodsConfirm and HandleOrder call the server with this activity as listener, so
                // their results come back to onSucceed or onFailed; CodeSign and ReceivableRemind
                // open signing screens after setting the AMapNaviActivity flag that onDestroy
                // clears. With no action, for example right after a resume, the route list is
                // reloaded.
                if ("GoodsConfirm".equals(operateState)) {
                    HttpUtils.getInstance().httpSpecialCarOrderForCarGoods(this, this);
                } else if ("CodeSign".equals(operateState)) {
                    SaveData.getInstance().saveBoolean("AMapNaviActivity", true);
                    startActivity(OrderIdentityShowActivity.class);
                } else if ("ReceivableRemind".equals(operateState)) {
                    SaveData.getInstance().saveBoolean("AMapNaviActivity", true);
                    startActivity(OrderReceivableRemindActivity.class);
                } else if ("HandleOrder".equals(operateState)) {
                    HttpUtils.getInstance().httpSpecialCarOrderForCarHandle(this, this);
                }else {
                    //重新获取司机车辆行程列表
                    getSpecialCarOrderForCarRoute();
                }
                // The shipper card is hidden after every bottom-menu click, whichever branch ran.
                llConsignorInfo.setVisibility(View.GONE);
                break;
            case R.id.iv_del://关闭发货人信息
                llConsignorInfo.setVisibility(View.GONE);
                break;
            case R.id.tv_consignor://查看发货人信息
                llConsignorInfo.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_tel://打电话
                if (mobilePhone != null && !mobilePhone.isEmpty()) {
                    skipPhone(mobilePhone);
                    llConsignorInfo.setVisibility(View.GONE);
                    isCallPhone = true;
                }
                break;
            case R.id.llChangNavi:
                // FreeRideCar opens the order list; Carpooling, SpecialCar, TurningBackCar and
                // CarGoodsMatch reveal the stop-list panel; any other value, including an empty
                // category before details load, reloads the route list.
                if ("FreeRideCar".equals(orderCategory)) {
                    startActivity(OrderNaviListActivity.class);
                } else if ("Carpooling".equals(orderCategory)) {
                    CityLayout.setVisibility(View.VISIBLE);
                } else if ("SpecialCar".equals(orderCategory) || "TurningBackCar".equals(orderCategory)
                        || "CarGoodsMatch".equals(orderCategory)) {
                    CityLayout.setVisibility(View.VISIBLE);
                } else {
                    getSpecialCarOrderForCarRoute();
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
        // Records the tapped row and sends a change-navigation request for its position on every
        // child click, before the clicked view is checked; the position later decides whether the
        // consignee pass shows the shipper.
        itemPosition = position;
        HttpUtils.getInstance().httpChangeNavigation(position, this, this);
        AMapNaviInfo aMapNaviInfo = (AMapNaviInfo) item;
        if (R.id.MobilePhoneImageView == view.getId()) {
            skipPhone(aMapNaviInfo.getMobilePhone());
            isCallPhone = true;
        } else if (R.id.addressLayout == view.getId()) {
            // Starts in-app navigation to the stop with the category from the last 6224 response,
            // then hides the list and sets up spoken hints.
            startNavi(aMapNaviInfo.getLongitude(), aMapNaviInfo.getLatitude(), CarpoolingRouteCategory);
            CityLayout.setVisibility(View.GONE);
            QCGPTTS.getInstance().initAmapHint(this);

        } else if (R.id.tvToGaoDe == view.getId()) {
            // Hands the stop to the external map app only when the package named by a string
            // resource is installed; otherwise a hint asks the user to install it.
            if (Utils.isAvilible(this, getResources().getString(R.string.GaoDeMapPackageName))) {
                startActivity(Utils.goToGaode(String.valueOf(aMapNaviInfo.getLatitude()), String.valueOf(aMapNaviInfo.getLongitude()), aMapNaviInfo.getAddressDetail()));
            } else {
                ToastUtils.showLongHintToast("请先安装高德地图");
            }
            CityLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        // 621 is the order-details reply from getDriverOrderDetails; the route list is requested
        // only after parsing, because the route handler reads the order category and shipper
        // fields set here.
        if (what == 621) {
            jsonConsignor(jsonObject);
            //重新获取司机车辆行程列表
            getSpecialCarOrderForCarRoute();
        } else if (what == 623) {
            // 623 passes its payload to startNavi and keeps the returned route category.
            RouteCategory = startNavi(jsonObject);
        } else if (what == 624) {
            // 624 is the route-list reply from getSpecialCarOrderForCarRoute.
            jsonToAMapNaviInfo(jsonObject);
        } else if (6217 == what) {
            // 6217 shows a hint that navigation to the delivery point has begun, refreshes order
            // and route data, and hides the shipper card.
            ToastUtils.showShortHintToast("开始导航去收货点");
            upRouteDate();
            llConsignorInfo.setVisibility(View.GONE);
        } else if (628 == what) {
            upRouteDate();
        } else if (6224 == what) {
            // 6224 starts navigation, keeps its category for later stop taps, then reloads the
            // route list.
            CarpoolingRouteCategory = startNavi(jsonObject);
            getSpecialCarOrderForCarRoute();
        }
    }

    @Override
    public void onFailed(int what, String errMsg) {
        // Every failure only shows the server's message; nothing is rolled back or retried.
        ToastUtils.showShortHintToast(errMsg);
    }

    /**
     * 解析发货人信息
     */
    private void jsonConsignor(JSONObject jsonObject) {
        // Expects ReturnValue to hold a PersonItem object and a nonempty RouteItems array.
        JSONObject ReturnValue = jsonObject.optJSONObject("ReturnValue");
        //发货人信息
        JSONObject PersonItem = ReturnValue.optJSONObject("PersonItem");
        shipperMobilePhone = PersonItem.optString("MobilePhone");
        headImageUrl = PersonItem.optString("HeadImageUrl");
        contactName = PersonItem.optString("RealName");
        String RecommandPerson = PersonItem.optString("RecommandPerson");
        StringBuilder strHead = new StringBuilder();
        // Builds the credit line from three integers: credit 95, 12 completed orders and 30
        // registered days give 95分 | 交易12单 | 30天; missing numbers read as 0.
        strHead.append(PersonItem.optInt("PersonCredit")).append("分 | ").append("交易")
                .append(PersonItem.optInt("OrderCompleteCount")).append("单 | ")
                .append(PersonItem.optInt("RegisterDateCount")).append("天");
        tvShipperCreditOrderNum.setText(strHead.toString());
        // The referrer suffix is set only for a real name; an empty value or the literal text null
        // leaves the label as it was.
        if (!RecommandPerson.isEmpty() && !"null".equals(RecommandPerson)) {
            StringBuilder strRecommandPerson = new StringBuilder();
            strRecommandPerson.append("(").append("荐:").append(RecommandPerson).append(")");
            tvReferrerPerson.setText(strRecommandPerson.toString());
        }
        //是否认证
        if (PersonItem.optBoolean("IsCertification")) {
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
        orderCategory = ReturnValue.optString("OrderCategory");
        tvFreightAmount.setText(Utils.stringFormat(ReturnValue.optString("FreightAmount")));
        // Mileage is read as an integer, so 12 shows as 12km and a missing value as 0km.
        int TotalMileage = ReturnValue.optInt("TotalMileage");
        StringBuilder strMileage = new StringBuilder(String.valueOf(TotalMileage)).append("km");
        tvMileage.setText(strMileage.toString());
        JSONArray RouteItems = ReturnValue.optJSONArray("RouteItems");
        // Start and end labels come from the first and last route items, so a one-item route shows
        // the same address twice.
        String AddressNameStart = (String) RouteItems.optJSONObject(0).opt("AddressName");
        String AddressNameEnd = (String) RouteItems.optJSONObject(RouteItems.length() - 1).opt("AddressName");
        tvAddressStart.setText(AddressNameStart);
        tvAddressEnd.setText(AddressNameEnd);
    }

    /**
     * 解析AMapNaviInfo列表
     */
    private void jsonToAMapNaviInfo(JSONObject jsonObject) {
        // Clearing first keeps keys from an older response from lingering; OperateItems and
        // RouteItems are expected to be present.
        operateMap.clear();
        JSONObject ReturnValue = jsonObject.optJSONObject("ReturnValue");
        JSONArray OperateItems = ReturnValue.optJSONArray("OperateItems");
        MobilePhone = ReturnValue.optString("MobilePhone");
        StringBuilder strContactNamePhone = new StringBuilder();
        // Shows the contact as name(phone); missing fields become empty text, giving () when both
        // are absent.
        strContactNamePhone.append(ReturnValue.optString("ContactName")).append("(").append(MobilePhone).append(")");
        ContactNamePhone.setText(strContactNamePhone.toString());
        for (int i = 0, len = OperateItems.length(); i < len; i++) {
            JSONObject item = OperateItems.optJSONObject(i);
            String key = item.optString("OperateKey");
            String text = item.optString("OperateCaption");
            operateMap.put(key, text);
        }
        JSONArray RouteItems = ReturnValue.optJSONArray("RouteItems");
        RouteItemsData.clear();
        for (int i = 0, len = RouteItems.length(); i < len; i++) {
            JSONObject item = RouteItems.optJSONObject(i);
            // Only flagged items update the itinerary fields, while every item, flagged or not,
            // becomes a list row in response order.
            if (item.optBoolean("IsItinerary")) {
                itineraryAddressName = "目的地:" + item.optString("AddressName");
                itineraryContactName = item.optString("ContactName");
                itineraryMobilePhone = item.optString("MobilePhone");
            }
            AMapNaviInfo aMapNaviInfo = new AMapNaviInfo(item);
            RouteItemsData.add(aMapNaviInfo);
        }
        aMapNaviAdapter.notifyDataSetChanged();
        // Runs only after the map and list are rebuilt, since it reads operateMap and the
        // itinerary fields.
        naviBottomState();
    }

    /**
     * 设置导航底部状态
     */
    private void naviBottomState() {
        //哪些状态可以取消订单
        if (operateMap.containsKey("Cancel")) {
            // The cancel button is offered only while the latest response lists a Cancel
            // operation.
            tvDelOrder.setVisibility(View.VISIBLE);
        } else {
            tvDelOrder.setVisibility(View.GONE);
        }
        //闪即送订单
        if ("FreeRideCar".equals(orderCategory)) {
            // FreeRideCar and Carpooling have their own passes, and every other category is
            // handled inline below; all three check HandleOrder, GoodsConfirm, ReceivableRemind
            // and CodeSign in that order, so an order listing both HandleOrder and CodeSign gets
            // the HandleOrder state.
            freeRideCarBottomState();
        } else if ("Carpooling".equals(orderCategory)) {
            carpoolingBottomState();
        } else {
            // When none of the four keys is present, operateState and the labels keep their
            // previous values.
            if (operateMap.containsKey("HandleOrder")) {
                operateState = "HandleOrder";
                tvState.setText("提货导航");
                tvStateDescribe.setVisibility(View.GONE);
                showShipperInfo();
            } else if (operateMap.containsKey("GoodsConfirm")) {
                operateState = "GoodsConfirm";
                // GoodsConfirm shows the server's caption, while the other states use fixed
                // labels.
                tvState.setText(operateMap.get("GoodsConfirm"));
                tvStateDescribe.setVisibility(View.VISIBLE);
                tvStateDescribe.setText("确认装好货,请按“送货导航”");
                showShipperInfo();
            } else if (operateMap.containsKey("ReceivableRemind")) {
                operateState = "ReceivableRemind";
                tvState.setText("收款签收");
                // ReceivableRemind and CodeSign leave the description's visibility to
                // showConsigneeInfo, which shows it except when the tapped row was position 0.
                tvStateDescribe.setText("请先收款，再验证码签收");
                showConsigneeInfo();
            } else if (operateMap.containsKey("CodeSign")) {
                operateState = "CodeSign";
                tvState.setText("签收");
                // Shows the flagged itinerary stop's address with the destination prefix added in
                // jsonToAMapNaviInfo.
                tvStateDescribe.setText(itineraryAddressName);
                showConsigneeInfo();
            }
        }
    }

    /**
     * 闪即送订单
     */
    private void freeRideCarBottomState() {
        // Picks the first of HandleOrder, GoodsConfirm, ReceivableRemind and CodeSign present in
        // operateMap; with none, state and labels stay as they were.
        if (operateMap.containsKey("HandleOrder")) {
            operateState = "HandleOrder";
            tvState.setText("提货导航");
            tvStateDescribe.setVisibility(View.GONE);
            showShipperInfo();
        } else if (operateMap.containsKey("GoodsConfirm")) {
            operateState = "GoodsConfirm";
            tvState.setText(operateMap.get("GoodsConfirm"));
            tvStateDescribe.setVisibility(View.VISIBLE);
            tvStateDescribe.setText("确认装好货,请按“送货导航”");
            showShipperInfo();
        } else if (operateMap.containsKey("ReceivableRemind")) {
            operateState = "ReceivableRemind";
            tvState.setText("收款签收");
            tvStateDescribe.setText("请先收款，再验证码签收");
            showConsigneeInfo();
        } else if (operateMap.containsKey("CodeSign")) {
            operateState = "CodeSign";
            tvState.setText("签收");
            tvStateDescribe.setText(itineraryAddressName);
            showConsigneeInfo();
        }
    }

    /**
     * 拼车
     */
    private void carpoolingBottomState() {
        // Uses the same key order and the same labels as the FreeRideCar pass.
        if (operateMap.containsKey("HandleOrder")) {
            operateState = "HandleOrder";
            tvState.setText("提货导航");
            tvStateDescribe.setVisibility(View.GONE);
            showShipperInfo();
        } else if (operateMap.containsKey("GoodsConfirm")) {
            operateState = "GoodsConfirm";
            tvState.setText(operateMap.get("GoodsConfirm"));
            tvStateDescribe.setVisibility(View.VISIBLE);
            tvStateDescribe.setText("确认装好货,请按“送货导航”");
            showShipperInfo();
        } else if (operateMap.containsKey("ReceivableRemind")) {
            operateState = "ReceivableRemind";
            tvState.setText("收款签收");
            tvStateDescribe.setText("请先收款，再验证码签收");
            showConsigneeInfo();
        } else if (operateMap.containsKey("CodeSign")) {
            operateState = "CodeSign";
            tvState.setText("签收");
            tvStateDescribe.setText(itineraryAddressName);
            showConsigneeInfo();
        }
    }

    /**
     * 显示发货人信息
     */
    private void showShipperInfo() {
        // Fills the card from fields parsed in jsonConsignor, so values are empty if no details
        // have been parsed yet; the phone button then dials the shipper.
        llConsignorInfo.setVisibility(View.VISIBLE);
        tvCredit.setVisibility(View.VISIBLE);
        tvConsignorName.setText(contactName);
        mobilePhone = shipperMobilePhone;
        // Loads the head image from its URL into the circular view.
        ViewFactory.getInstance().getHttpImageView(ivUc, headImageUrl);
    }

    /**
     * 显示收货人信息
     */
    private void showConsigneeInfo() {
        // Row 0 forces one shipper view, then the position goes back to 1 so later passes show the
        // consignee again.
        if (itemPosition == 0) {
            showShipperInfo();
            itemPosition = 1;
        } else {
            tvCredit.setVisibility(View.GONE);
            tvConsignorName.setText(itineraryContactName);
            mobilePhone = itineraryMobilePhone;
            tvStateDescribe.setVisibility(View.VISIBLE);
            ViewFactory.getInstance().clearData();
            // The consignee card uses a fixed drawable instead of a loaded head image.
            ivUc.setImageDrawable(getResources().getDrawable(R.drawable.app_driver_icon));
        }
    }

    @Override
    public void onErr(int i, String s) {
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        super.onCalculateRouteSuccess(ints);
        // Guidance starts as soon as the base class has handled a successful route calculation.
        mAMapNavi.startNavi(1);
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
    }

    @Override
    public void onGpsSignalWeak(boolean b) {
    }

    @Override
    public void onMapTypeChanged(int i) {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
    }

    @Override
    public void onNaviViewShowMode(int i) {
    }

    @Override
    protected void initData() {

    }

    /**
     * 驾车导航时统计
     */
    public void StatisticsData() {
        // Sends one access record per creation as a JSON string built by concatenation, using the
        // stored access key as the source code.
        String AccessCategory = "Android";
        String AccessCaption = "司机导航到目的地";
        // The content is "TALVARA_" followed by the package name, a dot and the class name relative
        // to the package.
        String AccessContent = "TALVARA_" + getPackageName() + "." + this.getLocalClassName();
        String SourceCategory = "AccessKey";
        String SourceCode = SaveData.getInstance().getAccessKey();
        HttpUtils.getInstance().httpAddConsigneeInfo("{" +
                "\"AccessCategory\":" + "\"" + AccessCategory + "\"," +
                "\"AccessCaption\":" + "\"" + AccessCaption + "\"," +
                "\"AccessContent\":" + "\"" + AccessContent + "\"," +
                "\"SourceCategory\":" + "\"" + SourceCategory + "\"," +
                "\"SourceCode\":" + "\"" + SourceCode + "\"" +
                "}");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back must be pressed twice within 300 ms to leave: with the last hint at 1000
                // ms, a press at 1200 ms finishes the screen, while one at 1400 ms shows the hint
                // again and restarts the window.
                if (System.currentTimeMillis() - time > 300) {
                    ToastUtils.showLongHintToast("请您再按一次退出导航");
                    time = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
        }
        // Every key event, back or not, is reported as handled, so the default back behavior never
        // runs.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared so an old action cannot run before fresh data picks a new one.
        operateState = "";
        // Returning from the dialer consumes the flag and skips one reload; any other resume
        // reloads order details, which in turn reload the route list.
        if (isCallPhone) {
            isCallPhone = false;
        } else {
            getDriverOrderDetails();//刷新订单详情
            //根据司机订单Code获取订单
            HttpUtils.getInstance().httpSpecialCarOrderForCarItinerary(this, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared flags that were set while this screen was active.
        SaveData.getInstance().saveBoolean("isStartNavi", false);
        SaveData.getInstance().saveBoolean("AMapNaviActivity", false);
        SaveData.getInstance().saveBoolean("isAddStartOrderLocation", false);
        // Matches the registration made in init.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 8 is the cancel screen opened from tv_del_order; when it returns result code 60,
        // this screen closes as well.
        if (requestCode == 8 && resultCode == 60) {
            finish();
        }
    }

    /**
     * 司机车辆订单详情
     */
    private void getDriverOrderDetails() {
        StringBuilder url = new StringBuilder();
        // The root URL comes from persisted settings, so the request goes to whichever server was
        // last stored.
        url.append(SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP")).append("/CarOwnerOrder/NewFindCarOwnerOrder");
        JSONObject object = new JSONObject();
        try {
            object.put("AccessKey", SaveData.getInstance().getAccessKey());
            // Order code saved under HomeDriverScoc; an empty code is sent when none is stored.
            object.put("SpecialCarOrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            // Queued with tag 621 and this activity as listener, so the reply reaches onSucceed,
            // which parses it and then requests the route list.
            HttpUtils.getInstance().queuePost(621, object, "加载中...", url.toString(), this, true, this);
        } catch (JSONException e) {
            // On a JSON error no request is sent and the screen keeps its current data.
            e.printStackTrace();
        }
    }

    /**
     * 根据司机订单Code获取车辆行程
     */
    private void getSpecialCarOrderForCarRoute() {
        // Tag 624 sends the reply through onSucceed to jsonToAMapNaviInfo.
        HttpUtils.getInstance().httpSpecialCarOrderForCarRoute(624, "", this, null);
    }

}
