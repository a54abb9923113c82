/*
 * Binds complaint orders to rows of app_user_complain_order_adapter, filling code, complaint
 * caption, order status and creation time. The row, its operations area and one operation button
 * each carry the order as a click payload.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.UserComplainOrder;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * 我的投诉 订单列表 适配器
 */
public class UserComplainOrderAdapter extends BaseQuickAdapter<UserComplainOrder, BaseViewHolder> {
    /**
     * Ids of seven operation slots in the row layout, indexed 0 to 6. Convert uses only index 1.
     */
    int[] type = {R.id.TypeOneTextView, R.id.TypeTwoTextView, R.id.TypeThreeTextView,
            R.id.TypeFourTextView, R.id.TypeFiveTextView, R.id.TypeSixTextView, R.id.TypeSevenTextView};

    //条目数据
    public UserComplainOrderAdapter(List<UserComplainOrder> data) {
        super(R.layout.app_user_complain_order_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserComplainOrder complainOrder) {

        //设置点击事件
        holder.addOnClickListener(R.id.orderItemLayout, complainOrder)
                .addOnClickListener(R.id.OperateItemsLayout, complainOrder);

        holder.setText(R.id.CustomCodeTextView, complainOrder.getCustomCode());
        holder.setText(R.id.ComplainCaptionTextView, complainOrder.getComplainCaption());
        holder.setText(R.id.OrderStatusCaptionTextView, complainOrder.getOrderStatusCaption());
        holder.setText(R.id.CreateTimeTextView, complainOrder.getCreateTime());

        // Slot index 1, the second view, is always shown as the view-details button, with the
        // order as its click payload.
        holder.setVisible(type[1], true);
        holder.addOnClickListener(type[1], complainOrder);
        holder.setText(type[1], "查看详情");
    }

}
