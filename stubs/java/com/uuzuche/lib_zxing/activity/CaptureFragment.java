// Stand-in for the lib_zxing scanner's CaptureFragment (the camera scanner is a device that isn't
// here): a plain fragment showing the layout given through CodeUtils.setFragmentArgs. It holds the
// AnalyzeCallback the code sets, but with no camera it reads no code by itself, and its handler
// has no preview to restart.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 扫码界面
 */
public class CaptureFragment extends Fragment {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CodeUtils.AnalyzeCallback mAnalyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID);
        return layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        mAnalyzeCallback = analyzeCallback;
    }

    public Handler getHandler() {
        return mHandler;
    }
}
