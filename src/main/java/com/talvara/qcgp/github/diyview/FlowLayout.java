/*
 * Lays out children in rows from left to right, wrapping when the next child's width with margins
 * would pass the content width. onMeasure and onLayout walk the children with the same wrap rule,
 * so the measured height matches the placed rows. onLayout gathers a row, then places it with
 * layoutLine at an offset from getLineOffset, which subclasses override to shift rows. The
 * layout-params overrides give children the MarginLayoutParams that both passes cast to.
 */
package com.talvara.qcgp.github.diyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子视图从左到右排列，一行放不下时换到下一行（子视图的 margin 有效）
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width sets the row limit to Integer.MAX_VALUE, which in effect keeps
        // every child on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row wraps only if it already holds something, so a child wider than the content
            // area still gets a row of its own. Example: content width 300 and children of 120,
            // 120 and 120 give rows of 240 and 120.
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last row, which the loop never closes; with no visible children the height is
        // just the vertical padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY uses the given size. AT_MOST takes the widest row plus padding, capped at the
        // given size. UNSPECIFIED takes the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? MeasureSpec.getSize(widthMeasureSpec) : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int lineStart = 0, lineWidth = 0, lineHeight = 0, top = getPaddingTop();
        // Runs one step past the last child with child set to null, so the same branch that
        // flushes full rows also flushes the last one.
        for (int i = 0; i <= getChildCount(); i++) {
            View child = i < getChildCount() ? getChildAt(i) : null;
            if (child != null && child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = 0;
            if (child != null) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // 排满一行（或到末尾）时把这一行摆好
            if (child == null || (lineWidth > 0 && lineWidth + childWidth > maxWidth)) {
                // maxWidth - lineWidth is the row's spare space, and the default offset 0 keeps
                // rows flush left. Children from lineStart up to but not including i form the row,
                // and layoutLine skips GONE ones among them.
                layoutLine(lineStart, i, getPaddingLeft() + getLineOffset(maxWidth - lineWidth), top);
                top += lineHeight;
                // The child that did not fit starts the next row.
                lineStart = i;
                lineWidth = 0;
                lineHeight = 0;
            }
            if (child != null) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
    }

    /**
     * 一行的起始偏移，remaining 为该行剩余宽度；默认靠左
     */
    protected int getLineOffset(int remaining) {
        return 0;
    }

    private void layoutLine(int from, int to, int left, int top) {
        for (int i = from; i < to; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            // Advances by the child's full margin box, the same width the measure and layout
            // passes counted.
            left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // All three generators return MarginLayoutParams and checkLayoutParams rejects anything
        // else, so the casts in measure and layout hold and margins set in XML are read.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
