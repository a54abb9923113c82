// Stand-in for AMap navigation's AMapCalcRouteResult: the outcome of a route calculation, handed
// to the listener.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
}
