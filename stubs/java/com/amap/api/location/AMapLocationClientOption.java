// Stand-in for AMap's AMapLocationClientOption: the settings AMapLocationClient applies to
// Android's LocationManager (interval, GPS first, single fix, cached fix). Settings that only
// concern AMap's location servers are accepted and have no effect.
package com.amap.api.location;

/**
 * 定位参数
 */
public class AMapLocationClientOption {
    private long mInterval = 2000;
    private boolean mGpsFirst;
    private boolean mOnceLocation;
    private boolean mLocationCacheEnable = true;

    /**
     * 总用设备开着的定位源 (GPS、网络)
     */
    public void setLocationMode(AMapLocationMode locationMode) {
    }

    public void setGpsFirst(boolean gpsFirst) {
        mGpsFirst = gpsFirst;
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
    }

    /**
     * true 时开始定位先报设备缓存的上次位置
     */
    public void setLocationCacheEnable(boolean locationCacheEnable) {
        mLocationCacheEnable = locationCacheEnable;
    }

    public void setHttpTimeOut(long httpTimeOut) {
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
    }

    public void setSensorEnable(boolean sensorEnable) {
    }

    public static void setLocationProtocol(AMapLocationProtocol locationProtocol) {
    }

    public long getInterval() {
        return mInterval;
    }

    public boolean isGpsFirst() {
        return mGpsFirst;
    }

    public boolean isOnceLocation() {
        return mOnceLocation;
    }

    public boolean isLocationCacheEnable() {
        return mLocationCacheEnable;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP
    }
}
