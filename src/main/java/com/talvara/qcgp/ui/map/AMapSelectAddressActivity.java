/*
 * Lets the user pick either the loading address or the unloading address of an order on an AMap
 * map, together with contact details and, for unloading, goods details. Moving the map keeps a
 * marker on the camera centre; when a move ends, a reverse geocode runs, and its callback builds a
 * JSON address record in SaveData under "SelectionCityInfo" and draws nearby vehicles. Typing in
 * the search box requests input tips, and picking a tip moves the camera, which restarts the same
 * chain. The confirm button merges the form fields into that record, stores it as the start or end
 * address, sets the flags checked by isCity and closes the screen. SaveData keys carry all state
 * into and out of the screen.
 */
package com.talvara.qcgp.ui.map;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.PoiAdapter;
import com.talvara.qcgp.adapter.TipAdapter;
import com.talvara.qcgp.entity.SupplierSpecialCityInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.LatestInputtips;
import com.talvara.qcgp.github.utils.AnimationManager;
import com.talvara.qcgp.github.utils.DynamicLayoutUtil;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SelectOrderMoneyType;
import com.talvara.qcgp.mvp.presenter.OrderSharingCarPresenter;
import com.talvara.qcgp.mvp.view.OrderWriteSupplierView;
import com.talvara.qcgp.ui.menu.SelectCityActivity;
import com.talvara.qcgp.ui.rests.HistoryAddressActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own MVP view, camera listener, text watcher and geocode and tip listener, so every
 * map and search reply lands in the methods below on this same instance.
 */
public class AMapSelectAddressActivity
        extends BaseMvpActivity<OrderWriteSupplierView, OrderSharingCarPresenter>
        implements OrderWriteSupplierView,
        SelectOrderMoneyType,
        AMap.OnCameraChangeListener,
        TextWatcher, Inputtips.InputtipsListener,
        GeocodeSearch.OnGeocodeSearchListener {
    AutoCompleteTextView keyTextView;
    TipAdapter adapter;
    PoiAdapter poiAdapter;
    List<PoiItem> poiData;
    /**
     * The single centre marker; addMarkersToMap and startGrowAnimation both remove it before
     * adding its replacement, so at most one exists at a time.
     */
    Marker marker = null;
    GeocodeSearch geocoderSearch;
    /**
     * Position of the last marker placed by addMarkersToMap; the reverse geocode reply and
     * startGrowAnimation read it, so the saved coordinates describe where the marker was placed,
     * not a point taken from the geocode reply.
     */
    LatLng latLng;
    /*文本输入框*/
    EditText ContactNameEditText, MobilePhoneEditText, AddressDetail2EditText;
    /*提示集合*/
    List<Tip> tipData;
    /**
     * Replies to older tips requests are dropped.
     */
    LatestInputtips latestTips = new LatestInputtips();
    List<SupplierSpecialCityInfo> historyData = new ArrayList<>();
    /**
     * 0 means the loading address; any other value means unloading, which also shows and validates
     * the goods fields.
     */
    int selectAddressPosition;
    /**
     * City that tip searches are scoped by; it is replaced by the city of each successful reverse
     * geocode and by a city picked on another screen (see onResume).
     */
    String Keyword = "广州市";
    /**
     * Set when a tip is chosen, so the next reverse geocode reply shows the tip's name (showName)
     * instead of the first nearby POI; it is cleared after that one use.
     */
    boolean isShowName;
    String showName;
    /**
     * Drawable for the centre marker, chosen in initData; it must be set before addMarkersToMap
     * runs, which initData ensures by choosing it before calling initLocation.
     */
    int icon;
    TextView KeywordTextView, personTitle, SelectCityTextView;
    RecyclerView tipRecyclerView, HistoryRecyclerView;
    View bottomLayout, HistoryLayout;
    MapView mMapView;
    AMap aMap;
    View TipLayout;
    private LinearLayout endAddressGoodsInfoLayout;
    private EditText etOrderCaption;
    private EditText etOrderNum;
    private EditText etOrderWeight;
    private EditText etOrderVolume;
    /**
     * Vehicle markers from the nearby-vehicle lookup, kept so that the next lookup can remove
     * them.
     */
    private List<Marker> mShowMarks;
    /**
     * Start position read from SaveData by initLocation.
     */
    private double aMapLatitude;
    private double aMapLongitude;

    public OrderWriteSupplierView createView() {
        return this;
    }

    @Override
    public OrderSharingCarPresenter createPresenter() {
        return new OrderSharingCarPresenter(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.amap_select_address_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("选择下单的地址");

        tipData = new ArrayList<>();
        adapter = new TipAdapter(tipData);

        /*收货人信息修改了地址*/
        SaveData.getInstance().saveBoolean("ConsigneeAddressBoolean", false);
        keyTextView = (AutoCompleteTextView) findViewById(R.id.keyTextView);
        KeywordTextView = (TextView) setClick(R.id.KeywordTextView);
        TipLayout = setClick(R.id.TipLayout);
        HistoryLayout = setClick(R.id.HistoryLayout);
        tipRecyclerView = (RecyclerView) findViewById(R.id.tipRecyclerView);
        HistoryRecyclerView = (RecyclerView) findViewById(R.id.HistoryRecyclerView);
        AddressDetail2EditText = (EditText) findViewById(R.id.AddressDetail2EditText);
        ContactNameEditText = (EditText) findViewById(R.id.ContactNameEditText);
        MobilePhoneEditText = (EditText) findViewById(R.id.MobilePhoneEditText);

        tipRecyclerView.setAdapter(adapter);
        setClick(R.id.SelectCityTextView);
        setClick(R.id.CommonlyAddressTextView);
        setClick(R.id.amapStartLocationImageView);
        // An empty record means no address is ready yet; the confirm button refuses to proceed
        // until a reverse geocode fills it.
        SaveData.getInstance().savaString("SelectionCityInfo", "");
        bottomLayout = findViewById(R.id.bottomLayout);
        mMapView = (MapView) findViewById(R.id.MapView);
        mMapView.onCreate(savedInstanceState);// 地图生命周期需同步调用
        personTitle = (TextView) findViewById(R.id.personTitle);
        SelectCityTextView = (TextView) findViewById(R.id.SelectCityTextView);

        aMap = mMapView.getMap();
        aMap.getUiSettings().setScaleControlsEnabled(true);/*比例尺*/
        aMap.getUiSettings().setZoomPosition(1);/*缩放*/
        aMap.setOnCameraChangeListener(this);
        keyTextView.addTextChangedListener(this);// 添加文本输入框监听事件
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Both result flags start false; isCity sets one of them on confirm.
        SaveData.getInstance().saveBoolean("SCityBoolean", false);
        SaveData.getInstance().saveBoolean("SelectionCityInfoBoolean", false);


        // Picking a tip remembers its name for the next reverse geocode reply, hides the list and
        // flies the camera there; the camera callbacks then place the marker and geocode the spot.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object bean) {
                if (R.id.tipItemLayout == view.getId()) {
                    isShowName = true;
                    Tip tip = (Tip) bean;
                    showName = tip.getName();
                    TipLayout.setVisibility(View.GONE);
                    updateLocation(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                    // Clearing the text fires onTextChanged with an empty string, which hides the
                    // tip list instead of requesting new tips; the hint keeps the chosen name
                    // visible.
                    keyTextView.setText("");
                    keyTextView.setHint(tip.getName());
                }
            }

        });

        mShowMarks = new ArrayList<>();
        setClick(R.id.back);
        maoPoiClick();

        initEndAddressGoodsInfoLayout();
    }

    private void initEndAddressGoodsInfoLayout() {
        endAddressGoodsInfoLayout = (LinearLayout) byId(R.id.endAddressGoodsInfoLayout);
        setClick(R.id.tvSelectName);
        etOrderCaption = (EditText) byId(R.id.etOrderCaption);
        etOrderNum = (EditText) byId(R.id.etOrderNum);
        etOrderWeight = (EditText) byId(R.id.etOrderWeight);
        etOrderVolume = (EditText) byId(R.id.etOrderVolume);
    }

    /**
     * 地图POI点击
     */
    private void maoPoiClick() {
        // Tapping a map POI places the marker and moves the camera there; coordinates are accepted
        // only when both are positive, so a point with latitude or longitude of 0 or below is
        // ignored.
        aMap.setOnPOIClickListener(new AMap.OnPOIClickListener() {
            @Override
            public void onPOIClick(Poi poi) {
                try {
                    double latitude = poi.getCoordinate().latitude;
                    double longitude = poi.getCoordinate().longitude;
                    if (latitude > 0 && longitude > 0) {
                        addMarkersToMap(latitude, longitude);
                        updateLocation(latitude, longitude);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // 0 selects the loading-address mode; any other value selects unloading.
        selectAddressPosition = SaveData.getInstance().getInt("SelectAddressPosition");
        if (selectAddressPosition == 0) {
            icon = R.drawable.amap_selection_city_start;
            ContactNameEditText.setHint("发货人");
            MobilePhoneEditText.setHint("发货电话号码");
            personTitle.setText("发货人信息");
            SelectCityTextView.setText("确认装货地");
        } else {
            ContactNameEditText.setHint("收货人");
            MobilePhoneEditText.setHint("收货电话号码");
            personTitle.setText("收货人信息");
            SelectCityTextView.setText("确认卸货地");
            icon = R.drawable.amap_selection_city_end;
            // Unloading mode shows the goods fields and refills them from earlier input saved in
            // SaveData.
            endAddressGoodsInfoLayout.setVisibility(View.VISIBLE);
            etOrderCaption.setText(SaveData.getInstance().getString("SelectionCityOrderCaption", ""));
            etOrderNum.setText(SaveData.getInstance().getString("SelectionCityPackageAmount", ""));
            etOrderWeight.setText(SaveData.getInstance().getString("SelectionCityLoadWeight", ""));
            etOrderVolume.setText(SaveData.getInstance().getString("SelectionCityLoadCapacity", ""));
        }

        // Runs after icon is chosen above, because initLocation may add a marker with it.
        initLocation();
        // Choosing an entry from the text view's own dropdown runs a city-limited tip search on
        // the current text.
        keyTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchKey();
            }
        });
    }

    private void initLocation() {
        // Stored coordinates are strings; the literal fallbacks apply when none were saved, and a
        // value that does not parse as a double throws NumberFormatException here.
        aMapLatitude = Double.parseDouble(SaveData.getInstance().getString("SelectionMapLatitude", "39.90865"));
        aMapLongitude = Double.parseDouble(SaveData.getInstance().getString("SelectionMapLongitude", "116.39751"));
        // With a positive latitude a marker is added at once; otherwise only the camera moves, and
        // the marker comes from onCameraChange.
        if (aMapLatitude > 0) {
            updateLocation(aMapLatitude, aMapLongitude);
            addMarkersToMap(aMapLatitude, aMapLongitude);
        } else {
            updateLocation(aMapLatitude, aMapLongitude);
        }
        ContactNameEditText.setText(SaveData.getInstance().getString("SelectionCityContactName", ""));
        MobilePhoneEditText.setText(SaveData.getInstance().getString("SelectionCityMobilePhone", ""));
        AddressDetail2EditText.setText(SaveData.getInstance().getString("SelectionCityAddressDetail2", ""));
    }

    /**
     * 更新地图的显示位置
     */
    public void updateLocation(double latitude, double longitude) {
        // Zoom level 15 is used for every move made through this method; the animation triggers
        // onCameraChange and onCameraChangeFinish just as a drag does.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
    }

    /*地图移动中*/
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The marker follows the centre on every camera step, while the bottom panel is hidden
        // with an animation only on the first step of a move, when it is still visible.
        addMarkersToMap(cameraPosition.target.latitude, cameraPosition.target.longitude);
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            bottomLayout.startAnimation(AnimationManager.getInstance().getBottomBarHideAnimation());
        }
    }

    /*地图移动完成*/
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.startAnimation(AnimationManager.getInstance().getBottomBarShowAnimation());
        isKeyboard(keyTextView);
        // The record is cleared before the new lookup, so a confirm tap during the request is
        // rejected rather than saving the previous place.
        SaveData.getInstance().savaString("SelectionCityInfo", "");
        // Geocodes the final centre; the reply arrives in onRegeocodeSearched.
        getAddress(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap(double latitude, double longitude) {
        // Does nothing before the map exists. The marker text is a placeholder until
        // startGrowAnimation replaces the marker with the geocoded name and address.
        if (aMap != null) {
            if (marker != null) {
                marker.remove();
            }
            // latLng is assigned only here, so later geocode replies and startGrowAnimation use
            // the last placed position.
            latLng = new LatLng(latitude, longitude);
            marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(icon))
                    .title("搜索中...")
                    .snippet("移动后重新开始搜索")
                    .anchor(0.5f, 0.5f)
                    .position(latLng)
                    .draggable(true)
            );
            marker.showInfoWindow();
        }
    }

    /**
     * marker显示动画
     *
     * @param marker
     */
    public void jumpPoint(final Marker marker) {
        // Drops the marker onto its position from a point 125 dp above it on screen, over 600 ms.
        if (marker == null) {
            return;
        }
        marker.showInfoWindow();
        final LatLng markerLatlng = marker.getPosition();
        // The start point comes from projecting the marker to screen pixels, shifting it up and
        // projecting back, so the drop height is the same on screen at any zoom.
        Point markerPoint = aMap.getProjection().toScreenLocation(markerLatlng);
        markerPoint.y -= DynamicLayoutUtil.dip2px(this, 125);
        final LatLng startLatLng = aMap.getProjection()
                .fromScreenLocation(markerPoint);
        Animation animation = new TranslateAnimation(startLatLng);
        animation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // 模拟重加速度的interpolator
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

    /**
     * marker自定义动画   按住不放可自定义实现更复杂的动画效果
     */
    private void startGrowAnimation(String name, String ShowAddress) {
        // An address longer than 15 characters is split onto two lines, and anything past 30
        // characters is dropped. For example, a 40-character address becomes characters 0 to 14, a
        // newline, then characters 15 to 29. Text of 15 characters or fewer is left unchanged.
        int addressLen = ShowAddress.length();
        if (addressLen > 15) {
            ShowAddress = ShowAddress.substring(0, 15) + "\n"
                    + ShowAddress.substring(15, Math.min(addressLen, 30));
        }
        // Replaces the placeholder marker at latLng, so addMarkersToMap must already have set
        // latLng.
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(icon))
                .title(name)
                .snippet(ShowAddress)
                .anchor(0.5f, 0.5f)
                .position(latLng)
                .draggable(true));
        marker.showInfoWindow();
        // Scales the marker from 0 to full size in both axes.
        Animation animation = new ScaleAnimation(0, 1, 0, 1);
        animation.setInterpolator(new LinearInterpolator());
        //整个移动所需要的时间
        animation.setDuration(1000);
        //设置动画
        marker.setAnimation(animation);
        //开始动画
        marker.startAnimation();
    }

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        if (latLonPoint == null) {
            return;
        }
        //第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 260, GeocodeSearch.AMAP);
        // The reply arrives asynchronously in onRegeocodeSearched; a null point skips the request.
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 地理编码查询接口
     *
     * @param name
     */
    public void getAddress(final String name) {
        // Forward geocode of free text with an empty city; onGeocodeSearched moves the camera to
        // the first match, which then starts the reverse geocode chain.
        GeocodeQuery query = new GeocodeQuery(name, "");
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView lifecycle calls here and in onPause, onSaveInstanceState and onDestroy
        // mirror the activity's own lifecycle.
        mMapView.onResume();

        // The default of true applies only if the key is absent; init stores false, so this branch
        // runs after other code sets the flag true, and it then reloads the position and contact
        // fields from SaveData.
        boolean ConsigneeAddressBoolean = SaveData.getInstance().getBoolean("ConsigneeAddressBoolean", true);
        if (ConsigneeAddressBoolean) {
            SaveData.getInstance().saveBoolean("ConsigneeAddressBoolean", false);
            initLocation();
        }

        /*常用地址选择城市后 更新城市关键字*/
        String appSelectCity = SaveData.getInstance().getString("appSelectCity", "");
        // A city chosen on another screen is used once: the key is cleared so the next resume does
        // not apply it again.
        if (!appSelectCity.isEmpty()) {
            SaveData.getInstance().savaString("appSelectCity", "");
            Keyword = appSelectCity;
            KeywordTextView.setText(appSelectCity);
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

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only code 1000 is handled as success; any other code, or a reply without a formatted
        // address, shows an error text on the marker and leaves the record empty, as cleared in
        // onCameraChangeFinish.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                String AddressName = "";
                try {
                    // The name comes from the string form of the first nearby POI; an empty or
                    // missing POI list throws, the exception is ignored, and the township name is
                    // used instead.
                    AddressName = AddressName + String.valueOf(regeocodeAddress.getPois().get(0));
                } catch (Exception ignored) {
                }
                if (AddressName.isEmpty()) {
                    AddressName = regeocodeAddress.getTownship();
                }
                String ShowAddress = regeocodeAddress.getFormatAddress().trim();
                if (!AddressName.isEmpty()) {
                    // Vehicles near the marker are loaded alongside the marker update; the lookup
                    // uses latLng, the last marker position, not a coordinate from the reply.
                    getCarInfo(latLng.latitude, latLng.longitude);
                    // A pending tip choice overrides the geocoded name once.
                    if (isShowName) {
                        isShowName = false;
                        AddressName = showName;
                        startGrowAnimation(AddressName, ShowAddress);
                    } else {
                        startGrowAnimation(AddressName, ShowAddress);
                    }
                    // The reply's city becomes the scope for later city-limited tip searches.
                    Keyword = regeocodeAddress.getCity();
                    KeywordTextView.setText(Keyword);
                    try {
                        String ProvinceName = regeocodeAddress.getProvince();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("AddressDetail", ShowAddress);
                        // The address text is also kept under a perpetual key, separate from the
                        // per-selection record.
                        SaveData.getInstance().savePerpetualString("CollectOrderContent", ShowAddress);
                        jsonObject.put("CityName", regeocodeAddress.getCity());
                        // Only the first two characters of the province are stored, so a
                        // three-character name keeps its first two; a shorter name throws, the
                        // catch swallows it, and the record stays empty.
                        jsonObject.put("ProvinceName", ProvinceName.substring(0, 2));
                        jsonObject.put("AddressName", AddressName);
                        jsonObject.put("AreaCode", regeocodeAddress.getAdCode());
                        jsonObject.put("CityCode", regeocodeAddress.getCityCode());
                        jsonObject.put("Latitude", latLng.latitude);
                        jsonObject.put("Longitude", latLng.longitude);
                        // This record is what the confirm button requires; any exception while
                        // building it leaves the key empty.
                        SaveData.getInstance().savaString("SelectionCityInfo", jsonObject.toString());
                    } catch (Exception ignored) {
                    }
                } else {
                    SaveData.getInstance().savaString("SelectionCityInfo", "");
                    startGrowAnimation("定位失败,请重新移动地图", "");
                }
            } else {
                startGrowAnimation("搜索失败请您移动地图重新搜索", "");
            }
        } else {
            startGrowAnimation("搜索失败请您移动地图重新搜索", "");
        }
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // Only the first match is used; failed or empty replies are ignored, and the
                // camera stays where it is.
                GeocodeAddress geocodeAddress = result.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory.newLatLng(
                        new LatLng(geocodeAddress.getLatLonPoint().getLatitude(),
                                geocodeAddress.getLatLonPoint().getLongitude())));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                close();
                break;
            case R.id.HistoryLayout:
                HistoryLayout.setVisibility(View.GONE);
                break;
            case R.id.TipLayout:
                TipLayout.setVisibility(View.GONE);
                break;
            case R.id.CommonlyAddressTextView:
                if (SkipActivity.getInstance().isLogin(this)) {
                    startActivity(HistoryAddressActivity.class);
                }
                break;
            case R.id.SelectCityTextView:
                // Confirm reads all form fields, then merges them into the record built by the
                // last reverse geocode.
                String ContactName = ContactNameEditText.getText().toString().trim();
                String MobilePhone = MobilePhoneEditText.getText().toString().trim();
                String etOrderCaption = this.etOrderCaption.getText().toString().trim();
                String etOrderNum = this.etOrderNum.getText().toString().trim();
                String etOrderWeight = this.etOrderWeight.getText().toString().trim();
                String etOrderVolume = this.etOrderVolume.getText().toString().trim();
                String SelectionCityInfo = SaveData.getInstance().getString("SelectionCityInfo", "");
                // An empty record means the last geocode failed or has not returned yet.
                if (SelectionCityInfo.isEmpty()) {
                    ToastUtils.showShortHintToast("网络崩溃,移动地图重新搜索");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(SelectionCityInfo);
                        jsonObject.put("ContactName", ContactName);
                        jsonObject.put("MobilePhone", MobilePhone);
                        jsonObject.put("AddressDetail2", AddressDetail2EditText.getText().toString().trim());
                        jsonObject.put("OrderCaption", etOrderCaption);
                        jsonObject.put("PackageAmount", etOrderNum);
                        jsonObject.put("LoadCapacity", etOrderVolume);
                        jsonObject.put("LoadWeight", etOrderWeight);
                        SelectionCityInfo = jsonObject.toString();
                        // The merged record is saved before the goods checks, so a failed check
                        // still leaves the latest form input in SelectionCityInfo but not in
                        // SelectionCityInfoEnd.
                        SaveData.getInstance().savaString("SelectionCityInfo", SelectionCityInfo);
                        // Loading mode needs no goods fields; unloading needs a name, a count and
                        // at least one of weight or volume.
                        if (selectAddressPosition == 0) {
                            SaveData.getInstance().savaString("SelectionCityInfoStart", SelectionCityInfo);
                        } else {
                            if (etOrderCaption.isEmpty()) {
                                ToastUtils.showShortHintToast("请输入货物名称");
                                return;
                            }
                            if (etOrderNum.isEmpty()) {
                                ToastUtils.showShortHintToast("请输入件数");
                                return;
                            }
                            if (etOrderWeight.isEmpty() && etOrderVolume.isEmpty()) {
                                ToastUtils.showShortHintToast("重量或体积必须填写一项");
                                return;
                            }
                            SaveData.getInstance().savaString("SelectionCityInfoEnd", SelectionCityInfo);
                        }
                        // If isCity throws, the catch skips close, so the screen stays open.
                        isCity();
                        close();

                    } catch (Exception ignored) {
                    }
                }
                break;
            case R.id.KeywordTextView:
                startActivity(SelectCityActivity.class);
                break;
            case R.id.amapStartLocationImageView:
                // Recentres on the coordinates stored under aMapLatitude and aMapLongitude, which
                // are different keys from the ones initLocation reads.
                updateLocation(Double.parseDouble(SaveData.getInstance().getString("aMapLatitude", "39.90865")),
                        Double.parseDouble(SaveData.getInstance().getString("aMapLongitude", "116.39751")));
                break;
            case R.id.tvSelectName:
                hideInputWindow(this);
                // This activity is passed as the SelectOrderMoneyType callback;
                // onSelectOrderMoneyType at the end of the class writes the chosen value into the
                // goods name field.
                getPresenter().selectServeTime("Goods", this);
                break;
        }
    }

    /*POI搜索*/
    private void searchKey() {
        String newText = keyTextView.getText().toString().trim();
        // An empty box shows a hint instead of starting a search.
        if (newText.isEmpty()) {
            ToastUtils.showShortHintToast("请您输入详细地址");
            return;
        }
        // With the city limit on, the search is tied to Keyword, unlike onTextChanged.
        InputtipsQuery inputQuery = new InputtipsQuery(newText, Keyword);
        // 限制在当前城市
        inputQuery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputQuery);
        inputTips.setInputtipsListener(latestTips.next(this));
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newText = s.toString().trim();
        // Each non-empty change hides the history panel and starts a new tip request that is not
        // limited to the city; clearing the text hides the tips.
        if (!newText.isEmpty()) {
            HistoryLayout.setVisibility(View.GONE);
            InputtipsQuery inputQuery = new InputtipsQuery(newText, Keyword);
            // 不限制在当前城市
            inputQuery.setCityLimit(false);
            Inputtips inputTips = new Inputtips(this, inputQuery);
            inputTips.setInputtipsListener(latestTips.next(this));
            inputTips.requestInputtipsAsyn();
        } else {
            TipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // On any code other than 1000, the panel and the previous list stay as they were.
        if (rCode == 1000) {
            TipLayout.setVisibility(View.VISIBLE);

            // The list is rebuilt from scratch, so a reply with no usable tips shows an open panel
            // with no rows.
            tipData.clear();
            for (Tip tip : tipList) {
                try {
                    // 没有坐标的提示项会抛出异常而被跳过
                    tip.getPoint().getLatitude();
                    tipData.add(tip);
                } catch (Exception ignored) {
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks the server for vehicles near the given point; a successful reply is drawn by
     * jsonNearCar.
     */
    void getCarInfo(final double Lat, final double Lon) {
        // Failures and errors are ignored, so the previous vehicle markers stay until a successful
        // reply arrives.
        HttpUtils.getInstance().httpVehicleLocationNear(Lat, Lon, new ResultListener() {
            @Override
            public void onSucceed(int RequestTag, JSONObject jsonObject) {
                jsonNearCar(jsonObject);
            }

            @Override
            public void onFailed(int requestCode, String result) {
            }

            @Override
            public void onErr(int requestCode, String mag) {
            }
        }, this);
    }

    private void jsonNearCar(JSONObject jsonObject) {
        JSONArray returnValue = jsonObject.optJSONArray("ReturnValue");
        // Previous vehicle markers are removed before new ones are drawn, so they do not pile up
        // across lookups.
        for (int i = 0; i < mShowMarks.size(); i++) {
            mShowMarks.get(i).remove();
        }
        mShowMarks.clear();

        // Adds one marker per entry in ReturnValue; a missing coordinate reads as NaN through
        // optDouble.
        for (int i = 0; i < returnValue.length(); i++) {
            JSONObject jsonObject1 = returnValue.optJSONObject(i);
            double longitude = jsonObject1.optDouble("Longitude");
            double latitude = jsonObject1.optDouble("Latitude");
            mShowMarks.add(aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_car + random()))
                    .position(new LatLng(latitude, longitude))
            ));
        }
    }

    private int random() {
        // Returns 0, 1, 2 or 3.
        return (int) (Math.random() * 4);
    }

    private void isCity() throws Exception {
        // With the supplier menu flag set, SelectionCityInfoBoolean becomes true only when both
        // the start and end records are saved, so confirming the start before any end gives false;
        // otherwise SCityBoolean is set true.
        if (SaveData.getInstance().getPerpetualBoolean("showMenuTypeSupplier")) {
            String SelectionCityInfoStart = SaveData.getInstance().getString("SelectionCityInfoStart", "");
            String SelectionCityInfoEnd = SaveData.getInstance().getString("SelectionCityInfoEnd", "");
            if (SelectionCityInfoEnd.isEmpty() || SelectionCityInfoStart.isEmpty()) {
                SaveData.getInstance().saveBoolean("SelectionCityInfoBoolean", false);
            } else {
                SaveData.getInstance().saveBoolean("SelectionCityInfoBoolean", true);
            }
        } else {
            SaveData.getInstance().saveBoolean("SCityBoolean", true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the history panel first if it is shown, and otherwise closes the screen;
        // either way the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (HistoryLayout.getVisibility() == View.VISIBLE) {
                HistoryLayout.setVisibility(View.GONE);
            } else {
                close();
            }
            return true;
        }
        // Keys other than back reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The remaining interface callbacks have empty bodies, so this screen does not react to them.
     */
    @Override
    public void onSetRemark(String remark) {

    }

    @Override
    public void onSelectionCost() {

    }

    @Override
    public void onSelectionPayType() {

    }

    @Override
    public void onSelection(int cost) {

    }

    @Override
    public void onSumOrderMoney(double cost) {

    }

    @Override
    public void onAddOrderSucceed() {

    }

    @Override
    public void onAddOrderFailed() {

    }

    @Override
    public void onShipperOrderFindPay(double pay) {
    }

    @Override
    public void onShipperOrderShare(JSONObject jsonObject) {
    }

    @Override
    public void onSelectTime(int selectType, String time) {

    }

    @Override
    public void onSelectTimeQuantum(String time, String time2, String name) {

    }

    @Override
    public void onSelectOrderMoneyType(String type, String moneyType) {
        // Fills the goods name with the chosen value and hides the keyboard.
        etOrderCaption.setText(type);
        hideInputWindow(this);
    }

}
