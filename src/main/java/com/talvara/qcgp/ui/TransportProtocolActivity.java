/*
 * Shows one transport agreement between a shipper and a driver and lets the user accept or reject
 * it. initData picks one of two flows from a one-shot flag in SaveData. Each flow loads the
 * agreement web page and posts a detail request. The reply comes back through onSucceed under a
 * request code, and that code picks the parser that fills the views. Accept and reject requests
 * also answer through onSucceed, which updates the status text, reloads the page or closes the
 * screen. The parsers store phone numbers, the car owner code and the IsAllow flag in fields, and
 * the click and resume handlers read them later.
 */
package com.talvara.qcgp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.OrderInfoAddressAdapter;
import com.talvara.qcgp.adapter.OrderInfoAddressPcAdapter;
import com.talvara.qcgp.entity.AMapNaviInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.diyview.NoScrollWebView;
import com.talvara.qcgp.github.diyview.UniqueCircleImageView;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.OrderItemPcListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.invoice.InvoicePayInfoActivity;
import com.talvara.qcgp.ui.rests.AgreementActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 货物运输协议页面
 */

public class TransportProtocolActivity extends BaseMvpActivity implements ResultListener, OrderItemPcListener, RadioGroup.OnCheckedChangeListener {
    /**
     * onResume calls initData again only while this is true, so it re-runs the flag check and a
     * detail request.
     */
    private boolean isRefresh = false;//是否刷新数据
    /**
     * The agreement status number is added to this base URL to make the page address, e.g. status
     * 0 gives "…/OrderDetail?AgreementStatus=0".
     */
    private String webUrl = SaveData.getInstance().getPerpetualKey("WebRootUrlForTransportProtocol") + "/SpecialCarOrder/OrderDetail?AgreementStatus=";
    private RadioButton rbShipper;
    private RadioButton rbDriver;
    private LinearLayout llShipper;
    private LinearLayout llDriver;
    private RecyclerView addressRecyclerView;
    /**
     * Route stops parsed from the RouteItems array. The same list object is handed to whichever
     * address adapter addAddress builds, so it is cleared and refilled, never replaced.
     */
    private List<AMapNaviInfo> routeItemsData;
    private OrderInfoAddressAdapter addressApter;
    private OrderInfoAddressPcAdapter pcAddressAdapter;
    private TextView tvYF1;
    private TextView tvYF2;
    private TextView tvShipperName;
    private TextView tvShipperPhone;
    private TextView tvShipperAddress;
    private TextView tvShipperTime;
    private TextView tvDriverName;
    private TextView tvDriverPhone;
    private TextView tvDriverPlate;
    private TextView tvDriverTime;
    private View typeOneTextView;
    private TextView tvPaymentInvoice, tvPaymentCancel, tvTsInfo;
    private String carOwnerMobilePhone;
    /**
     * Set to true only after an accept succeeds, at the same moment the web page is reloaded with
     * status 1.
     */
    private boolean isRefreshWeb = false;//是否刷新webView
    private RelativeLayout rlLayout;
    private TextView tvCarAndState;
    private RelativeLayout rlShipperFreightAmount;//货主运费
    private LinearLayout returnValueLayout;
    private TextView tvUnLoadTime, tvLoadTime, tvShortAddress, tvOrderNum, tvHandlingMode, tvCarNameType;
    private LinearLayout llLoadTime;
    private LinearLayout llUnLoadTime;
    private TextView tvFreightAmount, tvCarOwnerFreight, tvTotalFreightTitle, tvTotalFreightAmount;
    private LinearLayout llDriverFreightAmount;
    private LinearLayout llCarOwnerFreight;
    private TextView tvTotalMileage;
    private TextView tvShipperEarnest;
    private android.view.View rlShipperDj;
    private TextView tvEarnestStatusCaption;
    /**
     * Starts as an empty string, not null, so onResume can call isEmpty() on it and skip the
     * invoice query until jsonShipper fills it.
     */
    private String carOwnerUserInfoCode = "";
    /**
     * Copied from the IsAllow field of the payment reply. When true, the accept button opens the
     * payment panel instead of posting the accept at once.
     */
    private boolean isAllow = false;
    private NoScrollWebView webView;
    private TextView tvProtocolInfo, tvCallShipperPhone;
    private View llShipperLayout, orderAllLayout;
    private String shipperMobilePhone;
    private UniqueCircleImageView ivShipperHead, ivDriveHead;
    /**
     * Set by both parsers. addAddress uses it to choose the carpool adapter or the normal route
     * adapter.
     */
    private String orderCategory;

    /**
     * Supplies the layout resource that holds every view id looked up in init.
     */
    @Override
    protected int initLayout() {
        return R.layout.transport_protocol_activity;
    }

    /**
     * Looks up and caches every view this screen changes, attaches click and radio listeners, and
     * sets up the agreement WebView. Nothing here reads order data; that is left to initData and
     * the request replies.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("货物运输协议");
        orderAllLayout = findViewById(R.id.orderAllLayout);

        returnValueLayout = (LinearLayout) findViewById(R.id.returnValueLayout);
        tvCarAndState = (TextView) findViewById(R.id.tvCarAndState);
        tvTotalMileage = (TextView) findViewById(R.id.tvTotalMileage);
        tvShipperEarnest = (TextView) findViewById(R.id.tvShipperEarnest);
        rlShipperDj = findViewById(R.id.rlShipperDj);
        tvEarnestStatusCaption = (TextView) findViewById(R.id.tvEarnestStatusCaption);


        addressRecyclerView = (RecyclerView) findViewById(R.id.addressRecyclerView);
        routeItemsData = new ArrayList<>();
        tvYF1 = (TextView) findViewById(R.id.tvYF1);
        tvYF2 = (TextView) findViewById(R.id.tvYF2);
        // Driver-call button. It stays hidden until the first branch of initData shows it, and its
        // number comes from the carOwnerMobilePhone field.
        tvCallShipperPhone = (TextView) setClick(R.id.tvCallShipperPhone);

        typeOneTextView = setClick(R.id.TypeOneTextView);
        llShipperLayout = findViewById(R.id.llShipperLayout);
        setClick(R.id.tvShipperReject);
        setClick(R.id.tvShipperOk);
        tvProtocolInfo = (TextView) findViewById(R.id.tvProtocolInfo);
        webView = (NoScrollWebView) findViewById(R.id.webView);
        rlLayout = (RelativeLayout) findViewById(R.id.rlLayout);

        tvPaymentInvoice = (TextView) findViewById(R.id.tvPaymentInvoice);
        tvPaymentCancel = (TextView) setClick(R.id.tvPaymentCancel);
        tvTsInfo = (TextView) findViewById(R.id.tvTsInfo);

        // Wired by hand here instead of through setClick, but its clicks go to the same onClick
        // switch as the other buttons.
        tvPaymentInvoice.setOnClickListener(this);
        //初始化两个选中
        RadioGroup rg = (RadioGroup) findViewById(R.id.rgRole);
        rbShipper = (RadioButton) findViewById(R.id.rbShipper);
        rbDriver = (RadioButton) findViewById(R.id.rbDriver);
        // The setChecked calls in initData trigger this listener, so it has to be attached before
        // those calls for the matching shipper or driver section to show.
        rg.setOnCheckedChangeListener(this);
        //货主
        llShipper = (LinearLayout) findViewById(R.id.llShipper);
        tvShipperName = (TextView) findViewById(R.id.tvShipperName);
        tvShipperPhone = (TextView) findViewById(R.id.tvShipperPhone);
        tvShipperAddress = (TextView) findViewById(R.id.tvShipperAddress);
        tvShipperTime = (TextView) findViewById(R.id.tvShipperTime);
        ivShipperHead = (UniqueCircleImageView) findViewById(R.id.ivShipperHead);
        //司机
        llDriver = (LinearLayout) findViewById(R.id.llDriver);
        tvDriverName = (TextView) findViewById(R.id.tvDriverName);
        tvDriverPhone = (TextView) findViewById(R.id.tvDriverPhone);
        tvDriverPlate = (TextView) findViewById(R.id.tvDriverPlate);
        tvDriverTime = (TextView) findViewById(R.id.tvDriverTime);
        ivDriveHead = (UniqueCircleImageView) findViewById(R.id.ivDriveHead);
        llLoadTime = (LinearLayout) findViewById(R.id.llLoadTime);
        llUnLoadTime = (LinearLayout) findViewById(R.id.llUnLoadTime);
        tvLoadTime = (TextView) findViewById(R.id.tvLoadTime);
        tvUnLoadTime = (TextView) findViewById(R.id.tvUnLoadTime);
        tvShortAddress = (TextView) findViewById(R.id.tvShortAddress);
        tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);
        tvHandlingMode = (TextView) findViewById(R.id.tvHandlingMode);
        tvCarNameType = (TextView) findViewById(R.id.tvCarNameType);

        llDriverFreightAmount = (LinearLayout) findViewById(R.id.llDriverFreightAmount);
        llCarOwnerFreight = (LinearLayout) findViewById(R.id.llCarOwnerFreight);
        tvFreightAmount = (TextView) findViewById(R.id.tvFreightAmount);
        tvCarOwnerFreight = (TextView) findViewById(R.id.tvCarOwnerFreight);
        rlShipperFreightAmount = (RelativeLayout) findViewById(R.id.rlShipperFreightAmount);
        tvTotalFreightTitle = (TextView) findViewById(R.id.tvTotalFreightTitle);
        tvTotalFreightAmount = (TextView) findViewById(R.id.tvTotalFreightAmount);

        // JavaScript and DOM storage stay on for the agreement page, while the app cache and
        // database storage are switched off.
        WebSettings webSettings = webView.getSettings();
        //设置js可用
        webSettings.setJavaScriptEnabled(true);

        //关闭应用缓存
        webSettings.setAppCacheEnabled(false);

        //关闭 database storage API 功能
        webSettings.setDatabaseEnabled(false);

        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        //html 页面实现自适应视图
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // LOAD_NO_CACHE makes each loadUrl fetch the page again, so a reload after an accept shows
        // the new agreement status and not a stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The client keeps every link inside this WebView and stops any page load that hits an SSL
        // error.
        webView.setWebViewClient(new WebViewClient() {
            // Loads the clicked address in the same view and returns true, so the system browser
            // never takes over the navigation.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                errorResponse.getStatusCode();
            }

            // Cancelling the handler stops the load for every SSL error. No error case lets the
            // page go on loading.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    /**
     * Reads a one-shot string flag from SaveData. A non-empty value selects the flow with accept
     * and reject buttons and fetches through getSupplierDetails. An empty value selects the flow
     * with the call-shipper button and fetches through getDriverOrderDetails.
     */
    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing, so the page URL then ends in
        // "AgreementStatus=0".
        int shipperAgreementStatus = getIntent().getIntExtra("ShipperAgreementStatus", 0);
        String transportProtocol = SaveData.getInstance().getString("TransportProtocol", "");
        if (!transportProtocol.isEmpty()) {//货主发起的协议
            // The flag is cleared as soon as it is read. A later initData call, for example from
            // onResume, sees it empty and takes the second branch.
            SaveData.getInstance().savaString("TransportProtocol", "");
            getSupplierDetails();

            llShipperLayout.setVisibility(View.VISIBLE);//显示同意按钮
            tvCallShipperPhone.setVisibility(View.VISIBLE);//显示联系司机
            tvCarAndState.setText("对方发起了协议，请确认！");
            // The web page loads at the same time as the detail request; nothing waits for the
            // JSON reply.
            webView.loadUrl(webUrl + shipperAgreementStatus);
            // Checking the driver button shows the driver section through onCheckedChanged. The
            // visibility calls below set the same state directly as well.
            rbDriver.setChecked(true);

            llShipper.setVisibility(View.GONE);
            llDriver.setVisibility(View.VISIBLE);
            ivShipperHead.setVisibility(View.GONE);
            ivDriveHead.setVisibility(View.VISIBLE);
            rlShipperFreightAmount.setVisibility(View.VISIBLE);
            protocolInfo();
        } else {//司机发起的协议
            // This branch hides the shipper freight row and shows the driver and car owner freight
            // rows instead.
            rlShipperFreightAmount.setVisibility(View.GONE);
            typeOneTextView.setVisibility(View.VISIBLE);//显示联系货主
            tvCarAndState.setText("协议尚未生效，请尽快电话联系对方！");
            webView.loadUrl(webUrl + shipperAgreementStatus);
            rbShipper.setChecked(true);

            llShipper.setVisibility(View.VISIBLE);
            llDriver.setVisibility(View.GONE);
            ivShipperHead.setVisibility(View.VISIBLE);
            ivDriveHead.setVisibility(View.GONE);
            llDriverFreightAmount.setVisibility(View.VISIBLE);
            llCarOwnerFreight.setVisibility(View.VISIBLE);


            // The reply arrives in onSucceed under request code 2622 and is parsed by
            // jsonSpecialCarOrderForCar.
            getDriverOrderDetails();
        }
    }

    /**
     * Handles every button on the screen in one switch on the view id. The two call buttons check
     * that the phone field was filled by a parser, and otherwise show a hint toast.
     */
    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.tvCallShipperPhone://联系司机

                // The field is set only in jsonShipper, so this button only works after that
                // parser has run.
                if (carOwnerMobilePhone != null && !carOwnerMobilePhone.isEmpty()) {
                    skipPhone(carOwnerMobilePhone);
                } else {
                    ToastUtils.showLongHintToast("司机电话有误");
                }
                break;
            case R.id.TypeOneTextView://联系货主
                // The field is set only in personData, which only jsonSpecialCarOrderForCar calls.
                if (shipperMobilePhone != null && !shipperMobilePhone.isEmpty()) {
                    skipPhone(shipperMobilePhone);
                } else {
                    ToastUtils.showLongHintToast("货主电话有误");
                }
                break;

            case R.id.tvShipperReject://拒绝协议
                // The result comes back to onSucceed or onFailed, because this activity is passed
                // as the listener.
                HttpQCGPApi.get().shipCancelAgreement(this, this);
                break;
            case R.id.tvShipperOk://同意协议
                // If IsAllow is true, the payment panel opens and the user chooses between
                // invoicing and not invoicing there. Otherwise the accept request is sent right
                // away.
                if (isAllow) {
                    rlLayout.setVisibility(View.VISIBLE);
                } else {
                    HttpQCGPApi.get().shipAcceptAgreement(this, this);
                }
                break;
            case R.id.tvPaymentInvoice://开票
                // The car owner code comes from jsonShipper. Before that reply arrives, the extra
                // carries an empty string.
                Intent intent = new Intent(this, InvoicePayInfoActivity.class);
                intent.putExtra("CarOwnerUserInfoCode", carOwnerUserInfoCode);
                startActivity(intent);
                break;
            case R.id.tvPaymentCancel://不开票
                // The "no invoice" choice sends the same accept request as the accept button does
                // when IsAllow is false.
                HttpQCGPApi.get().shipAcceptAgreement(this, this);
                break;
        }
    }

    /**
     * Parses the reply to request 2622. The ReturnValue object is required and is used without a
     * null check. Shipper details come from its nested PersonItem object and driver details from
     * top-level fields.
     */
    private void jsonSpecialCarOrderForCar(JSONObject jsonObject) {
        JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
        JSONObject shipper = returnValue.optJSONObject("PersonItem");
        // The car bid order code is saved in SaveData under OrderCDOC, where code outside this
        // parser can read it. jsonShipper saves the same key.
        SaveData.getInstance().savaString("OrderCDOC", returnValue.optString("CarBidOrderCode"));
        orderCategory = returnValue.optString("OrderCategory");
        String orderShortCode = "订单编号：" + returnValue.optString("OrderShortCode");
        tvOrderNum.setText(orderShortCode);

        String totalMileage = "总里程约" + returnValue.optString("TotalMileage") + "公里";
        tvTotalMileage.setText(totalMileage);
        String vehicleTypeName = returnValue.optString("ShipperVehicleTypeInfoName");
        tvCarNameType.setText(vehicleTypeName);

        //格式化处理方式和货物信息
        String orderCaption = returnValue.optString("OrderCaption");
        // org.json optDouble returns NaN for a missing key, and NaN > 0 is false, so a missing
        // weight or volume adds no suffix. For example, caption "X" with weight 2.5 and volume 0
        // shows "X/2.5吨".
        double loadWeight = returnValue.optDouble("LoadWeight");
        double loadCapacity = returnValue.optDouble("LoadCapacity");
        String zl = loadWeight > 0 ? "/" + loadWeight + "吨" : "";
        String tj = loadCapacity > 0 ? "/" + loadCapacity + "方" : "";
        tvHandlingMode.setText(orderCaption + zl + tj);

        // The deposit row is always shown in this parser and the amount is printed without
        // formatting. For example, 100 gives "100.0" before the unit and caption text.
        double earnest = returnValue.optDouble("CarOwnerEarnest");//车主定金
        String earnestRefundTypeCaption = "元 " + returnValue.optString("EarnestRefundTypeCaption");
        rlShipperDj.setVisibility(android.view.View.VISIBLE);
        tvShipperEarnest.setText(earnest + earnestRefundTypeCaption);
        String earnestRefundTypeDescription = returnValue.optString("EarnestRefundTypeDescription");
        tvEarnestStatusCaption.setText(earnestRefundTypeDescription);

        double freightAmount = returnValue.optDouble("FreightAmount");//货主运费
        tvFreightAmount.setText(freightAmount + "元");

        double carOwnerFreight = returnValue.optDouble("CarOwnerFreight");//司机运费
        tvCarOwnerFreight.setText(carOwnerFreight + "元");

        // personData also fills the shipperMobilePhone field, which the call-shipper button needs.
        personData(shipper);
        // This local variable has the same name as the field, so it only sets the text and leaves
        // the field used by the call-driver button unchanged.
        String carOwnerMobilePhone = returnValue.optString("CarOwnerMobilePhone");
        tvDriverPhone.setText(carOwnerMobilePhone);

        String carOwnerRealName = returnValue.optString("CarOwnerRealName");
        tvDriverName.setText(carOwnerRealName);

        String plateNumber = returnValue.optString("PlateNumber");
        tvDriverPlate.setText(plateNumber);

        String loadTime = returnValue.optString("LoadTime");
        String unLoadTime = returnValue.optString("UnLoadTime");
        tvLoadTime.setText(loadTime);
        tvUnLoadTime.setText(unLoadTime);
        tvShipperTime.setText(returnValue.optString("SignTime"));

        tvDriverTime.setText(returnValue.optString("CarUserPayTime"));
        //添加地址
        addAddress(returnValue.optJSONArray("RouteItems"), orderCategory);
        orderAllLayout.setVisibility(android.view.View.VISIBLE);

        // Only status 1 changes the text. Any other value keeps the text set in initData.
        if (returnValue.optInt("ShipperAgreementStatus") == 1) {
            tvCarAndState.setText("协议已生效！");
        }
    }

    /**
     * Parses the reply to request 2615. It fills the shared fields (car owner code, driver phone,
     * category), the optional deposit block, the dynamic cost rows and the route. At the end it
     * requests the payment info that sets isAllow and the payment panel labels.
     */
    private void jsonShipper(JSONObject jsonObject) {
        JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
        SaveData.getInstance().savaString("OrderCDOC", returnValue.optString("CarBidOrderCode"));
        String orderShortCode = "订单编号：" + returnValue.optString("OrderShortCode");
        tvOrderNum.setText(orderShortCode);
        // Stored in a field so that onResume and the invoice screen can reuse it after this reply.
        carOwnerUserInfoCode = returnValue.optString("CarOwnerUserInfoCode");

        carOwnerMobilePhone = returnValue.optString("CarOwnerMobilePhone");
        orderCategory = returnValue.optString("OrderCategory");

        //格式化处理方式和货物信息
        String orderCaption = returnValue.optString("OrderCaption");
        double loadWeight = returnValue.optDouble("LoadWeight");
        double loadCapacity = returnValue.optDouble("LoadCapacity");
        String zl = loadWeight > 0 ? "/" + loadWeight + "吨" : "";
        String tj = loadCapacity > 0 ? "/" + loadCapacity + "方" : "";
        tvHandlingMode.setText(orderCaption + zl + tj);
        //车辆型号
        String vehicleTypeInfoName = returnValue.optString("VehicleTypeInfoName");
        tvCarNameType.setText(vehicleTypeInfoName);
        //运输里程数
        String totalMileage = "总里程约" + returnValue.optString("TotalMileage") + "公里";
        tvTotalMileage.setText(totalMileage);
        //定金
        String earnestRefundTypeCaption = "元 " + returnValue.optString("EarnestRefundTypeCaption");
        // The deposit row appears only when an EarnestCostItem object is present. Otherwise it
        // keeps whatever visibility it already had.
        JSONObject earnestCostItem = returnValue.optJSONObject("EarnestCostItem");
        if (earnestCostItem != null) {
            double earnest = earnestCostItem.optDouble("CostAmount");
            rlShipperDj.setVisibility(android.view.View.VISIBLE);
            tvShipperEarnest.setText(earnest + earnestRefundTypeCaption);
            String costOtherDescription = earnestCostItem.optString("CostOtherDescription");
            tvEarnestStatusCaption.setText(costOtherDescription);
        }
        //添加货主运输费用项--返回值动态添加布局
        JSONArray shipperAgreementCostItems = returnValue.optJSONArray("ShipperAgreementCostItems");
        // The ShipperAgreementCostItems array is used without a null check. initCostItems first
        // clears any rows from an earlier reply.
        initCostItems(shipperAgreementCostItems);

        //添加地址
        addAddress(returnValue.optJSONArray("RouteItems"), orderCategory);

        orderAllLayout.setVisibility(android.view.View.VISIBLE);

        // When the agreement is already in effect (status 1), the accept and reject buttons are
        // hidden so they cannot be sent again.
        if (returnValue.optInt("ShipperAgreementStatus") == 1) {
            tvCarAndState.setText("协议已生效！");
            llShipperLayout.setVisibility(android.view.View.GONE);
        } else {
            llShipperLayout.setVisibility(android.view.View.VISIBLE);
        }
        String loadTime = returnValue.optString("LoadTime");
        String unLoadTime = returnValue.optString("UnLoadTime");
        tvLoadTime.setText(loadTime);
        tvUnLoadTime.setText(unLoadTime);

        // org.json optString returns an empty string for a missing key, so the isEmpty check below
        // falls back to the default avatar.
        String carOwnerHeadImageUrl = returnValue.optString("CarOwnerHeadImageUrl");
        String _carOwnerMobilePhone = returnValue.optString("CarOwnerMobilePhone");
        tvDriverPhone.setText(_carOwnerMobilePhone);
        String carOwnerName = returnValue.optString("CarOwnerName");
        tvDriverName.setText(carOwnerName);
        String plateNumber = returnValue.optString("PlateNumber");
        tvDriverPlate.setText(plateNumber);

        tvDriverTime.setText(returnValue.optString("CarUserPayTime"));
        if (carOwnerHeadImageUrl.isEmpty()) {
            ivDriveHead.setImageResource(R.drawable.icon_setting_person_d);
        } else {
            ViewFactory.getInstance().getHttpImageView(ivDriveHead, carOwnerHeadImageUrl);
        }


        String shipperRealName = returnValue.optString("ShipperRealName");
        tvShipperName.setText(shipperRealName);
        String shipperMobilePhone = returnValue.optString("ShipperMobilePhone");
        tvShipperPhone.setText(shipperMobilePhone);
        tvShipperTime.setText(returnValue.optString("SignTime"));

        // Runs after every parse of this reply, including the reload after an accept, so isAllow
        // and the payment labels follow the latest state.
        HttpQCGPApi.get().getInvoicePay(carOwnerUserInfoCode, this, this);
    }

    //动态添加费用项布局
    private void initCostItems(JSONArray shipperAgreementCostItems) {
        // Clearing first matters because jsonShipper runs again after an accept. Without it, the
        // cost rows would be added twice.
        returnValueLayout.removeAllViews();
        for (int i = 0, size = shipperAgreementCostItems.length(); i < size; i++) {
            JSONObject jo = shipperAgreementCostItems.optJSONObject(i);
            String costCaption = jo.optString("CostCaption");
            String costAmount = jo.optString("CostAmount");
            String costCategory = jo.optString("CostCategory");
            // The entry whose category is TotalFreightAmount goes to the fixed total title and
            // amount views. Every other entry becomes an inflated row in returnValueLayout.
            if ("TotalFreightAmount".equals(costCategory)) {
                costAmount = "<font color='#ee6a12'>" + costAmount + "</font> 元";
                tvTotalFreightTitle.setText(costCaption);
                tvTotalFreightAmount.setText(Html.fromHtml(costAmount));
            } else {
                // The amount is wrapped in a colored font tag and rendered by Html.fromHtml. For
                // example, caption "A" and amount "30" become a bullet, "A", an orange "30" and "
                // 元".
                costCaption = "● " + costCaption + "<font color='#ee6a12'>" + costAmount + "</font> 元";
                View costView = View.inflate(this, R.layout.order_info_supplier_cost, null);
                TextView tvCostCaption = (TextView) costView.findViewById(R.id.tvCostCaption);
                tvCostCaption.setText(Html.fromHtml(costCaption));
                //加入视图
                returnValueLayout.addView(costView);
            }
        }
    }


    /**
     * Rebuilds the route list and the one-line summary from the RouteItems array. A carpool
     * category gets the carpool adapter and any other category gets the normal route adapter. A
     * new adapter is created on each call.
     */
    private void addAddress(JSONArray data, String orderCategory) {
        int length = data.length();
        // Cleared so that a second reply replaces the stops instead of adding to them.
        routeItemsData.clear();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            JSONObject jo = data.optJSONObject(i);
            routeItemsData.add(new AMapNaviInfo(jo, ""));
            sb.append(jo.optString("ShortAddress"));
            // The arrow is added only between stops. Stops A, B and C give "A → B → C", one stop
            // gives just "A", and an empty array gives empty text.
            if (i < length - 1) {
                sb.append(" → ");
            }
        }
        tvShortAddress.setText(sb.toString());
        // Comparing the constant to the value also covers a null category, which then takes the
        // normal route branch.
        if ("Carpooling".equals(orderCategory)) {//拼车--地址适配器
            pcAddressAdapter = new OrderInfoAddressPcAdapter(routeItemsData, this, this);
            addressRecyclerView.setAdapter(pcAddressAdapter);
            pcAddressAdapter.notifyDataSetChanged();
            pcAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position, Object data) {
                    view.getId();
                    AMapNaviInfo mapNaviInfo = (AMapNaviInfo) data;
                }
            });
        } else {//跑车--地址适配器--正常路线
            // The route list is passed to the adapter together with an integer mode and an empty
            // string.
            addressApter = new OrderInfoAddressAdapter(routeItemsData, 2, "", this, this);
            addressRecyclerView.setAdapter(addressApter);
            addressApter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the shipper section from a person object. The MobilePhone value is also kept in
     * shipperMobilePhone for the call-shipper button. An empty HeadImageUrl shows the default
     * avatar.
     */
    private void personData(JSONObject personItem) {
        shipperMobilePhone = personItem.optString("MobilePhone");
        String headImageUrl = personItem.optString("HeadImageUrl");
        if (headImageUrl.isEmpty()) {
            ivShipperHead.setImageResource(R.drawable.icon_setting_person_d);
        } else {
            ViewFactory.getInstance().getHttpImageView(ivShipperHead, headImageUrl);
        }
        String realName = personItem.optString("RealName");
        tvShipperName.setText(realName);
        String mobilePhone = personItem.optString("MobilePhone");
        tvShipperPhone.setText(mobilePhone);
    }

    @Override
    public void onErr(int requestCode, String msg) {

    }

    /**
     * Routes each successful reply by its request code. The detail replies (2622 and 2615) go to
     * the two parsers. The other codes update the agreement state or the payment panel here.
     */
    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        if (2622 == requestCode) {//查询司机详情
            jsonSpecialCarOrderForCar(jsonObject);
        } else if (2615 == requestCode) {//查询货主详情
            jsonShipper(jsonObject);
        } else if (3768 == requestCode) {//拒绝协议
            ToastUtils.showLongHintToast("您已经拒绝该协议！");
            // The IsTransportProtocol flag is saved as true in SaveData after both a reject and an
            // accept.
            SaveData.getInstance().saveBoolean("IsTransportProtocol", true);
            close();
        } else if (3769 == requestCode) {//确定协议
            rlLayout.setVisibility(android.view.View.GONE);
            llShipperLayout.setVisibility(android.view.View.GONE);
            ToastUtils.showLongHintToast("您已经同意该协议！");
            tvCarAndState.setText("协议已生效！");
            tvCarAndState.setTextColor(Color.parseColor("#1a952d"));
            isRefreshWeb = true;
            // The page is reloaded with the status fixed at 1, so the agreement page shows the
            // accepted state.
            webView.loadUrl(webUrl + "1");
            SaveData.getInstance().saveBoolean("IsTransportProtocol", true);
            //查询协议
            getSupplierDetails();
        } else if (3674 == requestCode) {//货运协议支付信息
            // The ReturnValue object is required here. IsAllow decides what the accept button does
            // next, and InvoiceStatus -1 switches the two panel buttons to the invoice and
            // no-invoice labels.
            JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
            isAllow = returnValue.optBoolean("IsAllow");
            int InvoiceStatus = returnValue.optInt("InvoiceStatus");//-1:未开票
            String msgWarnning = returnValue.optString("MsgWarnning");
            tvTsInfo.setText(msgWarnning);
            if (InvoiceStatus == -1) {
                tvPaymentInvoice.setText("开票");
                tvPaymentCancel.setText("不开票");
                tvPaymentCancel.setBackgroundResource(R.drawable.tv_bg_red_4dp);

            } else {
                tvPaymentInvoice.setText("查看状态");
                tvPaymentCancel.setText("继续签约");
                tvPaymentCancel.setBackgroundResource(R.drawable.home_supplier_special_cost_pressed);
            }
        }
    }

    /**
     * Any failed request only shows the server message as a short toast. Views and fields stay
     * unchanged.
     */
    @Override
    public void onFailed(int requestCode, String msg) {
        ToastUtils.showShortToast(msg);
    }

    //设置部分字体颜色可以跳转
    private void protocolInfo() {
        // Both clickable ranges are fixed character offsets into this text. 7–15 covers the first
        // bracketed title, from index 7 through its closing bracket at 14. 16–28 covers the second
        // title, from 16 through 27. If the text changes, these offsets must change with it.
        String s = "我已阅读并同意《货物运输协议》和《千城共配用户服务协议》。";
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(s);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(android.view.View widget) {
                // The value saved under AgreementActivity (2 here, 1 for the second link) is read
                // by the agreement screen to choose which text to show.
                SaveData.getInstance().saveInt("AgreementActivity", 2);
                startActivity(AgreementActivity.class);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(android.view.View widget) {
                SaveData.getInstance().saveInt("AgreementActivity", 1);
                startActivity(AgreementActivity.class);
            }
        };
        //部分点击
        spannable.setSpan(clickableSpan, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end index is exclusive, so the final full stop at index 28 is not part of the link.
        spannable.setSpan(clickableSpan2, 16, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //部分字体颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ee6a12"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#ee6a12"));

        spannable.setSpan(colorSpan, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(colorSpan2, 16, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvProtocolInfo.setText(spannable);
        // The TextView needs LinkMovementMethod; without it the ClickableSpans are drawn but do
        // not react to taps.
        tvProtocolInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Refreshes the invoice state every time the screen comes back, for example after returning
     * from the invoice screen. The query is skipped until jsonShipper has stored a car owner code.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            initData();
        }

        if (!carOwnerUserInfoCode.isEmpty()) {
            HttpQCGPApi.get().getInvoicePay(carOwnerUserInfoCode, this, this);
        }
    }

    @Override
    public void onOrderItemClick(AMapNaviInfo.OperateItemsBean itemsBean, int position) {

    }

    //获取司机端详情
    private void getDriverOrderDetails() {
        // Uses the API root from SaveData and the order code saved under HomeDriverScoc. If that
        // code is missing, an empty string is sent.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/CarOwnerOrder/NewFindCarOwnerOrder";
        JSONObject obj = new JSONObject();
        try {
            obj.put("AccessKey", SaveData.getInstance().getAccessKey());
            obj.put("SpecialCarOrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            // Request code 2622 ties this reply to jsonSpecialCarOrderForCar in onSucceed.
            HttpUtils.getInstance().queuePost(2622, obj, "加载中...", url, this, true, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取货主
    private void getSupplierDetails() {
        // Same order code and access key as the driver request, but sent to the shipper endpoint.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ShipOrder/FindShipperOrderEx";
        JSONObject obj = new JSONObject();
        try {
            obj.put("AccessKey", SaveData.getInstance().getAccessKey());
            obj.put("SpecialCarOrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            // Request code 2615 ties this reply to jsonShipper. The request is sent from initData
            // and again after an accept succeeds.
            HttpUtils.getInstance().queuePost(2615, obj, "加载中...", url, this, true, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the section and avatar for the checked role and hides the other pair. Other ids fall
     * through and change nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbShipper:
                llShipper.setVisibility(android.view.View.VISIBLE);
                llDriver.setVisibility(android.view.View.GONE);
                ivShipperHead.setVisibility(android.view.View.VISIBLE);
                ivDriveHead.setVisibility(android.view.View.GONE);
                break;
            case R.id.rbDriver:
                llShipper.setVisibility(android.view.View.GONE);
                llDriver.setVisibility(android.view.View.VISIBLE);
                ivShipperHead.setVisibility(android.view.View.GONE);
                ivDriveHead.setVisibility(android.view.View.VISIBLE);
                break;

        }
    }

    /**
     * Passes the given order code and this activity as listener to HttpUtils for an invalid-order
     * request.
     */
    private void setInvalid(String cdoc) {
        HttpUtils.getInstance().httpCarBidOrderInvalid(cdoc, this, this);
    }

    /**
     * This screen uses no presenter or view object from the MVP base and returns null for both.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
