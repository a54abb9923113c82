/*
 * A horizontal RecyclerView that tracks a selected position. setSelectPosition and the overridden
 * scrollToPosition set the selection and smooth-scroll without calling the listener. After a drag,
 * onScrollStateChanged waits for the idle state, picks the child whose centre is closest to the
 * view's centre and reports it.
 */
package com.talvara.qcgp.github.diyview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向画廊：一次停在一项上（配合 PagerSnapHelper），用户拖动后滚动停下时把居中的那项回报给监听
 * （程序滚到的项由调用者自己选中）
 */
public class GalleryRecyclerView extends RecyclerView {

    private OnViewSelectedListener mOnViewSelectedListener;
    private int mSelectPosition;
    /**
     * Set when a drag starts and cleared once the idle handling runs, so scrolls that settle
     * without a drag are not reported.
     */
    private boolean mDragged;

    public GalleryRecyclerView(Context context) {
        this(context, null);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setOnViewSelectedListener(OnViewSelectedListener listener) {
        mOnViewSelectedListener = listener;
    }

    /**
     * 滚到第 position 项并选中它
     */
    public void setSelectPosition(int position) {
        // A missing adapter or an out-of-range position is ignored and the selection stays as it
        // is; at the last item, scrollToPosition(1) does nothing.
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        mSelectPosition = position;
        smoothScrollToPosition(position);
    }

    /**
     * 以选中项为准前后移动 offset 项（-1 上一项，1 下一项）
     */
    @Override
    public void scrollToPosition(int offset) {
        // The argument is an offset from the current selection, not an absolute position: with
        // selection 3, scrollToPosition(-1) goes to 2.
        setSelectPosition(mSelectPosition + offset);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            mDragged = true;
        }
        if (state != SCROLL_STATE_IDLE || getChildCount() == 0 || !mDragged) {
            return;
        }
        mDragged = false;
        // 找中心离列表中心最近的一项
        View selected = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The gap between the child's horizontal centre and the list's centre: a child
            // spanning 100..300 in a 400px list is 0 away.
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - getWidth() / 2);
            if (distance < best) {
                best = distance;
                selected = child;
            }
        }
        // If the chosen child has no adapter position, neither the selection nor the listener is
        // touched.
        int position = getChildAdapterPosition(selected);
        if (position != NO_POSITION) {
            mSelectPosition = position;
            if (mOnViewSelectedListener != null) {
                mOnViewSelectedListener.onSelected(selected, position);
            }
        }
    }

    public interface OnViewSelectedListener {
        void onSelected(View view, int position);
    }
}
