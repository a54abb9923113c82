/*
 * Converts dp to pixels using the display density and adds 0.5 before truncating to round.
 * Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
 */
package com.talvara.qcgp.github.utils;

import android.content.Context;

/**
 * 动态布局工具类
 */
public class DynamicLayoutUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
