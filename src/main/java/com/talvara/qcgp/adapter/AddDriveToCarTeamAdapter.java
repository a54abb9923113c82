/*
 * Fills one row per team candidate with name, description and phone, registers the add button with
 * the item, and shows either a bundled placeholder or an image loaded from the candidate's
 * head-image URL.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.CarTeamInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class AddDriveToCarTeamAdapter extends BaseQuickAdapter<CarTeamInfo, BaseViewHolder> {
    public AddDriveToCarTeamAdapter(List<CarTeamInfo> data) {
        super(R.layout.add_drive_car_team_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarTeamInfo item) {
        helper.addOnClickListener(R.id.tvAddForList,item);
        helper.setText(R.id.tvDriveName, item.getRealName());
        helper.setText(R.id.tvDescription1, item.getDescription1());
        helper.setText(R.id.tvPhone, item.getMobilePhone());


        // Both branches set the image, so a recycled row never keeps the previous candidate's
        // picture. An empty URL falls back to the placeholder drawable.
        if (item.getHeadImageUrl().isEmpty()) {
            helper.setImageDrawable(R.id.ivHead, mContext.getResources().getDrawable(R.drawable.icon_setting_person_d));
        } else {
            helper.setImageUrl(R.id.ivHead, item.getHeadImageUrl());
        }
    }
}
