// Stand-in for AMap search's RouteSearch (AMap's servers answer these): computes a DrivePath from
// the start through the waypoints to the end, and reports it to the listener on the main thread
// (the listener may be set after the search is started).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 路径规划
 */
public class RouteSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    /**
     * Unlike the library, this stub builds the path on the calling thread before returning, and it
     * posts only the listener call to the main thread.
     */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        FromAndTo fromAndTo = query.getFromAndTo();
        DriveRouteResult result = null;
        int code = AMapException.CODE_AMAP_FAILURE;
        if (fromAndTo != null && fromAndTo.getFrom() != null && fromAndTo.getTo() != null) {
            List<LatLonPoint> points = new ArrayList<>();
            points.add(fromAndTo.getFrom());
            if (query.getPassedByPoints() != null) {
                points.addAll(query.getPassedByPoints());
            }
            points.add(fromAndTo.getTo());
            // The drive mode is ignored, so there is one path for every strategy, where the
            // library can return a different route for each.
            result = new DriveRouteResult(fromAndTo.getFrom(), fromAndTo.getTo(), Collections.singletonList(new DrivePath(points)));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        final DriveRouteResult driveRouteResult = result;
        final int errorCode = code;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onDriveRouteSearched(driveRouteResult, errorCode);
                }
            }
        });
    }

    public static class FromAndTo {
        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }

        public LatLonPoint getFrom() {
            return mFrom;
        }

        public LatLonPoint getTo() {
            return mTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo mFromAndTo;
        private final List<LatLonPoint> mPassedByPoints;

        /**
         * @param mode           驾车策略 (直线路径不分策略)
         * @param passedByPoints 途经点, 可为 null
         * @param avoidpolygons  避让区域 (直线路径不避让)
         * @param avoidRoad      避让道路 (直线路径不避让)
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            mFromAndTo = fromAndTo;
            mPassedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return mFromAndTo;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return mPassedByPoints;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}
