/*
 * Wraps the AMap location client as an app-wide singleton that, once set up, receives continuous
 * position fixes, forwards them to an optional MapLocationListener and starts an asynchronous
 * reverse geocode for each successful fix. The two steps share the static Latitude and Longitude
 * strings: onLocationChanged writes them, and the static geocode callback reads them when it saves
 * the resolved address, city, province and region codes through SaveData. Calls go init, then
 * initLocation, then start; stop clears the listener before halting updates.
 */
package com.talvara.qcgp.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.MapLocationListener;

public class MapLocation extends AMapLocationClient implements AMapLocationListener {
    private MapLocation(Context context) {
        super(context);
    }

    private static MapLocation instance;

    /**
     * Only the first call creates the shared GeocodeSearch and the instance, both inside the same
     * locked block; later calls with another context are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (MapLocation.class) {
                if (instance == null) {
                    geocoderSearch = new GeocodeSearch(context);
                    geocoderSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
                    instance = new MapLocation(context);
                }
            }
        }
    }

    /**
     * Returns null until init has run.
     */
    public static MapLocation getInstance() {
        return instance;
    }

    /**
     * Uses a 2000 ms interval; the two initLocation overloads are the only places this object
     * registers itself as the client's listener.
     */
    public void initLocation() {
        //设置定位参数
        setLocationOption(getDefaultOption(2000));
        // 设置定位监听
        setLocationListener(this);
    }

    public void initLocation(long interval) {
        //设置定位参数
        setLocationOption(getDefaultOption(interval));
        // 设置定位监听
        setLocationListener(this);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(long interval) {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(interval);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        mOption.setLocationCacheEnable(false);
        // This setter is static, so the HTTP protocol applies to the AMap client as a whole rather
        // than to this one option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        return mOption;
    }

    private MapLocationListener listener;

    public void start(MapLocationListener listener) {
        this.listener = listener;
        startLocation();
    }

    /**
     * Without a listener, fixes still update the shared coordinates and trigger geocoding; only
     * the callbacks are skipped.
     */
    public void start() {
        listener = null;
        startLocation();
    }

    public void stop() {
        listener = null;
        stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // An error code of 0 marks a usable fix; anything else, or a null location, goes to the
        // failure callback.
        if (null != location && location.getErrorCode() == 0) {
            Longitude = location.getLongitude() + "";
            Latitude = location.getLatitude() + "";
            // A latitude string of two characters or fewer skips reverse geocoding, but the
            // listener is still told of the fix. The query searches within 260 meters, using AMap
            // coordinates.
            if (Latitude.length() > 2) {
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()), 260, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
            }
            if (null != listener)
                listener.onLocationChangedSucceed(location);
        } else {
            if (null != listener)
                listener.onLocationChangedFailed("定位失败");
        }
    }

    //注册监听
    static GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        //逆地理编码回调
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                String adCode = regeocodeAddress.getAdCode();
                String pois = "";
                try {
                    // If the POI list is empty or missing, the exception leaves pois empty, and
                    // the township name is used instead.
                    pois = "" + regeocodeAddress.getPois().get(0);
                } catch (Exception e) {
                }
                if (pois.isEmpty())
                    pois = regeocodeAddress.getTownship();

                String cityName = regeocodeAddress.getCity();
                String districtName = regeocodeAddress.getDistrict();
                String provinceName = regeocodeAddress.getProvince();


                // When both the POI and the township are empty, the city name stands in as the
                // address name.
                SaveData.getInstance().savaString("aMapAddressName", pois.isEmpty() ? cityName : pois);
                SaveData.getInstance().savaString("aMapCityName", cityName);
                SaveData.getInstance().savaString("aMapDistrictName", districtName);
                SaveData.getInstance().savaString("aMapProvinceNameAll", provinceName);
                // Keeps only the first two characters of the province name; the full name is
                // stored under aMapProvinceNameAll.
                SaveData.getInstance().savaString("aMapProvinceName", provinceName.substring(0, 2));
                SaveData.getInstance().savaString("aMapAddressDetail", regeocodeAddress.getFormatAddress().trim());
                // These are the coordinates of the latest successful fix at the moment this
                // callback runs, which may be newer than the fix that was queried.
                SaveData.getInstance().savaString("aMapLatitude", Latitude);
                SaveData.getInstance().savaString("aMapLongitude", Longitude);
                // Pads the area code to twelve digits: adCode "110105" gives district code
                // "110105000000" and city code "110100000000"; an empty adCode stores "" for both.
                SaveData.getInstance().savaString("aMapDistrictCode", adCode.isEmpty() ? "" : adCode + "000000");
                SaveData.getInstance().savaString("aMapCityCode", adCode.isEmpty() ? "" : adCode.substring(0, 4) + "00000000");

                // The perpetual store keeps the raw adCode and the full province under
                // aMapCityProvinces, and has no district name or padded codes.
                SaveData.getInstance().savePerpetualString("aMapAddressName", pois.isEmpty() ? cityName : pois);
                SaveData.getInstance().savePerpetualString("aMapCityName", cityName);
                SaveData.getInstance().savePerpetualString("aMapCityProvinces", provinceName);
                SaveData.getInstance().savePerpetualString("aMapProvinceName", provinceName.substring(0, 2));
                SaveData.getInstance().savePerpetualString("aMapAddressDetail", regeocodeAddress.getFormatAddress().trim());
                SaveData.getInstance().savePerpetualString("aMapLatitude", Latitude);
                SaveData.getInstance().savePerpetualString("aMapLongitude", Longitude);
                SaveData.getInstance().savePerpetualString("aMapAdCode", adCode);
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult result, int rCode) {

        }
    };
    private static GeocodeSearch geocoderSearch;

    /**
     * Written only by onLocationChanged and read by the static geocode callback, which has no
     * access to the instance.
     */
    static String Longitude;
    static String Latitude;
}
