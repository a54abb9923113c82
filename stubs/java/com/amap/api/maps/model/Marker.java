// Stand-in for AMap's Marker: a marker kept on the map. The map draws nothing (see MapView), so
// its info window and animations have nowhere to show.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

/**
 * 地图标记
 */
public class Marker {
    private final AMap mMap;
    private final MarkerOptions mOptions;

    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public void remove() {
        mMap.removeMarker(this);
    }

    public void showInfoWindow() {
    }

    public void hideInfoWindow() {
    }

    public void setAnimation(Animation animation) {
    }

    public void startAnimation() {
    }
}
