// Stand-in for AMap's Projection: converts between map positions and view pixels for the current
// camera, using the Web Mercator projection with 256-pixel tiles.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * 经纬度与屏幕像素互换
 */
public class Projection {
    static final int TILE_SIZE = 256;
    private final CameraPosition mCamera;
    private final int mWidth, mHeight;

    Projection(CameraPosition camera, int width, int height) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = scale(mCamera.zoom);
        return new Point((int) Math.round((worldX(latLng.longitude) - worldX(mCamera.target.longitude)) * scale + mWidth / 2.0),
                (int) Math.round((worldY(latLng.latitude) - worldY(mCamera.target.latitude)) * scale + mHeight / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = scale(mCamera.zoom);
        return new LatLng(latitudeOf(worldY(mCamera.target.latitude) + (point.y - mHeight / 2.0) / scale),
                longitudeOf(worldX(mCamera.target.longitude) + (point.x - mWidth / 2.0) / scale));
    }

    /**
     * 该缩放级别下整个世界的像素宽
     */
    static double scale(float zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    /**
     * 经度到世界坐标 (0~1, 向东增大)
     */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /**
     * 纬度到世界坐标 (0~1, 向南增大)
     */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitudeOf(double worldX) {
        return worldX * 360 - 180;
    }

    static double latitudeOf(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }
}
