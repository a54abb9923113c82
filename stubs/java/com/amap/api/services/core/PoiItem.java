// Stand-in for AMap search's PoiItem: a named place near a looked-up position. Its text form is
// its name.
package com.amap.api.services.core;

/**
 * 兴趣点
 */
public class PoiItem {
    private final String mTitle;
    private final LatLonPoint mLatLonPoint;
    private final String mProvinceName;
    private final String mCityName;
    private final String mAdName;
    private final String mSnippet;

    public PoiItem(String title, LatLonPoint latLonPoint, String provinceName, String cityName, String adName, String snippet) {
        mTitle = title;
        mLatLonPoint = latLonPoint;
        mProvinceName = provinceName;
        mCityName = cityName;
        mAdName = adName;
        mSnippet = snippet;
    }

    public String getTitle() {
        return mTitle;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public String getCityName() {
        return mCityName;
    }

    public String getAdName() {
        return mAdName;
    }

    /**
     * 系统地理编码不给商圈
     */
    public String getBusinessArea() {
        // Always empty in this stub, whereas AMap's PoiItem gives the business area its search
        // returned.
        return "";
    }

    public String getSnippet() {
        return mSnippet;
    }

    @Override
    public String toString() {
        return mTitle;
    }
}
