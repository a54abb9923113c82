// Stand-in for AMap search's GeocodeSearch (AMap's servers answer these): hands on to Android's
// Geocoder on a background thread and reports to the listener on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地理编码 (地址查位置) 与逆地理编码 (位置查地址)
 */
public class GeocodeSearch {
    /** 高德坐标系 */
    public static final String AMAP = "autonavi";
    private static final int MAX_RESULTS = 5;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    LatLonPoint point = query.getPoint();
                    // Android's Geocoder answers here instead of AMap's servers, and any exception
                    // reaches the listener as a null result with CODE_AMAP_FAILURE.
                    List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
                            .getFromLocation(point.getLatitude(), point.getLongitude(), MAX_RESULTS);
                    result = new RegeocodeResult(addresses == null || addresses.isEmpty() ? null : new RegeocodeAddress(mContext, addresses));
                } catch (Exception e) {
                    code = AMapException.CODE_AMAP_FAILURE;
                }
                final RegeocodeResult regeocodeResult = result;
                final int rCode = code;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onRegeocodeSearched(regeocodeResult, rCode);
                        }
                    }
                });
            }
        }).start();
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GeocodeResult result = null;
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    // The city is put in front of the address text, whereas AMap sends it as a
                    // separate field of the query that limits the search.
                    String city = query.getCity() == null ? "" : query.getCity();
                    List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
                            .getFromLocationName(city + query.getLocationName(), MAX_RESULTS);
                    List<GeocodeAddress> list = new ArrayList<>();
                    if (addresses != null) {
                        for (Address address : addresses) {
                            list.add(new GeocodeAddress(new LatLonPoint(address.getLatitude(), address.getLongitude())));
                        }
                    }
                    result = new GeocodeResult(list);
                } catch (Exception e) {
                    code = AMapException.CODE_AMAP_FAILURE;
                }
                final GeocodeResult geocodeResult = result;
                final int rCode = code;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onGeocodeSearched(geocodeResult, rCode);
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
