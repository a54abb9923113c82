// Stand-in for AMap's AMapLocation: an Android location fix, or a failure with a non-zero error
// code and no position.
package com.amap.api.location;

import android.location.Location;

/**
 * 定位结果, errorCode 为 0 时是有效定位
 */
public class AMapLocation extends Location {
    private final int mErrorCode;

    public AMapLocation(Location location) {
        super(location);
        mErrorCode = 0;
    }

    public AMapLocation(String provider, int errorCode) {
        super(provider);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
