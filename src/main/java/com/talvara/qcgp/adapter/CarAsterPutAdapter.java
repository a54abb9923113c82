/*
 * Binds the driver's vehicle submissions to rows with a creation time, a status caption, a
 * thumbnail and an optional rejection reason. The bill status picks the text colour.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.CarAsterPutInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class CarAsterPutAdapter extends BaseQuickAdapter<CarAsterPutInfo, BaseViewHolder> {

    public CarAsterPutAdapter(List<CarAsterPutInfo> data) {
        super(R.layout.driver_car_aster_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CarAsterPutInfo item) {
        // The image click reports the whole record.
        holder.addOnClickListener(R.id.ivCarAster, item);
        holder.setText(R.id.tvCreateTime, item.getCreateTime());
        holder.setText(R.id.tvCarAsterState, item.getBillStatusCaption());
        // Hidden by default and shown only for "Invalid", so a reused row does not keep a stale
        // reason.
        holder.setVisible(R.id.tvReason,false);
        // ImageUrl1 decides whether to load, but the small image URL is what gets loaded. An empty
        // URL is passed when there is no image.
        if (!item.getImageUrl1().isEmpty()) {
            holder.setImageUrl(R.id.ivCarAster, item.getSmallImageUrl());
        } else {
            holder.setImageUrl(R.id.ivCarAster, "");
        }

        // Only "Create", "Check" and "Invalid" set a colour here, and any other status leaves the
        // text colour as it was.
        if ("Create".equals(item.getBillStatus())) { // 待审核
            holder.setTextColor(R.id.tvCarAsterState, Color.parseColor("#ff9900"));
        } else if ("Check".equals(item.getBillStatus())) { // 审核通过
            holder.setTextColor(R.id.tvCarAsterState, Color.parseColor("#1a952d"));
        } else if ("Invalid".equals(item.getBillStatus())) { // 已拒绝
            holder.setTextColor(R.id.tvCarAsterState, Color.parseColor("#cc0000"));
            holder.setVisible(R.id.tvReason,true);
            holder.setText(R.id.tvReason,item.getResultExplain());
        }
    }
}
