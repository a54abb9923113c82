/*
 * Binds meeting statistics entries to the simpler row layout: name, creation time, SMS and call
 * buttons that both carry the phone number, and person or team icons.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.MeetingStatisticsDataInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class MeetingStatisticsPhoneAdapter extends BaseQuickAdapter<MeetingStatisticsDataInfo, BaseViewHolder>{
    public MeetingStatisticsPhoneAdapter(List<MeetingStatisticsDataInfo> spinnerData){
        super(R.layout.my_meeting_statistics_info_item,spinnerData);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MeetingStatisticsDataInfo item) {

        helper.addOnClickListener(R.id.GeneralizeSMSImageView,item.getMobilePhone())
              .addOnClickListener(R.id.GeneralizePhoneImageView,item.getMobilePhone());

        //姓名
        helper.setText(R.id.NameTextView,item.getContactName());
        //时间
        helper.setText(R.id.CreateTimeTextView,item.getCreateTime());

        // The two icons are toggled independently, so an entry flagged as both shows both icons
        // and one flagged as neither shows none.
        helper.setVisible(R.id.PersonImageView,item.isPerson());
        helper.setVisible(R.id.TeamImageView,item.isTeam());

    }

}
