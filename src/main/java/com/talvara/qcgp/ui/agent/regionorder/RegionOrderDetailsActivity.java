/*
 * Shows the details of one regional agent order loaded from the server, and lets the agent assign
 * it to a driver, call either party, open or close a goods-info panel, or share the order. init
 * binds the views and click targets, and initData clears the pending driver keys and posts request
 * 2646. onSucceed hands that reply to jsonData, which fills the screen and uses addAddress to
 * build the route lists. Driver choice passes through the SaveData keys MyCarTeamDrivePhone and
 * MyCarTeamDriveName. When onResume finds a non-empty phone it asks for confirmation and posts
 * request 2642, and the success, failure and error replies to 2642 each clear both keys.
 */
package com.talvara.qcgp.ui.agent.regionorder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.diyview.RoundImageView;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.menu.carteam.MyCarTeamActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResultListener so that every network reply comes back to this activity and is told
 * apart by its integer request code.
 */
public class RegionOrderDetailsActivity extends BaseMvpActivity implements ResultListener {

    /**
     * These views are looked up once in init and then written by jsonData each time a detail reply
     * arrives.
     */
    private TextView tvIsAppoint, tvCarAndState, tvCreateTime, tvOrderState, tvTotalMileage, tvGoodWeight, tvGoodVolume, tvHandlingMode, tvShipperEarnest, tvUsedShipperEarnest, tvOfflinePayAmount, tvRedEnvelopeRewardAmount, tvDiscountAmount,
            tvCarOwnerEarnest, tvReceivableCarOwnerEarnest, tvDriverOfflinePayAmount, tvPlatformSubsidyAmount, tvInsurance,
            tvShipperCallPhone, tvShipperName, tvShipperReferrerPerson, tvShipperIsCertification, tvShipperCredit, tvShipperPriceCaptionFreightAmount, tvCarOwnerPriceCaptionFreightAmount,
            tvDriveName, tvReferrerPerson, tvIsCertification, tvDriveCredit,tvCarNumber,tvCarOwnerSign,
            tvOrderNum, tvOrderCaption, tvVehicleTypeInfoName, tvStevedoreCategoryCaption, tvExtraName, tvShipperRemark, tvOrderCreateTime, tvTotalMileage2, tvCallPhone,
            tvPtDriveName, tvPtDistance;

    private RoundImageView shipperHeadImageUrl, carOwnerHeadImageUrl;
    private View includeDriverLayout, bottomLayout;
    private View goodsInfoLayout, agentOrderLayout,llFreightAmountDriver,rlFxLayout,rlPtLayout;
    /**
     * orderCode comes from the detail reply and is sent by onAppointSj, so an assignment made
     * before the details load sends null. The two phone fields stay null until the reply carries
     * the matching person object.
     */
    private String orderCode, shipperMobilePhone, carOwnerMobilePhone;
    private View rlShipperDj, rlDriverDj, rlUsedShipperEarnest,rlReceivableCarOwnerEarnest;
    private ImageView ivIsShipperCertification, ivIsCertification;
    private LinearLayout returnValueLayout, goodsInfoAddressLayout;
    /**
     * Created in init and passed to the share dialog when the share reply arrives.
     */
    private IWXAPI wxapi;
    private RoundImageView ptCarOwnerHeadImageUrl;


    /**
     * No presenter is used; network work goes straight through HttpUtils with this activity as the
     * listener.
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
        return R.layout.region_order_detail_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The third argument turns off signature checking in the WeChat SDK factory.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // setClick returns the view it registered, so views that are also written later are
        // captured from its result and cast.
        tvIsAppoint = (TextView) setClick(R.id.tvIsAppoint);
        tvShipperCallPhone = (TextView) setClick(R.id.tvShipperCallPhone);
        tvCallPhone = (TextView) setClick(R.id.tvCallPhone);
        setClick(R.id.tvGoodsInfo);
        setClick(R.id.tvCloseUnSign);
        setClick(R.id.goodsInfoLayout);
        setClick(R.id.tvOrderShare);

        agentOrderLayout = findViewById(R.id.agentOrderLayout);
        // The order panel stays hidden until jsonData has filled it, and jsonData shows it again
        // as its last step.
        agentOrderLayout.setVisibility(View.GONE);
        tvCarAndState = findViewById(R.id.tvCarAndState);

        tvCreateTime = findViewById(R.id.tvCreateTime);
        tvOrderState = findViewById(R.id.tvOrderState);

        tvTotalMileage = findViewById(R.id.tvTotalMileage);
        tvGoodWeight = findViewById(R.id.tvGoodWeight);
        tvGoodVolume = findViewById(R.id.tvGoodVolume);
        tvHandlingMode = findViewById(R.id.tvHandlingMode);
        tvShipperEarnest = findViewById(R.id.tvShipperEarnest);
        tvShipperPriceCaptionFreightAmount = findViewById(R.id.tvShipperPriceCaptionFreightAmount);
        tvUsedShipperEarnest = findViewById(R.id.tvUsedShipperEarnest);

        tvOfflinePayAmount = findViewById(R.id.tvOfflinePayAmount);
        tvRedEnvelopeRewardAmount = findViewById(R.id.tvRedEnvelopeRewardAmount);
        tvDiscountAmount = findViewById(R.id.tvDiscountAmount);
        tvCarOwnerEarnest = findViewById(R.id.tvCarOwnerEarnest);
        tvCarOwnerPriceCaptionFreightAmount = findViewById(R.id.tvCarOwnerPriceCaptionFreightAmount);
        tvReceivableCarOwnerEarnest = findViewById(R.id.tvReceivableCarOwnerEarnest);
        tvDriverOfflinePayAmount = findViewById(R.id.tvDriverOfflinePayAmount);
        tvPlatformSubsidyAmount = findViewById(R.id.tvPlatformSubsidyAmount);
        tvInsurance = findViewById(R.id.tvInsurance);


        shipperHeadImageUrl = findViewById(R.id.shipperHeadImageUrl);
        tvShipperName = findViewById(R.id.tvShipperName);
        tvShipperReferrerPerson = findViewById(R.id.tvShipperReferrerPerson);
        ivIsShipperCertification = findViewById(R.id.ivIsShipperCertification);
        tvShipperIsCertification = findViewById(R.id.tvShipperIsCertification);
        tvShipperCredit = findViewById(R.id.tvShipperCredit);

        carOwnerHeadImageUrl = findViewById(R.id.CarOwnerHeadImageUrl);
        includeDriverLayout = findViewById(R.id.includeDriverLayout);
        tvDriveName = findViewById(R.id.tvDriveName);
        tvReferrerPerson = findViewById(R.id.tvReferrerPerson);
        ivIsCertification = findViewById(R.id.ivIsCertification);
        tvIsCertification = findViewById(R.id.tvIsCertification);
        tvDriveCredit = findViewById(R.id.tvDriveCredit);
        tvCarNumber=findViewById(R.id.tvCarNumber);
        tvCarOwnerSign=findViewById(R.id.tvCarOwnerSign);
        bottomLayout=findViewById(R.id.bottomLayout);
        setClick(R.id.TypeOneTextView);

        goodsInfoLayout = findViewById(R.id.goodsInfoLayout);
        tvOrderNum = findViewById(R.id.tvOrderNum);
        tvOrderCaption = findViewById(R.id.tvOrderCaption);
        tvVehicleTypeInfoName = findViewById(R.id.tvVehicleTypeInfoName);
        tvStevedoreCategoryCaption = findViewById(R.id.tvStevedoreCategoryCaption);
        tvExtraName = findViewById(R.id.tvExtraName);
        tvShipperRemark = findViewById(R.id.tvShipperRemark);
        tvOrderCreateTime = findViewById(R.id.tvOrderCreateTime);
        tvTotalMileage2 = findViewById(R.id.tvTotalMileage2);


        rlShipperDj = findViewById(R.id.rlShipperDj);
        rlDriverDj = findViewById(R.id.rlDriverDj);
        rlUsedShipperEarnest = findViewById(R.id.rlUsedShipperEarnest);
        rlReceivableCarOwnerEarnest = findViewById(R.id.rlReceivableCarOwnerEarnest);

        returnValueLayout = findViewById(R.id.returnValueLayout);
        goodsInfoAddressLayout = findViewById(R.id.goodsInfoAddressLayout);
        llFreightAmountDriver = findViewById(R.id.llFreightAmountDriver);

        rlFxLayout = findViewById(R.id.rlFxLayout);
        rlPtLayout = findViewById(R.id.rlPtLayout);
        ptCarOwnerHeadImageUrl = findViewById(R.id.ptCarOwnerHeadImageUrl);
        tvPtDriveName = findViewById(R.id.tvPtDriveName);
        tvPtDistance = findViewById(R.id.tvPtDistance);
        // This button shares its onClick branch with tvCallPhone, so both dial
        // carOwnerMobilePhone.
        setClick(R.id.tvPtCallPhone);

    }

    /**
     * Fills the whole screen from a detail reply whose data sits under ReturnValue. PersonItems
     * fills the shipper card and PersonCarOwnerInfoItem fills the driver card. Views that are only
     * made visible here are never hidden again by a later reload, so a reload only adds visible
     * rows.
     */
    private void jsonData(JSONObject object) {
        JSONObject returnValue = object.optJSONObject("ReturnValue");
        // Also stores the order code under the HomeDriverScoc key for whatever reads it elsewhere.
        SaveData.getInstance().savaString("HomeDriverScoc", returnValue.optString("OrderCode"));
        JSONObject personItems = returnValue.optJSONObject("PersonItems");
        JSONObject PersonCarOwnerInfoItem = returnValue.optJSONObject("PersonCarOwnerInfoItem");
        orderCode = returnValue.optString("OrderCode");


        // IsAppoint decides whether the assign button and bottom bar appear. A successful
        // assignment hides both, and the reload that follows sets them again from the new reply.
        if (returnValue.optBoolean("IsAppoint")) {
            tvIsAppoint.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            tvIsAppoint.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        //========================= 顶部信息 =========================
        //是否投保显示
        tvInsurance.setVisibility(returnValue.optBoolean("IsSafeTransport") ? View.VISIBLE : View.GONE);
        tvCarAndState.setText(returnValue.optString("OrderCategoryCaption"));
        tvCreateTime.setText(returnValue.optString("OrderCreateTime"));
        tvOrderState.setText(returnValue.optString("OrderStatusCaption"));
        String OrderStatusStr = returnValue.optString("OrderStatus");

        // Maps the status to a colour: Create or Complete green, Handle or Check orange, Invalid
        // or Cancel red. Anything else is grey, including a missing field, because optString then
        // returns an empty string.
        if ("Create".equals(OrderStatusStr) || "Complete".equals(OrderStatusStr)) {
            tvOrderState.setTextColor(Color.parseColor("#1a952d"));
        } else if ("Handle".equals(OrderStatusStr) || "Check".equals(OrderStatusStr)) {
            tvOrderState.setTextColor(Color.parseColor("#ff9900"));
        } else if ("Invalid".equals(OrderStatusStr) || "Cancel".equals(OrderStatusStr)) {
            tvOrderState.setTextColor(Color.parseColor("#cc0000"));
        } else {
            tvOrderState.setTextColor(Color.parseColor("#989898"));
        }

        // For example, a TotalMileage of 12.5 gives "总里程约12.5公里". The same text is used for the
        // header and the goods panel.
        String totalMileageStr = "总里程约" + returnValue.optString("TotalMileage") + "公里";

        tvTotalMileage.setText(totalMileageStr);
        tvTotalMileage2.setText(totalMileageStr);

        //========================= 货源信息 =========================
        tvOrderNum.setText("订单编号 " + returnValue.optString("OrderShortCode"));
        tvOrderCaption.setText(returnValue.optString("OrderCaption"));
        tvVehicleTypeInfoName.setText(returnValue.optString("VehicleTypeInfoName"));
        tvStevedoreCategoryCaption.setText(returnValue.optString("StevedoreCategoryCaption"));
        tvExtraName.setText(returnValue.optString("ExtraName"));
        tvShipperRemark.setText(returnValue.optString("ShipperRemark"));
        tvOrderCreateTime.setText(returnValue.optString("OrderCreateTime"));

        //========================= 配载要求 =========================
        double loadWeight = returnValue.optDouble("LoadWeight");//装载吨位
        // optDouble returns NaN for a missing field, and NaN > 0 is false, so the view keeps its
        // layout visibility. A value of 3 is shown through double concatenation as "3.0吨".
        if (loadWeight > 0) {
            tvGoodWeight.setVisibility(View.VISIBLE);
            tvGoodWeight.setText(loadWeight + "吨");
        }
        double loadCapacity = returnValue.optDouble("LoadCapacity");//装载方量
        if (loadCapacity > 0) {
            tvGoodVolume.setVisibility(View.VISIBLE);
            tvGoodVolume.setText(loadCapacity + "方");
        }
        String stevedoreCategoryStr = returnValue.optString("StevedoreCategoryCaption");
        // An empty caption leaves the handling-mode label as the layout set it.
        if (!stevedoreCategoryStr.isEmpty()) {
            tvHandlingMode.setVisibility(View.VISIBLE);
            tvHandlingMode.setText(stevedoreCategoryStr);
        }
        // Each deposit row is shown only for a positive amount. Zero, negative or missing amounts
        // leave the row untouched.
        double shipperEarnestStr = returnValue.optDouble("ShipperEarnest");//货主定金
        if (shipperEarnestStr > 0) {
            rlShipperDj.setVisibility(View.VISIBLE);
            tvShipperEarnest.setText("¥" + format(shipperEarnestStr));
        }
        double usedShipperEarnestStr = returnValue.optDouble("UsedShipperEarnest");
        if (usedShipperEarnestStr > 0) {
            rlUsedShipperEarnest.setVisibility(View.VISIBLE);
            tvUsedShipperEarnest.setText("¥" + format(usedShipperEarnestStr));
        }
        double CarOwnerEarnestStr = returnValue.optDouble("CarOwnerEarnest");//车主定金
        if (CarOwnerEarnestStr > 0) {
            rlDriverDj.setVisibility(View.VISIBLE);
            tvCarOwnerEarnest.setText("¥" + format(CarOwnerEarnestStr));

        }
        double ReceivableCarOwnerEarnestStr = returnValue.optDouble("ReceivableCarOwnerEarnest");
        if (ReceivableCarOwnerEarnestStr > 0) {
            rlReceivableCarOwnerEarnest.setVisibility(View.VISIBLE);
            tvReceivableCarOwnerEarnest.setText("¥" + format(ReceivableCarOwnerEarnestStr));

        }

        //货主运费 线下支付运费 微信红包返现 平台优惠金额
        tvShipperPriceCaptionFreightAmount.setText("(" + returnValue.optString("PaymentModeCaption") + "¥" + format(returnValue.optString("ShipperFreightAmount")) + ")");
        tvOfflinePayAmount.setText("¥" + format(returnValue.optString("OfflinePayAmount")));
        tvRedEnvelopeRewardAmount.setText("¥" + format(returnValue.optString("RedEnvelopeRewardAmount")));
        tvDiscountAmount.setText("¥" + format(returnValue.optString("DiscountAmount")));

        //车主运费 线下支付运费 平台补贴运费
        tvCarOwnerPriceCaptionFreightAmount.setText("(" + returnValue.optString("PaymentModeCaption") + "¥" + format(returnValue.optString("CarOwnerFreightAmount")) + ")");
        // The driver-side offline amount reads the same OfflinePayAmount field as the shipper
        // side, so both show one value.
        tvDriverOfflinePayAmount.setText("¥" + format(returnValue.optString("OfflinePayAmount")));
        tvPlatformSubsidyAmount.setText("¥" + format(returnValue.optString("PlatformSubsidyAmount")));


        // Without a shipper object the call button keeps its layout visibility and
        // shipperMobilePhone stays null.
        if (personItems != null) {
            tvShipperCallPhone.setVisibility(View.VISIBLE);
            shipperMobilePhone = personItems.optString("MobilePhone");
            String HeadImageUrlShipper = personItems.optString("HeadImageUrl");
            // An empty URL falls back to the bundled default avatar; otherwise ViewFactory loads
            // the image from the network.
            if (HeadImageUrlShipper.isEmpty()) {
                shipperHeadImageUrl.setImageResource(R.drawable.icon_setting_person_d);
            } else {
                ViewFactory.getInstance().getHttpImageView(shipperHeadImageUrl, HeadImageUrlShipper);
            }
            if (personItems.optBoolean("IsCertification")) {
                tvShipperIsCertification.setText("已认证");
                tvShipperIsCertification.setTextColor(Color.parseColor("#1a952d"));
                ivIsShipperCertification.setImageResource(R.drawable.icon_approve_yes);
            } else {
                tvShipperIsCertification.setText("未认证");
                tvShipperIsCertification.setTextColor(Color.parseColor("#989898"));
                ivIsShipperCertification.setImageResource(R.drawable.icon_approve_no);
            }
            String RecommandPersonShipper = personItems.optString("RecommandPerson");
            if (!RecommandPersonShipper.isEmpty()) {
                // The referrer text is only set when present, so after a reload an old referrer
                // stays if the new reply has none.
                tvShipperReferrerPerson.setText("(荐:" + RecommandPersonShipper + ")");
                tvShipperReferrerPerson.setTextColor(Color.parseColor("#989898"));
            }
            tvShipperName.setText(personItems.optString("RealName"));
            // For example, credit 98, 12 completed orders and 300 registered days give "98分 | 12单
            // | 300天".
            tvShipperCredit.setText(personItems.optString("PersonCredit") + "分 | " + personItems.optString("OrderCompleteCount") + "单 | " + personItems.optString("RegisterDateCount") + "天");
        }


        // A car owner object makes the driver freight block and the rlFxLayout row visible. The
        // else branch hides both.
        if (PersonCarOwnerInfoItem != null) {// 司机（如果已接单）
            // The explicit default makes a missing code compare unequal to the fixed code below.
            String UserInfoCodeStr = PersonCarOwnerInfoItem.optString("UserInfoCode", "");
            String RealNameStr = PersonCarOwnerInfoItem.optString("RealName");
            carOwnerMobilePhone = PersonCarOwnerInfoItem.optString("MobilePhone");
            String HeadImageUrlStr = PersonCarOwnerInfoItem.optString("HeadImageUrl");
            llFreightAmountDriver.setVisibility(View.VISIBLE);
            rlFxLayout.setVisibility(View.VISIBLE);


            // One fixed user code switches to the rlPtLayout card instead of the normal driver
            // card. That card shows the name and the mobile number under a "客服电话：" label, and its
            // call button dials the same number.
            if ("AMS20190904092630Ua8fd591570814992bd6260245503e0dc".equals(UserInfoCodeStr)) {
                rlPtLayout.setVisibility(View.VISIBLE);
                includeDriverLayout.setVisibility(View.GONE);
                tvPtDriveName.setText(RealNameStr);
                tvPtDistance.setText("客服电话：" + carOwnerMobilePhone);
            }else{
                // Every other car owner gets the full driver card, with its call button, sign
                // label, certification state, referrer, credit line and plate number.
                rlPtLayout.setVisibility(View.GONE);
                includeDriverLayout.setVisibility(View.VISIBLE);
                tvCallPhone.setVisibility(View.VISIBLE);
                tvCarOwnerSign.setVisibility(View.VISIBLE);

                if (PersonCarOwnerInfoItem.optBoolean("IsCertification")) {
                    tvIsCertification.setText("已认证");
                    tvIsCertification.setTextColor(Color.parseColor("#1a952d"));
                    ivIsCertification.setImageResource(R.drawable.icon_approve_yes);
                } else {
                    tvIsCertification.setText("未认证");
                    tvIsCertification.setTextColor(Color.parseColor("#989898"));
                    ivIsCertification.setImageResource(R.drawable.icon_approve_no);
                }
                String RecommandPersonStr = PersonCarOwnerInfoItem.optString("RecommandPerson");
                if (!RecommandPersonStr.isEmpty()) {
                    tvReferrerPerson.setText("(荐:" + RecommandPersonStr + ")");
                    tvReferrerPerson.setTextColor(Color.parseColor("#989898"));
                }

                tvDriveName.setText(RealNameStr);
                tvDriveCredit.setText(PersonCarOwnerInfoItem.optString("PersonCredit") + "分 | " + PersonCarOwnerInfoItem.optString("OrderCompleteCount") + "单 | " + PersonCarOwnerInfoItem.optString("RegisterDateCount") + "天");
                tvCarNumber.setText(PersonCarOwnerInfoItem.optString("PlateNumber"));
            }



            // Both avatar views are set from the same URL whichever card is visible. An empty URL
            // gives each view its own default drawable.
            if (HeadImageUrlStr.isEmpty()) {
                carOwnerHeadImageUrl.setImageResource(R.drawable.icon_setting_person_d);
                ptCarOwnerHeadImageUrl.setImageResource(R.drawable.app_logo_hint);
            } else {
                ViewFactory.getInstance().getHttpImageView(carOwnerHeadImageUrl, HeadImageUrlStr);
                ViewFactory.getInstance().getHttpImageView(ptCarOwnerHeadImageUrl, HeadImageUrlStr);
            }



        } else {//未指派司机 隐藏车主运费
            llFreightAmountDriver.setVisibility(View.GONE);
            rlFxLayout.setVisibility(View.GONE);

        }
        //往返信息
        JSONArray array = returnValue.optJSONArray("RouteItems");
        addAddress(array);
        agentOrderLayout.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initData() {
        // Clears the pending driver keys that onResume reads before the first detail request goes
        // out.
        SaveData.getInstance().savaString("MyCarTeamDrivePhone", "");
        SaveData.getInstance().savaString("MyCarTeamDriveName", "");
        getHttpData();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Ids registered in init without a branch here do nothing when
        // tapped.
        if (v.getId() == R.id.tvShipperCallPhone) {
            skipPhone(shipperMobilePhone);

        } else if (v.getId() == R.id.tvCallPhone||v.getId() == R.id.tvPtCallPhone) {
            skipPhone(carOwnerMobilePhone);

        } else if (v.getId() == R.id.tvIsAppoint) {
            // Sets the OrderAffirmAddDrive flag before opening the car team screen. When this
            // screen resumes, onResume reads the phone and name keys to offer the chosen driver.
            SaveData.getInstance().saveBoolean("OrderAffirmAddDrive", true);
            startActivity(MyCarTeamActivity.class);

        } else if (v.getId() == R.id.tvGoodsInfo) {
            // tvGoodsInfo shows the goods panel and tvCloseUnSign hides it again.
            goodsInfoLayout.setVisibility(View.VISIBLE);

        } else if (v.getId() == R.id.tvOrderShare) {
            // Asks HttpUtils for share data with this activity as listener. The share fields are
            // read in the 7441 branch of onSucceed.
            HttpUtils.getInstance().httpOrderShare(this, this);

        } else if (v.getId() == R.id.tvCloseUnSign) {
            goodsInfoLayout.setVisibility(View.GONE);
        }
    }



    @Override
    public void onSucceed(int RequestCode, JSONObject result) {
        // 2646 is the code getHttpData uses for the detail request.
        if (RequestCode == 2646) {
            jsonData(result);
        }else if (RequestCode==7441){
            JSONObject returnValue=result.optJSONObject("ReturnValue");
            DialogUtils.getInstance().openShare(this, returnValue.optString("ShareTitle"),returnValue.optString("ShareContent"),returnValue.optString("ShareUrl"),wxapi);
        } else if (RequestCode==2642){
            SaveData.getInstance().savaString("MyCarTeamDrivePhone", "");
            SaveData.getInstance().savaString("MyCarTeamDriveName", "");

            // Only a true ReturnValue counts as success: it shows a toast, hides the assign
            // controls and reloads the details. A false value leaves the screen as it was.
            if (result.optBoolean("ReturnValue")){
                ToastUtils.showShortToast("指派成功");
                bottomLayout.setVisibility(View.GONE);
                tvIsAppoint.setVisibility(View.GONE);
                getHttpData();
            }

        }

    }

    @Override
    public void onFailed(int RequestCode, String msg) {
        // The server message is shown for every request code, but the pending driver keys are
        // cleared only for the assignment request.
        ToastUtils.showShortToast(msg);
        if (RequestCode==2642){
            SaveData.getInstance().savaString("MyCarTeamDrivePhone", "");
            SaveData.getInstance().savaString("MyCarTeamDriveName", "");
        }
    }

    @Override
    public void onErr(int RequestCode, String msg) {
        // Errors show no toast here. They only clear the pending driver keys when the assignment
        // request is the one that failed.
        if (RequestCode==2642){
            SaveData.getInstance().savaString("MyCarTeamDrivePhone", "");
            SaveData.getInstance().savaString("MyCarTeamDriveName", "");
        }
    }

    /**
     * Rebuilds two address lists from the same route array: one in the order panel and one in the
     * goods panel. Both containers are emptied first, so a reload replaces the rows instead of
     * adding to them.
     */
    public void addAddress(JSONArray array) {
        returnValueLayout.removeAllViews();
        goodsInfoAddressLayout.removeAllViews();
        int count = array.length();
        for (int i = 0; i < count; i++) {
            JSONObject object = array.optJSONObject(i);
            // The row is inflated with no parent and gets its parent when it is added to
            // returnValueLayout at the end of the loop.
            View view = View.inflate(this, R.layout.order_info_address_wrap_content, null);
            TextView AddressNameTextView = view.findViewById(R.id.AddressNameTextView);
            TextView AddressDetailTextView = view.findViewById(R.id.AddressDetailTextView);
            ImageView MarkView = view.findViewById(R.id.MarkView);
            AddressNameTextView.setText(object.optString("AddressName"));
            AddressDetailTextView.setText(object.optString("AddressDetail"));


            // A second, identical row is inflated because an Android view can have only one
            // parent, and the goods panel needs its own copy.
            View view2 = View.inflate(this, R.layout.order_info_address_wrap_content, null);
            TextView AddressNameTextView2 = view2.findViewById(R.id.AddressNameTextView);
            TextView AddressDetailTextView2 = view2.findViewById(R.id.AddressDetailTextView);
            ImageView MarkView2 = view2.findViewById(R.id.MarkView);
            AddressNameTextView2.setText(object.optString("AddressName"));
            AddressDetailTextView2.setText(object.optString("AddressDetail"));

            // i == 0 is tested first, so a single stop gets the start icon. Three stops give
            // start, middle, end.
            if (i == 0) {
                MarkView.setImageResource(R.drawable.icon_select_city_start);
                MarkView2.setImageResource(R.drawable.icon_select_city_start);
            } else if (i == count - 1) {
                MarkView.setImageResource(R.drawable.icon_select_city_end);
                MarkView2.setImageResource(R.drawable.icon_select_city_end);
            } else {
                MarkView.setImageResource(R.drawable.icon_select_city_tu_center);
                MarkView2.setImageResource(R.drawable.icon_select_city_tu_center);
            }
            returnValueLayout.addView(view);
            goodsInfoAddressLayout.addView(view2);


        }
    }

    //    { "AccessKey":"string","OrderCode":"string"}
    private void getHttpData() {
        // The base URL comes from the persistent WebApiRootUrlForQCGP key. The order code is read
        // from RegionOrderCode and is empty if that key was never set.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/AgentOrder/NewAgentOrderDetail";
        JSONObject object = new JSONObject();
        try {
            object.put("AccessKey", SaveData.getInstance().getAccessKey());
            object.put("OrderCode", SaveData.getInstance().getString("RegionOrderCode",""));
            // The reply arrives through onSucceed, onFailed or onErr with code 2646, and the
            // loading text "加载中..." is passed along.
            HttpUtils.getInstance().queuePost(2646, object, "加载中...", url, this, true, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the assignment of the loaded order to the driver with the given phone. The reply comes
     * back as code 2642 and is handled in the three listener methods.
     */
    private void onAppointSj(String Phone) {
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/AgentOrder/AgentAppointOrder";
            JSONObject object = new JSONObject();
            object.put("AccessKey", SaveData.getInstance().getAccessKey());
            object.put("OrderCode", orderCode);
            object.put("MobilePhone", Phone);
            HttpUtils.getInstance().queuePost(2642, object, "派单中...", url, this, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A non-empty phone means a driver was chosen and not yet confirmed or dismissed, so the
        // confirmation dialog opens. An empty phone does nothing.
        String Phone = SaveData.getInstance().getString("MyCarTeamDrivePhone", "");
        String DriverName = SaveData.getInstance().getString("MyCarTeamDriveName", "");
        if (!Phone.isEmpty()) {
            showDialog(DriverName, Phone);
        }

    }

    /**
     * Confirming posts the assignment. Cancelling clears both keys so the dialog does not come
     * back on the next resume.
     */
    private void showDialog(String DriverName, final String Phone) {
        DialogUtils.getInstance().WarmPrompt(this, "司机：" + DriverName + "\n确定派单给该司机？", new DialogUtilsInterface() {
            @Override
            public void onPositiveButton() {
                onAppointSj(Phone);
            }

            @Override
            public void onNegativeButton() {
                SaveData.getInstance().savaString("MyCarTeamDrivePhone", "");
                SaveData.getInstance().savaString("MyCarTeamDriveName", "");

            }
        });
    }
}
