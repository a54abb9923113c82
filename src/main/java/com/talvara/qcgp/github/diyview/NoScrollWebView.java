/*
 * Measures the web view against an unbounded AT_MOST height so it grows to its content and an
 * outer view scrolls.
 */
package com.talvara.qcgp.github.diyview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 不自己滚动的网页视图：高度撑开到整页内容，由外层滚动视图滚动
 */
public class NoScrollWebView extends WebView {

    public NoScrollWebView(Context context) {
        super(context);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the value inside MeasureSpec's size bits, since the top two
        // bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
