/*
 * A RoundImageView subclass that adds nothing of its own: both constructors pass straight to the
 * parent, so all drawing comes from RoundImageView.
 */
package com.talvara.qcgp.github.diyview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像，同 RoundImageView
 */
public class UniqueCircleImageView extends RoundImageView {

    public UniqueCircleImageView(Context context) {
        super(context);
    }

    public UniqueCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
