// Stand-in for AMap's AMapLocationClient (a device): hands on to Android's LocationManager and
// reports each fix, as an AMapLocation, to the listener on the main thread. With no location
// source enabled, or without permission, it reports one failed AMapLocation instead.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端
 */
public class AMapLocationClient {
    /** 设备没有开着的定位源 */
    private static final int ERROR_NO_PROVIDER = 1;
    /** 没有定位权限 */
    private static final int ERROR_NO_PERMISSION = 2;

    private final LocationManager mLocationManager;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private final LocationListener mFixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mOption.isOnceLocation()) {
                stopLocation();
            }
            report(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        stopLocation();
        List<String> providers = new ArrayList<>();
        String first = mOption.isGpsFirst() ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        String second = mOption.isGpsFirst() ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        for (String provider : new String[]{first, second}) {
            if (mLocationManager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        if (providers.isEmpty()) {
            report(new AMapLocation(first, ERROR_NO_PROVIDER));
            return;
        }
        try {
            // The cached fix here is Android's last known fix for the first enabled provider, read
            // once when location starts; AMap's cache option refers instead to results that AMap
            // itself has stored.
            Location last = mOption.isLocationCacheEnable() ? mLocationManager.getLastKnownLocation(providers.get(0)) : null;
            if (last != null) {
                report(new AMapLocation(last));
                if (mOption.isOnceLocation()) {
                    return;
                }
            }
            for (String provider : providers) {
                // Fixes from both providers are reported as they arrive, so gpsFirst here only
                // picks which provider's cached fix is read and which provider name a failure
                // carries, unlike AMap, whose gpsFirst makes a single-fix request wait for GPS.
                mLocationManager.requestLocationUpdates(provider, mOption.getInterval(), 0, mFixListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            report(new AMapLocation(first, ERROR_NO_PERMISSION));
        }
    }

    public void stopLocation() {
        mLocationManager.removeUpdates(mFixListener);
    }

    private void report(AMapLocation location) {
        if (mListener != null) {
            mListener.onLocationChanged(location);
        }
    }
}
