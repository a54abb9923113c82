// Stand-in for the lib_zxing scanner's ZXingLibrary (the camera scanner is a device that isn't
// here): the screen metrics it records are for the camera preview, so there is nothing to set up.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
