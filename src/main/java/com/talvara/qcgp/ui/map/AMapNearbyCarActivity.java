/*
 * Shows a shipper's order on an AMap map, with either the drivers near the pickup point or the one
 * driver who has taken the order, and lets the shipper tip that driver. Order details are loaded
 * under request code 611 and decide the mode. With no vehicle code, a waiting info window with an
 * elapsed-time counter and a notified-driver count is shown, and nearby drivers are re-polled
 * every 5 seconds. With a vehicle code, the driver's card is filled in and the driver's marker is
 * refreshed every 2 seconds. Every network reply comes back through onSucceed, onFailed or onErr,
 * keyed by an integer request code. Timers, the polling thread and broadcasts hand their work to
 * one main-thread Handler, keyed by message codes.
 */
package com.talvara.qcgp.ui.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.talvara.qcgp.R;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.diyview.RoundImageView;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.driver.orderinfo.OrderCancelActivity;
import com.talvara.qcgp.ui.menu.OrderListActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 配货附近的车辆
 */
public class AMapNearbyCarActivity extends BaseMvpActivity implements ResultListener, AMap.InfoWindowAdapter {
    /**
     * Inflated on first use by getInfoWindow and reused for every later info window, so the
     * waiting widgets found in render always point into this one view.
     */
    View infoWindow = null;
    MapView mMapView;
    AMap aMap;
    LatLng latLng;
    TextView invalidTextView, titleTextView;
    private View addCarMoneyLayout,rlPtLayout;
    private ImageView addCarMoneyImageView;
    EditText gcgpPayPwdEditText;
    ImageView ivIsCertification;//认证状态
    TextView tvIsCertification;//认证状态
    TextView tvReferrerPerson;//推荐人
    private Timer timer = null;
    private TimerTask timerTask = null;
    private RelativeLayout mDriverInfo;                         // 司机信息布局
    private RoundImageView mCarOwnerHeadImageUrl;
    private TextView mDriverName;                               // 司机姓名
    private TextView mCarNum;                                   // 车牌号
    private TextView mTvDriverNum;                              // 司机数量
    private TextView tvDriverOrderNum;                          // 司机接单数量
    private TextView tvDriverCarType;                           // 司机车辆类型
    private ImageView mIvTel;//call phone
    private String mobilePhone;
    private TextView mTvDistance;                               // 距离
    private TextView mTvTime;                                   // 时间
    private TextView tvDisMs;                                   // 距离后面的描述
    private RelativeLayout mWaitingInfo;                        // 等待信息布局
    private ProgressBar cpb;                                    // 圆形进度条
    private TextView mTvWaitingTime;                            // 等待时间
    /**
     * Markers for nearby drivers from the code 615 reply; they are all removed and the list
     * emptied before each new batch is drawn.
     */
    private List<Marker> mShowMarks;
    private String orderCategory;
    private int icon;
    private String createTime;//创建时间
    private String orderCode;
    int payType = 0;//0:微信,1:支付宝,2:钱包
    private String orderStatus;//状态
    ImageView selectWxImageView, selectAliImageView, selectGcgpImageView;
    TextView money20TextView, Money30TextView, Money50TextView;//钱选择
    TextView wxTextView, aliTextView, qcgpTextView;//互联网支付方式
    EditText moneyEditText;
    /**
     * The single driver marker; addMarkersToMap removes the old one before adding a new one, so at
     * most one is tracked here.
     */
    Marker marker = null;
    /**
     * latitude and longitude hold the first route item of the order and are reused by the
     * broadcast receiver to mark the start point; startLatitude and startLongitude are written
     * from the code 2616 reply.
     */
    private double latitude = 0, longitude = 0, startLongitude = 0, startLatitude = 0;
    protected IWXAPI wxapi;
    private int requestCount = 0;//请求次数
    private int vehicleCount = 0;//已通知的司机数
    /**
     * Counts up from 0 to vehicleCount in updateNumberThread, which gives an animated "notified N
     * drivers" text.
     */
    private int diverNumber = 0;//当前显示的已通知司机数
    private RoundImageView ptCarOwnerHeadImageUrl;
    private TextView tvPtDriveName,tvPtDistance;

    /**
     * Supplies the layout resource that the base activity inflates for this screen.
     */
    @Override
    protected int initLayout() {
        return R.layout.amap_nearby_caractivity;
    }

    /**
     * Binds views and click targets, forwards onCreate to the MapView, sets up the tip amount
     * field and registers with WeChat; data loading is left to initData.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("起点附近的车辆");
        // Listens for the two actions the receiver handles; onDestroy unregisters the same
        // receiver.
        setFilter(receiver, "AMapNearbyCar", "SpecialCarOrderForCancel");
        invalidTextView = setClick(R.id.InvalidTextView);
        titleTextView = byId(R.id.TitleTextView);
        setClick(R.id.amapStartLocationImageView);
        mMapView = byId(R.id.MapView);
        // The MapView needs each activity lifecycle call forwarded to it; onPause, onResume and
        // onDestroy below do the same.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setScaleControlsEnabled(true);//显示比例尺
        addCarMoneyImageView = setClick(R.id.AddCarMoneyImageView);
        mDriverInfo = byId(R.id.ll_driver_info);
        mCarOwnerHeadImageUrl = byId(R.id.CarOwnerHeadImageUrl);
        mDriverName = byId(R.id.tv_driver_name);
        mCarNum = byId(R.id.tv_car_num);
        tvDriverOrderNum = byId(R.id.tvShipperCreditOrderNum);
        tvDriverCarType = byId(R.id.tv_driver_car_type);
        mIvTel = setClick(R.id.iv_tel);
        addCarMoneyLayout = setClick(R.id.AddCarMoneyLayout);
        setClick(R.id.AddCarMoneyInfoLayout);
        //距离 时间
        mTvDistance = byId(R.id.tv_distance);
        tvDisMs = byId(R.id.tvDisMs);
        mTvTime = byId(R.id.tv_time);
        mShowMarks = new ArrayList<>();
        //支付打赏列表
        setClick(R.id.OkTextView);
        gcgpPayPwdEditText = findViewById(R.id.GcgpPayPwdEditText);
        money20TextView = setClick(R.id.Money20TextView);
        Money30TextView = setClick(R.id.Money30TextView);
        Money50TextView = setClick(R.id.Money50TextView);
        wxTextView = setClick(R.id.wxTextView);
        aliTextView = setClick(R.id.aliTextView);
        qcgpTextView = setClick(R.id.qcgpTextView);
        selectWxImageView = findViewById(R.id.selectWxImageView);
        selectAliImageView = findViewById(R.id.selectAliImageView);
        selectGcgpImageView = findViewById(R.id.selectGcgpImageView);
        //司机认证信息
        tvIsCertification = findViewById(R.id.tvIsCertification);
        ivIsCertification = findViewById(R.id.ivIsCertification);
        tvReferrerPerson = findViewById(R.id.tvReferrerPerson);
        //平台司机信息
        rlPtLayout = findViewById(R.id.rlPtLayout);
        ptCarOwnerHeadImageUrl = findViewById(R.id.ptCarOwnerHeadImageUrl);
        tvPtDriveName = findViewById(R.id.tvPtDriveName);
        tvPtDistance = findViewById(R.id.tvPtDistance);
        setClick(R.id.tvPtCallPhone);
        //金额最多两位小数
        moneyEditText = findViewById(R.id.MoneyEditText);
        // Limits the tip amount to two decimals and stores every accepted value under
        // "NCAPayAmount".
        moneyEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String text = s.toString();
                    // Only text that contains a dot is trimmed or rewritten; whole numbers pass
                    // straight to the save below.
                    if (!text.isEmpty() && text.indexOf(".") != -1) {
                        int index1 = text.length();
                        int index2 = text.indexOf(".");
                        // Example: "12.345" has length 6 and a dot at index 2, so 6 - 2 = 4 > 3
                        // and the field becomes "12.34" with the cursor at 5; setText fires this
                        // watcher again with the shorter text.
                        if (index1 - index2 > 3) {
                            moneyEditText.setText(text.substring(0, index2 + 3));
                            moneyEditText.setSelection(index2 + 3);
                            return;
                        }
                        // A lone "." (length 1) becomes "0." with the cursor after the dot.
                        if (index1 == 1) {
                            moneyEditText.setText("0.");
                            moneyEditText.setSelection(2);
                            return;
                        }
                    }
                    SaveData.getInstance().savePerpetualString("NCAPayAmount", text);
                } catch (Exception ex) {
                    moneyEditText.setText("");
                    SaveData.getInstance().savePerpetualString("NCAPayAmount", "0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Returning true marks every marker click as handled, so tapping a marker does nothing
        // here.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });
        //微信接口注册
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxapi.registerApp("YOUR_WX_APP_ID");
        //控制个体司机打赏
        String service = SaveData.getInstance().getString("HomeDriverScoc", "");
        // Reads the first three characters of the saved order code, so that code must have at
        // least three characters; the tip button is shown only for orders whose prefix is not
        // "CDS".
        String CurrencyValue = service.substring(0, 3);
        if (!"CDS".equals(CurrencyValue)) {
            //打赏功能
            addCarMoneyImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载司机位置
     */
    private void showCarImage() {
        sendHandlingSMSMessageImage();
        HttpUtils.getInstance().httpGetCarOwnerLocation(this);
    }

    /**
     * Loads the order details (code 611) and the notified-vehicle count (code 6111); the cancel
     * broadcast calls it again to reload the screen.
     */
    @Override
    protected void initData() {
        //获取详情
        getSupplierDetails();
        //获取已通知司机数
        HttpUtils.getInstance().httpSpecialCarOrderVehicleNumber(this, null);
    }

    /**
     * Asks for the shipper and driver coordinates of the saved order; the code 2617 reply is drawn
     * by jsonLatLng.
     */
    private void getLatLng() {
        String method = "/ShipOrder/GetShipperAndCarOwnerGps";
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + method;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("SpecialCarOrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(2617, jsonObject, "", url, this, false, this);
    }

    /**
     * handling send sms
     */
    private void removeHandlingSMSMessage() {
        // Cancels only a pending nearby-driver poll (message 111); the 2-second location poll
        // (555) is not touched here.
        handler.removeMessages(111);
    }

    private void sendHandlingSMSMessage() {
        // Removing first keeps at most one 111 message pending, so repeated 615 replies do not
        // stack up more polls.
        removeHandlingSMSMessage();
        handler.sendEmptyMessageDelayed(111, 5000);
    }

    private void sendHandlingSMSMessageImage() {
        // Posts without removing pending 555 messages, so each call adds another 2-second location
        // loop.
        handler.sendEmptyMessageDelayed(555, 2000);
    }

    private void sendTimeSMSMessage() {
        // Drops a tick still in the queue before sending a new one, so a slow main thread runs
        // only the latest waiting-time update.
        handler.removeMessages(333);
        handler.sendEmptyMessage(333);
    }

    private void sendDriveSMSMessage() {
        handler.sendEmptyMessage(444);
    }

    /**
     * Clears every map overlay, then draws the start marker with its info window shown, using the
     * icon chosen beforehand by jsonLatLng.
     */
    private void initStart(double Latitude, double Longitude) {
        latLng = new LatLng(Latitude, Longitude);
        updateLocation();
        aMap.clear();
        addMarkersToMapShowInfoWindow();
    }


    /**
     * Moves the camera to the given point at zoom level 13.
     */
    public void updateLocation(double latitude, double longitude) {
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 13));
    }

    /**
     * Same as above for the latLng field, which initStart must have set first.
     */
    public void updateLocation() {
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
    }

    // add a mark
    private void addMarkersToMapShowInfoWindow() {
        if (aMap != null) {
            aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(icon)).
                    anchor((float) 0.5, (float) 0.5).position(latLng).draggable(true)).showInfoWindow();
        }
    }

    /**
     * Same marker as the method above, but with its info window hidden.
     */
    private void addMarkersToMapHideInfoWindow() {
        if (aMap != null) {
            aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(icon)).
                    anchor((float) 0.5, (float) 0.5).position(latLng).draggable(true)).hideInfoWindow();
        }
    }

    /**
     * Adds a start-point marker without tracking it; the broadcast receiver uses it after clearing
     * the map.
     */
    private void addMarkerToMap(double Latitude, double Longitude) {
        if (aMap != null) {
            aMap.addMarker(new MarkerOptions().
                    icon(BitmapDescriptorFactory.fromResource(icon)).
                    anchor((float) 0.5, (float) 0.5).
                    position(new LatLng(Latitude, Longitude)).draggable(true));
        }
    }

    /**
     * Replaces the single tracked driver marker, so each location update moves the car instead of
     * adding another one.
     */
    private void addMarkersToMap(double Latitude, double Longitude) {
        if (aMap != null) {
            if (marker != null) {
                marker.remove();
            }
            // 随机选用四个车辆图标之一
            marker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
                    .fromResource(random() + R.drawable.amap_car)).position(new LatLng(Latitude, Longitude)));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.amapStartLocationImageView) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        } else if (id == R.id.InvalidTextView) {
            // Only an order still in "Create" status is voided directly, with the request chosen
            // by its code prefix; any other status opens the cancel screen and closes this one.
            if ("Create".equals(orderStatus)) {
                // orderCode comes from the code 611 reply, so this branch needs the order details
                // to have loaded.
                String codePrefix = orderCode.substring(0, 3);
                SaveData.getInstance().savaString("SpecialCarOrderInvalidResultExplain", HttpUrl.getCreateStatusInfo());
                if ("CDS".equals(codePrefix)) {
                    HttpUtils.getInstance().httpCarDemandOrderInvalid("", this, this);
                } else if ("SCS".equals(codePrefix)) {
                    HttpUtils.getInstance().httpSpecialCarOrderInvalid(this, this);
                }
            } else {
                SaveData.getInstance().savaString("OrderCancel", "Invalid");
                startActivity(OrderCancelActivity.class);
                close();
            }
        } else if (id == R.id.iv_tel || id == R.id.tvPtCallPhone) {
            // mobilePhone is filled from the 611 or 2616 reply before a call is placed.
            if (!mobilePhone.isEmpty()) {
                skipPhone(mobilePhone);
            }
        } else if (id == R.id.AddCarMoneyLayout) {
            addCarMoneyImageView.setVisibility(View.VISIBLE);
            addCarMoneyLayout.setVisibility(View.GONE);
            gcgpPayPwdEditText.setText("");
            gcgpPayPwdEditText.setVisibility(View.GONE);
        } else if (id == R.id.AddCarMoneyImageView) {
            addCarMoneyImageView.setVisibility(View.GONE);
            addCarMoneyLayout.setVisibility(View.VISIBLE);
            selectWxImageView.setVisibility(View.VISIBLE);
            selectAliImageView.setVisibility(View.GONE);
            selectGcgpImageView.setVisibility(View.GONE);
            moneyEditText.setText("");
            gcgpPayPwdEditText.setText("");
            payType = 0;
        } else if (id == R.id.Money20TextView) {
            // Preset amounts go through the same text watcher, so they are saved just like typed
            // values.
            moneyEditText.setText("20");
            moneyEditText.setSelection(moneyEditText.getText().length());
        } else if (id == R.id.Money30TextView) {
            moneyEditText.setText("30");
            moneyEditText.setSelection(moneyEditText.getText().length());
        } else if (id == R.id.Money50TextView) {
            moneyEditText.setText("50");
            moneyEditText.setSelection(moneyEditText.getText().length());
        } else if (id == R.id.wxTextView) {
            payType = 0;
            selectWxImageView.setVisibility(View.VISIBLE);
            selectAliImageView.setVisibility(View.GONE);
            selectGcgpImageView.setVisibility(View.GONE);
            gcgpPayPwdEditText.setVisibility(View.GONE);
        } else if (id == R.id.aliTextView) {
            payType = 1;
            selectWxImageView.setVisibility(View.GONE);
            selectAliImageView.setVisibility(View.VISIBLE);
            selectGcgpImageView.setVisibility(View.GONE);
            gcgpPayPwdEditText.setVisibility(View.GONE);
        } else if (id == R.id.qcgpTextView) {
            // Only the wallet option shows the password field, because only the code 5012 request
            // sends a password.
            payType = 2;
            selectWxImageView.setVisibility(View.GONE);
            selectAliImageView.setVisibility(View.GONE);
            selectGcgpImageView.setVisibility(View.VISIBLE);
            gcgpPayPwdEditText.setVisibility(View.VISIBLE);
        } else if (id == R.id.OkTextView) {
            createPayInf();
        } else if (id == R.id.AddCarMoneyInfoLayout) {
            //拦截点击，不做处理
        }
    }

    /**
     * 生成打赏支付信息
     */
    private void createPayInf() {
        String method = "/Payment/RedEnvelopeReward";
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + method;
        String moneyString = moneyEditText.getText().toString().trim();
        try {
            // An empty amount only shows a hint and sends nothing.
            if (moneyString.isEmpty()) {
                ToastUtils.showLongHintToast("请选择或输入打赏金额");
            } else {
                if (payType == 0) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
                    jsonObject.put("PayAmount", moneyString);
                    jsonObject.put("OrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
                    jsonObject.put("PayMethod", "WeiXin");
                    HttpUtils.getInstance().queuePost(5010, jsonObject, "正在使用微信支付", url, this, false, this);
                } else if (payType == 1) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
                    jsonObject.put("PayAmount", moneyString);
                    jsonObject.put("OrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
                    jsonObject.put("PayMethod", "Ali");
                    HttpUtils.getInstance().queuePost(5011, jsonObject, "正在使用支付宝支付", url, this, false, this);
                } else if (payType == 2) {
                    String payPws = gcgpPayPwdEditText.getText().toString().trim();
                    // The wallet password must be at least 6 characters or the request is not
                    // sent.
                    if (payPws.isEmpty() || payPws.length() < 6) {
                        ToastUtils.showLongHintToast("请输入正确的钱包支付密码");
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
                        jsonObject.put("PayAmount", moneyString);
                        jsonObject.put("OrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
                        jsonObject.put("PayPassword", payPws);
                        jsonObject.put("PayMethod", "Purse");
                        HttpUtils.getInstance().queuePost(5012, jsonObject, "正在使用钱包支付", url, this, false, this);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * async handler message
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 333:
                    // Example: a "Cancel" order created 40 minutes ago gives 40 > 36, so the toast
                    // is shown and the screen closes.
                    if ("Cancel".equals(orderStatus) && (System.currentTimeMillis() - Utils.getTimes(createTime)) / 60000 > 36) {
                        ToastUtils.showShortToast("等待超过30分钟，系统已为您撤消订单");
                        close();
                    } else {
                        // Shows the elapsed seconds since createTime; a creation time in the
                        // future shows zeros instead.
                        if (System.currentTimeMillis() - Utils.getTimes(createTime) > 0) {
                            mTvWaitingTime.setText(Utils.getSecondToTime((System.currentTimeMillis() - Utils.getTimes(createTime)) / 1000, 1));
                        } else {
                            mTvWaitingTime.setText("00:00:00");
                        }
                    }
                    break;
                case 444:
                    // Shows diverNumber, which updateNumberThread raises step by step.
                    String number = "已通知<font color='#ee6913'>" + diverNumber + "</font>位司机接单";
                    mTvDriverNum.setText(Html.fromHtml(number));
                    break;
                case 555:
                    showCarImage();
                    break;
                case 111: {
                    // Nearby-driver poll; its code 615 reply schedules the next one five seconds
                    // later.
                    HttpUtils.getInstance().httpSpecialCarOrderNearby(AMapNearbyCarActivity.this, null);
                    break;
                }
                case 222: {
                    // Stops nearby polling, then reloads: "CarGoodsMatch" orders first look up
                    // their order code (reply 311), all others reload the details directly.
                    removeHandlingSMSMessage();
                    ToastUtils.showShortHintToast("有司机正在处理您的订单");
                    //获取详情
                    if ("CarGoodsMatch".equals(orderCategory)) {
                        HttpQCGPApi.get().getSpecialCarOrderCode(AMapNearbyCarActivity.this);
                    } else {
                        getSupplierDetails();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Raises diverNumber one at a time up to vehicleCount, posting 444 each time and then sleeping
     * 0, 3, 6 or 9 seconds; for example, vehicleCount 3 gives the texts 1, 2 and 3.
     * updateSpecialVehicleNumber starts it at most once.
     */
    Thread updateNumberThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (diverNumber < vehicleCount) {
                try {
                    diverNumber++;
                    sendDriveSMSMessage();
                    Thread.sleep(random() * 3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    /**
     * Draws the map from the code 2617 reply: saves the shipper point for a later 3117 reply,
     * picks the start or end icon from the status, then shows the driver and route if a driver
     * point is present.
     */
    private void jsonLatLng(JSONObject jsonObject) {
        double latitude1 = jsonObject.optDouble("ShipperLatitude");
        double longitude1 = jsonObject.optDouble("ShipperLongitude");
        double latitude2 = jsonObject.optDouble("CarOwnerLatitude");
        double longitude2 = jsonObject.optDouble("CarOwnerLongitude");
        // Saved as strings because the 3117 branch of onSucceed reads them back and parses them
        // for countPath.
        SaveData.getInstance().savaString("MapShipperLatitude", latitude1 + "");
        SaveData.getInstance().savaString("MapShipperLongitude", longitude1 + "");
        //起初位置marker
        if ("Handle".equals(orderStatus)) {
            icon = R.drawable.amap_selection_city_end;
            tvDisMs.setText("离目的地");
        } else {
            icon = R.drawable.amap_selection_city_start;
            tvDisMs.setText("距您");
        }
        initStart(latitude1, longitude1);
        //司机的位置
        if (latitude2 > 0) {
            if (marker != null){
                marker.remove();
            }
            countPath(latitude1, longitude1, latitude2, longitude2);
            addMarkersToMap(latitude2, longitude2);
            updateLocation(latitude2, longitude2);
        } else {
            mTvDistance.setText("计算中...");
            mTvTime.setText("计时中...");
        }
    }


    /**
     * Starts a one-second repeating task that posts message 333; the null checks stop a second
     * schedule, since render calls this on every info window redraw.
     */
    private void updateTime() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    sendTimeSMSMessage();
                }
            };
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Also detaches this activity as the info window adapter, so the waiting window is no longer
     * built after the timer stops.
     */
    private void stopTimer() {
        aMap.setInfoWindowAdapter(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    // 驾车路线规划
    private void countPath(double Latitude1, double Longitude1, double Latitude2, double Longitude2) {
        RouteSearch routeSearch = new RouteSearch(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(Latitude1, Longitude1), new LatLonPoint(Latitude2, Longitude2));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                3,
                null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // Labels are only updated for result code 1000 with at least one path, and the
                // first path is used.
                if (i == 1000) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        if (driveRouteResult.getPaths().size() > 0) {
                            DrivePath drivePath = driveRouteResult.getPaths().get(0);
                            // Example: 12,345 m gives 12 after integer division, shown as 13; 800
                            // m gives 0, shown as 1, so the value is whole kilometres rounded down
                            // plus one.
                            int distance = (int) (drivePath.getDistance() / 1000);
                            long duration = drivePath.getDuration();
                            mTvDistance.setText((distance + 1) + "");
                            mTvTime.setText(Utils.getSecondToTime(duration, 0));
                        }
                    }
                }


            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });

    }

    /**
     * Sends each successful reply to its handling by request code: 50xx for tips, 611/615/6111/614
     * for the order and nearby drivers, 2616/2617/531/3117 for the driver and the map, 311 for the
     * order code.
     */
    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        if (5010 == what) {
            //微信打赏
            PayReq request = new PayReq();
            JSONObject jsonObjectValue = jsonObject.optJSONObject("ReturnValue");
            request.appId = jsonObjectValue.optString("AppID");//微信分配的应用ID
            request.prepayId = jsonObjectValue.optString("PrepayID");//预支付订单ID
            request.nonceStr = jsonObjectValue.optString("NonceStr");//随机字符串
            request.sign = jsonObjectValue.optString("Sign");//签名
            request.partnerId = jsonObjectValue.optString("PartnerID");//微信支付分配的商户号
            request.packageValue = jsonObjectValue.optString("Package");//扩展字段
            request.timeStamp = jsonObjectValue.optString("TimeStamp");//时间戳
            wxapi.sendReq(request);
            setResult(RESULT_OK);
        } else if (5011 == what) {
            JSONObject jsonObjectValue = jsonObject.optJSONObject("ReturnValue");
            // The server's order string goes unchanged to alipayInfo.
            String payValue = jsonObjectValue.optString("OrderString");
            alipayInfo(payValue);
        } else if (5012 == what) {
            ToastUtils.showLongHintToast("打赏成功");
            addCarMoneyImageView.setVisibility(View.VISIBLE);
            addCarMoneyLayout.setVisibility(View.GONE);
            gcgpPayPwdEditText.setText("");
            gcgpPayPwdEditText.setVisibility(View.GONE);
        } else if (615 == what) {
            // Schedules the next nearby poll before this batch is drawn.
            sendHandlingSMSMessage();
            JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
            if (jsonArray != null){
                int jsonSize = jsonArray.length();
                // Old nearby markers are removed from the map one by one before new ones are
                // added.
                for (int i = 0; i < mShowMarks.size(); i++) {
                    mShowMarks.get(i).remove();
                }
                mShowMarks.clear();
                for (int i = 0; i < jsonSize; i++) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    double longitude = jsonObject1.optDouble("Longitude");
                    double latitude = jsonObject1.optDouble("Latitude");
                    Marker mark = aMap.addMarker(new MarkerOptions().
                            icon(BitmapDescriptorFactory.fromResource(random() + R.drawable.amap_car)).
                            position(new LatLng(latitude, longitude)));
                    mShowMarks.add(mark);
                }
            }
        } else if (611 == what) {
            JSONObject jsonObjectRS = jsonObject.optJSONObject("ReturnValue");
            jsonSpecialCarOrderForCar(jsonObjectRS);
        } else if (531 == what) {
            JSONObject jsonObjectValue = jsonObject.optJSONObject("ReturnValue");
            double carOwnerLatitude = jsonObjectValue.optDouble("Latitude");
            double carOwnerLongitude = jsonObjectValue.optDouble("Longitude");
            //司机的位置
            if (carOwnerLatitude > 0) {
                if (marker != null){
                    marker.remove();
                }
                addMarkersToMap(carOwnerLatitude, carOwnerLongitude);
                updateLocation(carOwnerLatitude, carOwnerLongitude);
            } else {
                mTvDistance.setText("计算中...");
                mTvTime.setText("计时中...");
            }
        } else if (614 == what) {
            removeHandlingSMSMessage();
            ToastUtils.showShortHintToast("撤销成功");
            close();
            startActivity(OrderListActivity.class);
        } else if (6111 == what) {
            JSONObject jsonObjectRS = jsonObject.optJSONObject("ReturnValue");
            requestCount = jsonObjectRS.optInt("RequestCount");//请求次数
            vehicleCount = jsonObjectRS.optInt("VehicleCount");//已通知的司机数
            // While no vehicle has been notified yet, the count is requested again, so this
            // repeats until the server reports at least one.
            if (vehicleCount < 1) {
                HttpUtils.getInstance().httpSpecialCarOrderVehicleNumber(this, null);
            }
        } else if (2616 == what) {
            JSONObject jsonObjectRS = jsonObject.optJSONObject("ReturnValue");
            receiptOrderCarOwnerInfo(jsonObjectRS);
        } else if (2617 == what) {
            jsonLatLng(jsonObject.optJSONObject("ReturnValue"));
        } else if (3117 == what) {
            JSONObject jsonObjectRS = jsonObject.optJSONObject("ReturnValue");
            double shipperLatitude = jsonObjectRS.optDouble("Latitude");
            double shipperLongitude = jsonObjectRS.optDouble("Longitude");
            addMarkersToMap(shipperLatitude, shipperLongitude);
            //位置计算
            String latitude = SaveData.getInstance().getString("MapShipperLatitude", "");
            String longitude = SaveData.getInstance().getString("MapShipperLongitude", "");
            countPath(Double.valueOf(latitude), Double.valueOf(longitude), shipperLatitude, shipperLongitude);
        } else if (311 == what) {
            //货源时需要通过货源编号获取订单
            String code = jsonObject.optString("ReturnValue");
            // The returned code replaces the saved order code only when it is longer than 5
            // characters; the details are reloaded either way.
            if (code.length() > 5) {
                SaveData.getInstance().savaString("HomeDriverScoc", code);
            }
            getSupplierDetails();
        }
    }

    /**
     * Reads the order details and picks the mode: an empty VehicleInfoCode means no driver yet
     * (waiting window and nearby drivers), otherwise the assigned driver's card is shown.
     */
    private void jsonSpecialCarOrderForCar(JSONObject jsonObjectRS) {
        String vehicleCode = jsonObjectRS.optString("VehicleInfoCode");
        JSONArray jsonArray = jsonObjectRS.optJSONArray("RouteItems");
        // The first route item is treated as the pickup point and fills the latitude and longitude
        // fields.
        JSONObject jsonObject = jsonArray.optJSONObject(0);

        orderCategory = jsonObjectRS.optString("OrderCategory");
        orderCode = jsonObjectRS.optString("OrderCode");

        latitude = jsonObject.optDouble("Latitude");
        longitude = jsonObject.optDouble("Longitude");
        orderStatus = jsonObjectRS.optString("OrderStatus");
        createTime = jsonObjectRS.optString("OrderCreateTime");
        //联系人Code
        String carOwnerUserInfoCode = jsonObjectRS.optString("CarOwnerUserInfoCode");
        // A known car owner has their code and vehicle code saved, and the 2-second location poll
        // starts.
        if (!carOwnerUserInfoCode.isEmpty()) {
            SaveData.getInstance().savaString("AmapUserInfoCodeCar", carOwnerUserInfoCode);
            //车辆编号
            SaveData.getInstance().savaString("AmapNearbyCodeCar", vehicleCode);
            sendHandlingSMSMessageImage();
        }
        //加载地图
        getLatLng();
        if (vehicleCode.isEmpty()) {
            // Making this activity the adapter lets the start marker's info window show the
            // waiting timer and the driver count.
            aMap.setInfoWindowAdapter(this);
            mDriverInfo.setVisibility(View.GONE);
            rlPtLayout.setVisibility(View.GONE);
            titleTextView.setText("起点附近的全部司机");
            // The pickup point is saved before the nearby request, which is sent with this
            // activity as its listener.
            SaveData.getInstance().savePerpetualString("aMapLatitude", latitude + "");
            SaveData.getInstance().savePerpetualString("aMapLongitude", longitude + "");
            //获取附近司机坐标
            HttpUtils.getInstance().httpSpecialCarOrderNearby(this, this);
        } else {
            titleTextView.setText("货物当前位置");
            receiptOrderCarOwnerInfos(jsonObjectRS);
        }
    }

    /**
     * Fills the driver card from the order details; one fixed owner code switches to the platform
     * layout, which shows only a name and a service phone number.
     */
    private void receiptOrderCarOwnerInfos(JSONObject jsonObjectRS) {
        String headImageCodeUrl = jsonObjectRS.optString("CarOwnerHeadImageUrl", "");
        String carOwnerUserInfoCode = jsonObjectRS.optString("CarOwnerUserInfoCode", "");
        String carOwnerName = jsonObjectRS.optString("CarOwnerName");
        mobilePhone = jsonObjectRS.optString("CarOwnerMobilePhone");
        String recommandMobilePhone = jsonObjectRS.optString("RecommandPerson");
        if ("AMS20190904092630Ua8fd591570814992bd6260245503e0dc".equals(carOwnerUserInfoCode)) {
            rlPtLayout.setVisibility(View.VISIBLE);
            mDriverInfo.setVisibility(View.GONE);
            tvPtDriveName.setText(carOwnerName);
            tvPtDistance.setText("客服电话："+mobilePhone);
        } else {
            rlPtLayout.setVisibility(View.GONE);
            mDriverInfo.setVisibility(View.VISIBLE);
            mDriverName.setText(carOwnerName);
            mCarNum.setText(jsonObjectRS.optString("PlateNumber"));

            // The server can send the literal text "null", so it is treated like an empty
            // referrer.
            if (!recommandMobilePhone.isEmpty() && !"null".equals(recommandMobilePhone)) {
                tvReferrerPerson.setText("(荐:" + recommandMobilePhone + ")");
            }
            tvDriverCarType.setText(jsonObjectRS.optString("LoadLength") + "米车");
            tvDriverOrderNum.setText(jsonObjectRS.optString("CarOwnerCredit") + " | 交易" + jsonObjectRS.optString("OrderCompleteCount")
                    + "单 | " + jsonObjectRS.optString("RegisterDateCount") + "天");

            if (jsonObjectRS.optBoolean("IsCertification")) {
                tvIsCertification = findViewById(R.id.tvIsCertification);
                ivIsCertification = findViewById(R.id.ivIsCertification);
                ivIsCertification.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_approve_yes));
                tvIsCertification.setText("已认证");
                tvIsCertification.setTextColor(Color.parseColor("#1a952d"));
            } else {
                ivIsCertification.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_approve_no));
                tvIsCertification.setText("未认证");
                tvIsCertification.setTextColor(Color.parseColor("#cc0000"));
            }
        }

        // Both avatar views get the same image, so the visible layout is correct in either mode.
        if (headImageCodeUrl.isEmpty()) {
            mCarOwnerHeadImageUrl.setImageResource(R.drawable.driver_icon);
            ptCarOwnerHeadImageUrl.setImageResource(R.drawable.app_logo_hint);
        } else {
            ViewFactory.getInstance().getHttpImageView(mCarOwnerHeadImageUrl, headImageCodeUrl);
            ViewFactory.getInstance().getHttpImageView(ptCarOwnerHeadImageUrl, headImageCodeUrl);
        }
    }

    /**
     * Fills the driver card from the code 2616 reply, with different field names than the order
     * details, and records the driver's start point.
     */
    private void receiptOrderCarOwnerInfo(JSONObject jsonObjectRS) {
        startLongitude = jsonObjectRS.optDouble("Longitude");
        startLatitude = jsonObjectRS.optDouble("Latitude");
        String headImageCodeUrl = jsonObjectRS.optString("HeadImageCodeUrl", "");
        if (headImageCodeUrl.isEmpty()) {
            mCarOwnerHeadImageUrl.setImageResource(R.drawable.driver_icon);
        } else {
            ViewFactory.getInstance().getHttpImageView(mCarOwnerHeadImageUrl, headImageCodeUrl);
        }
        mDriverName.setText(jsonObjectRS.optString("RealName"));
        mCarNum.setText(jsonObjectRS.optString("PlateNumber"));
        mobilePhone = jsonObjectRS.optString("MobilePhone");

        String mobilePhonerecommand = jsonObjectRS.optString("RecommandPerson");
        if (!mobilePhonerecommand.isEmpty() && !"null".equals(mobilePhonerecommand)) {
            tvReferrerPerson.setText("(荐:" + mobilePhonerecommand + ")");
        }
        tvDriverCarType.setText(jsonObjectRS.optString("VehicleTypeName"));
        tvDriverOrderNum.setText(jsonObjectRS.optString("CarOwnerCredit") + " | 交易" + jsonObjectRS.optString("OrderCompleteCount")
                + "单 | " + jsonObjectRS.optString("RegisterDateCount") + "天");

        if (jsonObjectRS.optBoolean("IsCertification")) {
            tvIsCertification = findViewById(R.id.tvIsCertification);
            ivIsCertification = findViewById(R.id.ivIsCertification);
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
     * Payment and void failures show the server message; a failed detail load (611) still requests
     * the map coordinates.
     */
    @Override
    public void onFailed(int what, String errMsg) {
        if (614 == what
                || 5012 == what
                || 5010 == what
                || 5011 == what) {
            ToastUtils.showLongToast(errMsg);
        } else if (611 == what) {
            getLatLng();
        }

    }

    /**
     * A 611 error is handled the same way: the map coordinates are still requested.
     */
    @Override
    public void onErr(int what, String errMsg) {
        if (611 == what) {
            getLatLng();
        }
    }

    /**
     * AMap asks for this view whenever an info window is shown while this activity is the adapter;
     * the view is inflated once and rebound each time.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(this).inflate(
                    R.layout.waiting_info_window, null);
        }
        render(marker, infoWindow);
        return infoWindow;
    }

    /**
     * The whole window comes from getInfoWindow, so no content view is supplied.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 自定义infoWindow样式
     */
    private void render(Marker marker, View view) {
        mWaitingInfo = view.findViewById(R.id.ll_waiting_info);
        cpb = view.findViewById(R.id.cpb);
        mTvWaitingTime = view.findViewById(R.id.tv_waiting_time);
        mTvDriverNum = view.findViewById(R.id.tv_driver_num);
        updateTime();
        updateSpecialVehicleNumber();
    }

    /**
     * 更新已通知司机数
     */
    private void updateSpecialVehicleNumber(){
        // Only on the first request with more than one vehicle is the count animated; for example,
        // requestCount 2 with vehicleCount 5 shows 5 at once.
        if (requestCount == 1 && vehicleCount > 1) {
            if (updateNumberThread.getState() == Thread.State.NEW) {
                updateNumberThread.start();
            }
        } else {
            String number = "已通知<font color='#ee6913'>" + vehicleCount + "</font>位司机接单";
            mTvDriverNum.setText(Html.fromHtml(number));
        }
    }

    /**
     * Returns null for both MVP hooks; this screen sends its own requests through HttpUtils and
     * handles the replies in the ResultListener methods.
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
     * Removes every handler message, the receiver, the timer and the counting thread before the
     * map is destroyed, so no poll or tick reaches released views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeHandlingSMSMessage();
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(receiver);
        stopTimer();
        updateNumberThread.interrupt();
        mMapView.onDestroy();
    }

    /**
     * Acts only on broadcasts whose "Data" equals the saved order code, and clears the map first
     * in both cases.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            String scoc = bundle.getString("Data");
            if (scoc.equals(SaveData.getInstance().getString("HomeDriverScoc", ""))) {
                SaveData.getInstance().savaString("HomeDriverScoc", scoc);
                aMap.clear();
                // A driver took the order: after 3 seconds message 222 reloads it, while the
                // waiting tick, nearby polling and timer stop and only the start marker remains.
                if ("AMapNearbyCar".equals(action)) {
                    handler.sendEmptyMessageDelayed(222, 3000);
                    handler.removeMessages(333);
                    removeHandlingSMSMessage();
                    addMarkerToMap(latitude, longitude);
                    stopTimer();
                } else if ("SpecialCarOrderForCancel".equals(action)) {
                    initData();
                }
            }
        }
    };


    /**
     * Returns 0, 1, 2 or 3 with equal chance; it is used for icon offsets and sleep lengths.
     */
    private int random() {
        return (int) (Math.random() * 4);
    }

    /**
     * 支付宝支付业务
     *
     * @param payInfo 服务端返回的支付宝订单信息
     */
    public void alipayInfo(final String payInfo) {
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        @SuppressWarnings("unchecked")
                        Map<String, String> resultMap = (Map<String, String>) msg.obj;
                        String resultStatus = "";
                        // 判断resultStatus 为“9000”则代表支付成功
                        for (String key : resultMap.keySet()) {
                            if (TextUtils.equals(key, "resultStatus")) {
                                resultStatus = resultMap.get(key);
                            }
                        }
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.showLongHintToast("打赏成功");
                            addCarMoneyImageView.setVisibility(View.VISIBLE);
                            addCarMoneyLayout.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showShortHintToast("支付宝支付失败");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(AMapNearbyCarActivity.this);
                Map<String, String> result = payTask.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * After a WeChat payment the flag is read once, reset to 0 and turned into a success message
     * with the tip panel closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        int wxPayEntry = SaveData.getInstance().getInt("WXPayEntry");
        if (wxPayEntry == 1) {
            SaveData.getInstance().saveInt("WXPayEntry", 0);
            ToastUtils.showLongHintToast("打赏成功");
            addCarMoneyImageView.setVisibility(View.VISIBLE);
            addCarMoneyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取订单详情
     */
    private void getSupplierDetails() {
        String method = "/ShipOrder/FindShipperOrderEx";
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + method;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("SpecialCarOrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            HttpUtils.getInstance().queuePost(611, jsonObject, "加载中...", url, this, true, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
