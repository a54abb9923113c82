// Stand-in for AMap navigation's AMapNaviPath: the calculated route. Routes here run straight from
// point to point (no road data), so it carries no limits or forbidden manoeuvres.
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航路线
 */
public class AMapNaviPath {

    public List<AMapNaviLimitInfo> getLimitInfos() {
        return new ArrayList<>();
    }

    public List<AMapNaviForbiddenInfo> getForbiddenInfos() {
        return new ArrayList<>();
    }
}
