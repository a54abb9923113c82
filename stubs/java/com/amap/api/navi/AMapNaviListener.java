// Stand-in for AMap navigation's AMapNaviListener: told when navigation is ready and how a route
// calculation ended; the guidance callbacks (weak GPS, route notices) need AMap's native engine
// and are never called here.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;

public interface AMapNaviListener {

    void onInitNaviSuccess();

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteSuccess(AMapCalcRouteResult result);

    void onCalculateRouteFailure(AMapCalcRouteResult result);

    void onGpsSignalWeak(boolean isWeak);

    void onNaviRouteNotify(AMapNaviRouteNotifyData notifyData);
}
