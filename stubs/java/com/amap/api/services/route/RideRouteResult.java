// Stand-in for AMap search's RideRouteResult: a cycling route result. Only driving routes are searched
// here, so none is ever delivered; the type exists for the route listener's callbacks.
package com.amap.api.services.route;

public class RideRouteResult {
}
