/*
 * Binds the user's meetings to rows showing the caption, start time, status caption, a count
 * summary and the address, and makes the whole row clickable with the meeting attached. Up to six
 * operation buttons are filled from the meeting's operate items the same way as in the
 * future-meeting list, but the status caption is not colored.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.MeetingInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class MeetingMyAdapter extends BaseQuickAdapter<MeetingInfo, BaseViewHolder> {

    /**
     * Six view ids in slot order; operate item i is shown on type[i], so no more than six items
     * can be shown.
     */
    int[]type={
            R.id.TypeOneTextView,
            R.id.TypeTwoTextView,
            R.id.TypeThreeTextView,
            R.id.TypeFourTextView,
            R.id.TypeFiveTextView,
            R.id.TypeSixTextView,
    };
    public MeetingMyAdapter(List<MeetingInfo> data) {
        super(R.layout.settings_meeting_future_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingInfo item) {
        helper.addOnClickListener(R.id.MeetingFutureItemlayout,item);
        helper.setText(R.id.MeetingCaptionTextView,item.getMeetingCaption());
        helper.setText(R.id.StartTimeTextView,item.getStartTime());
        helper.setText(R.id.UseStatusCaptionTextView,item.getUseStatusCaption());
        helper.setText(R.id.PersonCountTextView,item.getCountInfo());
        helper.setText(R.id.AddressDetailTextView,item.getAddressDetail());

        int operateItemsSize = item.getOperateItemsSize();
        if (operateItemsSize>0){
            helper.setVisible(R.id.OperateItemsLineView,true);
            helper.setVisible(R.id.OperateItemsLayout,true);
            //按需加载布局
                helper.setVisible(R.id.TypeOneTextView,false);
                helper.setVisible(R.id.TypeTwoTextView,false);
                helper.setVisible(R.id.TypeThreeTextView,false);
                helper.setVisible(R.id.TypeFourTextView,false);
                helper.setVisible(R.id.TypeFiveTextView,false);
                helper.setVisible(R.id.TypeSixTextView,false);
            for (int i = 0; i < operateItemsSize; i++) {
                helper.setVisible(type[i],true);
                // Each button is registered with the meeting itself rather than its operate item,
                // so the buttons differ only by view id.
                helper.addOnClickListener(type[i],item);
                helper.setText(type[i],item.getOperateItems().get(i).getOperateCaption());
            }
        }else {
            helper.setVisible(R.id.OperateItemsLineView,false);
            helper.setVisible(R.id.OperateItemsLayout,false);
        }
    }
}
