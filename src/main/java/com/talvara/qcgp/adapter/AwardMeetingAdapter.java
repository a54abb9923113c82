/*
 * Binds award entries to rows that show a caption, a count, an image and a start button whose look
 * and clickability depend on the entry's authorize and count flags.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.AwardMeetingInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class AwardMeetingAdapter extends BaseQuickAdapter<AwardMeetingInfo, BaseViewHolder> {

    public AwardMeetingAdapter(List<AwardMeetingInfo> data) {
        super(R.layout.settings_meeting_award_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AwardMeetingInfo info) {
        // The start button takes clicks only when the entry is both authorized and has count
        // available.
        if (info.isIsAuthorize() && info.isCount()) {
            holder.addOnClickListener(R.id.StartTextView, info);
        }
        // Orange when count is available and grey otherwise, so an authorized entry without count
        // shows a grey button that takes no clicks.
        holder.setBackgroundColor(R.id.StartTextView, info.isCount() ? 0xffffaf7d : 0xffb0b0b0);
        holder.setVisible(R.id.StartTextView, info.isIsAuthorize());
        holder.setText(R.id.AwardCaptionTextView, info.getAwardCaption());
        holder.setText(R.id.CountTextView, info.getCount());
        holder.setImageUrl(R.id.AwardImageUrlImageView, info.getAwardImageUrl());
    }
}
