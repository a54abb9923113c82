/*
 * Turns a TagAdapter into clickable child views of a flow layout and keeps the selected positions
 * in mSelectedView, mirrored in each view's selected state. setAdapter attaches the adapter and
 * calls changeAdapter, which rebuilds every view and resets the selection to the adapter's
 * pre-selected set. Each click runs doSelect and then the tag-click listener.
 */
package com.talvara.qcgp.github.diyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * 标签流式布局：显示 TagAdapter 的标签，点击切换选中（选中的标签 setSelected(true)），
 * 最多选 setMaxSelectCount 个（为 1 时单选，点别的标签即换选），并回报选中的位置
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    /** 最多可选个数，-1 为不限 */
    private int mSelectedMax = -1;
    private Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // The adapter must be attached before the rebuild so its later notifyDataChanged calls
        // reach this layout; a null adapter throws here.
        adapter.attach(this);
        changeAdapter();
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    /**
     * 按适配器重建全部标签，选中状态恢复为适配器预选的位置
     */
    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            boolean checked = mTagAdapter.getPreCheckedList().contains(i);
            tagView.setSelected(checked);
            if (checked) {
                mSelectedView.add(i);
            }
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The child index equals the adapter position, since changeAdapter removes all
                    // views and then adds them in order.
                    int position = indexOfChild(v);
                    doSelect(v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    private void doSelect(View view, int position) {
        if (view.isSelected()) {
            view.setSelected(false);
            mSelectedView.remove(position);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            int previous = mSelectedView.iterator().next();
            getChildAt(previous).setSelected(false);
            mSelectedView.clear();
            view.setSelected(true);
            mSelectedView.add(position);
        } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
            return;
        } else {
            view.setSelected(true);
            mSelectedView.add(position);
        }
        if (mOnSelectListener != null) {
            // The listener gets a copy, so changes it makes do not reach the layout's own set.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
