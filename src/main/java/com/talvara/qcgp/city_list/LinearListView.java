/*
 * Lays out every row of a ListAdapter as children of this LinearLayout, with no recycling.
 * setAdapter, setOnItemClickListener and each data-set change from the registered observer all
 * call setupChildren. setupChildren throws away the old rows and asks the adapter for fresh ones.
 */
package com.talvara.qcgp.city_list;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 用 LinearLayout 排出 ListAdapter 的全部行（不复用、不自己滚动，可放进 ScrollView），
 * 数据变了重建，设了监听时行被点击即回报
 */
public class LinearListView extends LinearLayout {

    private ListAdapter mAdapter;
    private ItemClickListener mItemClickListener;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setupChildren();
        }

        @Override
        public void onInvalidated() {
            setupChildren();
        }
    };

    public LinearListView(Context context) {
        super(context);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // The observer leaves the old adapter first, so that adapter's later changes no longer
        // rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        setupChildren();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
        setupChildren();
    }

    private void setupChildren() {
        removeAllViews();
        for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
            // convertView is always null, so the adapter builds a new view for every row on every
            // rebuild.
            View child = mAdapter.getView(i, null, this);
            // Each row keeps its own position, and the id is read from the adapter at click time.
            final int position = i;
            // 没设监听时保留行视图自己的点击
            if (mItemClickListener != null) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(LinearListView.this, v, position, mAdapter.getItemId(position));
                    }
                });
            }
            addView(child);
        }
    }

    public interface ItemClickListener {
        void onItemClick(LinearListView parent, View view, int position, long id);
    }
}
