/*
 * Binds fleet drivers to rows that show the vehicle, credit, name, plate, distance, avatar and a
 * work-state badge. The constructor's type switches each row between a call button and a selection
 * checkbox.
 */
package com.talvara.qcgp.adapter;

import android.widget.CheckBox;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.CarTeamInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class CarTeamAdapter extends BaseQuickAdapter<CarTeamInfo, BaseViewHolder> {
    /**
     * Only 1 selects call mode. Every other value falls into the checkbox branch.
     */
    private int type; // type == 1 拨打电话   2 单选

    public CarTeamAdapter(List<CarTeamInfo> data,int type) {
        super(R.layout.car_team_fragment_item, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, CarTeamInfo item) {
        // Both listeners are registered in either mode, and each reports the driver record.
        holder.addOnClickListener(R.id.ivOrderListTel, item);
        holder.addOnClickListener(R.id.llRotCatTeam, item);
        holder.setText(R.id.tv_car_type, item.getDescription1());
        holder.setText(R.id.tv_drive_credit, item.getDescription2());
        holder.setText(R.id.tv_drive_name, item.getRealName());

        String carNum = item.getPlateNumber();
        // The plate is hidden when it is empty or the literal text "null". It must be non-null.
        holder.setVisible(R.id.tvCarNum,!carNum.equals("null") && !carNum.isEmpty());
        holder.setText(R.id.tvCarNum, carNum);
        String tvLocation = item.getDescription3();
        // Distance is hidden when it is empty.
        holder.setVisible(R.id.tvDistance, !tvLocation.isEmpty());
        holder.setText(R.id.tvDistance, tvLocation);

        // An empty avatar URL falls back to the bundled default drawable.
        if (item.getHeadImageUrl().isEmpty()) {
            holder.setImageDrawable(R.id.iv_uc_head, mContext.getResources().getDrawable(R.drawable.icon_setting_person_d));
        } else {
            holder.setImageUrl(R.id.iv_uc_head, item.getHeadImageUrl());
        }

        holder.setText(R.id.tv_busy, item.getCarOwnerWordState());
        int carOwnerState = item.getCarOwnerState();
        // States other than 0, 1 and 2 set no badge background here.
        if (carOwnerState == 0) { //0 工作中  1 空闲 2 定位离线
            holder.setBackgroundRes(R.id.tv_busy, R.drawable.shape_yellow_bg_4dp);
        } else if (carOwnerState == 1) {
            holder.setBackgroundRes(R.id.tv_busy, R.drawable.shape_order_green_4dp);
        } else if (carOwnerState == 2) {
            holder.setBackgroundRes(R.id.tv_busy, R.drawable.tv_bg_red_4dp);
        }

        // Exactly one of the checkbox and the call icon is visible, depending on the mode.
        if (type == 1) {
            holder.setVisible(R.id.cbVouchers,false);
            holder.setVisible(R.id.ivOrderListTel,true);
        } else {
            holder.setVisible(R.id.cbVouchers,true);
            holder.setVisible(R.id.ivOrderListTel,false);
            CheckBox btnVouchers = (CheckBox) holder.getView(R.id.cbVouchers);
            // The checkbox mirrors isSelected on every bind, so reused rows show the right state.
            if (item.isSelected()){
                btnVouchers.setChecked(true);
            } else {
                btnVouchers.setChecked(false);
            }
        }
    }
}
