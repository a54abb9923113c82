// Stand-in for AMap's UiSettings: which map controls are shown and where. The map draws nothing
// (see MapView), so the settings are only kept.
package com.amap.api.maps;

public class UiSettings {
    private boolean mScaleControlsEnabled;
    private int mZoomPosition;

    public void setScaleControlsEnabled(boolean enabled) {
        mScaleControlsEnabled = enabled;
    }

    public void setZoomPosition(int position) {
        mZoomPosition = position;
    }
}
