// Stand-in for AMap search's RegeocodeResult: the address found for a position (null if none).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress mRegeocodeAddress;

    public RegeocodeResult(RegeocodeAddress regeocodeAddress) {
        mRegeocodeAddress = regeocodeAddress;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return mRegeocodeAddress;
    }
}
