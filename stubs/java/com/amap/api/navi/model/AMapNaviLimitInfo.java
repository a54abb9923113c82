// Stand-in for AMap navigation's AMapNaviLimitInfo: a height or weight limit on a route. The
// straight-line routes here have no road data, so none is ever reported.
package com.amap.api.navi.model;

public class AMapNaviLimitInfo {
}
