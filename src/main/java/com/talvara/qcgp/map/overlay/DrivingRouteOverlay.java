/*
 * Draws one driving route on an AMap map and can later remove it or fit the camera to it. The
 * constructor only converts and stores its inputs. addToMap builds the point list as start, then
 * every step's polyline points in order, then end, draws it as a single polyline, and adds start,
 * end, step-node and through-point markers. Each marker and polyline is recorded so removeFromMap
 * can take all of them off. zoomToSpan reads the points gathered by addToMap, so calling it first
 * frames only start and end, and the two setters matter only if called before addToMap.
 */
package com.talvara.qcgp.map.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.talvara.qcgp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上画一条驾车路线：起点、终点、途经点标记和路线折线
 */
public class DrivingRouteOverlay {
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPointList;
    /**
     * Every marker and polyline added by addToMap accumulates here across calls; removeFromMap
     * removes and empties them all.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    /**
     * Holds start, step points in order, then end; it is rebuilt by addToMap and read by
     * zoomToSpan.
     */
    private final List<LatLng> routePoints = new ArrayList<>();
    /**
     * 是否显示每段路的节点标记
     */
    private boolean nodeIconVisible = true;
    /**
     * 是否用颜色展示路况（畅通为绿色），否则为蓝色
     */
    private boolean isColorfulline = true;

    /**
     * context is not stored; start and end are converted at once, so a null start or end throws
     * here rather than when drawing.
     */
    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        this.aMap = aMap;
        this.drivePath = path;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPointList = throughPointList;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        isColorfulline = colorful;
    }

    /**
     * 画出路线和标记
     */
    public void addToMap() {
        routePoints.clear();
        routePoints.add(startPoint);
        // Points are gathered per step so the first point of each step can carry a node marker; a
        // step with an empty polyline adds no points and no marker.
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLng> stepPoints = new ArrayList<>();
            for (LatLonPoint point : step.getPolyline()) {
                stepPoints.add(toLatLng(point));
            }
            if (nodeIconVisible && !stepPoints.isEmpty()) {
                markers.add(aMap.addMarker(new MarkerOptions().position(stepPoints.get(0))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_through))));
            }
            routePoints.addAll(stepPoints);
        }
        routePoints.add(endPoint);
        // The whole route is one polyline of width 18, so it has a single colour chosen by
        // isColorfulline rather than one per road segment.
        polylines.add(aMap.addPolyline(new PolylineOptions().addAll(routePoints).width(18)
                .color(isColorfulline ? Color.parseColor("#1a952d") : Color.parseColor("#537edc"))));

        markers.add(aMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_select_city_start))));
        markers.add(aMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_select_city_end))));
        // A null through-point list adds no extra markers; through points reuse the step-node
        // icon.
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_through))));
            }
        }
    }

    /**
     * 移除本路线画出的所有内容
     */
    public void removeFromMap() {
        // The lists are emptied after removal, so a repeated call does nothing. routePoints is
        // kept, so zoomToSpan still frames the last drawn route.
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        polylines.clear();
    }

    /**
     * 移动镜头使整条路线可见
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(startPoint);
        builder.include(endPoint);
        for (LatLng point : routePoints) {
            builder.include(point);
        }
        // The 50 is the padding in pixels kept between the route bounds and the map edges.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
