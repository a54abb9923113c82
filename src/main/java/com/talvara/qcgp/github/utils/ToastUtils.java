/*
 * Shows toasts through the application context and keeps one shared Toast, so each new message
 * cancels the one still on screen. Calling init(false) turns every show call into a no-op.
 */
package com.talvara.qcgp.github.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.talvara.qcgp.github.base.BaseApplication;

/**
 * Toast 工具类：普通提示在底部，Hint 提示在屏幕中间
 */
public class ToastUtils {
    /**
     * 是否显示提示
     */
    private static boolean isShow = true;
    /**
     * The last Toast shown, kept so the next call can cancel it; it is never reset to null.
     */
    private static Toast toast;

    public static void init(boolean show) {
        isShow = show;
    }

    public static void showShortToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, false);
    }

    public static void showLongToast(CharSequence text) {
        show(text, Toast.LENGTH_LONG, false);
    }

    public static void showShortHintToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, true);
    }

    public static void showLongHintToast(CharSequence text) {
        show(text, Toast.LENGTH_LONG, true);
    }

    /**
     * 新提示替换正在显示的提示
     */
    private static void show(CharSequence text, int duration, boolean center) {
        // When the application context is still null, the call silently does nothing instead of
        // crashing.
        if (!isShow || BaseApplication.getContext() == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BaseApplication.getContext(), text, duration);
        if (center) {
            // CENTER gravity with zero offsets places hint toasts in the middle of the screen;
            // plain toasts keep the system default position.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
