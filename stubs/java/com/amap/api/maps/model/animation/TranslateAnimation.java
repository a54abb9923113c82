// Stand-in for AMap's marker TranslateAnimation: moves a marker toward a position.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng mTarget;

    public TranslateAnimation(LatLng target) {
        mTarget = target;
    }
}
