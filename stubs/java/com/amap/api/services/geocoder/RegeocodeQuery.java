// Stand-in for AMap search's RegeocodeQuery: a position whose address is wanted.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint mPoint;
    private final float mRadius;
    private final String mLatLonType;

    /**
     * @param radius     查周边兴趣点的范围, 米 (系统地理编码不分范围)
     * @param latLonType 坐标系, 见 GeocodeSearch.AMAP
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        mPoint = point;
        mRadius = radius;
        mLatLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return mPoint;
    }
}
