/*
 * Lists an order's image groups, one row per OrderShowImgInfo, each with a route marker, an
 * address title and a nested list of supplements bound by OrderImgListTwoAdapter. A row whose
 * sortIndex equals that of the row above hides its title, so consecutive items for the same stop
 * read as one section. A new nested adapter is built on each bind from the row's supplement items.
 */
package com.talvara.qcgp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.OrderShowImgInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * 订单图片列表适配器
 */

public class OrderImgListAdapter extends BaseQuickAdapter<OrderShowImgInfo, BaseViewHolder> {

    /**
     * The same list given to the base adapter, kept here so isVisible can compare neighbouring
     * items.
     */
    List<OrderShowImgInfo> mData;
    Context mContext;

    public OrderImgListAdapter(List<OrderShowImgInfo> mData, Context context) {
        super(R.layout.order_show_img_item, mData);
        this.mData = mData;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderShowImgInfo data) {

        helper.addOnClickListener(R.id.AddImageView, data);

        helper.setVisible(R.id.TitleLayout, isVisible(helper.getAdapterPosition()));
        helper.setVisible(R.id.AddImageView, data.isUpdate());

        helper.setText(R.id.TitleTextView, data.getAddressName());

        // A row with no supplements hides the nested list instead of binding an empty adapter.
        if (data.getSupplementItems().size() < 1) {
            helper.setVisible(R.id.mRecyclerView, false);
        } else {
            helper.setVisible(R.id.mRecyclerView, true);

            OrderImgListTwoAdapter orderImgListTwoAdapter = new OrderImgListTwoAdapter(data.getSupplementItems(), mContext);
            RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
            mRecyclerView.setAdapter(orderImgListTwoAdapter);
        }


        // "装" gets the start marker, "卸" the end marker, and any other caption the large
        // intermediate marker; a null caption would throw in this string switch.
        switch (data.getRouteCaption()) {
            case "装":
                helper.setImageResource(R.id.ivType, R.drawable.icon_select_city_start);
                break;
            case "卸":
                helper.setImageResource(R.id.ivType, R.drawable.icon_select_city_end);
                break;
            default:
                helper.setImageResource(R.id.ivType, R.drawable.icon_select_city_tu_big);
                break;
        }

    }

    /**
     * Example: sortIndex values 1, 1, 2 give titles that are visible, hidden and visible. Position
     * 0 always shows its title.
     */
    private boolean isVisible(int position) {
        if (position == 0) {
            return true;
        } else {
            return mData.get(position - 1).getSortIndex() != mData.get(position).getSortIndex();
        }
    }
}
