// Stand-in for AMap search's Inputtips (AMap's servers answer these): looks the typed text (after
// the city) up with Android's Geocoder on a background thread and reports the places found as
// Tips to the listener on the main thread.
package com.amap.api.services.help;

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
 * 输入提示
 */
public class Inputtips {
    private static final int MAX_RESULTS = 10;

    private final Context mContext;
    private final InputtipsQuery mQuery;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private InputtipsListener mListener;

    public Inputtips(Context context, InputtipsQuery query) {
        mContext = context.getApplicationContext();
        mQuery = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        mListener = listener;
    }

    public void requestInputtipsAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Tip> tips = new ArrayList<>();
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    String city = mQuery.getCity() == null ? "" : mQuery.getCity();
                    List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
                            .getFromLocationName(city + mQuery.getKeyword(), MAX_RESULTS);
                    if (addresses != null) {
                        for (Address address : addresses) {
                            // When the Geocoder gives no feature name, the typed keyword becomes
                            // the tip's name, whereas the library names the place itself.
                            tips.add(new Tip(address.getFeatureName() != null ? address.getFeatureName() : mQuery.getKeyword(),
                                    join(address.getAdminArea(), address.getLocality(), address.getSubLocality()),
                                    join(address.getThoroughfare(), address.getSubThoroughfare()),
                                    new LatLonPoint(address.getLatitude(), address.getLongitude())));
                        }
                    }
                } catch (Exception e) {
                    // Every failure, including a Geocoder with no backend, becomes this one code
                    // with whatever tips were collected, unlike the library, which reports
                    // distinct error codes.
                    code = AMapException.CODE_AMAP_FAILURE;
                }
                final int rCode = code;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onGetInputtips(tips, rCode);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 连起不为空的各段
     */
    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null && builder.indexOf(part) < 0) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }
}
