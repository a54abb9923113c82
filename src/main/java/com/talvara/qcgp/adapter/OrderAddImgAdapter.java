/*
 * Backs a grid of order images using plain BaseAdapter view recycling. Each cell shows one of
 * three things: a loaded thumbnail, a built-in placeholder for the "add" marker, or an add button;
 * an optional delete badge can appear on top. getView inflates a cell once, caches its three image
 * views in a ViewHolder stored as the view's tag, and rebinds them from mData on every call. When
 * a listener is supplied, taps go to onItemClick with the cell position and an action code: 0 for
 * add, 1 for delete and 2 for the image itself.
 */
package com.talvara.qcgp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.OrderAddImgInfo;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ImgClickListener;

import java.util.List;

/**
 * 订单图片适配器
 */

public class OrderAddImgAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference, so the caller's list and the grid share the same items; getCount and
     * getView read it directly.
     */
    List<OrderAddImgInfo> mData;
    /**
     * Optional; when null, getView attaches no click handlers.
     */
    ImgClickListener listener;

    /**
     * Leaves mData and context null, and getCount and getView need both, so they must be assigned
     * before the adapter is attached.
     */
    public OrderAddImgAdapter() {
    }

    public OrderAddImgAdapter(List<OrderAddImgInfo> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    public OrderAddImgAdapter(List<OrderAddImgInfo> mData, Context context, ImgClickListener listener) {
        this.mData = mData;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;
        // New cells are inflated without a parent and have their views cached in the tag; recycled
        // cells reuse the cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_show_add_img_item, null);
            holder.imageView = convertView.findViewById(R.id.ShowImageView);
            holder.delImageView = convertView.findViewById(R.id.delImageView);
            holder.AddImageView = convertView.findViewById(R.id.AddImageView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderAddImgInfo addImgInfo = mData.get(position);

        // An empty URL marks an empty slot. The add button appears only while the list holds fewer
        // than 10 entries, counting this slot: 9 entries show it, 10 hide it.
        if (addImgInfo.getSmallImageUrl().isEmpty()) {
            holder.imageView.setVisibility(View.GONE);//没有图片时不显示图片控件
            if (mData.size() < 10) {
                holder.AddImageView.setVisibility(View.VISIBLE);//不足10张时可添加
            } else {
                holder.AddImageView.setVisibility(View.GONE);//显示很多时 不给添加
            }
        } else if ("add".equals(addImgInfo.getSmallImageUrl())) {
            // The literal "add" shows a built-in placeholder image instead of loading one over the
            // network.
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(R.drawable.app_default_icon_white);//显示默认加号图
            holder.AddImageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.AddImageView.setVisibility(View.GONE);//添加的图片控件因有图片一直不显示
            ViewFactory.getInstance().getHttpImageView(holder.imageView, addImgInfo.getSmallImageUrl());
        }

        // The delete badge follows the item's own isShowDel flag, independent of the image state
        // above.
        if (addImgInfo.isShowDel) {
            holder.delImageView.setVisibility(View.VISIBLE);
        } else {
            holder.delImageView.setVisibility(View.GONE);
        }

        // Handlers are set again on every bind so that the captured position matches the item now
        // shown in the recycled cell.
        if (listener != null) {
            holder.AddImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, 0);
                }
            });

            holder.delImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, 1);
                }
            });

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, 2);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the cell's three image views so findViewById runs only once per inflated cell.
     */
    class ViewHolder {
        ImageView AddImageView, imageView, delImageView;
    }

}
