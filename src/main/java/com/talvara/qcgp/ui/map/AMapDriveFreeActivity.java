/*
 * Lets the user pick an address on an AMap map, either by panning the map or by tapping a
 * suggestion from the input-tips list, and stores the choice in SaveData. While the map moves,
 * onCameraChange redraws a placeholder marker at the camera target. When it stops,
 * onCameraChangeFinish starts an asynchronous reverse geocode, and onRegeocodeSearched redraws the
 * marker with the resolved name, fills the bottom panel and writes a JSON record under
 * "DriverSelectCity". A tip tap sets isShowName, showName and info, so that the next
 * reverse-geocode reply shows the tip's name and detail instead of the resolved ones. Confirm is
 * refused while "DriverSelectCity" is empty; init clears that key, so a reply or tip tap on this
 * screen must store it first.
 */
package com.talvara.qcgp.ui.map;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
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
import com.talvara.qcgp.adapter.TipAdapter;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.LatestInputtips;
import com.talvara.qcgp.github.utils.AnimationManager;
import com.talvara.qcgp.github.utils.DynamicLayoutUtil;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.ui.menu.SelectCityActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AMapDriveFreeActivity extends BaseMvpActivity implements AMap.OnCameraChangeListener, TextWatcher, Inputtips.InputtipsListener, GeocodeSearch.OnGeocodeSearchListener {

    MapView mMapView;
    TextView KeywordTextView, tvAddressName, tvAddressDetail;
    AutoCompleteTextView keyTextView;
    View bottomLayout;
    AMap aMap;
    View TipLayout;
    RecyclerView tipRecyclerView;
    TipAdapter adapter;
    List<Tip> tipData;
    /**
     * Replies to older tips requests are dropped.
     */
    LatestInputtips latestTips = new LatestInputtips();
    GeocodeSearch geocoderSearch;
    Marker marker = null;
    /**
     * Keyword is the city passed to the per-keystroke tip queries and the CityName saved in each
     * JSON record; onResume replaces it with a city picked in SelectCityActivity, and every
     * successful reverse geocode replaces it too.
     */
    String Keyword = "广州市", info, showName;
    /**
     * Position of the last placeholder marker, set by addMarkersToMap; startGrowAnimation redraws
     * the final marker here, and onRegeocodeSearched falls back to it for the saved coordinates.
     */
    LatLng latLng;
    /**
     * One-shot flag: a tip tap sets it, and the next successful reverse-geocode reply with a
     * formatted address uses it and then clears it.
     */
    boolean isShowName;
    /**
     * Drawable for every marker, chosen in initData; addMarkersToMap and startGrowAnimation both
     * read it.
     */
    int icon;
    /**
     * City from the latest reverse geocode; the confirm button saves it as
     * MaterialProductCityName.
     */
    private String cityName;

    @Override
    protected int initLayout() {
        return R.layout.amap_drive_free_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("物料申购地址选择地图");
        tipData = new ArrayList<>();
        adapter = new TipAdapter(tipData);

        SaveData.getInstance().saveBoolean("ConsigneeAddressBoolean", false);
        keyTextView = (AutoCompleteTextView) byId(R.id.keyTextView);
        KeywordTextView = (TextView) setClick(R.id.KeywordTextView);
        TipLayout = setClick(R.id.TipLayout);
        tipRecyclerView = (RecyclerView) byId(R.id.tipRecyclerView);
        tvAddressName = (TextView) byId(R.id.tvAddressName);
        tvAddressDetail = (TextView) byId(R.id.tvAddressDetail);
        tipRecyclerView.setAdapter(adapter);
        setClick(R.id.tvConfirm);
        // Clearing the selection here means confirm shows the retry toast until a reverse-geocode
        // reply or a tip tap on this screen stores a new record.
        SaveData.getInstance().savaString("DriverSelectCity", "");

        bottomLayout = byId(R.id.bottomLayout);
        mMapView = (MapView) byId(R.id.MapView);
        // The MapView needs the activity's lifecycle calls, starting with onCreate before getMap;
        // the overrides further down forward resume, pause, save and destroy.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setZoomPosition(1);
        // This listener drives the whole flow: marker redraws during a move, then a reverse
        // geocode when the move ends.
        aMap.setOnCameraChangeListener(this);

        keyTextView.addTextChangedListener(this);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object Obj) {
                if (R.id.tipItemLayout == view.getId()) {
                    isShowName = true;
                    Tip tip = (Tip) Obj;
                    showName = tip.getName();
                    info = tip.getDistrict() + tip.getAddress();
                    TipLayout.setVisibility(View.GONE);
                    // Moving the camera leads to onCameraChangeFinish and a reverse geocode;
                    // because isShowName is now set, that reply shows showName and info and
                    // overwrites the JSON stored just below.
                    updateLocation(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                    // Setting empty text fires onTextChanged with an empty string, which hides
                    // TipLayout; the hint keeps the chosen name visible in the field.
                    keyTextView.setText("");
                    keyTextView.setHint(tip.getName());

                    try {
                        JSONObject jsonObjects = new JSONObject();
                        jsonObjects.put("AddressName", tip.getName());
                        jsonObjects.put("AddressDetail", tip.getDistrict() + tip.getAddress());
                        jsonObjects.put("Latitude", tip.getPoint().getLatitude());
                        jsonObjects.put("Longitude", tip.getPoint().getLongitude());
                        jsonObjects.put("CityName", Keyword);
                        SaveData.getInstance().savaString("DriverSelectCity", jsonObjects.toString());
                    } catch (Exception e) {
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Stored position 0 selects the start icon; any other value, including a different stored
        // index, selects the end icon.
        if (SaveData.getInstance().getInt("SelectAddressPosition") == 0) {
            icon = R.drawable.amap_selection_city_start;
        } else {
            icon = R.drawable.amap_selection_city_end;
        }

        // Last saved map position, with fixed defaults when nothing is stored; Double.valueOf
        // throws NumberFormatException if a stored value is not numeric.
        Double aMapLatitude = Double.valueOf(SaveData.getInstance().getPerpetualString("aMapLatitude", "23.115074"));
        Double aMapLongitude = Double.valueOf(SaveData.getInstance().getPerpetualString("aMapLongitude", "113.238065"));
        // The marker is drawn at once only for a positive latitude, but the camera is animated to
        // the position again at the end of this method either way.
        if (aMapLatitude > 0) {
            updateLocation(aMapLatitude, aMapLongitude);
            addMarkersToMap(aMapLatitude, aMapLongitude);
        }

        keyTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an entry from the field's own dropdown runs searchKey, which sends a
                // city-limited query for the current text.
                searchKey();
            }
        });
        updateLocation(aMapLatitude, aMapLongitude);
    }

    public void updateLocation(double latitude, double longitude) {
        // Always zoom level 17; the animation fires the camera callbacks, so each call ends in a
        // new reverse geocode.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Called repeatedly during a move, so the marker follows the target with placeholder text
        // until the geocode reply arrives.
        addMarkersToMap(cameraPosition.target.latitude, cameraPosition.target.longitude);
        // The visibility check makes the hide animation run once per move rather than on every
        // camera step.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            bottomLayout.startAnimation(AnimationManager.getInstance().getBottomBarHideAnimation());
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Runs at the end of every move, so quick successive moves each start their own
        // reverse-geocode request.
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.startAnimation(AnimationManager.getInstance().getBottomBarShowAnimation());
        isKeyboard(keyTextView);
        SaveData.getInstance().savaString("SelectionCityInfo", "");
        getAddress(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
    }

    private void addMarkersToMap(double latitude, double longitude) {
        if (aMap != null) {
            // clear removes every overlay, so the map shows a single marker at a time.
            aMap.clear();
            latLng = new LatLng(latitude, longitude);
            marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(icon)).title("搜索中...")
                    .snippet("移动后重新开始搜索").anchor(0.5f, 0.5f)
                    .position(latLng).draggable(true));
            marker.showInfoWindow();
        }
    }

    /**
     * Bounces the given marker: it moves to a point 125dp above its screen position and returns,
     * over 600 ms.
     */
    public void jumpPoint(final Marker marker) {
        if (marker == null) {
            return;
        }
        marker.showInfoWindow();
        final LatLng latLng = marker.getPosition();
        Point markerPoint = aMap.getProjection().toScreenLocation(latLng);
        // Screen y grows downward, so a negative offset places the point above the marker; it is
        // then converted back to map coordinates.
        markerPoint.offset(0, -DynamicLayoutUtil.dip2px(this, 125));
        final LatLng target = aMap.getProjection()
                .fromScreenLocation(markerPoint);

        final TranslateAnimation animation = new TranslateAnimation(target);
        animation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // The first half rises from 0 to 0.5 along a parabola; for example, input 0.25
                // gives 0.5 - 2*0.0625 = 0.375. The second half falls back, reaching 0 at input 1,
                // since 0.5 - sqrt(0.5*0.5) = 0.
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

    private void startGrowAnimation(String showName, String titleName) {
        // Titles longer than 15 characters are split into two lines, and any characters after the
        // 30th are dropped. For example, a 40-character title becomes characters 0-14, a newline,
        // then characters 15-29, while a 20-character title keeps all 20. The empty detail from
        // the failure path passes through unchanged.
        int length = titleName.length();
        if ( length > 15) {
            if(length > 30){
                length = 30;
            }
            titleName = titleName.substring(0, 15) + "\n" + titleName.substring(15, length);
        }
        // The final marker uses latLng from the last placeholder, not the POI coordinates that
        // onRegeocodeSearched saves.
        aMap.clear();
        marker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(icon)).title(showName).snippet(titleName)
                .anchor(0.5f, 0.5f)
                .position(latLng).draggable(true));
        marker.showInfoWindow();
        tvAddressName.setText(showName);
        tvAddressDetail.setText(titleName);
        // The marker grows from zero to full size over one second.
        Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setDuration(1000);
        marker.setAnimation(scaleAnimation);
        marker.startAnimation();
    }


    /**
     * 发起逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        if (latLonPoint == null) return;
        // Searches within 260 m of the point using the AMAP coordinate type; the reply arrives in
        // onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 260, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 发起地理编码
     */
    public void getAddress(String key) {
        // An empty city string leaves the query unbound to a city; the reply arrives in
        // onGeocodeSearched.
        GeocodeQuery query = new GeocodeQuery(key, "");
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

        // A city chosen in SelectCityActivity comes back through "appSelectCity"; clearing the key
        // applies it only once.
        String selectCity = SaveData.getInstance().getString("appSelectCity", "");
        if (!selectCity.isEmpty()) {
            SaveData.getInstance().savaString("appSelectCity", "");
            Keyword = selectCity;
            KeywordTextView.setText(Keyword);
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
     * Description:响应逆地理编码
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress ad = result.getRegeocodeAddress();
                // Defaults if the POI lookup below throws.
                double Longitude = latLng.longitude;
                double Latitude = latLng.latitude;
                String towncode = "";
                String ADCODE = "";
                try {
                    towncode = ad.getTowncode();
                    // Coordinates come from the first POI, not from the camera target. If there is
                    // no POI, the exception is swallowed and they keep the queried point.
                    Longitude = ad.getPois().get(0).getLatLonPoint().getLongitude();
                    Latitude = ad.getPois().get(0).getLatLonPoint().getLatitude();
                    ADCODE = "" + String.valueOf(ad.getPois().get(0));
                } catch (Exception e) {
                }
                // With no POI, ADCODE stays empty, so the township name is used as the address
                // name.
                if (ADCODE.isEmpty()) {
                    ADCODE = ad.getTownship();
                }
                String addressName = ad.getFormatAddress().trim();
                cityName = ad.getCity().trim();
                // After a tip tap, the tip's name and detail replace the resolved values, both on
                // the marker and in the saved record.
                if (isShowName) {
                    isShowName = false;
                    ADCODE = showName;
                    addressName = info;
                    startGrowAnimation(ADCODE, addressName);
                } else {
                    startGrowAnimation(ADCODE, addressName);
                }
                // Later keystroke tip queries are biased toward this city.
                Keyword = ad.getCity();
                KeywordTextView.setText(Keyword);

                try {
                    JSONObject jsonObjects = new JSONObject();
                    jsonObjects.put("AddressName", ADCODE);
                    jsonObjects.put("AddressDetail", addressName);
                    jsonObjects.put("Longitude", Longitude);
                    jsonObjects.put("Latitude", Latitude);
                    jsonObjects.put("Towncode", towncode);//乡镇编码
                    jsonObjects.put("CityName", Keyword);
                    SaveData.getInstance().savaString("DriverSelectCity", jsonObjects.toString());
                } catch (Exception e) {
                }

            } else {
                // On failure the marker and panel show a failure message with an empty detail, and
                // "DriverSelectCity" keeps whatever was stored before.
                startGrowAnimation("搜索失败请您移动地图重新搜索", "");
            }
        } else {
            startGrowAnimation("搜索失败请您移动地图重新搜索", "");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // Only the first match is used; panning without a zoom change still ends in
                // onCameraChangeFinish and a reverse geocode.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(
                                address.getLatLonPoint().getLatitude(),
                                address.getLatLonPoint().getLongitude()))
                );
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.TipLayout:
                TipLayout.setVisibility(View.GONE);
                break;
            case R.id.tvConfirm:
                // The saved name and detail come from the panel text that startGrowAnimation set,
                // so they carry its line break and truncation.
                String ADCODE = tvAddressName.getText().toString().trim();
                String addressName = tvAddressDetail.getText().toString().trim();
                // An empty record means neither a reverse-geocode reply nor a tip tap has stored a
                // selection since init.
                if (SaveData.getInstance().getString("DriverSelectCity", "").isEmpty()) {
                    ToastUtils.showShortHintToast("网络异常,移动地图重新搜索");
                } else {
                    try {
                        setResult(0);
                        SaveData.getInstance().savaString("MaterialProductCityName", cityName);
                        SaveData.getInstance().savaString("MaterialProductAddreesName", ADCODE);
                        SaveData.getInstance().savaString("MaterialProductAddressDetail", addressName);
                        close();
                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.KeywordTextView:
                // The chosen city comes back through "appSelectCity", which onResume reads.
                startActivity(SelectCityActivity.class);
                break;


        }
    }

    /**
     * 按输入内容发起输入提示检索
     */
    private void searchKey() {
        // Unlike onTextChanged, this query passes an empty city with the city limit turned on.
        String newText = keyTextView.getText().toString().trim();
        if (newText.isEmpty()) {
            ToastUtils.showShortHintToast("请您输入详细地址");
            return;
        }
        InputtipsQuery inputquery = new InputtipsQuery(newText, "");
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputquery);
        // Each request gets its own listener from latestTips, so results reach onGetInputtips
        // through it rather than directly.
        inputTips.setInputtipsListener(latestTips.next(this));
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change sends a request, biased to Keyword; with setCityLimit(false), results
        // outside that city may still be returned.
        String newText = s.toString().trim();
        if (!newText.isEmpty()) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, Keyword);
            inputquery.setCityLimit(false);
            Inputtips inputTips = new Inputtips(this, inputquery);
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
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // On success the list is shown and replaced even if no tip qualifies; a failed reply
            // leaves the previous list as it was.
            TipLayout.setVisibility(View.VISIBLE);
            tipData.clear();
            for (Tip tip : tipList) {
                try {
                    // 没有坐标的提示会在此抛出异常而被跳过
                    tip.getPoint().getLatitude();
                    tipData.add(tip);
                } catch (Exception e) {
                }
            }
            // The filter above keeps getPoint non-null for the tap handler in init, which reads
            // its latitude and longitude.
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public MvpBasePresenter createPresenter() {
        // This screen has no presenter or MVP view object and returns null for both.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
