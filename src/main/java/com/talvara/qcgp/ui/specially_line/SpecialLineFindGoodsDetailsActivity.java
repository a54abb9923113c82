/*
 * Shows the details of one special-line goods listing and lets the user call the listed contacts
 * or share it through WeChat. init binds the views, registers the WeChat API and hands the shared
 * routeItemsData list to the address adapter. initData adjusts the layout from an optional intent
 * extra and posts the detail request. The reply arrives in onSucceed under identifier 123, and
 * jsonData spreads it over the summary views, personData and addressData. Those fill the phone
 * fields that onClick and the adapter's call button later dial.
 */
package com.talvara.qcgp.ui.specially_line;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.OrderInfoAddressAdapter;
import com.talvara.qcgp.entity.AMapNaviInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.diyview.RoundImageView;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.OrderItemPcListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专线货源详情
 **/
public class SpecialLineFindGoodsDetailsActivity extends BaseMvpActivity implements ResultListener, OrderItemPcListener {

    /**
     * Expanded address panel, shown by the addressInfo click and hidden again by tvCloseUnSign.
     */
    private View rlAddressXq;
    /**
     * Created and registered once in init, then handed to the share dialog when a share reply
     * arrives.
     */
    private IWXAPI wxapi;
    private TextView tvTotalMileage, tvShoresAddress, tvIsReserveTime, tvReserveTime, tvStevedoreCategory, tvAddressNameStart,
            tvAddressDetailStart, tvStartPersonName, tvAddressNameEnd, tvAddressDetailEnd, tvEndPersonName, tvDescription,
            tvPaymentModeCaption, tvFreightAmountDes, tvShipperRemark, tvDriveName, tvReferrerPerson, tvCarNumber, tvCarAndState,
            tvDriveCredit, tvIsCertification, tvZxShoresAddress;
    private ImageView ivIsCertification;
    /**
     * startPhone and endPhone hold "" until addressData runs, and personPhone stays null until
     * personData runs, so an early call click passes those values to skipPhone.
     */
    private String endPhone = "", startPhone = "", personPhone;
    private RoundImageView carOwnerHeadImageUrl;
    /**
     * The adapter holds this same list instance, so addressData refills it in place and notifies;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<AMapNaviInfo> routeItemsData;
    private RecyclerView mRecyclerView;
    private OrderInfoAddressAdapter addressApter;
    private View roomView, llRemark, viewUser, llZx;

    /**
     * Supplies no presenter; the page makes its own requests through HttpUtils with itself as the
     * ResultListener.
     */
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
        return R.layout.special_line_find_goods_details_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("专线货源详情");
        roomView = findViewById(R.id.roomView);
        // The same id string is used to create the API object and to register it; both calls must
        // agree for the share dialog to work.
        wxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        tvTotalMileage = (TextView) findViewById(R.id.tvTotalMileage);
        tvShoresAddress = (TextView) findViewById(R.id.tvShoresAddress);//装卸点地址
        tvIsReserveTime = (TextView) findViewById(R.id.tvIsReserveTime);//是否预约发货
        tvReserveTime = (TextView) findViewById(R.id.tvReserveTime);//预约发货时间
        tvStevedoreCategory = (TextView) findViewById(R.id.tvStevedoreCategory);//装卸搬运
        tvAddressNameStart = (TextView) findViewById(R.id.tvAddressNameStart);//装货地址
        tvAddressDetailStart = (TextView) findViewById(R.id.tvAddressDetailStart);
        tvStartPersonName = (TextView) findViewById(R.id.tvStartPersonName);//装货单位及联系人
        tvAddressNameEnd = (TextView) findViewById(R.id.tvAddressNameEnd);
        tvAddressDetailEnd = (TextView) findViewById(R.id.tvAddressDetailEnd);
        tvEndPersonName = (TextView) findViewById(R.id.tvEndPersonName);//卸货单位及联系人
        tvDescription = (TextView) findViewById(R.id.tvDescription);//货物名称
        tvPaymentModeCaption = (TextView) findViewById(R.id.tvPaymentModeCaption);//支付方式
        tvFreightAmountDes = (TextView) findViewById(R.id.tvFreightAmountDes);//运输费用
        tvShipperRemark = (TextView) findViewById(R.id.tvShipperRemark);//备注

        rlAddressXq = setClick(R.id.rlAddressXq);//地址详情
        setClick(R.id.tvOrderShare);//微信分享
        setClick(R.id.addressInfo);//展开查看地址信息
        setClick(R.id.ivStartCall);//装货方联系人
        setClick(R.id.ivEndCall);//卸货方联系人
        setClick(R.id.tvCloseUnSign);//收起地址详情

        carOwnerHeadImageUrl = (RoundImageView) findViewById(R.id.CarOwnerHeadImageUrl);//头像
        tvDriveName = (TextView) findViewById(R.id.tvDriveName);//姓名
        tvReferrerPerson = (TextView) findViewById(R.id.tvReferrerPerson);//推荐人
        tvCarNumber = (TextView) findViewById(R.id.tvCarNumber);//距离
        ivIsCertification = (ImageView) findViewById(R.id.ivIsCertification);//是否认证
        tvIsCertification = (TextView) findViewById(R.id.tvIsCertification);//是否认证
        tvDriveCredit = (TextView) findViewById(R.id.tvDriveCredit);//信用分、交易单数、注册天数
        // setClick returns the view, which lets the call button be made visible in the same
        // statement.
        setClick(R.id.tvCallPhone).setVisibility(View.VISIBLE);//拨打电话

        //地址
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        routeItemsData = new ArrayList<>();
        // The adapter gets this activity both as the item-click listener (onOrderItemClick) and
        // through the shared routeItemsData list.
        addressApter = new OrderInfoAddressAdapter(routeItemsData, 1, "", this, this);
        mRecyclerView.setAdapter(addressApter);
        llRemark = findViewById(R.id.llRemark);
        llZx = findViewById(R.id.llZx);
        tvCarAndState = (TextView) findViewById(R.id.tvCarAndState);//类别说明
        tvZxShoresAddress = (TextView) findViewById(R.id.tvZxShoresAddress);
        viewUser = findViewById(R.id.viewUser);
    }

    @Override
    protected void initData() {
        // When the caller passes CategoryCaption, the page swaps the user block and the
        // single-line route for the llZx block, whose text gets the caption and, later, the same
        // route summary.
        String CategoryCaption = getIntent().getStringExtra("CategoryCaption");
        if (CategoryCaption != null) {
            llZx.setVisibility(View.VISIBLE);
            viewUser.setVisibility(View.GONE);
            tvShoresAddress.setVisibility(View.GONE);
            tvCarAndState.setText(CategoryCaption);
        }

        // Sends the detail request; the reply comes back to onSucceed under identifier 123, the id
        // passed to queuePost.
        getSpecLineDetail();

        //地址adapter拨打电话点击事件
        addressApter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                // Only the phone icon inside an address row reacts; the row's own number comes
                // from the AMapNaviInfo built for that entry in addressData.
                if (view.getId() == R.id.ivPhoneCall) {
                    AMapNaviInfo addressBean = (AMapNaviInfo) data;
                    String mobilePhone = addressBean.getMobilePhone();
                    skipPhone(mobilePhone);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addressInfo://展开地址信息
                rlAddressXq.setVisibility(View.VISIBLE);
                break;
            case R.id.tvCloseUnSign://关闭
                rlAddressXq.setVisibility(View.GONE);
                break;
            case R.id.ivStartCall://给装货方打电话
                skipPhone(startPhone);
                break;
            case R.id.ivEndCall://给卸货方打电话
                skipPhone(endPhone);
                break;
            // The share link is not built locally: a request goes out and the title, content and
            // URL come back in onSucceed.
            case R.id.tvOrderShare://生成订单微信连接
                orderState();
                break;
            case R.id.tvCallPhone:
                skipPhone(personPhone);
                break;
        }
    }

    /*
     *微信分享
     *  */
    private void orderState() {
        HttpUtils.getInstance().httpOrderShare(this, this);
    }

    @Override
    public void onSucceed(int identifier, JSONObject jsonObject) {
        // 123 is the detail request sent by getSpecLineDetail; the 7441 branch reads the share
        // fields and opens the share dialog with the registered wxapi. Other identifiers are
        // ignored.
        switch (identifier) {
            case 123:
                jsonData(jsonObject);
                break;
            case 7441:
                JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
                String ShareTitle = returnValue.optString("ShareTitle");
                String ShareContent = returnValue.optString("ShareContent");
                String ShareUrl = returnValue.optString("ShareUrl");
                DialogUtils.getInstance().openShare(this, ShareTitle, ShareContent, ShareUrl, wxapi);
                break;
        }
    }

    /**
     * optInt, optBoolean and optString fall back to 0, false and "" for missing keys, so absent
     * fields hide the mileage views, pick the "now" styling and give empty texts.
     */
    private void jsonData(JSONObject jsonObject) {
        JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
        int apartMileage = returnValue.optInt("ApartMileage");//距离
        int totalMileage = returnValue.optInt("TotalMileage");//总里程
        String shipperRemark = returnValue.optString("ShipperRemark");//备注
        boolean isReserveTime = returnValue.optBoolean("IsReserveTime");//是否预约时间
        String reserveTime = returnValue.optString("ReserveTime");//预约日期时间
        String StevedoreCategory = returnValue.optString("StevedoreCategory");//装卸搬运
        String description = returnValue.optString("Description");//货物
        String paymentModeCaption = returnValue.optString("PaymentModeCaption");//支付方式
        String freightAmountDes = returnValue.optString("FreightAmountDes");//运输费用

        // A distance of 12 shows "距我12公里"; a value of 0 or a missing one hides the view while its
        // text is still set.
        tvCarNumber.setVisibility(apartMileage > 0 ? View.VISIBLE : View.GONE);
        tvTotalMileage.setVisibility(totalMileage > 0 ? View.VISIBLE : View.GONE);
        tvCarNumber.setText("距我" + apartMileage + "公里");//距离我多少km
        tvTotalMileage.setText("总里程约" + totalMileage + "公里");
        tvCarNumber.setTextColor(Color.parseColor("#cc0000"));
        if (isReserveTime) {//预约时间
            tvIsReserveTime.setText("预约发货");
            tvIsReserveTime.setBackgroundResource(R.drawable.set_my_money_pwd);//背景
            tvReserveTime.setTextColor(Color.parseColor("#ee6a12"));//时间颜色
        } else {
            tvIsReserveTime.setText("现在发货");
            tvIsReserveTime.setBackgroundResource(R.drawable.shape_order_green_2dp);
            tvReserveTime.setTextColor(Color.parseColor("#1aac19"));
        }
        tvReserveTime.setText(reserveTime);
        tvStevedoreCategory.setText(StevedoreCategory);//装卸搬运
        tvDescription.setText(description);//货物描述名称
        tvPaymentModeCaption.setText(paymentModeCaption);//支付方式
        tvFreightAmountDes.setText(freightAmountDes);//运输费用
        tvShipperRemark.setText(shipperRemark);
        // Hides the remark block when the remark is empty, including when the key is missing.
        llRemark.setVisibility(shipperRemark.isEmpty() ? View.GONE : View.VISIBLE);
        // The main content is shown only here, after a successful detail reply; error and failure
        // callbacks leave it as it was.
        roomView.setVisibility(View.VISIBLE);

        JSONObject personItem = returnValue.optJSONObject("PersonItem");//发货人信息
        JSONArray routeItems = returnValue.optJSONArray("RouteItems");//装卸点信息
        // Person data is filled before the route list, and both read from the same ReturnValue
        // object.
        personData(personItem);
        addressData(routeItems);
    }

    /**
     * 装卸点地址数据
     */
    private void addressData(JSONArray routeItems) {
        int length = routeItems.length();
        // Cleared first so that a repeated reply replaces the rows instead of adding to them.
        routeItemsData.clear();
        StringBuilder stringBuilder = new StringBuilder();
        //第一个卸货点标记为true  当前地址
        boolean isCurrent = false;
        for (int i = 0; i < length; i++) {
            JSONObject optJSO = routeItems.optJSONObject(i);
            int loadAndUnload = optJSO.optInt("LoadAndUnload");
            if (loadAndUnload == 2 && !isCurrent) {
                routeItemsData.add(new AMapNaviInfo(optJSO, true));
                isCurrent = true;
            } else {
                routeItemsData.add(new AMapNaviInfo(optJSO, false));
            }

            String shortAddress = optJSO.optString("ShortAddress");
            String addressDetail = optJSO.optString("AddressDetail");
            String contactName = optJSO.optString("ContactName");
            String mobilePhone = optJSO.optString("MobilePhone");

            // The first entry fills the start block and startPhone, and the last fills the end
            // block and endPhone; middle entries only become adapter rows.
            if (i == 0) {
                startPhone = mobilePhone;
                tvAddressNameStart.setText(shortAddress);
                tvAddressDetailStart.setText(addressDetail);
                tvStartPersonName.setText(contactName + "(" + mobilePhone + ")");
                stringBuilder.append(shortAddress).append(" → ");
            }
            // With one entry both branches run on i == 0, so the summary reads "A → A"; with three
            // entries A, B, C it reads "A → C". With none, the summary is empty and the phones
            // keep their earlier values.
            if (i == length - 1) {
                endPhone = mobilePhone;
                tvAddressNameEnd.setText(shortAddress);
                tvAddressDetailEnd.setText(addressDetail);
                tvEndPersonName.setText(contactName + "(" + mobilePhone + ")");
                stringBuilder.append(shortAddress);
            }
        }
        tvShoresAddress.setText(stringBuilder.toString());//单行显示起点到终点
        tvZxShoresAddress.setText(stringBuilder.toString());
        // Refreshes the adapter after routeItemsData has been rebuilt in place.
        addressApter.notifyDataSetChanged();
    }

    /**
     * 发货人信息
     */
    private void personData(JSONObject personItem) {
        // Stored in a field because the tvCallPhone click dials this number later.
        personPhone = personItem.optString("MobilePhone");//手机号
        String realName = personItem.optString("RealName");//姓名
        String recommandPerson = personItem.optString("RecommandPerson");//推荐人
        String personCredit = personItem.optString("PersonCredit");//信用分数
        String orderCompleteCount = personItem.optString("OrderCompleteCount");//交易订单
        String RegisterDateCount = personItem.optString("RegisterDateCount");//注册天数
        String HeadImageUrl = personItem.optString("HeadImageUrl");//头像

        tvDriveName.setText(realName);
        // Builds the credit line from three strings, for example credit 95, 12 orders and 300 days
        // give "95分 | 交易12单 | 300天"; a missing field leaves an empty slot.
        tvDriveCredit.setText(personCredit + "分 | 交易" + orderCompleteCount + "单 | " + RegisterDateCount + "天");
        // An empty referrer leaves tvReferrerPerson with whatever text the layout gives it.
        if (!recommandPerson.isEmpty()) {
            tvReferrerPerson.setText("(荐:" + recommandPerson + ")");
        }
        // An empty image URL, including a missing key, shows the default avatar instead of loading
        // from the network.
        if (HeadImageUrl.isEmpty()) {
            carOwnerHeadImageUrl.setImageResource(R.drawable.icon_setting_person_d);
        } else {
            loadHttpImageView(carOwnerHeadImageUrl, HeadImageUrl);
        }
        boolean isCertification = personItem.optBoolean("IsCertification");//是否认证
        // Certification sets the icon, the label and its color together, green for certified and
        // red for not.
        if (isCertification) {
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
    }


    /**
     * Errors are dropped, so a failed detail request leaves the content unrevealed and a failed
     * share request opens no dialog.
     */
    @Override
    public void onErr(int identifier, String msg) {

    }

    @Override
    public void onFailed(int identifier, String msg) {

    }

    /**
     * 请求专线货源详情
     */
    private void getSpecLineDetail() {
        // Any exception while reading stored settings or building the JSON is printed, and no
        // request is sent.
        try {
            String apiUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP");//接口根地址
            // The API root comes from saved data, so the request URL depends on whatever was
            // stored under that key earlier.
            String url = apiUrl + "/SpecLineForShipper/SpecLineGoodsDetail";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            // The order code and the coordinates are read from saved preferences and default to ""
            // when absent; the coordinates come from the stored map position.
            jsonObject.put("OrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            jsonObject.put("Longitude", SaveData.getInstance().getString("aMapLongitude", ""));
            jsonObject.put("Latitude", SaveData.getInstance().getString("aMapLatitude", ""));
            HttpUtils.getInstance().queuePost(123, jsonObject, "", url, this, false, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Row clicks reported by the address adapter are accepted but do nothing here; calls go
     * through the item-child listener set in initData.
     */
    @Override
    public void onOrderItemClick(AMapNaviInfo.OperateItemsBean addressBean, int loadAndUnload) {

    }


}
