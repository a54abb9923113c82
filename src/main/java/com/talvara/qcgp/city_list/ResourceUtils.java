/*
 * Static shortcuts that read strings, colours, dimensions and the Resources object through the
 * application context from BaseApplication.
 */
package com.talvara.qcgp.city_list;

import android.content.Context;
import android.content.res.Resources;

import com.talvara.qcgp.github.base.BaseApplication;

public class ResourceUtils {
    /**
     * Read once when the class loads, so BaseApplication.getContext() must return a context before
     * any method here is first used.
     */
    private static Context context = BaseApplication.getContext();

    public static Resources getResources() {
        return context.getResources();
    }

    public static String getString(int id) {
        return context.getString(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return context.getString(id, formatArgs);
    }

    public static int getColor(int id) {
        return context.getResources().getColor(id);
    }

    public static int getDimension(int id) {
        // Returns the dimension as whole pixels, truncated toward zero.
        return context.getResources().getDimensionPixelOffset(id);
    }
}
