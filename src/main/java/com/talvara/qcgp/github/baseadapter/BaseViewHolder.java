/*
 * View holder for BaseQuickAdapter that caches child views by id, so repeated binds avoid
 * findViewById, and whose setters return the holder so calls can be chained. Its child click
 * listeners report the data position and either a supplied object or the row's item to the
 * adapter's listener. BaseQuickAdapter sets the adapter field when it creates the holder, and
 * click handling depends on it.
 */
package com.talvara.qcgp.github.baseadapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvara.qcgp.github.utils.ViewFactory;

/**
 * BaseQuickAdapter 的行视图持有者：按 id 缓存子视图，提供链式的设值方法，
 * 并把子视图点击连同携带的数据交给适配器的 OnItemChildClickListener。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id. A missing id stores null, which reads back as a miss, so it is searched
     * again on each call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /** 所属适配器，由适配器创建行时设置 */
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * 按 id 取子视图（缓存）
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked; asking for the wrong view type throws ClassCastException where
        // the result is assigned.
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setHint(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setHint(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * 显示或隐藏（隐藏时不占位）
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE and give up their space; this method offers no INVISIBLE state.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * 加载网络图片
     */
    public BaseViewHolder setImageUrl(int viewId, String url) {
        // The view with this id must be an ImageView, or the cast throws.
        ViewFactory.getInstance().getHttpImageView((ImageView) getView(viewId), url);
        return this;
    }

    /**
     * 以新的图片加载方式加载网络图片
     */
    public BaseViewHolder setImageNewUrl(int viewId, String url) {
        ViewFactory.getInstance().getNewHttpImageView((ImageView) getView(viewId), url);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    /**
     * 子视图点击交给适配器的 OnItemChildClickListener，数据为本行的条目
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        // With no data supplied, the click reports this row's item from the adapter.
        return addOnClickListener(viewId, null, false);
    }

    /**
     * 子视图点击交给适配器的 OnItemChildClickListener，并带上 data
     */
    public BaseViewHolder addOnClickListener(int viewId, Object data) {
        // The flag tells an explicit data argument apart from none, so addOnClickListener(id,
        // null) reports null rather than the row's item.
        return addOnClickListener(viewId, data, true);
    }

    private BaseViewHolder addOnClickListener(int viewId, final Object data, final boolean hasData) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (adapter.getOnItemChildClickListener() == null) {
                    return;
                }
                // With a header, layout position 3 becomes data position 2. A negative result
                // means the click came from the header row and is ignored.
                int position = getLayoutPosition() - adapter.getHeaderLayoutCount();
                if (position < 0) {
                    return;
                }
                // When no data was supplied, getItem looks up the row's item, so the view must sit
                // in a data row for the position to fall inside mData.
                adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position,
                        hasData ? data : adapter.getItem(position));
            }
        });
        return this;
    }
}
