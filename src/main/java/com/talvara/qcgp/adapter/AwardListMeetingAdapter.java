/*
 * Binds award-list entries to rows in which entries that share a title form one group under a
 * single header. convert asks isVisible whether the row starts a new run of titles and shows the
 * header only then. It also shows the grant state, and shows the phone and SMS buttons only for
 * entries that have a mobile phone.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.AwardListMeetingInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class AwardListMeetingAdapter extends BaseQuickAdapter<AwardListMeetingInfo, BaseViewHolder> {
    public AwardListMeetingAdapter(List<AwardListMeetingInfo> data) {
        super(R.layout.settings_meeting_award_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AwardListMeetingInfo info) {
        // The header decision reads the neighbouring item from getData(), so it depends on the
        // row's position in the current list.
        holder.setVisible(R.id.AwardTitleLayout, isVisible(holder.getLayoutPosition()));
        holder.setVisible(R.id.AwardStateTextView, info.isIsGrant());

        boolean mobilePhone = info.isMobilePhone();
        if (mobilePhone) {
            // Both buttons report the same entry as their click payload, and they get listeners
            // only when a phone is present.
            holder.addOnClickListener(R.id.PhoneImageView, info).addOnClickListener(R.id.SMSImageView, info);
        }
        holder.setVisible(R.id.PhoneImageView, mobilePhone);
        holder.setVisible(R.id.SMSImageView, mobilePhone);
        holder.setText(R.id.AwardTitleTextView, info.getTitle());
        holder.setText(R.id.AwardPersonNameTextView, info.getContactNameInfo());
        holder.setText(R.id.AwardPersonNameTextView, info.getContactNameInfo());
    }

    // The title header is shown only for the first item of each title group
    boolean isVisible(int position) {
        if (position == 0)
            return true;
        else {
            // Compares the title with the previous item's title. For titles A, A, B, positions 0,
            // 1 and 2 give true, false, true. Equal titles must be adjacent in the list, and the
            // previous title must be non-null.
            String title1 = getData().get(position - 1).getTitle();
            String title2 = getData().get(position).getTitle();
            return !title1.equals(title2);
        }
    }
}
