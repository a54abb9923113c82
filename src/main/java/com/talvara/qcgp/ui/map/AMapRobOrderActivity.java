/*
 * Shows an order's driving route on a map. After the map view is created, an HTTP request fetches
 * the route, and its response is split into a start point, an end point and intermediate stops,
 * with a numbered marker for each stop. A marker for the last saved device position is added. Then
 * a driving route through the stops is searched asynchronously, and the first returned path is
 * drawn as an overlay with traffic colouring. The activity's resume, pause, save-state and destroy
 * steps are each forwarded to the MapView.
 */
package com.talvara.qcgp.ui.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.map.overlay.DrivingRouteOverlay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 调用高德地图
 */
public class AMapRobOrderActivity extends BaseMvpActivity implements ResultListener {

    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter or view is created; the screen calls HttpUtils directly and receives
        // results through the ResultListener methods.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public void onSucceed(int requestCode, JSONObject response) {
        // Wipes the markers and overlays from any earlier response so that repeated results do not
        // stack.
        aMap.clear();
        JSONObject returnValue = response.optJSONObject("ReturnValue");
        String RouteCategory = returnValue.optString("RouteCategory");// 路线规划策略; string; ShortestDistance:最短距离;AvoidCost:避免收费;
        JSONArray RouteItems = returnValue.optJSONArray("RouteItems");
        // 行驶路线;array
        int length = RouteItems.length();
        passedByPoints.clear();
        // Item 0 becomes the start, the last item becomes the end, and each item between them is a
        // waypoint. For example, with 4 items, items 1 and 2 get markers titled with 2 and 3,
        // because the label is position + 1.
        for (int position = 0; position < length; position++) {
            JSONObject value = RouteItems.optJSONObject(position);

            double Longitude = value.optDouble("Longitude");// : 经度;double
            double Latitude = value.optDouble("Latitude");// : 纬度;double
            if (position == 0) {
                // LatLonPoint takes latitude first, whereas the JSON fields above are read
                // longitude first.
                mStartPoint = new LatLonPoint(Latitude, Longitude);
            } else if (length - 1 == position) {
                mEndPoint = new LatLonPoint(Latitude, Longitude);
            } else {
                addMarkersToMap(position + 1, Latitude, Longitude);
                passedByPoints.add(new LatLonPoint(Latitude, Longitude));
            }
        }
        // 当前位置
        addMarkersToMap();
        // 绘制路线
        DriveRouteQuery(RouteCategory);
    }

    @Override
    public void onFailed(int requestCode, String error) {

    }

    @Override
    public void onErr(int requestCode, String msg) {

    }

    @Override
    protected int initLayout() {
        return R.layout.amap_rob_order_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("抢单时查看地图");
        // The waypoint list has to exist before onSucceed clears and fills it.
        passedByPoints = new ArrayList<>();
        mMapView = (MapView) byId(R.id.MapView);
        mMapView.onCreate(savedInstanceState);// 此方法必须调用
        aMap = mMapView.getMap();
        aMap.getUiSettings().setScaleControlsEnabled(true); // 显示比例尺
        aMap.getUiSettings().setZoomPosition(1);
        // Icon used for every intermediate-stop marker; it is set here so that it is ready before
        // the first response arrives.
        icon = R.drawable.amap_through;
    }

    int icon;
    @Override
    protected void initData() {
        // Starts the route request; the response comes back to this activity through onSucceed,
        // onFailed or onErr.
        HttpUtils.getInstance().httpSpecialCarOrderForCarMapRoute(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();// 必须调用
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();// 必须调用
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);// 此处必须调用
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();// 必须调用
    }

    LatLonPoint mStartPoint;//起点
    LatLonPoint mEndPoint;//终点

    RouteSearch.FromAndTo fromAndTo;
    List<LatLonPoint> passedByPoints;
    /**
     * 按路线规划策略计算驾车路线并绘制到地图上
     */
    protected void DriveRouteQuery(String RouteCategory) {
        int strategy;
        // AvoidCost maps to mode 8; ShortestDistance, any other category and a null category all
        // map to 2, because equals is called on the literal.
        if ("AvoidCost".equals(RouteCategory)) {
            strategy = 8;
        } else if ("ShortestDistance".equals(RouteCategory)) {
            strategy = 2;
        } else {
            strategy = 2;
        }
        RouteSearch mRouteSearch = new RouteSearch(this);
        // Uses the start and end points set by onSucceed, with the intermediate route items as
        // waypoints in their response order.
        fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery
                (fromAndTo, strategy, passedByPoints, null, "");// 第一个参数表示路径规划的起点和终点，
        // 第二个参数
        // 表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                // Something is drawn only when the search succeeds and returns at least one path;
                // other codes and empty results leave the map with just the markers.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            // Only the first path is drawn, even when the search returns several.
                            final DrivePath drivePath = result.getPaths().get(0);
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    AMapRobOrderActivity.this.getApplicationContext(), aMap, drivePath, result.getStartPos(),
                                    result.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false); // 设置节点marker是否显示
                            drivingRouteOverlay.setIsColorfulline(true);// 是否用颜色展示交通拥堵情况
                            // Removing first clears any lines this overlay already holds before
                            // they are added, and the camera is then fitted to the route.
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            drivingRouteOverlay.zoomToSpan();
                        }
                    }
                }
            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
    }

    MapView mMapView;
    AMap aMap;
    Marker marker = null;

    @Override
    public void onClick(View v) {
    }

    /**
     * 往地图上添加marker
     */
    private void addMarkersToMap(int position, final double latitude, final double longitude) {
        if (aMap != null) {
            // The marker field keeps only the most recently added marker.
            marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(icon))
                    .title("第" + position + "个上下货地点").anchor(0.5f, 0.5f)
                    .position(new LatLng(latitude, longitude)).draggable(true));

        }
    }

    private void addMarkersToMap() {
        // The position comes from saved strings. If either one is empty, no position marker is
        // added, and a non-numeric value makes Double.valueOf throw NumberFormatException.
        String savedLatitude = SaveData.getInstance().getString("aMapLatitude", "");
        String savedLongitude = SaveData.getInstance().getString("aMapLongitude", "");
        if (TextUtils.isEmpty(savedLatitude) || TextUtils.isEmpty(savedLongitude)) {
            return;
        }
        final double mLatitude = Double.valueOf(savedLatitude);
        final double mLongitude = Double.valueOf(savedLongitude);
        if (aMap != null) {
            marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource
                            (R.drawable.amap_show_car_hint))
                    .title("我的位置").anchor(0.5f, 0.5f)
                    .position(new LatLng(mLatitude, mLongitude)).draggable(true));

        }
    }
    /**
     * 移动视角到起点
     */
    public void updateLocation() {
        // Needs mStartPoint, which is set only after onSucceed has run; the camera moves there at
        // zoom level 15.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mStartPoint.getLatitude(),
                mStartPoint.getLongitude()), 15));
    }
}
