// Stand-in for AMap search's GeocodeResult: the positions found for an address.
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    private final List<GeocodeAddress> mGeocodeAddressList;

    public GeocodeResult(List<GeocodeAddress> geocodeAddressList) {
        mGeocodeAddressList = geocodeAddressList;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return mGeocodeAddressList;
    }
}
