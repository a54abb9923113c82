// Stand-in for AMap's navigation engine AMapNavi (route planning and guidance run in AMap's native
// engine): tells each added listener that navigation is ready, accepts the car and the route, and
// reports each calculation (it succeeds when a start and an end are given) through the listeners
// on the main thread. Starting guidance is accepted but nothing is guided.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航
 */
public class AMapNavi {
    private static AMapNavi sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> mListeners = new ArrayList<>();
    private AMapCarInfo mCarInfo;
    private AMapNaviPath mNaviPath;
    private int mLastRouteId;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi();
        }
        return sInstance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        mListeners.add(listener);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        mListeners.remove(listener);
    }

    public void setCarInfo(AMapCarInfo carInfo) {
        mCarInfo = carInfo;
    }

    /**
     * 把各偏好合成策略值 (各占一位, 依次为躲避拥堵、不走高速、避免收费、高速优先、多路径)
     */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    /**
     * 从起点经途经点到终点算路 (直线路径, 不分策略), 起点或终点缺时算路失败; 结果经监听器报告
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        final boolean ok = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        if (ok) {
            mNaviPath = new AMapNaviPath();
        }
        final int[] routeIds = ok ? new int[]{++mLastRouteId} : new int[0];
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(mListeners)) {
                    if (ok) {
                        listener.onCalculateRouteSuccess(routeIds);
                        listener.onCalculateRouteSuccess(new AMapCalcRouteResult());
                    } else {
                        listener.onCalculateRouteFailure(new AMapCalcRouteResult());
                    }
                }
            }
        });
        return ok;
    }

    public AMapNaviPath getNaviPath() {
        return mNaviPath;
    }

    /**
     * 没有导航引擎, 接受但不导航
     */
    public void startNavi(int naviType) {
    }

    public void stopNavi() {
    }
}
