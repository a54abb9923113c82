/*
 * List adapter base that keeps a context and a data list for subclasses, which only add getView.
 * The count is 0 when the list is null, and each item id is its position.
 */
package com.talvara.qcgp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表控件（ListView、GridView 等，类型为 V）的通用适配器：持有上下文和数据列表，
 * 子类只需写 getView
 */
public abstract class MyBaseAdapter<T, V extends View> extends BaseAdapter {

    protected Context context;
    protected List<T> list;

    public MyBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
