// Stand-in for AMap's Polyline: a line kept on the map (the map draws nothing, see MapView).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Polyline {
    private final AMap mMap;
    private final PolylineOptions mOptions;

    public Polyline(AMap map, PolylineOptions options) {
        mMap = map;
        mOptions = options;
    }

    public void remove() {
        mMap.removePolyline(this);
    }
}
