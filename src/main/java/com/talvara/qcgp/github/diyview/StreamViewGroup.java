/*
 * Adds nothing to FlowLayout and wraps its children into flush-left rows exactly as the base class
 * does.
 */
package com.talvara.qcgp.github.diyview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式排列的选项组（取消原因等），排法同 FlowLayout
 */
public class StreamViewGroup extends FlowLayout {

    public StreamViewGroup(Context context) {
        super(context);
    }

    public StreamViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
