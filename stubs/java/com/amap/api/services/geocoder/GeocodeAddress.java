// Stand-in for AMap search's GeocodeAddress: a position found for an address.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final LatLonPoint mLatLonPoint;

    public GeocodeAddress(LatLonPoint latLonPoint) {
        mLatLonPoint = latLonPoint;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }
}
