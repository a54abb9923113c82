// Stand-in for AMap navigation's AMapNaviForbiddenInfo: a forbidden manoeuvre on a route (0 no left
// turn, 1 no right turn, 2 no left U-turn, 3 no right U-turn, 4 no straight on). The straight-line
// routes here have no road data, so none is ever reported.
package com.amap.api.navi.model;

public class AMapNaviForbiddenInfo {
    public int forbiddenType;
}
