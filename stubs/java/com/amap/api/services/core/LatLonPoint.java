// Stand-in for AMap search's LatLonPoint: a position in degrees.
package com.amap.api.services.core;

public class LatLonPoint {
    private final double mLatitude;
    private final double mLongitude;

    public LatLonPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /**
     * "纬度,经度"：放进请求的位置（如里程查询的 LatLngs）以此形式发出
     */
    @Override
    public String toString() {
        return mLatitude + "," + mLongitude;
    }
}
