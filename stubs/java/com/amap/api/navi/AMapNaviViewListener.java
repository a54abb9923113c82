// Stand-in for AMap navigation's AMapNaviViewListener: told of map-type and display-mode changes
// on the navigation view. The view draws nothing here (see AMapNaviView), so it is never called.
package com.amap.api.navi;

public interface AMapNaviViewListener {

    void onMapTypeChanged(int mapType);

    void onNaviViewShowMode(int showMode);
}
