/*
 * Binds the user's published special lines to rows of special_line_publish_item. The row and its
 * refresh-to-top, take-down and put-up buttons each carry the entry as a click payload. Each row
 * shows a rank number taken from its adapter position, and line status switches between the
 * take-down and put-up buttons.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SpecialLineEntity;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class SpecialLinePublishAdapter extends BaseQuickAdapter<SpecialLineEntity, BaseViewHolder> {
    //条目数据
    public SpecialLinePublishAdapter(List<SpecialLineEntity> data) {
        super(R.layout.special_line_publish_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SpecialLineEntity lineEntity) {
        //设置点击事件
        holder.addOnClickListener(R.id.itemLayout, lineEntity)
                .addOnClickListener(R.id.RefreshTop, lineEntity)
                .addOnClickListener(R.id.DownLine, lineEntity)
                .addOnClickListener(R.id.UpLine, lineEntity);
        //ShortAddress
        holder.setText(R.id.title, lineEntity.getShortAddress());
        // Mileage is numeric here. Zero or a negative value hides the view, although its text is
        // still set.
        holder.setVisible(R.id.km, lineEntity.getTotalMileage() > 0);
        holder.setText(R.id.km, "约" + lineEntity.getTotalMileage() + "公里");
        holder.setText(R.id.moneyKg, lineEntity.getHeavyGoodPrice() + "");
        holder.setText(R.id.moneyBulk, lineEntity.getLightGoodPrice() + "");
        holder.setText(R.id.dayCar, lineEntity.getDeliveryFrequency());
        holder.setText(R.id.day, lineEntity.getTransTimeLimit());
        holder.setText(R.id.time, lineEntity.getTimeSpanCaption());
        holder.setText(R.id.showPerson, lineEntity.getBrowseNum());
        // The rank is position plus one, capped in text: position 0 shows 1, position 98 shows 99,
        // and position 99 or beyond shows 99+.
        holder.setText(R.id.index, (holder.getAdapterPosition() + 1) > 99 ? "99+" : (holder.getAdapterPosition() + 1) + "");
        //0 未上架，1 上架
        holder.setVisible(R.id.DownLine, lineEntity.getLineStatus() == 1);
        // Status 1 shows only the take-down button and status 0 only the put-up button. Any other
        // value hides both.
        holder.setVisible(R.id.UpLine, lineEntity.getLineStatus() == 0);
    }
}
