/*
 * Runs the app's home screen, where a bottom bar of up to six buttons, filled from the
 * server-supplied UiData, chooses the single page shown in the ViewPager for whichever identity is
 * picked: shipper, car owner, logistics line or agent. Around that page it drives several
 * overlays: an incoming-order card fed by a queue of HomeDriver broadcasts, a security-deposit
 * payment panel, an unpaid-order panel, an unsigned-order panel with SMS verification, and an
 * in-progress order panel. Many requests pass the activity itself as their ResultListener, so
 * their replies meet in onSucceed, onFailed and onErr and are told apart by the integer what. Much
 * of the state between steps travels through SaveData keys written just before a screen or request
 * starts, so the order of those writes matters. A main-thread Handler runs the repeating
 * order-count poll, the SMS countdown, a one-time location check and the hand-back of Alipay
 * results, and onDestroy clears all of them.
 */
package com.talvara.qcgp.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.services.core.LatLonPoint;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ViewPagerAdapter;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.CarBidOrder;
import com.talvara.qcgp.entity.CycleTextInfo;
import com.talvara.qcgp.entity.GetOrder;
import com.talvara.qcgp.entity.KeyBean;
import com.talvara.qcgp.entity.SupplierSpecialCityInfo;
import com.talvara.qcgp.entity.UiData;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.diyview.CycleTextRecyclerView;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.FunctionIcon;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SelectBidMoneyListener;
import com.talvara.qcgp.service.MapLocationService;
import com.talvara.qcgp.ui.AddVipActivity;
import com.talvara.qcgp.ui.AppManager;
import com.talvara.qcgp.ui.PersonFunctionFrament;
import com.talvara.qcgp.ui.ProgressOrderDialogUtils;
import com.talvara.qcgp.ui.agent.AgentAddActivity;
import com.talvara.qcgp.ui.agent.HomeAgentMain;
import com.talvara.qcgp.ui.agent.regionorder.RegionOrderActivity;
import com.talvara.qcgp.ui.driver.DriverInfoAddActivity;
import com.talvara.qcgp.ui.driver.home.HomeDriverGetOrder;
import com.talvara.qcgp.ui.driver.home.HomeDriverMainFragment;
import com.talvara.qcgp.ui.driver.home.HomeDriverPath;
import com.talvara.qcgp.ui.driver.home.HomeDriverPathFragment;
import com.talvara.qcgp.ui.driver.home.RunLineRecommendFragment;
import com.talvara.qcgp.ui.driver.order.NewHomeDriverMainInfoActivity;
import com.talvara.qcgp.ui.driver.order.OrderInfoDriverNewActivity;
import com.talvara.qcgp.ui.mall.MallMain;
import com.talvara.qcgp.ui.mall.ProductSearchActivity;
import com.talvara.qcgp.ui.map.AMapNaviActivity;
import com.talvara.qcgp.ui.map.AMapRobOrderActivity;
import com.talvara.qcgp.ui.menu.OrderListActivity;
import com.talvara.qcgp.ui.rests.AuthenticationActivity;
import com.talvara.qcgp.ui.rests.LoginRegisterActivity;
import com.talvara.qcgp.ui.specially_line.SupplierSendSpecialFragment;
import com.talvara.qcgp.ui.specially_line.home.SpecialLineFindGoods;
import com.talvara.qcgp.ui.specially_line.home.SpecialLinePublishOrder;
import com.talvara.qcgp.ui.specially_line.logistics.LogisticsLineHomeFragment;
import com.talvara.qcgp.ui.specially_line.logistics.LogisticsLineOrderListFragment;
import com.talvara.qcgp.ui.supplier.home.HomeSupplierFragment;
import com.talvara.qcgp.ui.supplier.home.SupplierFindSpecialFragment;
import com.talvara.qcgp.ui.supplier.order.OrderSupplierAllFragment;
import com.talvara.qcgp.ui.supplier.order.OrderSupplierCancelFragment;
import com.talvara.qcgp.ui.supplier.order.OrderSupplierCompleteFragment;
import com.talvara.qcgp.ui.supplier.order.OrderSupplierProcessingFragment;
import com.talvara.qcgp.ui.supplier.order.SupplierLineOrderTabPagerFragment;
import com.talvara.qcgp.ui.supplier.order.SupplierMyOrderTabPagerFragment;
import com.talvara.qcgp.ui.viphome.HomeAgentArea;
import com.talvara.qcgp.ui.viphome.HomeDiscover;
import com.talvara.qcgp.ui.viphome.HomeVipMain;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity both issues requests and receives their replies: it hands itself to many HttpUtils
 * calls as the ResultListener, so the three listener methods below are a shared landing point
 * keyed only by the what code. It also implements SupplierSendSpecialFragment's address callback,
 * whose onSelected does nothing here.
 */
public class MainActivity extends BaseMvpActivity implements ResultListener, SupplierSendSpecialFragment.OnSelectedAddressCallback {

    /**
     * Identity picker overlay holding the four identity entries; showTypeItem toggles its
     * visibility and enabled state together, and the back key closes it before anything else.
     */
    View HomeTypeItemsLayout;
    TextView HomeTypeItemsDriverTextView, HomeTypeItemsSpecialLineTextView, HomeTypeItemsAgencyTextView, HomeTypeItemsSupplierTextView;
    private TextView homeTypeItemsTextView, homeTypeItemsMyTextView;
    /**
     * Timestamp taken once in init; onKeyDown offers the exit dialog only when more than 3000 ms
     * have passed since then.
     */
    private long time;
    RadioGroup HomeTabBarLayout, DriverGetCargoRadioGroup;
    RadioButton HomeTabBar1, HomeTabBar2, HomeTabBar3, HomeTabBar4, HomeTabBar5, HomeTabBar6;
    RadioButton SFCRadioButton, CHPRadioButton;
    /**
     * Queue of raw HomeDriver broadcast payloads waiting to be shown, oldest first. The receiver
     * caps it at four entries, and isDriverOrder takes from the head each time a card is
     * dismissed.
     */
    List<String> driverOrder;
    /**
     * Order parsed from the latest httpSimplify reply. startGetOrder, bidCHPOrder,
     * getSpecialCarOrderForCarCheckSucceed and showNormalDialog all read it, so they rely on such
     * a reply having arrived first.
     */
    private GetOrder homeDriverInfo;
    TextView Intro;
    private TextView ShipperInfoTextView, VehicleInfoTextView, FreightAmountTextView, PaymentModeCaptionTextView,
            ReserveTimeTextView, RealNameTextView, PersonCreditTextView, imgInsurance,
            OrderNumberTextView, FreightAmountDescriptTextView,
            OrderCaptionDescriptTextView, SpecialCarOrderTextView, backMainTextView, CarHintTextView,
            CertificationTextView, ReserveTimeHintTextView, TotalMileageTextView;
    private View OrderCaptionDescriptLayout, FreightAmountDescriptLayout;
    View updatesView, agentTargetLayout, adLayout, adColseView, businessIntentionLayout;
    EditText ShipperTarget, CarOwnerTarget, CarStickerTarget, SpecialCarOrderTarget;
    TextView TargetNumber;
    //订单途经地址
    private LinearLayout returnValueLayout;
    //滚动消息
    CycleTextRecyclerView cycleText;
    private View OrderLayout;
    ImageView HeadImageUrlImageView, CertificationImageView, hintImgageView;
    /**
     * Category of the order last put on the card by setVieOrder; startGetOrder branches on it
     * (CarGoodsMatch, TurningBackCar, or otherwise on the payment mode).
     */
    private String getOrderOrderCategory;
    /**
     * 广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Three actions reach this receiver; setFilter registers it in init and onDestroy
            // unregisters it.
            String action = intent.getAction();
            if ("HomeDriver".equals(action)) {
                // updateUiData runs first, so an open DriverGetOrder tab is rebuilt before the new
                // order is queued or fetched.
                updateUiData();
                String getOrder = intent.getExtras().getString("Data");
                // While isStartOrder is true the queue is dropped and the new order is fetched at
                // once; otherwise it only waits in the queue until a card is dismissed.
                if (SaveData.getInstance().getBoolean("isStartOrder")) {
                    driverOrder.clear();
                    getSpecialCarOrderForCarSimplify(getOrder);
                } else {
                    // The oldest entry is dropped only when more than three are waiting, so the
                    // queue peaks at four: with four queued, the head is removed (three left) and
                    // the new payload is added (four again).
                    if (driverOrder.size() > 3) {
                        driverOrder.remove(0);
                    }
                    driverOrder.add(getOrder);
                }
            } else if ("ShowShipperMainBroadcast".equals(action)) {
                //显示货主首页
                initHomeSupplier(false);
            } else if ("ShowShipperMyBroadcast".equals(action)) {
                //显示货主我的
                tabBarFunction("ShipperMy");
            }
        }
    };
    /**
     * Tapping the business-intention overlay itself only hides it; the hint image inside gets its
     * own listener in businessIntentionHint.
     */
    View.OnClickListener businessIntentionOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //认证是否入驻平台提示
            businessIntentionLayout.setVisibility(View.GONE);
        }
    };
    /**
     * Each bottom button carries its tab key in its hint, set by showTabBar. The checked id is
     * turned back into that key here, and tabBarFunction loads the matching page.
     */
    RadioGroup.OnCheckedChangeListener tabBarListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                // An id outside the six buttons leaves the key empty, and tabBarFunction with an
                // unknown key clears the pager without adding a page.
                String tabBarKey = "";
                if (checkedId == R.id.HomeTabBar1) {
                    // A button that showTabBar never filled has a null hint; toString then throws,
                    // and the catch below leaves the pager as it was.
                    tabBarKey = HomeTabBar1.getHint().toString();
                } else if (checkedId == R.id.HomeTabBar2) {
                    tabBarKey = HomeTabBar2.getHint().toString();
                } else if (checkedId == R.id.HomeTabBar3) {
                    tabBarKey = HomeTabBar3.getHint().toString();
                } else if (checkedId == R.id.HomeTabBar4) {
                    tabBarKey = HomeTabBar4.getHint().toString();
                } else if (checkedId == R.id.HomeTabBar5) {
                    tabBarKey = HomeTabBar5.getHint().toString();
                } else if (checkedId == R.id.HomeTabBar6) {
                    tabBarKey = HomeTabBar6.getHint().toString();
                }
                // One-shot suppression: the initHome* methods may set the flag false before they
                // check the first button themselves, because they have already loaded that tab.
                // The resulting callback is swallowed here and the flag returns to true, so the
                // next user tap loads normally.
                if (isRefreshTabBarFunction) {
                    tabBarFunction(tabBarKey);
                } else {
                    isRefreshTabBarFunction = true;
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * Switches the shipper view between two halves. The chp button shows the shipper home or the
     * shipper's order pager, and the sfc button shows the line-sending form or the line-order
     * pager; radioGroupType picks which pair applies.
     */
    RadioGroup.OnCheckedChangeListener driverGetCargoListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                if (checkedId == R.id.chp) {
                    // Each switch replaces the pager content with one newly created fragment; the
                    // previous page is discarded rather than reused.
                    mViewPagerAdapter.delItemAll();
                    if ("ShipperFirstPage".equals(radioGroupType)) {
                        HomeSupplierFragment homeSupplier = new HomeSupplierFragment();
                        mViewPagerAdapter.addItem(homeSupplier, "HomeSupplier");
                    } else if ("MyShipperOrder".equals(radioGroupType)) {
                        SupplierMyOrderTabPagerFragment supplierMyOrder = new SupplierMyOrderTabPagerFragment();
                        mViewPagerAdapter.addItem(supplierMyOrder, "SupplierMyOrder");
                    }
                } else if (checkedId == R.id.sfc) {
                    mViewPagerAdapter.delItemAll();
                    if ("ShipperFirstPage".equals(radioGroupType)) {
                        SupplierSendSpecialFragment findSpecial = new SupplierSendSpecialFragment();
                        // PlacerType is written as 0 each time the sending form is opened from
                        // this button.
                        SaveData.getInstance().saveInt("PlacerType", 0);
                        mViewPagerAdapter.addItem(findSpecial, "FindSpecial");
                    } else if ("MyShipperOrder".equals(radioGroupType)) {
                        SupplierLineOrderTabPagerFragment supplierLineOrder = new SupplierLineOrderTabPagerFragment();
                        mViewPagerAdapter.addItem(supplierLineOrder, "SupplierLineOrder");
                    }
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * Deposit payment method picker. The chosen string is read by paySecurity to build the request
     * and by the 7120 reply branch to decide how to complete the payment.
     */
    RadioGroup.OnCheckedChangeListener payTypeLayoutListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.OrderPayWxTextView) {
                paySecurityMethod = "WeiXin";
                etPayPassword.setVisibility(View.GONE);
                etPayPassword.setText("");
            } else if (checkedId == R.id.OrderPayAlipayTextView) {
                paySecurityMethod = "Ali";
                etPayPassword.setVisibility(View.GONE);
                etPayPassword.setText("");
            } else if (checkedId == R.id.OrderPayMoneyTextView) {
                // Only the wallet (Purse) needs a password, so the field is shown just for it.
                // Every switch clears the typed password, so it never carries over to another
                // method.
                paySecurityMethod = "Purse";
                etPayPassword.setVisibility(View.VISIBLE);
                etPayPassword.setText("");
            }
        }
    };
    /**
     * The same picker for the unpaid-order panel. It feeds unPaidOrderPayMethod, which
     * putHttpUnpaidOrderDetail sends and the 6210 reply branch reads.
     */
    RadioGroup.OnCheckedChangeListener rgUnPayPayTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (checkedId == R.id.rbUnPayOrderPayWx) {
                unPaidOrderPayMethod = "WeiXin";
                etUnPayPayPassword.setVisibility(View.GONE);
                etUnPayPayPassword.setText("");
            } else if (checkedId == R.id.rbUnPayOrderPayAli) {
                unPaidOrderPayMethod = "Ali";
                etUnPayPayPassword.setVisibility(View.GONE);
                etUnPayPayPassword.setText("");
            } else if (checkedId == R.id.rbUnPayOrderPayMoney) {
                unPaidOrderPayMethod = "Purse";
                etUnPayPayPassword.setVisibility(View.VISIBLE);
                etUnPayPayPassword.setText("");
            }
        }
    };
    private RelativeLayout titleLayout;
    private ImageView appLogoImageView, appLogoMyImageView;
    /**
     * The single adapter behind the main ViewPager. Most page changes call delItemAll and then
     * addItem, so the pager normally holds one page; firstPageShipperMyOrder is the path that sets
     * several.
     */
    private ViewPagerAdapter mViewPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Read and reset by tabBarListener; false means skip exactly the next check-change callback.
     */
    private boolean isRefreshTabBarFunction = true; //是否刷新底部点击事件
    //货主首页
    private String radioGroupType = "ShipperFirstPage"; //判断RadioGroup title
    private SupplierFindSpecialFragment supplierFindSpecialFragment;
    private HomeSupplierFragment homeSupplier;
    /**
     * Kept across tab switches and created lazily in two places, so the updates button and the
     * DriverGetCargo tab act on the same fragment instance.
     */
    private HomeDriverMainFragment homeDriverMainFragment;
    //货主订单
    private OrderSupplierAllFragment orderSupplierAllFragment;
    private OrderSupplierProcessingFragment orderSupplierProcessingFragment;
    private OrderSupplierCompleteFragment orderSupplierCompleteFragment;
    private OrderSupplierCancelFragment orderSupplierCancelFragment;
    View redPackageLayout;
    private View upSpecialLineFindGoods, upSpecialLinePublish, runLineManage;
    /**
     * 未签收的订单
     */
    private CheckBox leftContactsCheckBox, rightContactsCheckBox;
    private RelativeLayout unSignOwnerLayout;
    private TextView tvUnSignOrderNum, tvUnSignStartCity, tvUnSignStartInfoCity,
            tvUnSignEndCity, tvUnSignEndInfoCity, tvUnSignShipperInfo, tvUnSignTotalAmount,
            tvUnSignPlatformSupplyAmount, tvUnSignTotalMoney, tvUnSignPayType,
            tvUnSignCarType, tvUnSignShipperName, tvUnSignOrderGoodName, tvUnSignXxFei,
            getSMSTextView;
    private EditText SMSEditText;
    /**
     * Phone numbers from the last unsigned-order detail; the two phone buttons dial them only when
     * they are not empty.
     */
    private String ShipperPhone;
    private String ConsigneePhone;
    //有未支付的订单
    private RelativeLayout unPaidOwnerLayout;
    private RadioButton rbUnPayOrderPayMoney, rbUnPayOrderPayWx;
    private EditText etUnPayPayPassword;
    /**
     * Starts as WeiXin and is set back to WeiXin after each completed unpaid payment, together
     * with checking the WeChat radio button, so field and button agree.
     */
    private String unPaidOrderPayMethod = "WeiXin";
    /**
     * Both the unpaid and the unsigned flows write the first order code from their list replies
     * here; the detail, payment, sign and SMS requests all send whatever was stored last.
     */
    private String specialCarOrderCode;//操作订单Code
    /**
     * Set by the unpaid-list check. After a successful sign-off it decides whether the unpaid list
     * or the unsigned list is fetched again.
     */
    private boolean havaUnpaidOrder = false;//是否有未支付的订单
    private TextView tvUnPayShipperName, tvUnPayXxFei, tvUnPayTotalMoney, tvUnPayOrderNum, tvUnPayType, tvUnPayShipperInfo, tvUnPayStartCity,
            tvUnPayStartInfoCity, tvUnPayEndCity, tvUnPayEndInfoCity, tvUnPayTotalAmount,
            tvUnPayPlatformSupplyAmount, tvUnPayCarType, tvUnPayOrderGoodName;
    /**
     * 保证金
     */
    View securityDepositLayout;
    private SeekBar sBar;
    TextView tvPaySecurityDepositAmount; //支付的保证金金额
    TextView tvSecurityDepositAmount; //总保证金
    TextView tvSecurityDepositLeftAmount;//剩下的保证金
    private String paySecurityMethod = "WeiXin";
    /**
     * Amount to pay, taken from the deposit detail reply; it is null until that reply arrives, and
     * paySecurity sends it as it is.
     */
    private Double paySecurityDepositAmount; //支付的保证金
    private RadioButton orderPayMoneyTextView; //余额支付
    private EditText etPayPassword;

    /**
     * 进行中订单
     */
    private RelativeLayout progressOrderLayout;
    private ImageView tvCloseProgress;
    private TextView tvProgressOrderTitle, tvProgressOrderNum, tvProgressOrderMileage,
            tvProgressOrderName, tvProgressCarInfo, tvProgressShipper, tvProgressOrderMoney,
            tvProgressPayType, tvProgressMoney, tvProgressBtMoney;
    private List<TextView> TypeData;
    private LinearLayout progressValueLayout;
    /**
     * Set just before a payment starts; the Alipay result (handler case 123) and the WeChat result
     * (WXPayEntry in onResume) read it to know which panel to close.
     */
    private int current_pay_type; //0为缴纳保证金，1为支付未支付订单
    /**
     * WeChat API handle, created and registered in init; initWeiXinPay sends its pay request
     * through it.
     */
    private IWXAPI wxapi;
    private ImageButton ibMainExit;
    private TextView mallTitleTextView;

    /**
     * Runs on the main thread. Message 1 ticks the SMS countdown, 122 checks the location
     * providers, 123 carries an Alipay result posted from the payment thread, and 6119 runs the
     * next order-count poll.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    handlingSMS();
                    break;
                case 122:
                    checkLocationService();
                    break;
                case 123:
                    //支付宝支付
                    Map<String, String> map_data = (Map<String, String>) msg.obj;
                    String resultStatus = "";
                    // The result map is scanned for its resultStatus entry; if that entry is
                    // absent, the status stays empty and the payment is treated as failed.
                    for (String key : map_data.keySet()) {
                        if (TextUtils.equals(key, "resultStatus")) {
                            resultStatus = map_data.get(key);
                        }
                    }
                    // Only status 9000 leads to the success toast and closes a panel; any other
                    // value shows the failure toast and leaves the panels open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showLongHintToast("支付成功");
                        // current_pay_type picks the panel. 0 closes the deposit panel; any other
                        // value closes the unpaid panel, resets its method to WeChat and moves on
                        // to the unsigned-order detail.
                        if (current_pay_type == 0) {
                            securityDepositLayout.setVisibility(View.GONE);
                        } else {
                            unPaidOwnerLayout.setVisibility(View.GONE);
                            rbUnPayOrderPayWx.setChecked(true);
                            unPaidOrderPayMethod = "WeiXin";
                            getHttpUnSignOrderDetail();
                        }
                    } else {
                        ToastUtils.showShortHintToast("支付宝支付失败");
                    }
                    break;
                // getOrderCount re-posts 6119 each time it runs, so once started the poll keeps
                // running until onDestroy removes the messages.
                case 6119:
                    //促单 抢单 返回
                    getOrderCount();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    public MainActivity() {
    }

    /**
     * Cancels a scheduled order-count poll, message 6119.
     */
    private void removeHandlingSMSMessage() {
        handler.removeMessages(6119);
    }

    /**
     * Schedules the next order-count poll. Pending 6119 messages are removed first, so repeated
     * calls, such as initOrderCount on every identity switch, never leave two polls queued.
     */
    private void sendHandlingSMSMessage(long delayMillis) {
        handler.removeMessages(6119);
        handler.sendEmptyMessageDelayed(6119, delayMillis);
    }

    /**
     * 发送验证码倒计时
     */
    private void sendHandlingSMS() {
        // Starts the SMS countdown almost at once, after 10 ms; handlingSMS then re-posts message
        // 1 every second until the deadline passes.
        handler.sendEmptyMessageDelayed(1, 10);
    }

    private void sendHandlingSMSMessage() {
        // One-second tick of the SMS countdown.
        handler.sendEmptyMessageDelayed(1, 1000);
    }


    @Override
    protected int initLayout() {
        return R.layout.home_main_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // The views are bound here and in the init* helpers called at the end; the handlers and
        // reply branches that touch them rely on this method having run.
        cycleText = (CycleTextRecyclerView) findViewById(R.id.mainCycleTextRecyclerView);
        setStatisticsValue("首页");
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxapi.registerApp("YOUR_WX_APP_ID");
        // Seeds the city filters. With no saved AMap address both are cleared; otherwise the start
        // city is a SupplierSpecialCityInfo built by initMap and serialised to JSON, and the end
        // city is cleared.
        if (SaveData.getInstance().getString("aMapAddressDetail", "").isEmpty()) {
            SaveData.getInstance().savaString("SelectionCityInfoStart", "");
            SaveData.getInstance().savaString("SelectionCityInfoEnd", "");
        } else {
            SupplierSpecialCityInfo supplierSpecialCityInfo = new SupplierSpecialCityInfo();
            supplierSpecialCityInfo.initMap();
            SaveData.getInstance().savaString("SelectionCityInfoStart", GsonUtils.ObjectToJson(supplierSpecialCityInfo));
            SaveData.getInstance().savaString("SelectionCityInfoEnd", "");
        }
        // The queue must exist before setFilter registers the receiver, because the first
        // HomeDriver broadcast writes into it.
        driverOrder = new ArrayList<>();
        // Registers the receiver for the three actions it handles; onDestroy unregisters it.
        setFilter(receiver, "HomeDriver", "ShowShipperMyBroadcast", "ShowShipperMainBroadcast");
        setClick(R.id.HomeDriverOrderExitTextView);
        redPackageLayout = findViewById(R.id.redPackageLayout);
        upSpecialLineFindGoods = setClick(R.id.upSpecialLineFindGoods);
        upSpecialLinePublish = setClick(R.id.upSpecialLinePublish);
        runLineManage = setClick(R.id.runLineManage);
        redPackageLayout.setVisibility(View.GONE);
        setClick(R.id.redPackageImageView);
        setClick(R.id.redPackageCloseImageView);
        // The bar buttons are bound here, before anything can call tabBarFunction or an initHome*
        // method that sets their text, hints and visibility.
        initTabBar();
        updatesView = setClick(R.id.updatesView);
        DriverGetCargoRadioGroup = (RadioGroup) findViewById(R.id.DriverGetCargoRadioGroup);
        Intro = (TextView) findViewById(R.id.Intro);
        SFCRadioButton = (RadioButton) findViewById(R.id.sfc);
        CHPRadioButton = (RadioButton) findViewById(R.id.chp);
        DriverGetCargoRadioGroup.setOnCheckedChangeListener(driverGetCargoListener);
        backMainTextView = (TextView) setClick(R.id.backMainTextView);
        setClick(R.id.getOrderLayout);
        setClick(R.id.homeStartLeftTextView);
        appLogoImageView = (ImageView) findViewById(R.id.appLogoImageView);
        appLogoMyImageView = (ImageView) findViewById(R.id.appLogoMyImageView);
        homeTypeItemsTextView = (TextView) setClick(R.id.homeTypeItemsTextView);
        homeTypeItemsMyTextView = (TextView) setClick(R.id.homeTypeItemsMyTextView);
        setClick(R.id.hintView);
        // Bound here because initOrderCount, called near the end of init, hides this layout.
        getOrderCountLayout = findViewById(R.id.getOrderCountLayout);
        getOrderCountTextView = (TextView) findViewById(R.id.getOrderCountTextView);
        mallTitleTextView = (TextView) setClick(R.id.mallTitleTextView);
        setClick(R.id.getOrderCountImageView);
        setClick(R.id.getOrderCountCloseImageView);
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        HomeTypeItemsSupplierTextView = (TextView) setClick(R.id.HomeTypeItemsSupplierTextView);
        HomeTypeItemsDriverTextView = (TextView) setClick(R.id.HomeTypeItemsDriverTextView);
        HomeTypeItemsAgencyTextView = (TextView) setClick(R.id.HomeTypeItemsAgencyTextView);
        HomeTypeItemsSpecialLineTextView = (TextView) setClick(R.id.HomeTypeItemsSpecialLineTextView);
        HomeTypeItemsLayout = setClick(R.id.HomeTypeItemsLayout);
        //初始化ViewPager+TabLayout
        mViewPager = (ViewPager) this.findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) this.findViewById(R.id.tabLayout);
        // The ViewPager and TabLayout share one adapter. tabBarFunction and the other page
        // switches replace its items, and only firstPageShipperMyOrder makes the TabLayout
        // visible.
        mViewPagerAdapter = new ViewPagerAdapter(this.getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        OrderLayout = findViewById(R.id.OrderLayout);
        agentTargetLayout = setClick(R.id.agentTargetLayout);
        TargetNumber = (TextView) findViewById(R.id.TargetNumber);
        ShipperTarget = (EditText) findViewById(R.id.ShipperTarget);
        CarOwnerTarget = (EditText) findViewById(R.id.CarOwnerTarget);
        CarStickerTarget = (EditText) findViewById(R.id.CarStickerTarget);
        SpecialCarOrderTarget = (EditText) findViewById(R.id.SpecialCarOrderTarget);
        ibMainExit = (ImageButton) setClick(R.id.ibMainExit);
        setClick(R.id.addTarget);
        // Binds the incoming-order card views that setVieOrder fills and wires its map, grab and
        // cancel buttons into onClick.
        initViewOrder();
        // Both flags start false on every init, so HomeDriver broadcasts are queued rather than
        // fetched at once until showNormalDialog sets isStartOrder.
        SaveData.getInstance().saveBoolean("isStartOrder", false);
        SaveData.getInstance().saveBoolean("isStartNavi", false);
        // Location tracking runs in MapLocationService, which is started here; onDestroy does not
        // stop it.
        startService(new Intent(this, MapLocationService.class));
        time = System.currentTimeMillis();
        // The device's local IP address is stored in the perpetual store under AndroidIp.
        SaveData.getInstance().savePerpetualString("AndroidIp", Utils.getLocalIpAddress());


        adLayout = findViewById(R.id.adLayout);
        adColseView = setClick(R.id.adColseView);
        // The overlay panels are bound last. initOrderCount also schedules the first order-count
        // poll five seconds out.
        initBzj();
        initOrderCount();
        initOrderUnPaidOwnerLayout();
        initOrderSignOwnerLayout();
        initProgressOrder();

    }

    /**
     * Binds the in-progress order panel. TypeData holds its three action views in order, and
     * progressOrderJson fills them from OperateItems.
     */
    private void initProgressOrder() {
        progressOrderLayout = (RelativeLayout) setClick(R.id.progressOrderLayout);
        tvProgressOrderTitle = (TextView) findViewById(R.id.tvProgressOrderTitle);
        tvProgressOrderNum = (TextView) findViewById(R.id.tvProgressOrderNum);
        tvCloseProgress = (ImageView) setClick(R.id.tvCloseProgress);
        tvProgressOrderMileage = (TextView) findViewById(R.id.tvProgressOrderMileage);
        tvProgressOrderName = (TextView) findViewById(R.id.tvProgressOrderName);
        tvProgressCarInfo = (TextView) findViewById(R.id.tvProgressCarInfo);
        tvProgressShipper = (TextView) findViewById(R.id.tvProgressShipper);
        tvProgressOrderMoney = (TextView) findViewById(R.id.tvProgressOrderMoney);
        tvProgressPayType = (TextView) findViewById(R.id.tvProgressPayType);
        tvProgressMoney = (TextView) findViewById(R.id.tvProgressMoney);
        tvProgressBtMoney = (TextView) findViewById(R.id.tvProgressBtMoney);
        TypeData = new ArrayList<>();
        TextView TypeOneTextView = (TextView) findViewById(R.id.TypeOneTextView);
        TextView TypeTwoTextView = (TextView) findViewById(R.id.TypeTwoTextView);
        TextView TypeThreeTextView = (TextView) findViewById(R.id.TypeThreeTextView);
        TypeData.add(TypeOneTextView);
        TypeData.add(TypeTwoTextView);
        TypeData.add(TypeThreeTextView);
        progressValueLayout = (LinearLayout) findViewById(R.id.progressValueLayout);
    }

    /**
     * Binds the unpaid-order panel, its pay and close buttons, and its payment method picker.
     */
    private void initOrderUnPaidOwnerLayout() {
        unPaidOwnerLayout = (RelativeLayout) setClick(R.id.unPaidOwnerLayout);
        tvUnPayOrderNum = (TextView) findViewById(R.id.tvUnPayOrderNum);
        tvUnPayStartCity = (TextView) findViewById(R.id.tvUnPayStartCity);
        tvUnPayStartInfoCity = (TextView) findViewById(R.id.tvUnPayStartInfoCity);
        tvUnPayEndCity = (TextView) findViewById(R.id.tvUnPayEndCity);
        tvUnPayEndInfoCity = (TextView) findViewById(R.id.tvUnPayEndInfoCity);
        tvUnPayShipperInfo = (TextView) findViewById(R.id.tvUnPayShipperInfo);
        tvUnPayTotalAmount = (TextView) findViewById(R.id.tvUnPayTotalAmount);
        tvUnPayPlatformSupplyAmount = (TextView) findViewById(R.id.tvUnPayPlatformSupplyAmount);
        tvUnPayTotalMoney = (TextView) findViewById(R.id.tvUnPayTotalMoney);
        tvUnPayXxFei = (TextView) findViewById(R.id.tvUnPayXxFei);
        tvUnPayCarType = (TextView) findViewById(R.id.tvUnPayCarType);
        tvUnPayType = (TextView) findViewById(R.id.tvUnPayType);
        tvUnPayShipperName = (TextView) findViewById(R.id.tvUnPayShipperName);
        tvUnPayOrderGoodName = (TextView) findViewById(R.id.tvUnPayOrderGoodName);
        etUnPayPayPassword = (EditText) findViewById(R.id.etUnPayPayPassword);
        setClick(R.id.tvUnPayOkPay);
        setClick(R.id.tvCloseUnPay);
        RadioGroup rgUnPayPayTypeLayout = (RadioGroup) findViewById(R.id.rgUnPayPayTypeLayout);
        rbUnPayOrderPayMoney = (RadioButton) findViewById(R.id.rbUnPayOrderPayMoney);
        rbUnPayOrderPayWx = (RadioButton) findViewById(R.id.rbUnPayOrderPayWx);
        rgUnPayPayTypeLayout.setOnCheckedChangeListener(rgUnPayPayTypeListener);
    }

    /**
     * Binds the unsigned-order panel: the order summary, the receiver check boxes, the phone
     * buttons and the SMS code flow.
     */
    private void initOrderSignOwnerLayout() {
        unSignOwnerLayout = (RelativeLayout) setClick(R.id.unSignOwnerLayout);
        tvUnSignOrderNum = (TextView) findViewById(R.id.tvUnSignOrderNum);
        tvUnSignShipperInfo = (TextView) findViewById(R.id.tvUnSignShipperInfo);
        tvUnSignStartCity = (TextView) findViewById(R.id.tvUnSignStartCity);
        tvUnSignStartInfoCity = (TextView) findViewById(R.id.tvUnSignStartInfoCity);
        tvUnSignEndCity = (TextView) findViewById(R.id.tvUnSignEndCity);
        tvUnSignEndInfoCity = (TextView) findViewById(R.id.tvUnSignEndInfoCity);
        tvUnSignPayType = (TextView) findViewById(R.id.tvUnSignPayType);
        tvUnSignTotalAmount = (TextView) findViewById(R.id.tvUnSignTotalAmount);
        tvUnSignPlatformSupplyAmount = (TextView) findViewById(R.id.tvUnSignPlatformSupplyAmount);
        tvUnSignTotalMoney = (TextView) findViewById(R.id.tvUnSignTotalMoney);
        tvUnSignXxFei = (TextView) findViewById(R.id.tvUnSignXxFei);
        tvUnSignCarType = (TextView) findViewById(R.id.tvUnSignCarType);
        tvUnSignShipperName = (TextView) findViewById(R.id.tvUnSignShipperName);
        tvUnSignOrderGoodName = (TextView) findViewById(R.id.tvUnSignOrderGoodName);
        SMSEditText = (EditText) findViewById(R.id.SMSEditText);
        leftContactsCheckBox = (CheckBox) findViewById(R.id.leftContactsCheckBox);
        rightContactsCheckBox = (CheckBox) findViewById(R.id.rightContactsCheckBox);
        setClick(R.id.ConsigneePhoneTextView);
        setClick(R.id.ShipperPhoneTextView);
        setClick(R.id.tvCloseUnSign);
        getSMSTextView = (TextView) setClick(R.id.getSMSTextView);
        setClick(R.id.tvUnSignOk);
        // Example: tapping the checked left box unchecks it, so the right box is checked. The
        // right box's listener then unchecks left, which is already unchecked and fires no
        // callback, and stores Shipper.
        leftContactsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rightContactsCheckBox.setChecked(false);
                    SaveData.getInstance().savaString("IdentityReceiverCategory", "Default");
                } else {
                    rightContactsCheckBox.setChecked(true);
                }
            }
        });
        rightContactsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    leftContactsCheckBox.setChecked(false);
                    SaveData.getInstance().savaString("IdentityReceiverCategory", "Shipper");
                } else {
                    leftContactsCheckBox.setChecked(true);
                }
            }
        });
    }

    /**
     * Binds the security-deposit panel, its progress bar and its payment method picker.
     */
    private void initBzj() {
        etPayPassword = (EditText) findViewById(R.id.etPayPassword);
        securityDepositLayout = setClick(R.id.securityDepositLayout);
        tvPaySecurityDepositAmount = (TextView) findViewById(R.id.tvPaySecurityDepositAmount);
        tvSecurityDepositLeftAmount = (TextView) findViewById(R.id.tvSecurityDepositLeftAmount);
        tvSecurityDepositAmount = (TextView) findViewById(R.id.tvSecurityDepositAmount);
        setClick(R.id.tvOkPay);
        sBar = (SeekBar) findViewById(R.id.sBar);
        orderPayMoneyTextView = (RadioButton) findViewById(R.id.OrderPayMoneyTextView);
        RadioGroup payTypeLayout = (RadioGroup) findViewById(R.id.PayTypeLayout);
        payTypeLayout.setOnCheckedChangeListener(payTypeLayoutListener);
    }

    /**
     * The listener reads the button fields only when a check changes, so they need to be bound
     * before the first change, not before the listener is attached.
     */
    private void initTabBar() {
        HomeTabBarLayout = (RadioGroup) findViewById(R.id.HomeTabBarLayout);
        HomeTabBarLayout.setOnCheckedChangeListener(tabBarListener);
        HomeTabBar1 = (RadioButton) findViewById(R.id.HomeTabBar1);
        HomeTabBar2 = (RadioButton) findViewById(R.id.HomeTabBar2);
        HomeTabBar3 = (RadioButton) findViewById(R.id.HomeTabBar3);
        HomeTabBar4 = (RadioButton) findViewById(R.id.HomeTabBar4);
        HomeTabBar5 = (RadioButton) findViewById(R.id.HomeTabBar5);
        HomeTabBar6 = (RadioButton) findViewById(R.id.HomeTabBar6);
    }

    /**
     * 校验登录、拉取车辆信息、申请权限，并延时检查定位服务
     */
    @Override
    protected void initData() {
        HttpUtils.getInstance().httpCheckAccessKey(this);
        HttpUtils.getInstance().httpVehicleInfo(this);
        callPhoneStatePermission();
        HttpQCGPApi.get().httpVipLeaveEndTips(this);
        // A single location-service check runs one minute after start; it is not repeated.
        handler.sendEmptyMessageDelayed(122, 60000);
    }

    /**
     * Handles one HomeDriver payload. A non-empty payload is parsed as JSON and its message string
     * saved as HomeDriverScoc; httpSimplify then fetches the order, and ProgressOrderDialogUtils
     * shows it.
     */
    private void getSpecialCarOrderForCarSimplify(String getOrder) {
        try {
            if (!getOrder.isEmpty()) {
                // Malformed JSON throws here, so the catch below skips the fetch entirely.
                JSONObject jsonObject = new JSONObject(getOrder);
                String jump = jsonObject.optString("message");
                SaveData.getInstance().savaString("HomeDriverScoc", jump);
            }
            HttpQCGPApi.get().httpSimplify(new ResultListener() {
                @Override
                public void onSucceed(int what, JSONObject jsonObject) {
                    // homeDriverInfo is replaced here, and this is the object later read when the
                    // user grabs or bids on the order.
                    homeDriverInfo = GsonUtils.JsonToObject(jsonObject.optString("ReturnValue"), GetOrder.class);
                    // The dialog is shown on AppManager's current activity, so it appears over
                    // whatever screen is in front.
                    new ProgressOrderDialogUtils().showProgressOrder(homeDriverInfo, AppManager.getAppManager().currentActivity());
                }

                @Override
                public void onFailed(int what, String errValue) {
                    ToastUtils.showShortHintToast(errValue);
                    // A failed fetch only hides the card; the next queued order is pulled only
                    // when isDriverOrder runs.
                    OrderLayout.setVisibility(View.GONE);
                }

                @Override
                public void onErr(int what, String errValue) {
                    OrderLayout.setVisibility(View.GONE);
                }
            }, this);
        } catch (Exception e) {
        }
    }

    /**
     * 定时刷新进行中订单数
     */
    private void getOrderCount() {
        // The next poll is scheduled before the request, so polling continues whether or not this
        // request succeeds. The interval comes from HttpUrl.getRefreshInterval().
        sendHandlingSMSMessage(HttpUrl.getRefreshInterval());
        HttpUtils.getInstance().httpGetProgressOrderCount(this);
    }

    TextView getOrderCountTextView;
    View getOrderCountLayout;

    /**
     * Hides the badge and restarts polling: the first poll runs 5000 ms later, and after that
     * getOrderCount keeps the interval from HttpUrl.
     */
    private void initOrderCount() {
        getOrderCountLayout.setVisibility(View.GONE);
        sendHandlingSMSMessage(5000);
    }

    /**
     * Shows the shipper home and needs uiData to be loaded. It stores identity 0 for upOrderNumber
     * and Shipper as the order-count type for the badge click, marks the picker, rebuilds the bar
     * from ShipperTabBar, checks the first button and restarts the count poll.
     */
    private void initHomeSupplier(boolean isRefreshTabBarFunction) {
        SaveData.getInstance().saveInt("HomeHintIdentity", 0);
        homeTypeItemsTextView.setText("货  主");
        homeTypeItemsMyTextView.setText("货  主");
        SaveData.getInstance().saveBoolean("getOrderDriverInfo", false);
        SaveData.getInstance().savePerpetualString("PersonTypeGetOrderTypeCount", "Shipper");
        setEnabled(1);
        hiedTabBar();
        int code = 0;
        // Shipper items are shifted down one slot. Index 0 maps to slot -1, which showTabBar
        // ignores, and index 1 is loaded as the page and placed on the first button.
        // ShipperEastChina items are skipped but still advance code, so with [A, B,
        // ShipperEastChina, D] B takes slot 0, slot 1 stays hidden and D takes slot 2.
        for (KeyBean item : uiData.getShipperTabBar()) {
            if (code == 1) {
                tabBarFunction(item.getTabBarKey());
            }
            if (!"ShipperEastChina".equals(item.getTabBarKey())) {
                showTabBar(code - 1, item.getTabBarKey(), item.getTabBarName());
            }
            code++;
        }
        // If the first button is already checked, setChecked(true) fires no callback, so the flag
        // must stay true or the next real tap would be swallowed. Otherwise the caller's value
        // decides whether that callback reloads the page; false avoids loading the same tab twice.
        if (HomeTabBar1.isChecked()) {
            this.isRefreshTabBarFunction = true;
        } else {
            this.isRefreshTabBarFunction = isRefreshTabBarFunction;
        }
        HomeTabBar1.setChecked(true);
        initOrderCount();
    }

    /**
     * Shows the car-owner home: identity 1, getOrderDriverInfo true, and tabs from DriverTabBar in
     * order, with the first one loaded. Items past the sixth get no button, because showTabBar
     * only knows slots 0 to 5.
     */
    private void initHomeDriver(boolean isRefreshTabBarFunction) {
        HomeTabBarLayout.setVisibility(View.VISIBLE);
        SaveData.getInstance().saveInt("HomeHintIdentity", 1);
        homeTypeItemsTextView.setText("车  主");
        homeTypeItemsMyTextView.setText("车  主");
        SaveData.getInstance().saveBoolean("getOrderDriverInfo", true);
        setEnabled(2);
        hiedTabBar();
        int code = 0;
        for (KeyBean item : uiData.getDriverTabBar()) {
            if (code == 0) {
                tabBarFunction(item.getTabBarKey());
            }
            showTabBar(code, item.getTabBarKey(), item.getTabBarName());
            code++;
        }
        if (HomeTabBar1.isChecked()) {
            this.isRefreshTabBarFunction = true;
        } else {
            this.isRefreshTabBarFunction = isRefreshTabBarFunction;
        }
        HomeTabBar1.setChecked(true);
        if (SaveData.getInstance().getBoolean("TypeItemsCarOwner")) {
            SaveData.getInstance().savePerpetualString("PersonTypeGetOrderTypeCount", "CarOwner");
        } else {
            SaveData.getInstance().savePerpetualString("PersonTypeGetOrderTypeCount", "CarOwner");
        }
        initOrderCount();
    }

    /**
     * Logistics-line home, with identity 2 and picker entry 3. Its order-count type is Shipper,
     * and upOrderNumber also falls back to the shipper key for identity 2.
     */
    private void initHomeSpecialLine(boolean isRefreshTabBarFunction) {
        HomeTabBarLayout.setVisibility(View.VISIBLE);
        SaveData.getInstance().saveInt("HomeHintIdentity", 2);
        homeTypeItemsTextView.setText("物流专线");
        homeTypeItemsMyTextView.setText("物流专线");
        hiedTabBar();
        int code = 0;
        for (KeyBean item : uiData.getSpecialLineTabBar()) {
            if (code == 0) {
                tabBarFunction(item.getTabBarKey());
            }
            showTabBar(code, item.getTabBarKey(), item.getTabBarName());
            code++;
        }
        setEnabled(3);
        if (HomeTabBar1.isChecked()) {
            this.isRefreshTabBarFunction = true;
        } else {
            this.isRefreshTabBarFunction = isRefreshTabBarFunction;
        }
        HomeTabBar1.setChecked(true);
        SaveData.getInstance().savePerpetualString("PersonTypeGetOrderTypeCount", "Shipper");
        initOrderCount();
    }

    /**
     * Agent home, only for users whose TypeItemsAgent flag is set. Otherwise a logged-in user is
     * offered the agent sign-up screen, and the home screen stays as it was.
     */
    private void initHomeAgent(boolean isRefreshTabBarFunction) {
        if (SaveData.getInstance().getBoolean("TypeItemsAgent")) {
            HomeTabBarLayout.setVisibility(View.VISIBLE);
            SaveData.getInstance().saveInt("HomeHintIdentity", 3);
            homeTypeItemsTextView.setText("代理商");
            homeTypeItemsMyTextView.setText("代理商");
            setEnabled(4);
            hiedTabBar();
            int code = 0;
            for (KeyBean item : uiData.getAgentTabBar()) {
                if (code == 0) {
                    tabBarFunction(item.getTabBarKey());
                }
                showTabBar(code, item.getTabBarKey(), item.getTabBarName());
                code++;
            }
            if (HomeTabBar1.isChecked()) {
                this.isRefreshTabBarFunction = true;
            } else {
                this.isRefreshTabBarFunction = isRefreshTabBarFunction;
            }
            HomeTabBar1.setChecked(true);
            // Agent is the order-count type that sends a badge click to RegionOrderActivity
            // instead of the order list.
            SaveData.getInstance().savePerpetualString("PersonTypeGetOrderTypeCount", "Agent");
            initOrderCount();
        } else {
            if (SkipActivity.getInstance().isLogin(MainActivity.this)) {
                DialogUtils.getInstance().BusinessIntentionHint(MainActivity.this, "立即成为代理商？", new DialogUtilsInterface() {
                    @Override
                    public void onPositiveButton() {
                        startActivity(AgentAddActivity.class);
                    }

                    @Override
                    public void onNegativeButton() {

                    }
                });
            }
        }
    }

    /**
     * Single click handler for every view registered through setClick; it dispatches on the view
     * id.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.HomeDriverOrderExitTextView) {
            // Dismissing the card also tells the server to cancel the push and shows the next
            // queued order, if one is waiting.
            isDriverOrder();
        } else if (i == R.id.upSpecialLineFindGoods) {
            // The special-line header buttons replace the page with a new instance of the same
            // fragment type.
            mViewPagerAdapter.delItemAll();
            SpecialLineFindGoods findGoods = new SpecialLineFindGoods();
            mViewPagerAdapter.addItem(findGoods, "SpecialLine");
        } else if (i == R.id.upSpecialLinePublish) {
            mViewPagerAdapter.delItemAll();
            SpecialLinePublishOrder publishOrder = new SpecialLinePublishOrder();
            mViewPagerAdapter.addItem(publishOrder, "SpecialLine");
        } else if (i == R.id.backMainTextView) {
            securityDepositLayout.setVisibility(View.GONE);
        } else if (i == R.id.AmapOrderTextView) {
            startActivity(AMapRobOrderActivity.class);
        } else if (i == R.id.SpecialCarOrderTextView) {
            // The saved check time is cleared before grabbing, so startGetOrder begins without it.
            SaveData.getInstance().savaString("SpecialCarOrderForCarCheckTime", "");
            startGetOrder();
        } else if (i == R.id.CancelExitTextView) {
            isDriverOrder();
        } else if (i == R.id.redPackageCloseImageView) {
            redPackageLayout.setVisibility(View.GONE);
        } else if (i == R.id.redPackageImageView) {
            // Login check with code 424; the record screen opens only for a logged-in user.
            if (SkipActivity.getInstance().isLogin(this, 424)) {
                startActivity(RedPackageRecordActivity.class);
            }
        } else if (i == R.id.homeTypeItemsTextView || i == R.id.homeTypeItemsMyTextView) {
            // Either title label opens the picker; tapping the picker's own background closes it.
            showTypeItem(true);
        } else if (i == R.id.HomeTypeItemsLayout) {
            showTypeItem(false);
        } else if (i == R.id.HomeTypeItemsSupplierTextView) {
            initHomeSupplier(false);
        } else if (i == R.id.HomeTypeItemsDriverTextView) {
            initHomeDriver(false);
        } else if (i == R.id.HomeTypeItemsAgencyTextView) {
            initHomeAgent(false);
        } else if (i == R.id.HomeTypeItemsSpecialLineTextView) {
            initHomeSpecialLine(false);
        } else if (i == R.id.updatesView) {
            // Creates the shared fragment if the DriverGetCargo tab has not yet done so, then
            // calls refreshOrderList(1) on it.
            if (homeDriverMainFragment == null) {
                homeDriverMainFragment = new HomeDriverMainFragment();
            }
            homeDriverMainFragment.refreshOrderList(1);
        } else if (i == R.id.getOrderCountImageView) {
            // Badge click: the click is reported through upOrderNumber, then routed by the stored
            // order-count type. Shipper and CarOwner both open OrderListActivity after saving
            // getOrderDriverInfo as false or true; Agent opens the region order list; any other
            // value opens nothing.
            upOrderNumber();
            getOrderCountLayout.setVisibility(View.GONE);
            String type = SaveData.getInstance().getPerpetualString("PersonTypeGetOrderTypeCount", "Shipper");
            if ("Shipper".equals(type)) {
                SaveData.getInstance().saveBoolean("getOrderDriverInfo", false);
                startActivity(OrderListActivity.class);
            } else if ("CarOwner".equals(type)) {
                SaveData.getInstance().saveBoolean("getOrderDriverInfo", true);
                startActivity(OrderListActivity.class);
            } else if ("Agent".equals(type)) {
                startActivity(RegionOrderActivity.class);
            }
        } else if (i == R.id.getOrderCountCloseImageView) {
            getOrderCountLayout.setVisibility(View.GONE);
        } else if (i == R.id.adColseView) {
            // The flag is saved as well as the bar hidden; getMsg reads it, so the message bar
            // stays hidden on later checks too.
            SaveData.getInstance().saveBoolean("AdvertisingVisibility", false);
            adLayout.setVisibility(View.GONE);
        } else if (i == R.id.addTarget) {
            // All four targets are required. They are checked in the order shipper, car owner,
            // sticker, order; the first empty one is named in a toast and nothing is sent.
            String ShipperTargetNumber = ShipperTarget.getText().toString().trim();
            String CarOwnerTargetNumber = CarOwnerTarget.getText().toString().trim();
            String CarStickerTargetNumber = CarStickerTarget.getText().toString().trim();
            String SpecialCarOrderTargetNumber = SpecialCarOrderTarget.getText().toString().trim();
            if (ShipperTargetNumber.isEmpty()) {
                ToastUtils.showLongHintToast("请输入货主目标");
            } else if (CarOwnerTargetNumber.isEmpty()) {
                ToastUtils.showLongHintToast("请输入车主目标");
            } else if (CarStickerTargetNumber.isEmpty()) {
                ToastUtils.showLongHintToast("请输入车贴目标");
            } else if (SpecialCarOrderTargetNumber.isEmpty()) {
                ToastUtils.showLongHintToast("请输入订单目标");
            } else {
                HttpUtils.getInstance().httpAgentAddTarget(ShipperTargetNumber, CarOwnerTargetNumber, CarStickerTargetNumber, SpecialCarOrderTargetNumber, this, this);
            }
        } else if (i == R.id.tvOkPay) {
            // current_pay_type is set before paying, so the asynchronous result later knows which
            // panel to close.
            current_pay_type = 0;
            paySecurity();
        } else if (i == R.id.tvUnPayOkPay) {
            current_pay_type = 1;
            putHttpUnpaidOrderDetail();
        } else if (i == R.id.getSMSTextView) {
            // SMS code button: the order code goes to HomeDriverScoc, a deadline 60300 ms ahead is
            // stored in SaveData, the button is disabled, and the code is requested with category
            // VerifyCode. The first tick, 10 ms later, sees about 60290 ms left and shows 60
            // seconds.
            SaveData.getInstance().savaString("HomeDriverScoc", specialCarOrderCode);
            sendHandlingSMS();
            SaveData.getInstance().saveLong("sendHandlingSMSMessage", System.currentTimeMillis() + 60300);
            getSMSTextView.setEnabled(false);
            SaveData.getInstance().savaString("ForCarSendSmsSendCategory", "VerifyCode");
            HttpUtils.getInstance().httpSpecialCarOrderForCarSendSms(this, this);
        } else if (i == R.id.tvUnSignOk) {
            String smsEdit = SMSEditText.getText().toString().trim();
            // Codes shorter than six characters after trimming are refused locally, without a
            // request.
            if (smsEdit.length() < 6) {
                ToastUtils.showShortHintToast("请您输入正确的验证码");
            } else {
                HttpUtils.getInstance().httpUnSignOrderSign(this, this, specialCarOrderCode, smsEdit);
            }
        } else if (i == R.id.ConsigneePhoneTextView) {
            // Dials only when the detail reply supplied a number.
            if (!ConsigneePhone.isEmpty()) {
                skipPhone(ConsigneePhone);
            }
        } else if (i == R.id.ShipperPhoneTextView) {
            if (!ShipperPhone.isEmpty()) {
                skipPhone(ShipperPhone);
            }
        } else if (i == R.id.tvCloseUnSign) {
            unSignOwnerLayout.setVisibility(View.GONE);
        } else if (i == R.id.tvCloseUnPay) {
            unPaidOwnerLayout.setVisibility(View.GONE);
        } else if (i == R.id.ibMainExit) {
            // Replaces the page with the driver path fragment.
            changToHomeDriverPath();
        } else if (i == R.id.runLineManage) {
            startActivity(HomeDriverPath.class);
        } else if (i == R.id.mallTitleTextView) {
            startActivity(ProductSearchActivity.class);
        } else if (i == R.id.tvCloseProgress) {
            // Closing the in-progress panel moves the chain on to the unpaid-order check.
            getHttpUnpaidOrderList();
            progressOrderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the current identity in the picker: its entry is disabled and red, the others enabled
     * and dark grey. It then saves PersonCategoryType and closes the picker. A type outside 1 to 4
     * enables every entry and saves nothing.
     */
    private void setEnabled(int type) {
        HomeTypeItemsSupplierTextView.setEnabled(1 != type);
        HomeTypeItemsDriverTextView.setEnabled(2 != type);
        HomeTypeItemsSpecialLineTextView.setEnabled(3 != type);
        HomeTypeItemsAgencyTextView.setEnabled(4 != type);
        HomeTypeItemsSupplierTextView.setTextColor(1 == type ? Color.RED : 0xFF222222);
        HomeTypeItemsDriverTextView.setTextColor(2 == type ? Color.RED : 0xFF222222);
        HomeTypeItemsSpecialLineTextView.setTextColor(3 == type ? Color.RED : 0xFF222222);
        HomeTypeItemsAgencyTextView.setTextColor(4 == type ? Color.RED : 0xFF222222);
        if (type == 1) {
            SaveData.getInstance().savaString("PersonCategoryType", "Shipper");
        } else if (type == 2) {
            SaveData.getInstance().savaString("PersonCategoryType", "CarOwner");
        } else if (type == 3) {
            SaveData.getInstance().savaString("PersonCategoryType", "SpecialLine");
        } else if (type == 4) {
            SaveData.getInstance().savaString("PersonCategoryType", "Agent");
        }
        showTypeItem(false);
    }

    /**
     * An order is shown only while the card is hidden; a card already on screen is left as it is.
     * Any exception while filling the card hides it again. Examples are an absent field or a short
     * order code.
     */
    private void setVieOrder(GetOrder getOrder) {
        if (OrderLayout.getVisibility() == View.GONE) {
            OrderLayout.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        try {
            // The category is stored first, so startGetOrder branches on it even if a later step
            // in this block throws.
            getOrderOrderCategory = getOrder.getOrderCategory();
            sumTotalMileage(getOrder.getLatLonPoint());
            if ("SpecialCar".equals(getOrderOrderCategory)) {
                CarHintTextView.setBackgroundResource(R.drawable.home_driver_special_car);
            } else if ("TurningBackCar".equals(getOrderOrderCategory)) {
                CarHintTextView.setBackgroundResource(R.drawable.home_driver_back_car);
            } else if ("Carpooling".equals(getOrderOrderCategory)) {
                CarHintTextView.setBackgroundResource(R.drawable.home_driver_carpooling_car);
            } else if ("CarGoodsMatch".equals(getOrderOrderCategory)) {
                CarHintTextView.setBackgroundResource(R.drawable.home_driver_carpooling_chp);
            }
            addAddress(getOrder.getRouteItems());
            ShipperInfoTextView.setText("总里程约" + getOrder.getTotalMileage() + "公里");
            // The optional description rows are hidden when their text is empty.
            FreightAmountDescriptLayout.setVisibility(getOrder.getFreightAmountDescript().isEmpty() ? View.GONE : View.VISIBLE);
            FreightAmountDescriptTextView.setText(getOrder.getFreightAmountDescript());
            ReserveTimeTextView.setText(getOrder.getReserveTime());
            VehicleInfoTextView.setText(getOrder.getVehicleInfo());
            FreightAmountTextView.setText(getOrder.getFreightAmount());
            PaymentModeCaptionTextView.setText("(" + getOrder.getPaymentModeCaption() + ")");
            OrderCaptionDescriptTextView.setText(getOrder.getOrderCaptionDescript());
            OrderCaptionDescriptLayout.setVisibility(getOrder.getOrderCaptionDescript().isEmpty() ? View.GONE : View.VISIBLE);
            if (getOrder.isIsReserveTime()) {
                ReserveTimeHintTextView.setText("预约用车");
                ReserveTimeHintTextView.setBackgroundResource(R.drawable.shape_orange);
                ReserveTimeTextView.setTextColor(0xFFEE6A12);
            } else {
                ReserveTimeHintTextView.setText("现在用车");
                ReserveTimeHintTextView.setBackgroundResource(R.drawable.shape_order_green_4dp);
                ReserveTimeTextView.setTextColor(0xFF1AAC19);
            }
            loadHttpImageView(HeadImageUrlImageView, getOrder.getPersonItem().getHeadImageUrl());
            RealNameTextView.setText(getOrder.getPersonItem().getRealName());
            OrderNumberTextView.setText(getOrder.getOrderNumber());
            PersonCreditTextView.setText(getOrder.getPersonItem().getPersonCreditInfo());
            if (getOrder.getPersonItem().isIsCertification()) {
                CertificationImageView.setImageResource(R.drawable.icon_approve_yes);
                CertificationTextView.setText("已认证");
                CertificationTextView.setTextColor(0xFF168128);
            } else {
                CertificationImageView.setImageResource(R.drawable.icon_approve_no);
                CertificationTextView.setText("未认证");
                CertificationTextView.setTextColor(0xFFA8A8A8);
            }
            if ("FreightCollect".equals(getOrder.getPaymentMode())) {
                PaymentModeCaptionTextView.setTextColor(0xFFCA0000);
            } else {
                PaymentModeCaptionTextView.setTextColor(0xFF11A70D);
            }
            // Orders whose code starts with CDS and that are not assigned to this driver ask for a
            // quote in 28-size text; all others show the grab label at 38.
            if ("CDS".equals(getOrder.getOrderCode().substring(0, 3)) && !getOrder.isIsSpecify()) {
                SpecialCarOrderTextView.setText("我要\n报价");
                SpecialCarOrderTextView.setTextSize(28);
            } else {
                SpecialCarOrderTextView.setText("抢单");
                SpecialCarOrderTextView.setTextSize(38);
            }
            imgInsurance.setVisibility(getOrder.isIsSafeTransport() ? View.VISIBLE : View.GONE);
        } catch (Exception ex) {
            OrderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the route list. The first stop gets the start marker, the last the end marker, and
     * the rest the waypoint marker. Three stops give start, waypoint, end; a single stop gets only
     * the start marker, because the first check wins.
     */
    private void addAddress(List<GetOrder.RouteItemsBean> routeItemsBeans) {
        returnValueLayout.removeAllViews();
        int size = routeItemsBeans.size();
        for (int nID = 0; nID < size; nID++) {
            View view = View.inflate(this, R.layout.order_info_address_wrap_content, null);
            TextView AddressNameTextView = (TextView) view.findViewById(R.id.AddressNameTextView);
            TextView AddressDetailTextView = (TextView) view.findViewById(R.id.AddressDetailTextView);
            ImageView MarkView = (ImageView) view.findViewById(R.id.MarkView);
            AddressNameTextView.setText(routeItemsBeans.get(nID).getShortAddress());
            AddressDetailTextView.setText(routeItemsBeans.get(nID).getAddressDetail());
            if (nID == 0) {
                MarkView.setImageResource(R.drawable.icon_select_city_start);
            } else if (nID == (size - 1)) {
                MarkView.setImageResource(R.drawable.icon_select_city_end);
            } else {
                MarkView.setImageResource(R.drawable.icon_select_city_tu_center);
            }
            returnValueLayout.addView(view);
        }
    }

    private void initViewOrder() {
        FreightAmountDescriptLayout = findViewById(R.id.FreightAmountDescriptLayout);
        CarHintTextView = (TextView) findViewById(R.id.CarHintTextView);
        TotalMileageTextView = (TextView) findViewById(R.id.TotalMileageTextView);
        ShipperInfoTextView = (TextView) findViewById(R.id.ShipperInfoTextView);
        FreightAmountDescriptTextView = (TextView) findViewById(R.id.FreightAmountDescriptTextView);
        imgInsurance = (TextView) findViewById(R.id.imgInsurance);
        ReserveTimeHintTextView = (TextView) findViewById(R.id.ReserveTimeHintTextView);
        ReserveTimeTextView = (TextView) findViewById(R.id.ReserveTimeTextView);
        VehicleInfoTextView = (TextView) findViewById(R.id.VehicleInfoTextView);
        OrderCaptionDescriptTextView = (TextView) findViewById(R.id.OrderCaptionDescriptTextView);
        FreightAmountTextView = (TextView) findViewById(R.id.FreightAmountTextView);
        PaymentModeCaptionTextView = (TextView) findViewById(R.id.PaymentModeCaptionTextView);
        OrderCaptionDescriptLayout = findViewById(R.id.OrderCaptionDescriptLayout);
        HeadImageUrlImageView = (ImageView) findViewById(R.id.HeadImageUrlImageView);
        RealNameTextView = (TextView) findViewById(R.id.RealNameTextView);
        OrderNumberTextView = (TextView) findViewById(R.id.OrderNumberTextView);
        CertificationImageView = (ImageView) findViewById(R.id.CertificationImageView);
        CertificationTextView = (TextView) findViewById(R.id.CertificationTextView);
        PersonCreditTextView = (TextView) findViewById(R.id.PersonCreditTextView);
        setClick(R.id.AmapOrderTextView);
        SpecialCarOrderTextView = (TextView) setClick(R.id.SpecialCarOrderTextView);
        setClick(R.id.CancelExitTextView);
        returnValueLayout = (LinearLayout) findViewById(R.id.returnValueLayout);
    }

    /**
     * Hides the order card and asks the server to cancel the push, then fetches the oldest queued
     * payload, if any, and removes it from the queue. The cancel buttons, the back key and a
     * failed grab check all end here.
     */
    public void isDriverOrder() {
        OrderLayout.setVisibility(View.GONE);
        HttpUtils.getInstance().httpCancelPush(this, this);
        if (driverOrder.size() > 0) {
            getSpecialCarOrderForCarSimplify(driverOrder.get(0));
            driverOrder.remove(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver and clears every pending handler message, which stops the count
        // poll, the SMS countdown and a pending location check. The cached vehicle type data is
        // cleared as well.
        super.onDestroy();
        unregisterReceiver(receiver);
        handler.removeCallbacksAndMessages(null);
        SaveData.getInstance().savaString("VehicleTypeInfoData", "");
    }

    /**
     * Grab or bid for the order on the card. A CarGoodsMatch order assigned to this driver runs an
     * earnest prepayment and then a bid with no amount; an unassigned one opens the bid-amount
     * dialog. TurningBackCar opens its own info screen, freight-collect orders go straight to
     * payment, and everything else is checked by the server first.
     */
    public void startGetOrder() {
        if ("CarGoodsMatch".equals(getOrderOrderCategory)) {
            // CHPPayAmount is reset to 0 for every car-goods match grab.
            SaveData.getInstance().savaString("CHPPayAmount", "0");
            if (homeDriverInfo.isIsSpecify()) {
                HttpUtils.getInstance().httpCarOwnerOrderEarnestPrepayment(this, new ResultListener() {
                    @Override
                    public void onSucceed(int what, JSONObject jsonObject) {
                        JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
                        // The prepayment counts as a success only when ISsuccess is true;
                        // otherwise the server's ErrExplain is shown and the card is hidden.
                        if (returnValue.optBoolean("ISsuccess")) {
                            // CHPKMDIS defaults to 1 when unset. These values are saved before new
                            // CarBidOrder() is serialised for the bid, and the bid amount is left
                            // empty, whereas bidCHPOrder saves the amount the driver chose.
                            int CHPKMDIS = Integer.valueOf(SaveData.getInstance().getString("CHPKMDIS", "1"));
                            SaveData.getInstance().savaString("OrderCDOC", homeDriverInfo.getOrderCode());
                            SaveData.getInstance().saveInt("ApartMileage", CHPKMDIS);
                            SaveData.getInstance().savaString("CarBidOrderBidAmount", "");
                            HttpUtils.getInstance().httpCarBidOrder(GsonUtils.ObjectToJson(new CarBidOrder()), new ResultListener() {
                                @Override
                                public void onSucceed(int what, JSONObject jsonObject) {
                                    OrderLayout.setVisibility(View.GONE);
                                    // The bid reply's ReturnValue becomes HomeDriverScoc, and
                                    // PayTypeId and the pay category are saved before the pay
                                    // screen opens with the string AMapNaviActivity passed along.
                                    SaveData.getInstance().savaString("HomeDriverScoc", jsonObject.optString("ReturnValue"));
                                    SaveData.getInstance().saveBoolean("PayTypeId", true);
                                    SaveData.getInstance().savaString("FindPayPayCategory", "CarGoodsMatch");
                                    SaveData.getInstance().savaString("FindPayPersonType", "CarOwner");
                                    SkipActivity.getInstance().skipNewPay(MainActivity.this, "AMapNaviActivity");
                                }

                                @Override
                                public void onFailed(int what, String errValue) {
                                    OrderLayout.setVisibility(View.GONE);
                                    ToastUtils.showLongToast(errValue);
                                }

                                @Override
                                public void onErr(int what, String errValue) {
                                }
                            }, MainActivity.this);
                        } else {
                            OrderLayout.setVisibility(View.GONE);
                            ToastUtils.showLongToast(returnValue.optString("ErrExplain"));
                        }
                    }

                    @Override
                    public void onFailed(int what, String errValue) {
                        ToastUtils.showLongToast(errValue);
                    }

                    @Override
                    public void onErr(int what, String errValue) {
                    }
                });
            } else {
                bidCHPOrder();
            }
        } else if ("TurningBackCar".equals(getOrderOrderCategory)) {
            // Checked before the payment mode, so return-trip orders never reach the payment or
            // check branches.
            startActivity(NewHomeDriverMainInfoActivity.class);
        } else if ("FreightCollect".equals(homeDriverInfo.getPaymentMode())) {
            SaveData.getInstance().savaString("FindPayPayCategory", "SpecialCarOrder");
            SaveData.getInstance().savaString("FindPayPersonType", "CarOwner");
            SkipActivity.getInstance().skipNewPay(this, "CarOwnerSpecialCarOrderGetOrder");
            OrderLayout.setVisibility(View.GONE);
        } else {
            // The server checks the order first. On failure the reason is shown, the card is
            // closed, and isDriverOrder shows the next queued order.
            HttpUtils.getInstance().httpSpecialCarOrderForCarCheck(new ResultListener() {
                @Override
                public void onSucceed(int what, JSONObject jsonObject) {
                    OrderLayout.setVisibility(View.GONE);
                    getSpecialCarOrderForCarCheckSucceed();
                }

                @Override
                public void onFailed(int what, String errValue) {
                    OrderLayout.setVisibility(View.GONE);
                    ToastUtils.showLongToast(errValue);
                    isDriverOrder();
                }

                @Override
                public void onErr(int what, String errValue) {

                }
            }, this);
        }
    }

    /**
     * Asks the driver for a bid amount, then sends the bid with it; success hides the card and
     * opens payment as CarGoodsMatch. Backing out of the dialog sends nothing.
     */
    void bidCHPOrder() {
        DialogUtils.getInstance().selectBidMoney(this, new SelectBidMoneyListener() {
            @Override
            public void onSelectBidMoney(String money) {
                int CHPKMDIS = Integer.valueOf(SaveData.getInstance().getString("CHPKMDIS", "1"));
                SaveData.getInstance().savaString("OrderCDOC", homeDriverInfo.getOrderCode());
                SaveData.getInstance().saveInt("ApartMileage", CHPKMDIS);
                SaveData.getInstance().savaString("CarBidOrderBidAmount", money);
                HttpUtils.getInstance().httpCarBidOrder(GsonUtils.ObjectToJson(new CarBidOrder()), new ResultListener() {
                    @Override
                    public void onSucceed(int what, JSONObject jsonObject) {
                        SaveData.getInstance().savaString("HomeDriverScoc", jsonObject.optString("ReturnValue"));
                        OrderLayout.setVisibility(View.GONE);
                        SaveData.getInstance().saveBoolean("PayTypeId", true);
                        SaveData.getInstance().savaString("FindPayPayCategory", "CarGoodsMatch");
                        SaveData.getInstance().savaString("FindPayPersonType", "CarOwner");
                        SkipActivity.getInstance().skipNewPay(MainActivity.this);
                    }

                    @Override
                    public void onFailed(int what, String errValue) {
                        OrderLayout.setVisibility(View.GONE);
                        ToastUtils.showLongToast(errValue);
                    }

                    @Override
                    public void onErr(int what, String errValue) {
                    }
                }, MainActivity.this);
            }

            @Override
            public void onSelectBidMoneyBack() {

            }
        });
    }

    /**
     * After a successful check, a reserved order asks first through a dialog, and an immediate
     * order goes straight to navigation.
     */
    public void getSpecialCarOrderForCarCheckSucceed() {
        if (homeDriverInfo.isIsReserveTime()) {
            showNormalDialog();
        } else {
            startActivity(AMapNaviActivity.class);
        }
    }

    /**
     * Non-cancelable choice for a reserved order. Both buttons set isStartOrder, which makes the
     * receiver fetch new orders at once instead of queuing them; the view-order button also opens
     * the order screen.
     */
    private void showNormalDialog() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(MainActivity.this);
        normalDialog.setTitle("温馨提示:");
        normalDialog.setMessage("此订单预约时间为:\n" + homeDriverInfo.getReserveTime() + "\n您可以'查看订单'或'继续抢单'");
        normalDialog.setCancelable(false);
        normalDialog.setNegativeButton("查看订单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SaveData.getInstance().saveBoolean("isStartOrder", true);
                startActivity(OrderInfoDriverNewActivity.class);
            }
        });
        normalDialog.setPositiveButton("继续抢单",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SaveData.getInstance().saveBoolean("isStartOrder", true);
                    }
                });
        normalDialog.show();
    }

    /**
     * Runs on every resume, but only with a saved access key: it refreshes, checks certification,
     * and requests person info tagged 4210, whose reply goes through jsonToEntity.
     */
    private void refreshIdentity() {
        if (!SaveData.getInstance().getAccessKey().isEmpty()) {
            refresh();
            HttpUtils.getInstance().httpPersonInfoCheckCertification(this, this);
            HttpUtils.getInstance().httpPersonInfo(4210, "", this, this);
        }
    }

    public void isLogin() {
        // Without an access key the user is sent to login; with one, to the person info screen.
        if (HttpUrl.getAccessKey().isEmpty()) {
            startActivity(LoginRegisterActivity.class);
        } else {
            SkipActivity.getInstance().startPersonInfo(this);
        }
    }

    /**
     * Shared reply handler for the requests that pass this activity as their listener, dispatched
     * on what.
     */
    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        // jsonToEntity must run first, because it resets and rewrites TypeItemsCarOwner, which
        // then picks between the driver home and the driver sign-up screen.
        if (421 == what) {
            jsonToEntity(jsonObject);
            if (SaveData.getInstance().getBoolean("TypeItemsCarOwner")) {
                initHomeDriver(true);
            } else {
                startActivity(DriverInfoAddActivity.class);
            }
        } else if (412 == what) {
            // A false ReturnValue clears the short-term data. True follows up with a LoginCheck
            // POST to the saved WebApiRootUrlForQCGP root, carrying the access key and tagged
            // 2716, so its reply lands in the next branch.
            boolean isLogin = jsonObject.optBoolean("ReturnValue");
            if (!isLogin) {
                SaveData.getInstance().clearShortTermData();
            } else {
                String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Register/LoginCheck";
                JSONObject data = new JSONObject();
                try {
                    data.put("AccessKey", SaveData.getInstance().getAccessKey());
                    HttpUtils.getInstance().queuePost(2716, data, "", url, this, false, this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (2716 == what) {
            JSONObject data = jsonObject.optJSONObject("ReturnValue");
            // Only an account without WeChat binding is sent to the login screen, with IsBindingWx
            // false passed as an extra.
            boolean isBinding = data.optBoolean("IsBindingWx");
            if (!isBinding) {
                Intent intent = new Intent(this, LoginRegisterActivity.class);
                intent.putExtra("IsBindingWx", isBinding);
                startActivity(intent);
            }
        } else if (427 == what) {
            // ReturnValue is an array of strings. A null or empty array clears both flags;
            // otherwise the person flag is true and the company flag is true only if some entry
            // equals Company. ["Company"] sets both flags, and ["Other"] sets only the person
            // flag.
            JSONArray returnValue = jsonObject.optJSONArray("ReturnValue");
            try {
                if (returnValue == null || returnValue.length() <= 0) {
                    SaveData.getInstance().saveBoolean("IdentityCompanyOk", false);
                    SaveData.getInstance().saveBoolean("IdentityPersonOk", false);
                } else {
                    SaveData.getInstance().saveBoolean("IdentityPersonOk", true);
                    SaveData.getInstance().saveBoolean("IdentityCompanyOk", false);
                    for (int i = 0; i < returnValue.length(); i++) {
                        if ("Company".equals(returnValue.getString(i))) {
                            SaveData.getInstance().saveBoolean("IdentityCompanyOk", true);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (4210 == what) {
            jsonToEntity(jsonObject);
        } else if (721 == what) {
            // Hides the target form and reloads the agent home page after the submission.
            agentTargetLayout.setVisibility(View.GONE);
            mViewPagerAdapter.delItemAll();
            HomeAgentMain homeAgentMain = new HomeAgentMain();
            mViewPagerAdapter.addItem(homeAgentMain, "AgentMain");
            ToastUtils.showLongHintToast("提交成功");
        } else if (6119 == what) {
            // optInt yields 0 when the value is missing, so a missing count hides the badge just
            // as zero does; a count of 3 shows the badge with 3.
            int num = jsonObject.optInt("ReturnValue");
            if (num > 0) {
                getOrderCountLayout.setVisibility(View.VISIBLE);
                getOrderCountTextView.setText(num + "");
            } else {
                getOrderCountLayout.setVisibility(View.GONE);
            }
        } else if (7120 == what) {
            // Deposit payment reply, completed by the method chosen when paying. WeiXin opens
            // WeChat with the returned PayReq fields, Ali hands OrderString to the Alipay thread,
            // and Purse reports its outcome directly in PursePaySuccess. WeChat and Alipay finish
            // later, in onResume and handler case 123.
            JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
            if ("WeiXin".equals(paySecurityMethod)) {
                initWeiXinPay(jsonObject);
            } else if ("Ali".equals(paySecurityMethod)) {
                alipayInfo(jsonObject.optJSONObject("ReturnValue").optString("OrderString"));
            } else if ("Purse".equals(paySecurityMethod)) {
                boolean pay = returnValue.optBoolean("PursePaySuccess");
                if (pay) {
                    ToastUtils.showLongHintToast("充值成功！");
                    securityDepositLayout.setVisibility(View.GONE);
                    etPayPassword.setText("");
                    etPayPassword.setVisibility(View.GONE);
                }
            }
        } else if (6210 == what) {
            // The same for the unpaid-order payment; a wallet success also resets the method to
            // WeChat and moves on to the unsigned-order detail.
            JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
            if ("WeiXin".equals(unPaidOrderPayMethod)) {
                initWeiXinPay(jsonObject);
            } else if ("Ali".equals(unPaidOrderPayMethod)) {
                alipayInfo(jsonObject.optJSONObject("ReturnValue").optString("OrderString"));
            } else if ("Purse".equals(unPaidOrderPayMethod)) {
                boolean pay = returnValue.optBoolean("PursePaySuccess");
                if (pay) {
                    ToastUtils.showLongHintToast("支付成功！");
                    unPaidOwnerLayout.setVisibility(View.GONE);
                    etUnPayPayPassword.setText("");
                    etUnPayPayPassword.setVisibility(View.GONE);
                    rbUnPayOrderPayWx.setChecked(true);
                    unPaidOrderPayMethod = "WeiXin";
                    getHttpUnSignOrderDetail();
                }
            }
        } else if (6212 == what) {
            JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
            // An unsigned-order detail fills and shows the sign panel.
            showUnSignOrderDetailData(returnValue);
        } else if (6213 == what) {
            ToastUtils.showLongToast("签收成功！");
            // After signing, the chain starts again: with an unpaid order flagged the unpaid list
            // is fetched, otherwise the unsigned list, so several pending orders are handled one
            // after another.
            SMSEditText.setText("");
            unSignOwnerLayout.setVisibility(View.GONE);
            if (havaUnpaidOrder) {
                getHttpUnpaidOrderList();
            } else {
                getHttpUnSignOrderList();
            }
        } else if (6216 == what) {
            ToastUtils.showLongHintToast("验证码发送成功！");
        } else if (6211 == what) {
            String returnOk = jsonObject.optString("ReturnValue");
            // optString turns a JSON null into the text null, hence both checks; otherwise only
            // the first order in the list is fetched.
            if ("null".equals(returnOk) || returnOk.isEmpty()) {
                unSignOwnerLayout.setVisibility(View.GONE);
            } else {
                JSONArray returnValue = jsonObject.optJSONArray("ReturnValue");
                specialCarOrderCode = returnValue.optJSONObject(0).optString("SpecialCarOrderCode");
                getHttpUnSignOrderDetail();
            }
        } else if (663 == what) {
            // 无需处理
        } else if (3688 == what) {
            vipLeaveEndTips(jsonObject.optString("ReturnValue"));
        } else if (3661 == what) {
            progressOrderJson(jsonObject);
        }
    }

    @Override
    public void onFailed(int what, String errValue) {
        // Most failures only show the server's text; 6216 and 3661 also change state.
        if (721 == what) {
            ToastUtils.showLongToast(errValue);
        } else if (6210 == what) {
            ToastUtils.showLongToast(errValue);
        } else if (7120 == what) {
            ToastUtils.showLongToast(errValue);
        } else if (6213 == what) {
            ToastUtils.showLongToast(errValue);
        } else if (6216 == what) {
            ToastUtils.showLongToast(errValue);
            // A failed SMS send ends the countdown. The deadline becomes 300, far in the past, so
            // the next tick resets the button text, and the button is enabled right away.
            startTime = 0;
            getSMSTextView.setEnabled(true);
            SaveData.getInstance().saveLong("sendHandlingSMSMessage", 300);
        } else if (3661 == what) {
            // A failed in-progress lookup still moves the chain on to the unpaid-order check;
            // onErr does the same.
            getHttpUnpaidOrderList();
        }
    }

    @Override
    public void onErr(int what, String errValue) {
        if (3661 == what) {
            getHttpUnpaidOrderList();
        }
    }

    /**
     * Rebuilds the role flags from a person info reply. The role and intention flags are reset to
     * false first, so roles from an earlier reply or account do not survive. The single
     * BusinessIntention value then sets one intention flag, and each TypeItems entry sets its
     * role, before the user code, names, head image and phone are saved.
     */
    private void jsonToEntity(JSONObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("ReturnValue");
        SaveData.getInstance().saveBoolean("TypeItemsCarOwner", false);
        SaveData.getInstance().saveBoolean("TypeItemsAgent", false);
        SaveData.getInstance().saveBoolean("TypeItemsPromoter", false);
        SaveData.getInstance().saveBoolean("MyGeneralizeVip", false);
        SaveData.getInstance().saveBoolean("TypeItemsSpecialLine", false);
        String idNumber = data.optString("IDNumber");
        String businessIntention = data.optString("BusinessIntention");
        SaveData.getInstance().saveBoolean("BusinessIntentionCarOwner", false);
        SaveData.getInstance().saveBoolean("BusinessIntentionShipper", false);
        SaveData.getInstance().saveBoolean("BusinessIntentionAgent", false);
        SaveData.getInstance().saveBoolean("BusinessIntentionSpecialLine", false);
        if ("CarOwner".equals(businessIntention)) {
            SaveData.getInstance().saveBoolean("BusinessIntentionCarOwner", true);
        } else if ("Shipper".equals(businessIntention)) {
            // BusinessIntentionIDNumber is written only for the shipper intention, true when
            // IDNumber is empty. It is not among the resets above, so for other intentions the
            // earlier value stays.
            SaveData.getInstance().saveBoolean("BusinessIntentionIDNumber", idNumber.isEmpty());
            SaveData.getInstance().saveBoolean("BusinessIntentionShipper", true);
        } else if ("Agent".equals(businessIntention)) {
            SaveData.getInstance().saveBoolean("BusinessIntentionAgent", true);
        } else if ("SpecialLine".equals(businessIntention)) {
            SaveData.getInstance().saveBoolean("BusinessIntentionSpecialLine", true);
        }
        JSONArray typeItems = data.optJSONArray("TypeItems");
        int length = typeItems.length();
        for (int i = 0; i < length; i++) {
            JSONObject typeItem = typeItems.optJSONObject(i);
            String PersonCategory = typeItem.optString("PersonCategory");
            if ("CarOwner".equals(PersonCategory)) {
                SaveData.getInstance().saveBoolean("TypeItemsCarOwner", true);
            } else if ("IsAuthorize".equals(PersonCategory)) {
                SaveData.getInstance().saveBoolean("TypeItemsAgent", true);
            } else if ("SpecialLine".equals(PersonCategory)) {
                SaveData.getInstance().saveBoolean("TypeItemsSpecialLine", true);
            } else if ("Agent".equals(PersonCategory)) {
                SaveData.getInstance().saveBoolean("TypeItemsAgent", true);
            } else if ("Promoter".equals(PersonCategory)) {
                SaveData.getInstance().saveBoolean("TypeItemsPromoter", true);
                SaveData.getInstance().saveBoolean("MyGeneralizeVip", true);
            }
        }
        // The user code is stored twice: once in the perpetual store and once as short-term data.
        String userInfoCode = data.optString("UserInfoCode");
        SaveData.getInstance().savePerpetualString("akUserInfoCode", userInfoCode);
        SaveData.getInstance().savaString("akUserInfoCodeShortTime", userInfoCode);
        SaveData.getInstance().savaString("AddOrderContactName", data.optString("RealName"));
        // AliasName is what is saved as LoginRealName, while RealName goes to the two contact-name
        // keys.
        String RealName = data.optString("AliasName");
        String HeadImageUrl = data.optString("HeadImageUrl");
        SaveData.getInstance().savaString("LoginHeadImageUrl", HeadImageUrl);
        SaveData.getInstance().savaString("LoginRealName", RealName);
        SaveData.getInstance().savaString("UserOrderContactName", data.optString("RealName"));
        SaveData.getInstance().savaString("LoginPhone", data.optString("MobilePhone"));
    }

    public void sumTotalMileage(LatLonPoint latLonPoint) {
        // The order dialog's route search also serves the card: same saved mileage, same text.
        new ProgressOrderDialogUtils().sumTotalMileage(this, latLonPoint, TotalMileageTextView);
    }

    @Override
    public void onSelected(boolean isMine) {
    }

    /**
     * Back never closes this activity, because back always returns true. The type picker is
     * closed first. Next, an open order card is dismissed, which also pulls the next queued order.
     * Only otherwise is the exit dialog offered.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (HomeTypeItemsLayout.getVisibility() == View.VISIBLE) {
                HomeTypeItemsLayout.setVisibility(View.GONE);
            } else if (OrderLayout.getVisibility() == View.VISIBLE) {
                isDriverOrder();
                return true;
            } else if ((System.currentTimeMillis() - time) > 3000) {
                exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirming clears the order and navigation flags and sends the user to the launcher with a
     * CATEGORY_HOME intent; the activity itself is not finished.
     */
    public void exitApp() {
        DialogUtils.getInstance().ExitApp(this, new DialogUtilsInterface() {
            @Override
            public void onPositiveButton() {
                SaveData.getInstance().saveBoolean("isStartOrder", false);
                SaveData.getInstance().saveBoolean("isStartNavi", false);
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }

            @Override
            public void onNegativeButton() {

            }
        });
    }

    /**
     * Acts on the intention flags from the last jsonToEntity. Each branch stores
     * RegisteredIdentityHome: 1 for shipper or no intention, 4 for agent, 2 for car owner. When
     * the role is already held it also stores initHome; otherwise it shows a hint image leading to
     * sign-up or certification, or, for agents, a dialog.
     */
    private void businessIntentionHint() {
        businessIntentionLayout = setClick(R.id.BusinessIntentionLayout, businessIntentionOnClick);
        hintImgageView = (ImageView) findViewById(R.id.hintImgageView);
        if (SaveData.getInstance().getBoolean("BusinessIntentionShipper")) {
            SaveData.getInstance().savePerpetualInt("RegisteredIdentityHome", 1);
            SaveData.getInstance().savaString("initHome", "Supplier");
            // The shipper hint appears only when the saved reply had no ID number; its image leads
            // to AuthenticationActivity.
            if (SaveData.getInstance().getBoolean("BusinessIntentionIDNumber")) {
                businessIntentionLayout.setVisibility(View.VISIBLE);
                hintImgageView.setBackground(Utils.getResourcesBitMap(this, R.drawable.home_hint_car));
                hintImgageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        businessIntentionLayout.setVisibility(View.GONE);
                        startActivity(AuthenticationActivity.class);
                    }
                });
            }
        } else if (SaveData.getInstance().getBoolean("BusinessIntentionAgent")) {
            SaveData.getInstance().savePerpetualInt("RegisteredIdentityHome", 4);
            if (SaveData.getInstance().getBoolean("TypeItemsAgent")) {
                SaveData.getInstance().savaString("initHome", "Agent");
            } else {
                DialogUtils.getInstance().BusinessIntentionHint(this, "立即成为代理商？", new DialogUtilsInterface() {
                    @Override
                    public void onPositiveButton() {
                        startActivity(AgentAddActivity.class);
                    }

                    @Override
                    public void onNegativeButton() {

                    }
                });
            }
        } else if (SaveData.getInstance().getBoolean("BusinessIntentionCarOwner")) {
            SaveData.getInstance().savePerpetualInt("RegisteredIdentityHome", 2);
            if (SaveData.getInstance().getBoolean("TypeItemsCarOwner")) {
                SaveData.getInstance().savaString("initHome", "Driver");
            } else {
                // A car-owner intention without the car-owner role shows a hint that leads to
                // DriverInfoAddActivity.
                businessIntentionLayout.setVisibility(View.VISIBLE);
                hintImgageView.setBackground(Utils.getResourcesBitMap(this, R.drawable.home_hint_supplier));
                hintImgageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        businessIntentionLayout.setVisibility(View.GONE);
                        startActivity(DriverInfoAddActivity.class);
                    }
                });
            }
        } else {
            SaveData.getInstance().savePerpetualInt("RegisteredIdentityHome", 1);
            SaveData.getInstance().savaString("initHome", "Supplier");
            if (SaveData.getInstance().getBoolean("BusinessIntentionIDNumber")) {
                businessIntentionLayout.setVisibility(View.VISIBLE);
                hintImgageView.setBackground(Utils.getResourcesBitMap(this, R.drawable.home_hint_car));
                hintImgageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        businessIntentionLayout.setVisibility(View.GONE);
                        startActivity(AuthenticationActivity.class);
                    }
                });
            }
        }
    }

    /**
     * Fetches the home UI config. A successful reply is cached whole in the perpetual store before
     * use, so initJson can rebuild from it when a later request fails. Either path ends in
     * initIdentity.
     */
    void getUiData() {
        HttpUtils.getInstance().getUiData(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                SaveData.getInstance().savePerpetualString("HttpUiDataSucceedData", jsonObject.toString());
                uiData = GsonUtils.JsonToObject(jsonObject.optString("ReturnValue"), UiData.class);
                initIdentity();
            }

            @Override
            public void onFailed(int what, String errValue) {
                // With no cache yet, a failure leaves uiData null, and onResume tries again on the
                // next resume.
                initJson();
            }

            @Override
            public void onErr(int what, String errValue) {
                initJson();
            }
        }, this);
    }

    /**
     * Offline fallback from the cached reply; a missing or unparsable cache leaves uiData
     * unchanged and chooses no home.
     */
    void initJson() {
        String succeedData = SaveData.getInstance().getPerpetualString("HttpUiDataSucceedData", "");
        try {
            if (!succeedData.isEmpty()) {
                uiData = GsonUtils.JsonToObject(new JSONObject(succeedData).optString("ReturnValue"), UiData.class);
                initIdentity();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Static, so it outlives this activity instance for as long as the process lives; onResume
     * refetches only when it is null or a refresh was requested.
     */
    public static UiData uiData;

    void initIdentity() {
        // MenuType GD is saved as the showMenuTypeSupplier flag.
        boolean showMenuType = "GD".equals(uiData.getMenuType());
        SaveData.getInstance().savePerpetualBoolean("showMenuTypeSupplier", showMenuType);
        //按业务意向初始化首页
        if (SaveData.getInstance().getBoolean("BusinessIntentionCarOwner")) {
            // Precedence: car-owner intention, then shipper intention, then the agent role (a held
            // role rather than an intention), then the special-line intention, with shipper as the
            // default.
            initHomeDriver(false);
        } else if (SaveData.getInstance().getBoolean("BusinessIntentionShipper")) {
            initHomeSupplier(false);
        } else if (SaveData.getInstance().getBoolean("TypeItemsAgent")) {
            initHomeAgent(false);
        } else if (SaveData.getInstance().getBoolean("BusinessIntentionSpecialLine")) {
            initHomeSpecialLine(false);
        } else {
            initHomeSupplier(false);
        }
        // After the home is chosen, three lookups start: the agent target, the security deposit
        // and the in-progress order.
        getHttpAgentFindTarget();
        getHttpMySecurityDepositDetail();
        HttpQCGPApi.get().findProgressOrder(this, this);
    }

    /**
     * @param slot    显示第几个
     * @param tabType 具体什么类型
     * @param tabName 显示名称
     */
    void showTabBar(int slot, String tabType, String tabName) {
        // The tab key goes into the button's hint, which tabBarListener reads back; slots other
        // than 0 to 5 change nothing.
        if (slot == 0) {
            HomeTabBar1.setVisibility(View.VISIBLE);
            HomeTabBar1.setText(tabName);
            HomeTabBar1.setHint(tabType);
            setIcon(HomeTabBar1, tabType);
        } else if (slot == 1) {
            HomeTabBar2.setVisibility(View.VISIBLE);
            HomeTabBar2.setText(tabName);
            HomeTabBar2.setHint(tabType);
            setIcon(HomeTabBar2, tabType);
        } else if (slot == 2) {
            HomeTabBar3.setVisibility(View.VISIBLE);
            HomeTabBar3.setText(tabName);
            HomeTabBar3.setHint(tabType);
            setIcon(HomeTabBar3, tabType);
        } else if (slot == 3) {
            HomeTabBar4.setVisibility(View.VISIBLE);
            HomeTabBar4.setText(tabName);
            HomeTabBar4.setHint(tabType);
            setIcon(HomeTabBar4, tabType);
        } else if (slot == 4) {
            HomeTabBar5.setVisibility(View.VISIBLE);
            HomeTabBar5.setText(tabName);
            HomeTabBar5.setHint(tabType);
            setIcon(HomeTabBar5, tabType);
        } else if (slot == 5) {
            HomeTabBar6.setVisibility(View.VISIBLE);
            HomeTabBar6.setText(tabName);
            HomeTabBar6.setHint(tabType);
            setIcon(HomeTabBar6, tabType);
        }
    }

    /**
     * All six buttons are hidden before an identity refills them, so a shorter tab list leaves no
     * buttons from the previous identity behind.
     */
    void hiedTabBar() {
        HomeTabBar1.setVisibility(View.GONE);
        HomeTabBar2.setVisibility(View.GONE);
        HomeTabBar3.setVisibility(View.GONE);
        HomeTabBar4.setVisibility(View.GONE);
        HomeTabBar5.setVisibility(View.GONE);
        HomeTabBar6.setVisibility(View.GONE);
    }

    /**
     * Loads the page for a tab key. The key is saved as ShowUiDataList, which updateUiData and
     * getMsg read. The header extras are hidden, the pager cleared and the normal title style
     * restored; then the matching branch adds one page and may re-show its own extra. An unknown
     * key leaves the pager empty.
     */
    void tabBarFunction(String TabBarKeys) {
        SaveData.getInstance().savaString("ShowUiDataList", TabBarKeys);
        titleLayout.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.GONE);
        DriverGetCargoRadioGroup.setVisibility(View.GONE);
        updatesView.setVisibility(View.GONE);
        ibMainExit.setVisibility(View.GONE);
        upSpecialLineFindGoods.setVisibility(View.GONE);
        upSpecialLinePublish.setVisibility(View.GONE);
        mallTitleTextView.setVisibility(View.GONE);
        runLineManage.setVisibility(View.GONE);
        mViewPagerAdapter.delItemAll();
        titleColor(true);
        if ("ShipperFirstPage".equals(TabBarKeys)) {
            HomeSupplierFragment homeSupplier = new HomeSupplierFragment();
            mViewPagerAdapter.addItem(homeSupplier, "HomeSupplier");
        } else if ("MyShipperOrder".equals(TabBarKeys)) {
            SupplierMyOrderTabPagerFragment supplierMyOrder = new SupplierMyOrderTabPagerFragment();
            mViewPagerAdapter.addItem(supplierMyOrder, "SupplierMyOrder");
        } else if ("ShipperMy".equals(TabBarKeys)) {
            titleColor(false);
            // The My tabs pass their menu config by saving it as JSON under PersonFunctionFrament
            // just before the fragment is created; the VipMy tab reuses the shipper menu.
            String personFunctionFrament = GsonUtils.ObjectToJson(uiData.getShipperMy());
            SaveData.getInstance().savaString("PersonFunctionFrament", personFunctionFrament);
            PersonFunctionFrament ShipperMy = new PersonFunctionFrament();
            mViewPagerAdapter.addItem(ShipperMy, "ShipperMy");
        } else if ("DriverMy".equals(TabBarKeys)) {
            titleColor(false);
            String personFunctionFrament = GsonUtils.ObjectToJson(uiData.getDriverMy());
            SaveData.getInstance().savaString("PersonFunctionFrament", personFunctionFrament);
            PersonFunctionFrament DriverMy = new PersonFunctionFrament();
            mViewPagerAdapter.addItem(DriverMy, "DriverMy");
        } else if ("SpecialLineFirstPage".equals(TabBarKeys)) {
            //物流专线
            LogisticsLineHomeFragment logisticsLineHome = new LogisticsLineHomeFragment();
            mViewPagerAdapter.addItem(logisticsLineHome, "SpecialLine");
        } else if ("SpecialLineFindGoods".equals(TabBarKeys)) {
            //物流专线
            upSpecialLineFindGoods.setVisibility(View.VISIBLE);
            SpecialLineFindGoods findGoods = new SpecialLineFindGoods();
            mViewPagerAdapter.addItem(findGoods, "SpecialLine");
        } else if ("SpecialLinePublish".equals(TabBarKeys)) {
            //物流专线发布
            upSpecialLinePublish.setVisibility(View.VISIBLE);
            SpecialLinePublishOrder orderFragment = new SpecialLinePublishOrder();
            mViewPagerAdapter.addItem(orderFragment, "SpecialLine");
        } else if ("SpecialLineFindCars".equals(TabBarKeys)) {
            //物流专线车源
            titleLayout.setVisibility(View.GONE);
            LogisticsLineOrderListFragment logisticsLineOrderList = new LogisticsLineOrderListFragment();
            mViewPagerAdapter.addItem(logisticsLineOrderList, "LogisticsLineOrder");
        } else if ("SpecialLineMy".equals(TabBarKeys)) {
            //物流专线我的
            titleColor(false);
            String personFunctionFrament = GsonUtils.ObjectToJson(uiData.getSpecialLineMy());
            SaveData.getInstance().savaString("PersonFunctionFrament", personFunctionFrament);
            PersonFunctionFrament specialLineMy = new PersonFunctionFrament();
            mViewPagerAdapter.addItem(specialLineMy, "SpecialLineMy");
        } else if ("VipMy".equals(TabBarKeys)) {
            //会员我的
            titleColor(false);
            String personFunctionFrament = GsonUtils.ObjectToJson(uiData.getShipperMy());
            SaveData.getInstance().savaString("PersonFunctionFrament", personFunctionFrament);
            PersonFunctionFrament VipMy = new PersonFunctionFrament();
            mViewPagerAdapter.addItem(VipMy, "VipMy");
        } else if ("AgentMy".equals(TabBarKeys)) {
            titleColor(false);
            String personFunctionFrament = GsonUtils.ObjectToJson(uiData.getAgentMy());
            SaveData.getInstance().savaString("PersonFunctionFrament", personFunctionFrament);
            PersonFunctionFrament AgentMy = new PersonFunctionFrament();
            mViewPagerAdapter.addItem(AgentMy, "AgentMy");
        } else if ("DriverGetOrder".equals(TabBarKeys)) {
            HomeDriverGetOrder homeDriverGetOrder = new HomeDriverGetOrder();
            mViewPagerAdapter.addItem(homeDriverGetOrder, "DriverGetOrder");
        } else if ("DriverPath".equals(TabBarKeys)) {
            runLineManage.setVisibility(View.VISIBLE);
            RunLineRecommendFragment runLineRecommend = new RunLineRecommendFragment();
            mViewPagerAdapter.addItem(runLineRecommend, "RunLineRecommend");
        } else if ("DriverGetCargo".equals(TabBarKeys)) {
            updatesView.setVisibility(View.VISIBLE);
            // Status Create is saved each time this tab is opened.
            SaveData.getInstance().savaString("HomeDriverMainFragmentStatus", "Create");
            if (homeDriverMainFragment == null) {
                homeDriverMainFragment = new HomeDriverMainFragment();
            }
            mViewPagerAdapter.addItem(homeDriverMainFragment, "zh");
        } else if ("VipMain".equals(TabBarKeys)) {
            HomeVipMain homeVip = new HomeVipMain();
            mViewPagerAdapter.addItem(homeVip, "VipMain");
        } else if ("AgentMain".equals(TabBarKeys)) {
            HomeAgentMain homeAgentMain = new HomeAgentMain();
            mViewPagerAdapter.addItem(homeAgentMain, "AgentMain");
        } else if ("AgentArea".equals(TabBarKeys)) {
            HomeAgentArea homeAgentArea = new HomeAgentArea();
            mViewPagerAdapter.addItem(homeAgentArea, "AgentArea");
        } else if ("AgentCar".equals(TabBarKeys)) {
            // AgentCar and AgentOrder switch the whole identity: initHomeDriver or
            // initHomeSupplier rebuild the bar and call tabBarFunction again for their own first
            // tab. AgentCar then shows the updates button, which that inner call may have hidden.
            initHomeDriver(false);
            updatesView.setVisibility(View.VISIBLE);
        } else if ("AgentOrder".equals(TabBarKeys)) {
            initHomeSupplier(false);
        } else if ("Discover".equals(TabBarKeys)) {
            HomeDiscover discoverOrderFragment = new HomeDiscover();
            mViewPagerAdapter.addItem(discoverOrderFragment, "Discover");
        } else if ("MallMain".equals(TabBarKeys)) {
            mallTitleTextView.setVisibility(View.VISIBLE);
            MallMain homeMall = new MallMain();
            mViewPagerAdapter.addItem(homeMall, "Mall");
        }
        // Each branch that adds a page adds it at index 0, which is selected here.
        mViewPager.setCurrentItem(0);
    }

    /**
     * Four-tab shipper order pager for logged-in users. The fragments are created once and kept in
     * fields, so later calls reuse them, and setItems replaces the pager content. This is the path
     * that shows the TabLayout.
     */
    private void firstPageShipperMyOrder() {
        if (SkipActivity.getInstance().isLogin(MainActivity.this)) {
            List<String> titles = new ArrayList<>();
            List<Fragment> fragments = new ArrayList<>();
            if (orderSupplierAllFragment == null) {
                orderSupplierAllFragment = new OrderSupplierAllFragment();
            }
            if (orderSupplierProcessingFragment == null) {
                orderSupplierProcessingFragment = new OrderSupplierProcessingFragment();
            }
            if (orderSupplierCompleteFragment == null) {
                orderSupplierCompleteFragment = new OrderSupplierCompleteFragment();
            }
            if (orderSupplierCancelFragment == null) {
                orderSupplierCancelFragment = new OrderSupplierCancelFragment();
            }
            fragments.add(orderSupplierAllFragment);
            fragments.add(orderSupplierProcessingFragment);
            fragments.add(orderSupplierCompleteFragment);
            fragments.add(orderSupplierCancelFragment);
            titles.add("全部");
            titles.add("处理中");
            titles.add("已完成");
            titles.add("已撤消");
            mViewPagerAdapter.setItems(fragments, titles);
            mTabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param isNormalTitle 是否使用默认标题栏样式
     */
    public void titleColor(boolean isNormalTitle) {
        // true gives the orange title with the main logo and picker label; false gives the white
        // style used by the My pages, with the alternate logo and label.
        titleLayout.setBackgroundColor(isNormalTitle ? 0xFFED6A12 : 0xFFFFFFFF);
        appLogoImageView.setVisibility(isNormalTitle ? View.VISIBLE : View.GONE);
        homeTypeItemsTextView.setVisibility(isNormalTitle ? View.VISIBLE : View.GONE);
        appLogoMyImageView.setVisibility(isNormalTitle ? View.GONE : View.VISIBLE);
        homeTypeItemsMyTextView.setVisibility(isNormalTitle ? View.GONE : View.VISIBLE);
    }

    /**
     * Replaces the page with the driver path fragment and hides the run-line button.
     */
    public void changToHomeDriverPath() {
        mViewPagerAdapter.delItemAll();
        HomeDriverPathFragment homeDriverPathFragment = new HomeDriverPathFragment();
        mViewPagerAdapter.addItem(homeDriverPathFragment, "hdf");
        runLineManage.setVisibility(View.GONE);
    }

    /**
     * Applies a shipper tab chosen elsewhere. When a type is selected, differs from the current
     * car type and that car type is not ALL, the position of the matching key in ShipperTabBar
     * picks the first to fifth button. Checking a different button runs the tab through
     * tabBarListener.
     */
    private void isCity() {
        try {
            if (uiData == null) {
                return;
            }
            String type = SaveData.getInstance().getString("SelectShipperTabBarCarType", "");
            String carType = SaveData.getInstance().getString("ShipperTabBarCarType", "");
            if (!"ALL".equals(carType) && !type.isEmpty() && !type.equals(carType)) {
                int code = 0;
                for (KeyBean item : uiData.getShipperTabBar()) {
                    if (type.equals(item.getTabBarKey())) {
                        break;
                    }
                    code++;
                }
                if (code == 0) {
                    HomeTabBar1.setChecked(true);
                } else if (code == 1) {
                    HomeTabBar2.setChecked(true);
                } else if (code == 2) {
                    HomeTabBar3.setChecked(true);
                } else if (code == 3) {
                    HomeTabBar4.setChecked(true);
                } else if (code == 4) {
                    HomeTabBar5.setChecked(true);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the bounds are set to the drawable's
     * minimum size; the icon is placed above the text.
     */
    private void setIcon(RadioButton radioButton, String tabType) {
        int iconId = FunctionIcon.getTabBarIcon(tabType);
        Drawable mIcon = getResources().getDrawable(iconId);
        mIcon.setBounds(0, 0, mIcon.getMinimumWidth(), mIcon.getMinimumHeight());
        radioButton.setCompoundDrawables(null, mIcon, null, null);
    }

    /**
     * Both factories return null, so the activity supplies no MVP view or presenter of its own.
     */
    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    /**
     * Resume steps, in order: reload the UI config if asked or missing, refresh the identity,
     * apply a pending city tab, handle logout, report GPS, finish a WeChat payment, and jump to
     * the second tab if asked. Each one-shot flag is cleared before it is acted on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SaveData.getInstance().getBoolean("ShowBusinessIntentionHint", false) || uiData == null) {
            SaveData.getInstance().saveBoolean("ShowBusinessIntentionHint", false);
            // getUiData is asynchronous, so businessIntentionHint works on the intention flags
            // saved from the previous person info reply, not on a fresh one.
            getUiData();
            businessIntentionHint();
        }
        refreshIdentity();
        if (SaveData.getInstance().getBoolean("SelectionCityInfoBoolean", false)) {
            SaveData.getInstance().saveBoolean("SelectionCityInfoBoolean", false);
            isCity();
        }
        if (SaveData.getInstance().getBoolean("LoginOut", false)) {
            SaveData.getInstance().saveBoolean("LoginOut", false);
            if (SaveData.getInstance().getPerpetualString("aMapAddressDetail", "").isEmpty()) {
                SaveData.getInstance().savaString("SelectionCityInfoStart", "");
                SaveData.getInstance().savaString("SelectionCityInfoEnd", "");
            } else {
                SupplierSpecialCityInfo supplierSpecialCityInfo = new SupplierSpecialCityInfo();
                supplierSpecialCityInfo.initMap();
                SaveData.getInstance().savaString("SelectionCityInfoStart", GsonUtils.ObjectToJson(supplierSpecialCityInfo));
                SaveData.getInstance().savaString("SelectionCityInfoEnd", "");
            }
            // With true, the callback from checking the first button is not suppressed.
            initHomeSupplier(true);
        }
        HttpUtils.getInstance().httpLoginGps();
        // A WXPayEntry of 1 is consumed once: it is reset to 0, then the panel chosen by
        // current_pay_type is closed, as the handler does for Alipay.
        if (SaveData.getInstance().getInt("WXPayEntry") == 1) {
            SaveData.getInstance().saveInt("WXPayEntry", 0);
            ToastUtils.showLongHintToast("支付成功！");
            if (current_pay_type == 0) {
                securityDepositLayout.setVisibility(View.GONE);
            } else {
                unPaidOwnerLayout.setVisibility(View.GONE);
                rbUnPayOrderPayWx.setChecked(true);
                unPaidOrderPayMethod = "WeiXin";
                getHttpUnSignOrderDetail();
            }
        }
        if (SaveData.getInstance().getBoolean("skipHomeDriverGetOrder")) {
            SaveData.getInstance().saveBoolean("skipHomeDriverGetOrder", false);
            // Checking the second button goes through tabBarListener like a user tap.
            HomeTabBar2.setChecked(true);
        }
    }

    /**
     * Rebuilds the DriverGetOrder page when it is the tab in front, so an order that arrives by
     * broadcast shows up there.
     */
    void updateUiData() {
        if ("DriverGetOrder".equals(SaveData.getInstance().getString("ShowUiDataList", ""))) {
            mViewPagerAdapter.delItemAll();
            HomeDriverGetOrder homeDriverGetOrder = new HomeDriverGetOrder();
            mViewPagerAdapter.addItem(homeDriverGetOrder, "司机抢单");
        }
    }


    /**
     * Asks for location, storage and phone permissions under request code 6. The rationale
     * callback resumes the request and also shows the library's rationale dialog.
     */
    private void callPhoneStatePermission() {
        AndPermission.with(this)
                .requestCode(6)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        rationale.resume();
                        AndPermission.rationaleDialog(MainActivity.this, rationale).show();
                    }
                })
                .start();
    }

    /**
     * Only request code 7 produces a toast; results for other codes, including the 6 used above,
     * are ignored.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 7) {
                ToastUtils.showLongHintToast("定位已开启");
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> grantList) {
            if (requestCode == 7) {
                ToastUtils.showLongHintToast("定位未开启");
            }
        }
    };

    private void showTypeItem(boolean isEnabled) {
        HomeTypeItemsLayout.setEnabled(isEnabled);
        HomeTypeItemsLayout.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Decides whether the scrolling message bar shows. It is hidden on the listed tabs; otherwise
     * it shows only when AdvertisingVisibility is true, which defaults to false. When shown,
     * messages are fetched and each ReturnValue entry becomes a CycleTextInfo.
     */
    private void getMsg() {
        String ShowUiDataList = SaveData.getInstance().getString("ShowUiDataList", "");
        if ("DriverMain".equals(ShowUiDataList) ||
                "AgentMain".equals(ShowUiDataList) ||
                "AgentMy".equals(ShowUiDataList) ||
                "DriverMy".equals(ShowUiDataList) ||
                "VipMy".equals(ShowUiDataList) ||
                "ShipperMy".equals(ShowUiDataList) ||
                "SpecialLineMy".equals(ShowUiDataList) ||
                "MallMain".equals(ShowUiDataList) ||
                "DriverPath".equals(ShowUiDataList)) {
            adLayout.setVisibility(View.GONE);
            return;
        }
        if (SaveData.getInstance().getBoolean("AdvertisingVisibility", false)) {
            adLayout.setVisibility(View.VISIBLE);
            HttpUtils.getInstance().httpGetAPPMessageList(new ResultListener() {
                @Override
                public void onSucceed(int what, JSONObject jsonObject) {
                    JSONArray data = jsonObject.optJSONArray("ReturnValue");
                    List<CycleTextInfo> cycleTextInfo = new ArrayList<>();
                    int length = data.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject1 = data.optJSONObject(i);
                        cycleTextInfo.add(new CycleTextInfo(jsonObject1));
                    }
                    cycleText.start(MainActivity.this, cycleTextInfo);
                }

                @Override
                public void onFailed(int i, String str) {

                }

                @Override
                public void onErr(int i, String str) {

                }
            });
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 保证金支付
     */
    private void paySecurity() {
        // Starts the deposit payment. A wallet payment needs a password of six or more characters;
        // other methods send the field's contents, which the picker clears. The loading text
        // follows the method, and the amount is the one set by the deposit detail reply.
        String pwd = etPayPassword.getText().toString().trim();
        String msg = "";
        if ("WeiXin".equals(paySecurityMethod)) {
            msg = "正在使用微信支付...";
        } else if ("Ali".equals(paySecurityMethod)) {
            msg = "正在使用支付宝支付...";
        } else if ("Purse".equals(paySecurityMethod)) {
            if (pwd.isEmpty() || pwd.length() < 6) {
                ToastUtils.showLongHintToast("请输入正确的钱包支付密码");
                return;
            }
            msg = "正在使用钱包支付...";
        } else {
            msg = "正在支付...";
        }
        HttpUtils.getInstance().httpPaySecurityDeposit(this, this, msg, paySecurityMethod, paySecurityDepositAmount, pwd);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result
     * map returns to the main thread as handler message 123.
     */
    private void alipayInfo(String orderInfo) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MainActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 123;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 保证金明细
     */
    private void getHttpMySecurityDepositDetail() {
        // Shows the deposit panel when PaySecurityDepositAmount is positive and hides the unpaid
        // panel, so the deposit takes precedence. A failed request moves on to the unpaid-order
        // check; a reply with nothing to pay does neither.
        HttpUtils.getInstance().httpMySecurityDepositDetail(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                JSONObject data = jsonObject.optJSONObject("ReturnValue");
                if (data.optDouble("PaySecurityDepositAmount") > 0) {
                    unPaidOwnerLayout.setVisibility(View.GONE);
                    securityDepositLayout.setVisibility(View.VISIBLE);
                    Double securityDepositAmount = data.optDouble("SecurityDepositAmount");
                    Double securityDepositLeftAmount = data.optDouble("SecurityDepositLeftAmount");
                    paySecurityDepositAmount = data.optDouble("PaySecurityDepositAmount");

                    orderPayMoneyTextView.setText("钱包支付" + " (余额：" + format(data.optDouble("NormalAmount")) + "元)");
                    tvSecurityDepositAmount.setText(format(securityDepositAmount));
                    tvSecurityDepositLeftAmount.setText(format(securityDepositLeftAmount));
                    tvPaySecurityDepositAmount.setText(format(paySecurityDepositAmount));
                    // Progress is the remaining share as a percent: 250 left of 1000 gives 0.25,
                    // shown as 25.
                    double leftAmount = securityDepositLeftAmount / securityDepositAmount;
                    sBar.setProgress((int)(leftAmount * 100));
                    // Consuming every touch makes the bar display-only.
                    sBar.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });

                    Intro.setText(data.optString("Intro"));
                    // The panel's back button is shown only when IsCloseButton is true.
                    backMainTextView.setVisibility(data.optBoolean("IsCloseButton") ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailed(int what, String errValue) {
                getHttpUnpaidOrderList();
            }

            @Override
            public void onErr(int what, String errValue) {
            }
        });
    }

    /**
     * 代理商目标
     */
    private void getHttpAgentFindTarget() {
        // When no target is set for the current month, the form shows last month's four targets,
        // both in the text and as minimum hints. The reply's IsAuthorize also overwrites
        // TypeItemsAgent.
        HttpUtils.getInstance().httpAgentFindTarget(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                JSONObject data = jsonObject.optJSONObject("ReturnValue");
                if (!data.optBoolean("CurrentMonthTarget")) {
                    ToastUtils.showLongHintToast("未设置目标");
                    int shipperTarget = data.optInt("ShipperTarget");
                    int carOwnerTarget = data.optInt("CarOwnerTarget");
                    int carStickerTarget = data.optInt("CarStickerTarget");
                    int specialCarOrderTarget = data.optInt("SpecialCarOrderTarget");
                    boolean isAgent = data.optBoolean("IsAuthorize");
                    SaveData.getInstance().saveBoolean("TypeItemsAgent", isAgent);
                    TargetNumber.setText("上月目标: 货主(" + shipperTarget + ")/车主(" + carOwnerTarget
                            + ")/车贴(" + carStickerTarget + ")/订单(" + specialCarOrderTarget + ")");
                    ShipperTarget.setHint("请录入" + shipperTarget + "以上的目标");
                    CarOwnerTarget.setHint("请录入" + carOwnerTarget + "以上的目标");
                    CarStickerTarget.setHint("请录入" + carStickerTarget + "以上的目标");
                    SpecialCarOrderTarget.setHint("请录入" + specialCarOrderTarget + "以上的目标");
                    agentTargetLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErr(int what, String errValue) {
            }

            @Override
            public void onFailed(int what, String errValue) {
            }
        });
    }

    /**
     * 判断有没有未支付的订单
     */
    private void getHttpUnpaidOrderList() {
        // Unpaid check. With none, the panel hides, havaUnpaidOrder becomes false and the unsigned
        // check follows. With some and the deposit panel not on screen, the first order's code is
        // stored, its detail fetched and the flag set; while the deposit panel shows, nothing
        // happens.
        HttpUtils.getInstance().httpUnpaidOrderList(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                String returnOk = jsonObject.optString("ReturnValue");
                if ("null".equals(returnOk) || returnOk.isEmpty()) {
                    unPaidOwnerLayout.setVisibility(View.GONE);
                    getHttpUnSignOrderList();
                    havaUnpaidOrder = false;
                } else {
                    //判断保证金
                    if (securityDepositLayout.getVisibility() != View.VISIBLE) {
                        JSONArray returnValue = jsonObject.optJSONArray("ReturnValue");
                        specialCarOrderCode = returnValue.optJSONObject(0).optString("SpecialCarOrderCode");
                        getHttpUnpaidOrderDetail();
                        havaUnpaidOrder = true;
                    }
                }
            }

            @Override
            public void onFailed(int what, String errValue) {
                // A failed unpaid check still moves on to the unsigned list.
                getHttpUnSignOrderList();
            }

            @Override
            public void onErr(int what, String errValue) {
            }
        });
    }

    /**
     * 未支付订单
     */
    private void getHttpUnpaidOrderDetail() {
        // RouteItems index 0 is the start and index 1 the end. The driver total is FreightAmount
        // minus ProfitCost, so 500 freight with a 50 fee shows 450 as the total, 50 as the fee and
        // 500 as the freight.
        HttpUtils.getInstance().httpUnpaidOrderDetail(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");

                tvUnPayOrderNum.setText("订单号：" + returnValue.optString("CustomCode"));
                tvUnPayStartCity.setText(returnValue.optJSONArray("RouteItems").optJSONObject(0).optString("AddressName"));
                tvUnPayStartInfoCity.setText(returnValue.optJSONArray("RouteItems").optJSONObject(0).optString("AddressDetail"));
                tvUnPayEndCity.setText(returnValue.optJSONArray("RouteItems").optJSONObject(1).optString("AddressName"));
                tvUnPayEndInfoCity.setText(returnValue.optJSONArray("RouteItems").optJSONObject(1).optString("AddressDetail"));
                tvUnPayShipperInfo.setText("约" + returnValue.optString("TotalMileage") + "公里");
                Double FreightAmount = returnValue.optDouble("FreightAmount");
                Double PlatformSubsidyTotal = returnValue.optDouble("PlatformSubsidyTotal");
                Double ProfitCost = returnValue.optDouble("ProfitCost");
                tvUnPayTotalAmount.setText(format(FreightAmount - ProfitCost));
                tvUnPayPlatformSupplyAmount.setText(format(PlatformSubsidyTotal));
                tvUnPayTotalMoney.setText(format(FreightAmount));
                tvUnPayType.setText("(" + returnValue.optString("PaymentMode") + ")");
                tvUnPayXxFei.setText(format(ProfitCost));
                tvUnPayCarType.setText(returnValue.optString("VehicleTypeName"));
                tvUnPayShipperName.setText(returnValue.optString("ShipperName"));
                tvUnPayOrderGoodName.setText(returnValue.optString("OrderCaption"));
                rbUnPayOrderPayMoney.setText("钱包支付 (余额：" + format(returnValue.optString("NormalBalance")) + "元)");
                unPaidOwnerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onErr(int what, String errValue) {
            }

            @Override
            public void onFailed(int what, String errValue) {
            }
        }, specialCarOrderCode);

    }

    /**
     * The same password rule as paySecurity, applied to the unpaid order stored in
     * specialCarOrderCode.
     */
    private void putHttpUnpaidOrderDetail() {
        String pwd = etUnPayPayPassword.getText().toString().trim();
        String msg = "";
        if ("WeiXin".equals(unPaidOrderPayMethod)) {
            msg = "正在使用微信支付...";
        } else if ("Ali".equals(unPaidOrderPayMethod)) {
            msg = "正在使用支付宝支付...";
        } else if ("Purse".equals(unPaidOrderPayMethod)) {
            if (pwd.isEmpty() || pwd.length() < 6) {
                ToastUtils.showLongHintToast("请输入正确的钱包支付密码");
                return;
            }
            msg = "正在使用钱包支付...";
        } else {
            msg = "正在支付...";
        }
        HttpUtils.getInstance().httpUnpaidOrderPayment(this, this, msg, unPaidOrderPayMethod, pwd, specialCarOrderCode);
    }

    /**
     * Both unsigned-order requests report through this activity's own listener methods.
     */
    private void getHttpUnSignOrderList() {
        HttpUtils.getInstance().httpUnSignOrderList(this);
    }

    private void getHttpUnSignOrderDetail() {
        HttpUtils.getInstance().httpUnSignOrderDetail(this, this, specialCarOrderCode);
    }

    private void getHttpPaisePrice() {
        HttpUtils.getInstance().httpRedEnvelopeAmt(this, this, "", specialCarOrderCode);
    }

    /**
     * Copies the server's prepay fields into a PayReq and hands it to WeChat; onResume treats a
     * WXPayEntry of 1 as a completed payment.
     */
    private void initWeiXinPay(JSONObject jsonObject) {
        PayReq request = new PayReq();
        JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
        request.appId = returnValue.optString("AppID");
        request.prepayId = returnValue.optString("PrepayID");
        request.nonceStr = returnValue.optString("NonceStr");
        request.sign = returnValue.optString("Sign");
        request.partnerId = returnValue.optString("PartnerID");
        request.packageValue = returnValue.optString("Package");
        request.timeStamp = returnValue.optString("TimeStamp");
        wxapi.sendReq(request);
        setResult(Activity.RESULT_OK);
    }

    /**
     * 未签收订单详情
     */
    private void showUnSignOrderDetailData(JSONObject returnValue) {
        // The receiver category is reset to Default when a detail arrives; the phone numbers are
        // kept for the dial buttons, and the amounts follow the same freight-minus-fee rule as the
        // unpaid panel.
        SaveData.getInstance().savaString("IdentityReceiverCategory", "Default");
        ShipperPhone = returnValue.optString("ShipperPhone");
        ConsigneePhone = returnValue.optString("ConsigneePhone");
        tvUnSignOrderNum.setText("订单号：" + returnValue.optString("CustomCode"));
        tvUnSignStartCity.setText(returnValue.optJSONArray("RouteItems").optJSONObject(0).optString("AddressName"));
        tvUnSignStartInfoCity.setText(returnValue.optJSONArray("RouteItems").optJSONObject(0).optString("AddressDetail"));
        tvUnSignEndCity.setText(returnValue.optJSONArray("RouteItems").optJSONObject(1).optString("AddressName"));
        tvUnSignEndInfoCity.setText(returnValue.optJSONArray("RouteItems").optJSONObject(1).optString("AddressDetail"));
        tvUnSignShipperInfo.setText("约" + returnValue.optString("TotalMileage") + "公里");
        double FreightAmount = returnValue.optDouble("FreightAmount");
        double PlatformSubsidyTotal = returnValue.optDouble("PlatformSubsidyTotal");
        double ProfitCost = returnValue.optDouble("ProfitCost");
        tvUnSignTotalAmount.setText(format(FreightAmount - ProfitCost));
        tvUnSignPlatformSupplyAmount.setText(format(PlatformSubsidyTotal));
        tvUnSignTotalMoney.setText(format(FreightAmount));
        tvUnSignPayType.setText("(" + returnValue.optString("PaymentMode") + ")");
        tvUnSignXxFei.setText(format(ProfitCost));
        tvUnSignCarType.setText(returnValue.optString("VehicleTypeName"));
        tvUnSignShipperName.setText(returnValue.optString("ShipperName"));
        tvUnSignOrderGoodName.setText(returnValue.optString("OrderCaption"));
        unSignOwnerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 进行中数据
     */
    private void progressOrderJson(JSONObject jsonObject) {
        // An empty or null ReturnValue leaves the panel hidden and starts nothing further.
        String returnOk = jsonObject.optString("ReturnValue");
        if ("".equals(returnOk) || "null".equals(returnOk)) {

        } else {
            JSONObject data = jsonObject.optJSONObject("ReturnValue");
            JSONArray OperateItems = data.optJSONArray("OperateItems");
            JSONArray RouteItems = data.optJSONArray("RouteItems");
            int length = RouteItems.length();
            // OrderCode is saved as HomeDriverScoc; onOperateItems reads its prefix for
            // PayEarnest.
            SaveData.getInstance().savaString("HomeDriverScoc", data.optString("OrderCode"));
            tvProgressOrderTitle.setText(data.optString("OrderTitle"));
            tvProgressOrderNum.setText("订单号" + data.optString("OrderShortCode"));
            tvProgressOrderMileage.setText("总里程约" + data.optString("TotalMileage") + "公里");
            tvProgressOrderName.setText(data.optString("OrderCaptionDescript"));
            tvProgressCarInfo.setText(data.optString("VehicleInfoDescript"));
            tvProgressShipper.setText(data.optString("ShipperInfo"));
            tvProgressOrderMoney.setText(data.optString("TotalFreightAmount"));
            tvProgressPayType.setText("(" + data.optString("PaymentModeCaption") + ")");
            tvProgressMoney.setText(data.optString("FreightAmount"));
            tvProgressBtMoney.setText(data.optString("PlatformSubsidyAmount"));

            // All three action views are hidden, then one is shown for each OperateItem in order,
            // with its key kept in the view's hint.
            for (int i = 0; i < 3; i++) {
                TextView textView = TypeData.get(i);
                textView.setVisibility(View.GONE);
            }
            for (int i = 0; i < OperateItems.length(); i++) {
                JSONObject jsonObject1 = OperateItems.optJSONObject(i);
                TextView textView = TypeData.get(i);
                textView.setText(jsonObject1.optString("OperateCaption"));
                textView.setHint(jsonObject1.optString("OperateKey"));
                textView.setVisibility(View.VISIBLE);
                if ("ShowOrder".equals(jsonObject1.optString("OperateKey"))) {
                    textView.setBackgroundResource(R.drawable.shape_base_text_view_green);
                } else {
                    textView.setBackgroundResource(0);
                }
                // Every action button also starts the unpaid check and hides this panel.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOperateItems(((TextView) v).getHint().toString().trim());
                        getHttpUnpaidOrderList();
                        progressOrderLayout.setVisibility(View.GONE);
                    }
                });
            }

            routeItems(RouteItems);
            progressOrderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 1. ShowOrder        查看
     * 2. Handle        去装货
     * 3. PayEarnest        交定金
     */
    private void onOperateItems(String OperateKey) {
        // Keys other than these three do nothing.
        switch (OperateKey) {
            case "ShowOrder":
                //查看
                startActivity(OrderInfoDriverNewActivity.class);
                break;
            case "Handle":
                //去装货
                startActivity(AMapNaviActivity.class);
                break;
            case "PayEarnest":
                //交定金
                String carGoodsMatch = SaveData.getInstance().getString("HomeDriverScoc", "").substring(0, 3);
                SaveData.getInstance().savaString("FindPayPersonType", "CarOwner");
                if ("CDS".equals(carGoodsMatch)){
                    SaveData.getInstance().savaString("FindPayPayCategory", "CarGoodsMatch");
                }else{
                    SaveData.getInstance().savaString("FindPayPayCategory", "SpecialCarOrder");
                }
                SkipActivity.getInstance().skipNewPay(MainActivity.this,"AMapNaviActivity");
                break;
        }
    }

    /**
     * 1 while the SMS countdown is running, 0 otherwise.
     */
    long startTime;


    /**
     * The remaining time is the stored deadline minus now, shown in whole seconds by integer
     * division, so 59999 ms shows 59. At 1000 ms or less the button resets and no further tick is
     * posted.
     */
    private void handlingSMS() {
        long time = SaveData.getInstance().getLong("sendHandlingSMSMessage") - System.currentTimeMillis();
        if (time > 1000) {
            int timeSeconds = (int) (time / 1000);
            getSMSTextView.setText(timeSeconds + "秒");
            sendHandlingSMSMessage();
            getSMSTextView.setEnabled(false);
            startTime = 1;
        } else {
            getSMSTextView.setText("发送验证码");
            getSMSTextView.setEnabled(true);
            startTime = 0;
        }
    }

    /**
     * 会员到期提示
     */
    private void vipLeaveEndTips(String tips) {
        // A JSON null reads as the text null, so both it and an empty string mean there is no
        // reminder to show.
        if (tips.equals("null") || tips.isEmpty()) {

        } else {
            DialogUtils.getInstance().CustomHint(this, "暂不考虑", "去续费", tips, new DialogUtilsInterface() {
                @Override
                public void onPositiveButton() {
                    startActivity(AddVipActivity.class);
                }

                @Override
                public void onNegativeButton() {

                }
            });
        }
    }

    /**
     * 促单抢单
     */
    private void upOrderNumber() {
        // Maps HomeHintIdentity to a counter key: 0 is shipper, 1 car owner and 3 agent; 2
        // (special line) and any other value use the shipper key.
        int Identity = SaveData.getInstance().getInt("HomeHintIdentity");
        if (Identity == 0) {
            //货主促单
            HttpUtils.getInstance().httpUpdateTime("ShipperProgressOrderCount");
        } else if (1 == Identity) {
            //车主抢单
            HttpUtils.getInstance().httpUpdateTime("CarOwnerProgressOrderCount");
        } else if (3 == Identity) {
            //代理商促单
            HttpUtils.getInstance().httpUpdateTime("AgentProgressOrderCount");
        } else {
            HttpUtils.getInstance().httpUpdateTime("ShipperProgressOrderCount");
        }
    }

    /**
     * Shows the dialog only when both the GPS and the network provider are off; its positive
     * button opens the system location settings.
     */
    private void checkLocationService() {
        try {
            final LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gps && !network) {
                DialogUtils.getInstance().openLocationService(this, new DialogUtilsInterface() {
                    @Override
                    public void onPositiveButton() {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegativeButton() {

                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The same marker rule as addAddress, applied to the in-progress panel's JSON route list,
     * using ShortAddress and AddressDetail.
     */
    private void routeItems(JSONArray jsonArray) {
        progressValueLayout.removeAllViews();
        int size = jsonArray.length();
        for (int nID = 0; nID < size; nID++) {
            JSONObject jsonObject = jsonArray.optJSONObject(nID);
            View view = View.inflate(this, R.layout.order_info_address_wrap_content, null);
            TextView AddressNameTextView = (TextView) view.findViewById(R.id.AddressNameTextView);
            TextView AddressDetailTextView = (TextView) view.findViewById(R.id.AddressDetailTextView);
            ImageView MarkView = (ImageView) view.findViewById(R.id.MarkView);

            AddressNameTextView.setText(jsonObject.optString("ShortAddress"));
            AddressDetailTextView.setText(jsonObject.optString("AddressDetail"));
            if (nID == 0) {
                MarkView.setImageResource(R.drawable.icon_select_city_start);
            } else if (nID == (size - 1)) {
                MarkView.setImageResource(R.drawable.icon_select_city_end);
            } else {
                MarkView.setImageResource(R.drawable.icon_select_city_tu_center);
            }
            progressValueLayout.addView(view);
        }
    }

}
