// Stand-in for AMap's Poi: a place tapped on the map's base layer.
package com.amap.api.maps.model;

public class Poi {
    private final LatLng mCoordinate;

    public Poi(LatLng coordinate) {
        mCoordinate = coordinate;
    }

    public LatLng getCoordinate() {
        return mCoordinate;
    }
}
