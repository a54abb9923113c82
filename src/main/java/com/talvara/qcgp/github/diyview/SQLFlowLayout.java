/*
 * Overrides FlowLayout's row offset: mode 1 returns zero so rows sit flush left, and any other
 * value returns the full spare width so each row ends at the right padding.
 */
package com.talvara.qcgp.github.diyview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 按钮、标签用的流式布局：lineMode 为 0（默认）时每行靠右排，为 1 时靠左排
 */
public class SQLFlowLayout extends FlowLayout {

    /** 0 每行靠右，1 每行靠左 */
    public int lineMode = 0;

    public SQLFlowLayout(Context context) {
        super(context);
    }

    public SQLFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置排列模式，同 lineMode
     */
    public void setDefaultDisplayMode(int mode) {
        lineMode = mode;
        // requestLayout runs onLayout again, so the existing rows move to the new alignment.
        requestLayout();
    }

    @Override
    protected int getLineOffset(int remaining) {
        return lineMode == 1 ? 0 : remaining;
    }
}
