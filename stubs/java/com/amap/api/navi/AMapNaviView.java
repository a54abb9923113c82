// Stand-in for AMap navigation's AMapNaviView (a renderer, not rebuilt: the navigation screen is
// drawn through native phone libraries): a plain view that keeps the listener the code sets. It
// draws nothing; the activity lifecycle calls have nothing to do.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 导航视图
 */
public class AMapNaviView extends FrameLayout {
    private AMapNaviViewListener mListener;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        mListener = listener;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
