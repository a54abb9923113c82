/*
 * Shows one ride-share order's route on an AMap map and lets the user place an order on it. init
 * binds the views and reads a display flag and an order code from SaveData. initData then requests
 * the line detail, and onSucceed with code 698 turns the route items into a start point, an end
 * point and waypoint markers, fills the text views and calls DriveRouteQuery to draw a driving
 * path. The add-order view runs addOrder, which either opens the car picker, whose choice onResume
 * reads back, or posts the order; code 696 then stores the result and closes. The MapView receives
 * the activity's create, resume, pause, save-state and destroy calls.
 */
package com.talvara.qcgp.ui.map;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.map.overlay.DrivingRouteOverlay;
import com.talvara.qcgp.ui.rests.SelectCarCodeActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顺风车小单线路详情
 */

public class AMapFreeOrderActivity extends BaseMvpActivity implements ResultListener  {
    MapView mMapView;
    AMap aMap;
    TextView ReserveTimeTextView, LineCaptionTextView, CapacityInfoTextView,
            StartCityTextView, EndCityTextView, TotalAmountTextView, AddOrderTextView;

    @Override
    protected int initLayout() {
        return R.layout.amap_free_order_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("顺风车小单线路详情");
        passedByPoints = new ArrayList<>();
        mMapView = byId(R.id.MapView);
        // The MapView must get the saved state here before getMap is used, or the map is not
        // created.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = mMapView.getMap();

        aMap.getUiSettings().setScaleControlsEnabled(true);//比例尺显示
        aMap.getUiSettings().setZoomPosition(1);//缩放控件位置

        // Drawable used by addMarkersToMap(int, double, double) for every intermediate stop.
        icon =  R.drawable.amap_through;
        ReserveTimeTextView = byId( R.id.ReserveTimeTextView);
        LineCaptionTextView = byId( R.id.LineCaptionTextView);
        CapacityInfoTextView = byId(R.id.CapacityInfoTextView);
        StartCityTextView = byId(R.id.StartCityTextView);
        EndCityTextView = byId(R.id.EndCityTextView);
        TotalAmountTextView = byId(R.id.TotalAmountTextView);

        AddOrderTextView = setClick(R.id.AddOrderTextView);
        // A stored type of 1 hides the add-order button, so this screen is then view-only; any
        // other value, including a missing one, shows it.
        int type = SaveData.getInstance().getInt("AMapFreeOrderType");
        AddOrderTextView.setVisibility(type == 1 ? View.GONE : View.VISIBLE);

        // An empty default keeps addOrder's isEmpty checks from meeting null when the key was
        // never saved.
        CarIntegrateOrderCode = SaveData.getInstance().getString("NearbyToCIOC", "");

    }

    @Override protected void initData() {
        HttpUtils.getInstance().httpCarIntegrateOrderLineDetail(this, this);
    }

    /**
     * Empty strings stand for "not yet known"; addOrder and onResume branch on isEmpty, so these
     * must never be set to null.
     */
    String CarIntegrateOrderCode = "", VehicleInfoCode = "", ReserveTime = "", CarLineOrderCode = "";
    int icon;
    Marker marker = null;// 最近添加的marker对象
    /**
     * Waypoints between start and end; onSucceed rebuilds the list, and DriveRouteQuery passes it
     * to the route search.
     */
    List<LatLonPoint> passedByPoints;
    RouteSearch.FromAndTo fromAndTo;
    /**
     * Depends on mStartPoint, mEndPoint and passedByPoints, so it is only meaningful after
     * onSucceed has parsed a 698 response. The type "AvoidCost" selects driving mode 8 and any
     * other string selects mode 2.
     */
    protected void DriveRouteQuery(String type) {
        int drivingMode;
        if ("AvoidCost".equals(type)) {
            drivingMode = 8;
        } else {
            drivingMode = 2;
        }
        RouteSearch routeSearch = new RouteSearch(this);
        fromAndTo = new RouteSearch.FromAndTo(this.mStartPoint, this.mEndPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                drivingMode, passedByPoints, null, "");
        // The search runs asynchronously; the path arrives in onDriveRouteSearched below.
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {
            }

            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // Only code 1000 with at least one path draws anything; every other outcome leaves
                // the map without a route and shows nothing to the user.
                if (1000 == errorCode) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            // Only the first suggested path is drawn, even when the search returns
                            // several.
                            DrivePath drivePath = result.getPaths().get(0);
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    AMapFreeOrderActivity.this.getApplicationContext(), AMapFreeOrderActivity.this.aMap,
                                    drivePath, result.getStartPos(),
                                    result.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                            // The overlay is cleared and redrawn, then zoomToSpan moves the camera
                            // so the whole route is in view.
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            drivingRouteOverlay.zoomToSpan();
                        }
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
            }
        });
    }
    LatLonPoint mStartPoint;
    LatLonPoint mEndPoint;
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.AddOrderTextView == id) {
            addOrder();
        }
    }

    void addOrder() {
        // Example: with no order code and no vehicle code the user picks a car first; with a
        // vehicle code but an empty ReserveTime onReserveTheCar runs; with both present the order
        // is posted.
        if (CarIntegrateOrderCode.isEmpty() && VehicleInfoCode.isEmpty()) {
            startActivity(SelectCarCodeActivity.class);
        } else if (ReserveTime.isEmpty()) {
            onReserveTheCar();
        } else {
            httpAddOrder();
        }
    }

    public void onReserveTheCar() {

    }

    @Override
    public void onSucceed(int requestCode, JSONObject result) {
        if (698 == requestCode) { // 小单详情
            // Removes markers and the previous route so a repeated response does not stack
            // drawings.
            aMap.clear();
            JSONObject data = result.optJSONObject("ReturnValue");
            JSONArray routeItems = data.optJSONArray("RouteItems");
            int length = routeItems.length();
            passedByPoints.clear();
            // Index 0 is the start and the last index is the end; with 4 items, indexes 1 and 2
            // become waypoints labelled stops 2 and 3. With a single item only the start is set
            // and mEndPoint keeps its earlier value.
            for (int index = 0; index < length; index++) {
                JSONObject routeItem = routeItems.optJSONObject(index);
                double Longitude = routeItem.optDouble("Longitude");
                double Latitude = routeItem.optDouble("Latitude");
                if (index == 0) {
                    mStartPoint = new LatLonPoint(Latitude, Longitude);
                    StartCityTextView.setText(routeItem.optString("AddressName", ""));//初位置
                } else if ((length - 1) == index) {
                    mEndPoint = new LatLonPoint(Latitude, Longitude);
                    EndCityTextView.setText(routeItem.optString("AddressName", ""));//末位置
                } else {
                    // index + 1 numbers the marker so that the start counts as stop 1.
                    addMarkersToMap(index + 1, Latitude, Longitude);
                    passedByPoints.add(new LatLonPoint(Latitude, Longitude));
                }
            }
            CarLineOrderCode = data.optString("CarLineOrderCode");
            ReserveTime = data.optString("ReserveTime", "");
            ReserveTimeTextView.setText(ReserveTime);//应到提货时间
            LineCaptionTextView.setText(data.optString("OrderCaption", ""));//线路标题
            TotalAmountTextView.setText(Utils.getTotalAmount("¥" + data.optString("TotalAmount", "")));//总价格
            String TotalMileage = data.optString("TotalMileage", "");
            // Only the first capacity item is read; it supplies the weight, the volume and the
            // time items.
            JSONObject capacityItem = data.optJSONArray("CapacityItems").optJSONObject(0);
            String LoadWeight = capacityItem.optString("LoadWeight", "");
            String LoadCapacity = capacityItem.optString("LoadCapacity", "");
            // Example: mileage "120", weight "5" and capacity "30" display as "120km/5t/30m³".
            CapacityInfoTextView.setText(TotalMileage + "km/" + LoadWeight + "t/" + LoadCapacity + "m³");//组成部分展示
            JSONArray TimeItems = capacityItem.optJSONArray("TimeItems");
            // When time items exist the reservation time is cleared, so addOrder and onResume take
            // the onReserveTheCar branch instead of posting at once.
            if (TimeItems != null && TimeItems.length() > 0) {
                ReserveTime = "";
            }
            DriveRouteQuery("ShortestDistance");

        }  else if (696 == requestCode) { // 订单添加业务(添加订单)
            // Stores the returned order code under "OrderCIOC" and finishes with result 66 for the
            // calling screen.
            SaveData.getInstance().savaString("OrderCIOC", result.optString("ReturnValue"));
            setResult(66);
            close();
        }
    }

    @Override
    public void onErr(int requestCode, String msg) {

    }

    @Override
    public void onFailed(int requestCode, String msg) {

    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap(int index, double latitude, double longitude) {
        if (aMap != null) {
            // The field keeps only the most recently added marker; earlier ones stay on the map
            // until aMap.clear.
            marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(icon))
                    .title("第" + index + "个上下货地点")
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(latitude, longitude))
                    .draggable(true));
        }
    }

    private void addMarkersToMap() {
        // Reads the last saved location strings and draws a car marker titled as the user's own
        // position.
        double latitude = Double.valueOf(SaveData.getInstance().getString("aMapLatitude", ""));
        double longitude = Double.valueOf(SaveData.getInstance().getString("aMapLongitude", ""));
        if (aMap != null) {
            marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_show_car_hint))
                    .title("我的位置")
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(latitude, longitude))
                    .draggable(true));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // The car picker hands its choice back through this SaveData key. Clearing it right away
        // means a later resume does not place the same order again.
        String carCode = SaveData.getInstance().getString("RestsSelectCarCode", "");
        if (!carCode.isEmpty()) {// 选择车辆返回后继续下单
            SaveData.getInstance().savaString("RestsSelectCarCode", "");
            VehicleInfoCode = carCode;
            if (ReserveTime.isEmpty()) {
                onReserveTheCar();
            } else {
                httpAddOrder();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    public void updateLocation() {
        // Needs mStartPoint from a 698 response; centres the camera on the start at zoom level 15.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()), 15));
    }

    void httpAddOrder() {
        try {
            JSONObject data = new JSONObject();
            data.put("AccessKey", SaveData.getInstance().getAccessKey());
            data.put("CarLineOrderCode", CarLineOrderCode);
            data.put("ReserveTime", ReserveTime);
            // The integrate-order code is sent only when one was stored; the vehicle code is
            // always sent, even when empty.
            if (!CarIntegrateOrderCode.isEmpty()) {
                data.put("CarIntegrateOrderCode", CarIntegrateOrderCode);
            }
            data.put("VehicleInfoCode", VehicleInfoCode);
            HttpUtils.getInstance().httpCarIntegrateOrderAddBusiness(data.toString(), this, this);
        } catch (JSONException e) {

        }
    }

    /**
     * This screen uses no MVP presenter or view, so both factories return null.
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
