// Stand-in for AMap search's WalkRouteResult: a walking route result. Only driving routes are searched
// here, so none is ever delivered; the type exists for the route listener's callbacks.
package com.amap.api.services.route;

public class WalkRouteResult {
}
