// Stand-in for AMap's CameraUpdate: a change of the map's centre and/or zoom, or a move that fits
// a box of positions into the view.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * 镜头变化
 */
public class CameraUpdate {
    private final LatLng mTarget;
    private final float mZoom;
    private final LatLngBounds mBounds;
    private final int mPadding;

    /**
     * @param target 新中心, 为 null 时不变
     * @param zoom   新缩放级别, 为 NaN 时不变
     */
    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
        mPadding = padding;
    }

    /**
     * 从 current 出发, 在 width x height 的视图里得到新镜头
     */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (mBounds == null) {
            return new CameraPosition(mTarget != null ? mTarget : current.target, Float.isNaN(mZoom) ? current.zoom : mZoom);
        }
        double west = Projection.worldX(mBounds.southwest.longitude), east = Projection.worldX(mBounds.northeast.longitude);
        double north = Projection.worldY(mBounds.northeast.latitude), south = Projection.worldY(mBounds.southwest.latitude);
        LatLng centre = new LatLng(Projection.latitudeOf((north + south) / 2), Projection.longitudeOf((west + east) / 2));
        float zoom = current.zoom;
        double fit = Math.min((width - 2.0 * mPadding) / (east - west), (height - 2.0 * mPadding) / (south - north));
        if (fit > 0 && !Double.isInfinite(fit)) {
            zoom = (float) Math.max(3, Math.min(19, Math.log(fit / Projection.TILE_SIZE) / Math.log(2)));
        }
        return new CameraPosition(centre, zoom);
    }
}
