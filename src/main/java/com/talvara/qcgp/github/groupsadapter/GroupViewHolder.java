/*
 * A ViewHolder that finds child views by id once and keeps them in a SparseArray, so repeated
 * binds skip findViewById.
 */
package com.talvara.qcgp.github.groupsadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 分组列表的行视图持有者（组头、子项、组尾通用），按 id 缓存子视图
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 按 id 取子视图
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V get(int viewId) {
        // A null result is stored too, so an id that is not in the row is searched again on each
        // call; the cast to V is unchecked and fails only where the caller assigns it.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }
}
