/*
 * Binds the user's declaration records to rows that show the creation time, the status caption, a
 * combined name, phone and vehicle line, and the address. The status text is coloured by bill
 * status.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.CarAsterApplyInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

// 我的申报
public class CarAsterApplyAdapter extends BaseQuickAdapter<CarAsterApplyInfo, BaseViewHolder> {

    public CarAsterApplyAdapter(List<CarAsterApplyInfo> data) {
        super(R.layout.car_aster_apply_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CarAsterApplyInfo item) {
        holder.setText(R.id.tvApplyTime, item.getCreateTime());
        holder.setText(R.id.tvState, item.getBillStatusCaption());
        // Joins consignee, phone and vehicle type with " | ", for example "Li | 138... | Van".
        holder.setText(R.id.tvNamePhoneCar, item.getConsignee() + " | " + item.getMobilePhone() + " | " + item.getVehicleTypeInfoName());
        holder.setText(R.id.tvAddress, "地址：" + item.getAddressName());

        // The bill-status key, not the caption, picks the colour. Any status other than the three
        // listed is shown grey.
        if ("Create".equals(item.getBillStatus())) { // 待审核
            holder.setTextColor(R.id.tvState, Color.parseColor("#1a952d"));
        } else if ("Handle".equals(item.getBillStatus())) { // 待办理
            holder.setTextColor(R.id.tvState, Color.parseColor("#ff9900"));
        } else if ("Invalid".equals(item.getBillStatus())) { // 已取消
            holder.setTextColor(R.id.tvState, Color.parseColor("#cc0000"));
        } else {
            holder.setTextColor(R.id.tvState, Color.parseColor("#717171"));
        }
    }
}
