// Stand-in for AMap's MarkerOptions: what a marker shows and where.
package com.amap.api.maps.model;

/**
 * 标记参数
 */
public class MarkerOptions {
    /**
     * Only the position can be read back here; AMap's MarkerOptions also has getters for the icon,
     * anchor, title and snippet.
     */
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private float mAnchorU = 0.5f, mAnchorV = 1f;
    private boolean mDraggable;
    private String mTitle;
    private String mSnippet;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    /**
     * 图标上对准位置的点, 按图标宽高的比例
     */
    public MarkerOptions anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        mSnippet = snippet;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
