/*
 * Binds car team entries to rows with vehicle description, driver name, plate number, up to four
 * optional info lines and a head image. The call icon and the row layout clicks both carry the
 * whole entry. Each optional text view is shown only when its string is non-empty, and its text is
 * set either way.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.CarTeamInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class MyCarTeamAdapter extends BaseQuickAdapter<CarTeamInfo, BaseViewHolder> {

    public MyCarTeamAdapter(List<CarTeamInfo> spinnerData) {
        super(R.layout.my_car_team_item, spinnerData);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarTeamInfo item) {
        helper.addOnClickListener(R.id.ivOrderListTel, item);
        helper.addOnClickListener(R.id.llRotCatTeam, item);
        helper.setText(R.id.tvCarType, item.getDescription1());
        helper.setText(R.id.tvDriveName, item.getRealName());


        String plateNumber = item.getPlateNumber();
        // The plate view is hidden when the value is empty or equal to the text "null"; the
        // literal comparison comes first.
        helper.setVisible(R.id.tvCarNum, !"null".equals(plateNumber) && !plateNumber.isEmpty());

        helper.setText(R.id.tvCarNum, plateNumber);

        String successCountDes = item.getSuccessCountDes();
        String description2 = item.getDescription2();
        String description3 = item.getDescription3();
        String description4 = item.getDescription4();

        // Visibility and text are set separately for the four optional lines; an empty string
        // hides its view.
        helper.setVisible(R.id.tvSuccessCountDes, !successCountDes.isEmpty());
        helper.setVisible(R.id.tvDriveCredit, !description2.isEmpty());
        helper.setVisible(R.id.tvDistance, !description3.isEmpty());
        helper.setVisible(R.id.tvTime, !description4.isEmpty());

        helper.setText(R.id.tvSuccessCountDes, successCountDes);
        helper.setText(R.id.tvDriveCredit, description2);
        helper.setText(R.id.tvDistance, description3);
        helper.setText(R.id.tvTime, description4);

        // With no head image URL the default person drawable is shown; otherwise the image is
        // loaded from the URL.
        if (item.getHeadImageUrl().isEmpty()) {
            helper.setImageDrawable(R.id.ivHead, mContext.getResources().getDrawable(R.drawable.icon_setting_person_d));
        } else {
            helper.setImageUrl(R.id.ivHead, item.getHeadImageUrl());
        }

    }
}
