// Stand-in for AMap navigation's AMapNaviRouteNotifyData: a notice about the route during
// guidance. Guidance needs AMap's native engine, so none is ever delivered.
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
}
