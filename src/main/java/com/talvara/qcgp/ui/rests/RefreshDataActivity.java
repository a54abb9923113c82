/*
 * Finishes in onCreate without setting a layout, so starting it only makes the calling screen
 * pause and then resume.
 */
package com.talvara.qcgp.ui.rests;

import android.app.Activity;
import android.os.Bundle;

/**
 * 刷新：打开即关闭，返回时发起页面的 onResume 重新加载数据
 */
public class RefreshDataActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
