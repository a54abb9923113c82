/*
 * Base class for navigation screens. It gets the navigation instance and registers itself as
 * listener before the base onCreate, so that mAMapNavi is ready when the subclass's init runs. The
 * subclass's init sets the layout and mAMapNaviView, and this class forwards resume, pause and
 * destroy to that view. startNavi builds the start and end points from the saved location and the
 * target, chooses a strategy, and requests a driving route. Route results arrive through listener
 * methods that subclasses override.
 */
package com.talvara.qcgp.github.base;

import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.NaviLatLng;
import com.talvara.qcgp.github.utils.SaveData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航页面基类：子类在 init 中设置布局并取得 mAMapNaviView，
 * 本类管理导航对象和导航视图的生命周期，并按路线规划策略从当前位置算路
 */
public abstract class MapBaseActivity extends BaseMvpActivity implements AMapNaviListener, AMapNaviViewListener {
    /**
     * Must be assigned in the subclass's init, because onResume, onPause and onDestroy call it
     * without a null check.
     */
    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;
    /**
     * 起点、终点、途经点
     */
    protected final List<NaviLatLng> sList = new ArrayList<>();
    protected final List<NaviLatLng> eList = new ArrayList<>();
    /**
     * Empty unless a subclass adds points; it is passed to the route request as it stands.
     */
    protected List<NaviLatLng> mWayPointList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate because super.onCreate calls init, which may already use
        // the navigation object.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 布局由子类在 init 中设置
     */
    @Override
    protected int initLayout() {
        // Returning 0 makes BaseMvpActivity skip setContentView.
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        // Navigation is stopped and this listener removed, so the destroyed activity gets no
        // further callbacks from the navigation instance.
        mAMapNavi.stopNavi();
        mAMapNavi.removeAMapNaviListener(this);
    }

    /**
     * 按行程数据（ReturnValue 的经纬度和路线规划策略）导航，返回路线规划策略
     */
    protected String startNavi(JSONObject jsonObject) {
        // Without a ReturnValue object, no route is requested and "" is returned. Missing
        // coordinates become NaN through optDouble.
        JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
        if (returnValue == null) {
            return "";
        }
        String routeCategory = returnValue.optString("RouteCategory");
        startNavi(returnValue.optDouble("Longitude"), returnValue.optDouble("Latitude"), routeCategory);
        return routeCategory;
    }

    /**
     * 从当前位置算路到目的地，算路成功后由子类开始导航。
     * AvoidCost：躲避收费；ShortestDistance 或其它：距离优先
     */
    protected void startNavi(double longitude, double latitude, String routeCategory) {
        // The lists are cleared so that repeated calls do not pile up old start and end points.
        sList.clear();
        eList.clear();
        String currentLatitude = SaveData.getInstance().getPerpetualString("aMapLatitude", "");
        String currentLongitude = SaveData.getInstance().getPerpetualString("aMapLongitude", "");
        // If no location has been saved, sList stays empty and the route is requested without a
        // start point. Saved strings that are not numbers make parseDouble throw.
        if (!currentLatitude.isEmpty() && !currentLongitude.isEmpty()) {
            sList.add(new NaviLatLng(Double.parseDouble(currentLatitude), Double.parseDouble(currentLongitude)));
        }
        // Parameters arrive longitude first, but NaviLatLng takes latitude first, so the order is
        // swapped here.
        eList.add(new NaviLatLng(latitude, longitude));
        int strategy = 0;
        try {
            // Only the third flag depends on the category. For example, "AvoidCost" sets it true,
            // and "ShortestDistance" or any other value sets it false. If the conversion throws,
            // strategy stays 0.
            strategy = mAMapNavi.strategyConvert(true, false, "AvoidCost".equals(routeCategory), false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
    }

    /**
     * 导航初始化成功
     */
    @Override
    public void onInitNaviSuccess() {
    }

    /**
     * 算路成功
     */
    @Override
    public void onCalculateRouteSuccess(int[] ids) {
    }
}
