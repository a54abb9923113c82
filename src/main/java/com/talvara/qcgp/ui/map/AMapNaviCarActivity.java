/*
 * Shows a navigation view that plans and runs a drive between a fixed start and end point for a
 * loaded vehicle profile. Startup ties the navigation view to this activity's listener callbacks,
 * then checks that GPS is on and sends the user to the location settings if it is not. When the
 * navigation engine reports it is ready, the vehicle profile is applied and a route is requested.
 * The route-success callback starts guidance, logs any turn or straight-ahead bans found on the
 * path and shows a toast with how many there are.
 */
package com.talvara.qcgp.ui.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviForbiddenInfo;
import com.amap.api.navi.model.AMapNaviLimitInfo;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.NaviLatLng;
import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.MapBaseActivity;
import com.talvara.qcgp.github.utils.ToastUtils;

import java.util.List;

public class AMapNaviCarActivity extends MapBaseActivity {

    /**
     * Log tag used for the forbidden-manoeuvre messages written in the route-success callback.
     */
    private final String TAG = "TrunkRoute";

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.amap_navi_car_activity);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The navigation view must receive the saved state before use, and registering this
        // activity as its listener routes the view callbacks to the overrides below.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
    }

    @Override
    protected void initData() {
        getGPS();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 检查GPS是否打开
     */
    private boolean checkGPSIsOpen() {
        // Returns true only when the GPS provider itself is enabled; network-based location does
        // not count.
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isOpen = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        System.out.println(" GPS " + isOpen);
        return isOpen;
    }

    /**
     * 检查GPS定位服务，未开启时跳转到定位设置页
     */
    public void getGPS() {
        // Unlike checkGPSIsOpen, this keeps the LocationManager in the lm field.
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {//开了定位服务
            //检测是否有定位权限
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            ToastUtils.showShortHintToast("未开启GPS定位服务");
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Opens the system location-source settings screen; 1315 is the request code that any
            // result for this launch comes back with.
            startActivityForResult(intent, 1315);
        }
    }

    private LocationManager lm;

    @Override
    public void onMapTypeChanged(int mapType) {

    }

    @Override
    public void onNaviViewShowMode(int showMode) {

    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        // The profile is built only on the first call, so a profile already held in the field
        // keeps its size and weight values, while the load switch and car type below are set again
        // on every call.
        if (aMapCarInfo == null) {
            aMapCarInfo = new AMapCarInfo();
            aMapCarInfo.setCarType("1");
            aMapCarInfo.setCarNumber("黑A12222");
            aMapCarInfo.setVehicleSize("1");
            aMapCarInfo.setVehicleLoad("1");    // 核定载重 单位吨
            aMapCarInfo.setVehicleWeight("1");  // 车辆总重 单位吨
            aMapCarInfo.setVehicleLength("2"); // 车辆长 单位米
            aMapCarInfo.setVehicleWidth("2");  // 车宽 单位米
            aMapCarInfo.setVehicleHeight("2"); // 车高 单位米
            aMapCarInfo.setVehicleAxis("2");   // 车轴数
            aMapCarInfo.setVehicleLoadSwitch(true); // true为载重车，false为轻车
            aMapCarInfo.setRestriction(true);
        }
        aMapCarInfo.setVehicleLoadSwitch(true); // true为载重车，false为轻车
        aMapCarInfo.setCarType("1");
        mAMapNavi.setCarInfo(aMapCarInfo);
        // Stays 0 if strategyConvert throws, so route calculation still runs with that default.
        int strategy = 0;
        try {
            //最后一个参数为true时代表多路径，否则代表单路径
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both lists are cleared first so that a repeated init does not add a second start and end
        // point; the waypoint list is passed as it stands.
        sList.clear();
        eList.clear();
        NaviLatLng navi1 = new NaviLatLng(23.225689, 113.218797);
        NaviLatLng navi2 = new NaviLatLng(23.214093, 113.226828);
        sList.add(navi1);
        eList.add(navi2);
        // Calculation is asynchronous: the outcome arrives later in onCalculateRouteSuccess or
        // onCalculateRouteFailure.
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    AMapCarInfo aMapCarInfo;

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        //算路成功
        //路线计算成功通知
        super.onCalculateRouteSuccess(ids);
        // Guidance starts as soon as a route exists, before the restrictions below are inspected.
        mAMapNavi.startNavi(3);
        List<AMapNaviLimitInfo> limitInfos = mAMapNavi.getNaviPath().getLimitInfos();
        List<AMapNaviForbiddenInfo> forbiddenInfos = mAMapNavi.getNaviPath().getForbiddenInfos();

        if (limitInfos != null) {
            for (int i = 0; i < limitInfos.size(); i++) {
                AMapNaviLimitInfo aMapNaviLimitInfo = limitInfos.get(i);
            }
        }

        int forbidsize = 0;

        // Types 0 to 4 each log one message; any other type value falls through the switch without
        // output but still counts toward forbidsize.
        if (forbiddenInfos != null) {
            forbidsize = forbiddenInfos.size();

            for (int i = 0; i < forbiddenInfos.size(); i++) {
                AMapNaviForbiddenInfo aMapNaviForbiddenInfo = forbiddenInfos.get(i);
                int forbiddenType = aMapNaviForbiddenInfo.forbiddenType;
                switch (forbiddenType) {
                    case 0://禁止左转
                        Log.e(TAG, "当前路线有禁止左转");
                        break;
                    case 1://禁止右转
                        Log.e(TAG, "当前路线有禁止右转");
                        break;
                    case 2://禁止左掉头
                        Log.e(TAG, "当前路线有禁止左掉头");
                        break;
                    case 3://禁止右掉头
                        Log.e(TAG, "当前路线有禁止右掉头");
                        break;
                    case 4://禁止直行
                        Log.e(TAG, "当前路线有禁止直行");
                        break;
                }
            }
        }

        String message = "";

        if (forbidsize > 0) {
            message = "有" + forbidsize + "处限行，";
        }

        // Worked example: 3 bans give "有3处限行，", which has length 6, so the trailing comma is cut
        // and the toast reads "有3处限行无法避开"; with no bans the message stays empty and no toast is
        // shown.
        if (message.length() > 2) {
            message = message.substring(0, message.length() - 1) + "无法避开";
        }

        if (!TextUtils.isEmpty(message))
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
    }
}
