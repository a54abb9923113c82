// Stand-in for AMap's map controller (a renderer, not rebuilt): keeps the camera, markers, lines
// and listeners the code sets. Camera moves take effect at once and are then reported to the
// camera listener (change, then finish) on the main thread. Nothing is drawn or touched, so the
// marker, POI and info-window listeners are kept but never called.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图控制器
 */
public class AMap {
    private final MapView mMapView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    /** 未设镜头时以各地图页的默认点 (北京) 为中心 */
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(39.90865, 116.39751), 10);
    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnPOIClickListener mOnPOIClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Projection getProjection() {
        return new Projection(mCameraPosition, mMapView.getWidth(), mMapView.getHeight());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        mMarkers.remove(marker);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        mPolylines.add(polyline);
        return polyline;
    }

    public void removePolyline(Polyline polyline) {
        mPolylines.remove(polyline);
    }

    /**
     * 去掉所有标记和折线
     */
    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        final CameraPosition position = update.apply(mCameraPosition, mMapView.getWidth(), mMapView.getHeight());
        mCameraPosition = position;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnCameraChangeListener != null) {
                    // Each move gives the listener exactly one onCameraChange followed by one
                    // onCameraChangeFinish, posted after the camera is already set, whereas AMap
                    // calls onCameraChange repeatedly while the camera is moving.
                    mOnCameraChangeListener.onCameraChange(position);
                    mOnCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    /**
     * 不绘制, 无动画可放, 同 moveCamera
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnPOIClickListener(OnPOIClickListener listener) {
        mOnPOIClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
