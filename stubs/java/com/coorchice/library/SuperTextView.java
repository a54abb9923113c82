// Stand-in for SuperTextView (library not served by any registry): a TextView whose drawables can
// be tinted.
package com.coorchice.library;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 给四周图标着色
     */
    public void setDrawableTint(int color) {
        tint(getCompoundDrawables(), color);
        tint(getCompoundDrawablesRelative(), color);
    }

    private static void tint(Drawable[] drawables, int color) {
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
