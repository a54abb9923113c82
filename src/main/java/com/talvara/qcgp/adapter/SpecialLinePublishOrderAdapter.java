/*
 * Binds special-line entries to rows of special_line_publish_order_item with the same fields and
 * rank numbering as the publish list, but without status buttons. Only the whole row carries the
 * entry as a click payload.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SpecialLineEntity;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class SpecialLinePublishOrderAdapter extends BaseQuickAdapter<SpecialLineEntity, BaseViewHolder> {
    //条目数据
    public SpecialLinePublishOrderAdapter(List<SpecialLineEntity> data) {
        super(R.layout.special_line_publish_order_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, SpecialLineEntity lineEntity) {
        //设置点击事件
        holder.addOnClickListener(R.id.itemLayout, lineEntity);
        //ShortAddress
        holder.setText(R.id.title, lineEntity.getShortAddress());
        // A mileage of zero or less hides the mileage view. For example, 35 shows as 约35公里.
        holder.setVisible(R.id.km, lineEntity.getTotalMileage() > 0);
        holder.setText(R.id.km, "约" + lineEntity.getTotalMileage() + "公里");
        holder.setText(R.id.moneyKg, lineEntity.getHeavyGoodPrice() + "");
        holder.setText(R.id.moneyBulk, lineEntity.getLightGoodPrice() + "");
        holder.setText(R.id.dayCar, lineEntity.getDeliveryFrequency());
        holder.setText(R.id.day, lineEntity.getTransTimeLimit());
        holder.setText(R.id.time, lineEntity.getTimeSpanCaption());
        holder.setText(R.id.showPerson, lineEntity.getBrowseNum());
        // The rank label caps at 99+: position 0 gives 1, and position 99 gives 99+.
        holder.setText(R.id.index, (holder.getAdapterPosition() + 1) > 99 ? "99+" : (holder.getAdapterPosition() + 1) + "");

    }
}
