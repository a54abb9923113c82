/*
 * Lets a driver add a frequently used route. The start point is picked by panning an AMap map, the
 * end point comes from a city-selection screen, and a departure time, vehicle, title and
 * explanation are entered before saving. Camera movement draws a placeholder marker and then
 * starts a reverse-geocode, whose callback fills StartCityInfo or EndCityInfo depending on
 * cityInteractionState. Values chosen on other screens arrive through SaveData keys that onResume
 * reads and clears. saveVehicleLine validates every field, orders the two VehicleLineCity objects
 * to match the displayed fields, posts them as JSON, and receives the outcome through the
 * ResultListener callbacks.
 */
package com.talvara.qcgp.ui.driver.free;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.picker.TimePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.TipAdapter;
import com.talvara.qcgp.entity.VehicleLineCity;
import com.talvara.qcgp.entity.VehicleLineInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.DynamicLayoutUtil;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.driver.DriverSelectCityActivity;
import com.talvara.qcgp.ui.rests.SelectCarCodeActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 司机新增常用线路
 */
public class VehicleLineInfoAddActivity extends BaseMvpActivity implements AMap.OnCameraChangeListener, Inputtips.InputtipsListener, GeocodeSearch.OnGeocodeSearchListener, ResultListener {

    TextView StartCityTextView;
    TextView EndCityTextView;
    TextView DepartureTimeTextView;
    TextView VehicleInfoNameTextView;
    EditText LineCaptionEditText;
    EditText LineExplainEditText;

    /**
     * Must receive every lifecycle call that the overrides below forward, or the map does not
     * create, resume, pause or release correctly.
     */
    MapView mMapView;
    View TipLayout;
    RecyclerView tipRecyclerView;
    TipAdapter adapter;
    List<Tip> tipData;
    AMap aMap;
    /**
     * The same icon is used for the placeholder marker and for the final address marker.
     */
    int icon = R.drawable.amap_selection_city_start;
    /**
     * Holds the one marker on the map; each redraw calls aMap.clear() first, so earlier markers
     * never pile up.
     */
    Marker marker = null;
    /**
     * Set on each camera move by addMarkersToMap and read back by the reverse-geocode callback,
     * both for the final marker's position and for the coordinates stored in the route point.
     */
    LatLng latLng;
    GeocodeSearch geocoderSearch;
    /**
     * When isShowName is true, the next reverse-geocode result displays showName and info instead
     * of the geocoded text, and the flag is then cleared.
     */
    String info;
    boolean isShowName;
    String showName;
    TimePicker picker;
    /**
     * False: the start field shows StartCityInfo, which is filled from the map, and the end field
     * shows EndCityInfo, which comes from the city list. True swaps only the labels: map picks
     * then fill EndCityInfo, shown in the start field, and city picks fill StartCityInfo, shown in
     * the end field.
     */
    boolean cityInteractionState;

    /**
     * Both objects exist from the start, so swapping and saving work on non-null objects even
     * before a map search or city pick fills them.
     */
    VehicleLineCity StartCityInfo = new VehicleLineCity();
    VehicleLineCity EndCityInfo = new VehicleLineCity();


    @Override
    protected int initLayout() {
        return R.layout.vehicle_line_info_add_activity;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter or view is created; network results come straight back through this
        // activity's ResultListener methods.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("顺风车新增常用线路");

        // The start field is only looked up, not made clickable; its text is written by the
        // reverse-geocode callback.
        StartCityTextView = byId(R.id.StartCityTextView);
        EndCityTextView = setClick(R.id.EndCityTextView);
        DepartureTimeTextView = setClick(R.id.DepartureTimeTextView);
        VehicleInfoNameTextView = setClick(R.id.VehicleInfoNameTextView);
        LineCaptionEditText = setClick(R.id.LineCaptionEditText);
        LineExplainEditText = setClick(R.id.LineExplainEditText);
        setClick(R.id.InteractionImageView);
        setClick(R.id.SaveTextView);

        tipData = new ArrayList<>();
        adapter = new TipAdapter(tipData);
        TipLayout = setClick(R.id.TipLayout);
        tipRecyclerView = byId(R.id.tipRecyclerView);
        tipRecyclerView.setAdapter(adapter);
        mMapView = byId(R.id.MapView);
        // onCreate has to receive savedInstanceState before getMap is called on the view.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();                //初始化地图控制器对象
        aMap.getUiSettings().setScaleControlsEnabled(true);//控制比例尺控件是否显示
        aMap.getUiSettings().setZoomPosition(1);//设置缩放控件的位置
        aMap.setOnCameraChangeListener(this); //监听mapView画面移动状态
        geocoderSearch = new GeocodeSearch(this);//动态搜索
        geocoderSearch.setOnGeocodeSearchListener(this);

    }


    @Override
    protected void initData() {
        // The last saved location is stored as strings, and the default pair is used when the key
        // is absent; Double.valueOf throws if a stored value is not numeric.
        Double latitude = Double.valueOf(SaveData.getInstance().getString("aMapLatitude", "39.90865"));
        Double longitude = Double.valueOf(SaveData.getInstance().getString("aMapLongitude", "116.39751"));
        // A positive latitude also draws the placeholder marker right away instead of waiting for
        // the first camera callback.
        if (latitude > 0) {
            updateLocation(latitude, longitude);
            addMarkersToMap(latitude, longitude);//mMapView画面移动状态监听methond
        }
        updateLocation(latitude, longitude);
    }

    public void updateLocation(double latitude, double longitude) {
        // Animates to zoom 17 instead of jumping, and the move fires the camera listeners, which
        // then reverse-geocode the new center.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
    }

    @Override
    public void onClick(View v) {
        // The start field has no case here because it is filled only from the map.
        switch (v.getId()) {
            case R.id.EndCityTextView://终点地址
                startActivity(DriverSelectCityActivity.class);
                break;
            case R.id.DepartureTimeTextView://出发时间
                onSelectTime();
                break;
            case R.id.VehicleInfoNameTextView://车牌号码
                startActivity(SelectCarCodeActivity.class);
                break;
            case R.id.InteractionImageView://地址切换
                cityInteraction();
                break;

            case R.id.SaveTextView://新增线路
                saveVehicleLine();
                break;
        }
    }

    private void cityInteraction() {//地址切换
        // A swap needs a chosen end point, because otherwise EndCityInfo has no address name or
        // coordinates to show.
        if (EndCityTextView.getText().toString().trim().isEmpty()) {
            ToastUtils.showShortHintToast("请先选择终点地址");
            return;
        }

        // Only the texts and the camera change; the two objects keep their roles. When true, the
        // start field shows EndCityInfo's name and the camera moves to its coordinates, and the
        // reverse-geocode that follows rewrites EndCityInfo from the map.
        cityInteractionState = !cityInteractionState;
        StartCityTextView.setText(cityInteractionState ? EndCityInfo.getAddressName() : StartCityInfo.getAddressName());
        EndCityTextView.setText(cityInteractionState ? StartCityInfo.getAddressName() : EndCityInfo.getAddressName());
        updateLocation(cityInteractionState ? EndCityInfo.getLatitude() : StartCityInfo.getLatitude(), cityInteractionState ? EndCityInfo.getLongitude() : StartCityInfo.getLongitude());
    }

    private void saveVehicleLine() {//新增线路

        String StartCity = StartCityTextView.getText().toString().trim();
        String EndCity = EndCityTextView.getText().toString().trim();
        String DepartureTime = DepartureTimeTextView.getText().toString().trim();
        String VehicleInfoName = VehicleInfoNameTextView.getText().toString().trim();
        String LineCaption = LineCaptionEditText.getText().toString().trim();
        String LineExplain = LineExplainEditText.getText().toString().trim();

        // The checks run top to bottom; the first empty field shows its hint and returns, so no
        // request is sent.
        if (StartCity.isEmpty()) {
            ToastUtils.showShortHintToast("请选择起点地址");
            return;
        }
        if (EndCity.isEmpty()) {
            ToastUtils.showShortHintToast("请选择终点地址");
            return;
        }
        if (DepartureTime.isEmpty()) {
            ToastUtils.showShortHintToast("请选择出发时间");
            return;
        }
        if (VehicleInfoName.isEmpty()) {
            ToastUtils.showShortHintToast("请选择车牌号码");
            return;
        }

        if (LineCaption.isEmpty()) {
            ToastUtils.showShortHintToast("请输入路线标题");
            return;
        }
        if (LineExplain.isEmpty()) {
            ToastUtils.showShortHintToast("请输入路线说明");
            return;
        }

        // Route order follows the fields. Unswapped, the end text equals EndCityInfo's name, so it
        // is appended to give [StartCityInfo, EndCityInfo]. Swapped, the end text shows
        // StartCityInfo's name, so EndCityInfo is inserted at index 0 to give [EndCityInfo,
        // StartCityInfo]. If both names are equal, EndCityInfo is appended.
        List<VehicleLineCity> list = new ArrayList<>();
        list.add(StartCityInfo);
        if (EndCity.equals(EndCityInfo.getAddressName())){
            list.add(1,EndCityInfo);
        }else {
            list.add(0,EndCityInfo);
        }

        VehicleLineInfo info = new VehicleLineInfo();
        info.setAccessKey(SaveData.getInstance().getAccessKey());
        info.setDepartureTime(DepartureTime);
        // Sends the vehicle code that onResume stored, not the text view, which holds only the
        // vehicle name.
        info.setVehicleInfoCode(SaveData.getInstance().getString("VehicleLineCarInfoCode", ""));
        info.setLineCaption(LineCaption);
        info.setLineExplain(LineExplain);
        info.setRouteItems(list);
        // The activity serves as both context and listener, so the reply arrives in onSucceed,
        // onFailed or onErr.
        HttpUtils.getInstance().httpVehicleLineInfo(GsonUtils.ObjectToJson(info), this, this);

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {//移动时调用，拖动地图位置改变时调用
        // Fires repeatedly while the map is dragged. Each call redraws the "searching" placeholder
        // at the current center and updates latLng.
        addMarkersToMap(cameraPosition.target.latitude, cameraPosition.target.longitude);//mMapView画面移动状态监听methond
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {//加载完成后调用，加载之后中心点位置
        // The address is looked up only once the movement stops, giving one lookup per move rather
        // than one per intermediate position.
        getAddress(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
    }


    private void addMarkersToMap(double lat, double longt) {//mMapView画面移动状态监听methond
        if (aMap != null) {
            // clear() removes every overlay, including the previous marker and its info window.
            aMap.clear();
            latLng = new LatLng(lat, longt);
            // An anchor of 0.5, 0.5 centers the icon on latLng, so the marker sits on the camera
            // target.
            marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(icon))//显示图标样式
                    .title("搜索中...")//显示文字
                    .snippet("移动后重新开始搜索")//显示文字
                    .anchor(0.5f, 0.5f)//在屏幕中显示位置
                    .position(latLng)//显示经纬度
                    .draggable(true));//可拖动的
            marker.showInfoWindow();//显示气泡
        }
    }

    /**
     * Bounces the marker toward a point 125 dp above it and back, over 600 ms.
     */
    public void jumpPoint(final Marker marker) {//气泡跳动动画
        if (marker == null) {
            return;
        }
        marker.showInfoWindow();
        final LatLng latLng = marker.getPosition();
        Point point = aMap.getProjection().toScreenLocation(latLng);
        // Screen y grows downward, so subtracting the pixel offset puts the translate target above
        // the marker.
        point.y -= DynamicLayoutUtil.dip2px(this, 125);
        LatLng latLngpoint = aMap.getProjection().fromScreenLocation(point);
        Animation animation = new TranslateAnimation(latLngpoint);
        animation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // The curve rises to the midpoint and then returns. Input 0 gives 0, 0.25 gives
                // 0.375, 0.5 gives 0.5, 0.75 gives about 0.067 (0.5 minus the square root of
                // 0.1875) and 1 gives 0, so the marker reaches about halfway to the target and
                // drops back.
                if (input <= 0.5) {
                    return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                } else {
                    return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                }
            }
        });
        animation.setDuration(600);
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    private void startGrowAnimation(String MyAddressName, String MyAddressDetail) {//更新气泡
        // Replaces the placeholder with the final marker at the stored latLng and scales it from 0
        // to full size over 1000 ms.
        aMap.clear();
        marker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(icon))//显示图标样式
                .title(MyAddressName)//显示文字
                .snippet(MyAddressDetail)//显示文字
                .anchor(0.5f, 0.5f)//在屏幕中显示位置
                .position(latLng)//显示经纬度
                .draggable(true));//可拖动的
        marker.showInfoWindow();
        Animation animation = new ScaleAnimation(0, 1, 0, 1);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000);
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    /**
     * 用于按照经纬度搜索地址的方法
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        // A null point is ignored, so no query is sent.
        if (latLonPoint == null) {
            return;
        }
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 260, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);//设置异步逆地理编码请求
    }

    /**
     * 按照地址搜索经纬度
     */
    public void getAddress(final String locationName) {
        // The result arrives asynchronously in onGeocodeSearched.
        GeocodeQuery query = new GeocodeQuery(locationName, "");
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();     //在activity执行onResume时必须调用mMapView. onResume ()
        //---------------------------
        String restsSelectCarName = SaveData.getInstance().getString("RestsSelectCarName", "");
        if (!restsSelectCarName.isEmpty()) {
            SaveData.getInstance().savaString("RestsSelectCarName", "");
            SaveData.getInstance().savaString("VehicleLineCarInfoCode", SaveData.getInstance().getString("RestsSelectCarCode", ""));
            SaveData.getInstance().savaString("VehicleLineCarInfoName", restsSelectCarName);
        }
        // The stored vehicle name is shown again on every resume for as long as a code is stored.
        if (!SaveData.getInstance().getString("VehicleLineCarInfoCode", "").isEmpty()) {
            VehicleInfoNameTextView.setText(SaveData.getInstance().getString("VehicleLineCarInfoName", ""));
        }
        //-------------------------------------
        String DriverSelectCity = SaveData.getInstance().getString("DriverSelectCity", "");
        // The city pick is also one-shot. If the JSON fails to parse, the exception is swallowed
        // and both the objects and the text stay unchanged.
        if (!DriverSelectCity.isEmpty()) {
            SaveData.getInstance().savaString("DriverSelectCity", "");
            try {
                // When swapped, the city list writes StartCityInfo, which is the object the end
                // field is showing.
                if (cityInteractionState) {//起点地址切换
                    StartCityInfo = new VehicleLineCity(new JSONObject(DriverSelectCity));
                    EndCityTextView.setText(StartCityInfo.getAddressName());
                } else {//终点地址切换
                    EndCityInfo = new VehicleLineCity(new JSONObject(DriverSelectCity));
                    EndCityTextView.setText(EndCityInfo.getAddressName());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // 在activity执行onPause时必须调用mMapView. onPause ()
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);//在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)，实现地图生命周期管理
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        String BuildName = "";//建筑物名称
        String MyAddressName = "";//基于附近poi的地址名称
        String MyAddressDetail = "";//返回地址
        String MyAddressCity = "";//所在城市
        // A result is used only when rCode is 1000 and a formatted address exists; any other case
        // shows the failure text on the marker.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                try {
                    // Takes the string form of the first POI. An empty or null list throws here,
                    // the exception is swallowed, and the empty name then falls back to the
                    // township.
                    BuildName = BuildName + regeocodeAddress.getPois().get(0);//用于接收基于附近poi的地址名称
                } catch (Exception e) {
                }
                if (BuildName.isEmpty()) {//如果建筑物名称为空则获取byTownship乡镇名
                    BuildName = regeocodeAddress.getTownship();
                }
                MyAddressName = BuildName;
                MyAddressDetail = regeocodeAddress.getFormatAddress().trim();
                MyAddressCity = regeocodeAddress.getCity();
                // A one-shot override: the preset name and detail replace the geocoded text once,
                // and later searches use the geocoded text again.
                if (isShowName) {
                    isShowName = false;
                    MyAddressName = showName;
                    MyAddressDetail = info;
                    startGrowAnimation(MyAddressName, MyAddressDetail);//返回地址文字
                } else {
                    startGrowAnimation(MyAddressName, MyAddressDetail);//返回地址文字
                }

                // The map result fills whichever object is map-driven. In both branches the start
                // field gets the name, because that field always displays the map-driven object.
                if (cityInteractionState) {//起点地址切换
                    EndCityInfo.setAddressDetail(MyAddressDetail);
                    EndCityInfo.setCityName(MyAddressCity);
                    EndCityInfo.setAddressName(MyAddressName);
                    EndCityInfo.setLatitude(latLng.latitude);
                    EndCityInfo.setLongitude(latLng.longitude);
                    StartCityTextView.setText(MyAddressName);
                } else {//终点地址切换
                    StartCityInfo.setAddressDetail(MyAddressDetail);
                    StartCityInfo.setCityName(MyAddressCity);
                    StartCityInfo.setAddressName(MyAddressName);
                    StartCityInfo.setLatitude(latLng.latitude);
                    StartCityInfo.setLongitude(latLng.longitude);
                    StartCityTextView.setText(MyAddressName);
                }

            } else {
                startGrowAnimation("搜索失败请您移动地图重新搜索", "");
            }
        } else {
            startGrowAnimation("搜索失败请您移动地图重新搜索", "");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (rCode == 1000) {
            // Only the first match is used. The camera moves without changing zoom, and that move
            // triggers a reverse-geocode of the new center.
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(address.getLatLonPoint().getLatitude(),
                        address.getLatLonPoint().getLongitude())));
            }
        }
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        if (rCode == 1000) {// 正确返回
            TipLayout.setVisibility(View.VISIBLE);
            tipData.clear();
            // Tips whose getPoint() call throws are dropped. For example, 5 tips with 2 lacking a
            // point leave 3 rows.
            for (Tip e : list) {
                try {
                    e.getPoint().getLatitude();
                    tipData.add(e);
                } catch (Exception w) {
                    //跳过没有坐标的提示
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        switch (requestCode) {
            // Only request code 543 is handled: a toast is shown and the screen closes.
            case 543:
                ToastUtils.showShortHintToast("新增成功");
                close();
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, String msg) {
        // onFailed shows the server's message, while onErr shows a fixed network hint.
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void onErr(int requestCode, String msg) {
        ToastUtils.showShortHintToast("网络不稳定,请重试");
    }

    public void onSelectTime() {

        // The picker is built once. Its initial selection is the clock time at first open, and
        // later opens reuse the same picker.
        if (picker == null) {
            picker = new TimePicker(this, 3);//24小时制
            picker.setUseWeight(false);
            picker.setCycleDisable(false);
            picker.setRangeStart(0, 0);//00:00
            picker.setRangeEnd(23, 59);//23:59

            int selectHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int selectMinute = Calendar.getInstance().get(Calendar.MINUTE);
            picker.setSelectedItem(selectHour, selectMinute);
            picker.setTopLineVisible(false);
            picker.setTextPadding(ConvertUtils.toPx(this, 15));
            picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                @Override
                public void onTimePicked(String hour, String minute) {
                    // Hour and minute are joined with a colon; saveVehicleLine checks only that
                    // the text is not empty.
                    DepartureTimeTextView.setText(hour + ":" + minute);
                }
            });

        }
        picker.show();
    }

}
