// Stand-in for AMap's BitmapDescriptor: names the drawable a marker is drawn with.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int mResourceId;

    public BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
