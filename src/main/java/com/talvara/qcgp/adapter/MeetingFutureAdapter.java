/*
 * Binds meeting entries to rows that show the caption, times, counts, address and a status caption
 * colored by its use-status code, plus up to six operation buttons. The button view ids sit in the
 * type array in slot order, and the caption of operate item i goes on view i. A stored SaveData
 * flag decides, the same way for every row, whether qcgpLayout is shown.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.MeetingInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.utils.SaveData;

import java.util.List;

public class MeetingFutureAdapter extends BaseQuickAdapter<MeetingInfo, BaseViewHolder> {

    /**
     * Holds six view ids, so at most six operate items can be shown; the loop below indexes this
     * array by operate-item position.
     */
    int[]type={
        R.id.TypeOneTextView,
        R.id.TypeTwoTextView,
        R.id.TypeThreeTextView,
        R.id.TypeFourTextView,
        R.id.TypeFiveTextView,
        R.id.TypeSixTextView,
    };

    public MeetingFutureAdapter(List<MeetingInfo> data) {
        super(R.layout.settings_meeting_future_item_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingInfo item) {

        helper.setText(R.id.MeetingCaptionTextView,item.getMeetingCaption());
        helper.setText(R.id.StartTimeTextView,item.getStartTime());
        helper.setText(R.id.tvCheckInTime,item.getCheckInTime());
        helper.setText(R.id.UseStatusCaptionTextView,item.getUseStatusCaption());
        // Appending an empty string turns each count into text for setText.
        helper.setText(R.id.tvPersonCount,item.getPersonCount()+"");
        helper.setText(R.id.tvApplyCount,item.getApplyCount()+"");
        helper.setText(R.id.tvCheckInCount,item.getCheckInCount()+"");
        helper.setText(R.id.AddressDetailTextView,item.getAddressDetail());

        // Only the codes Appling and Processing get green and orange. Any other value, including
        // null, falls through to the dark default.
        if ("Appling".equals(item.getUseStatus())){//报名中
            helper.setTextColor(R.id.UseStatusCaptionTextView, Color.parseColor("#1a952d"));
        }else if ("Processing".equals(item.getUseStatus())){//进行中
            helper.setTextColor(R.id.UseStatusCaptionTextView, Color.parseColor("#ff9900"));
        }else {
            helper.setTextColor(R.id.UseStatusCaptionTextView, Color.parseColor("#323232"));
        }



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
                // Each visible button is registered with the whole meeting rather than its operate
                // item, so the buttons differ only by view id.
                helper.setVisible(type[i],true);
                helper.addOnClickListener(type[i],item);
                helper.setText(type[i],item.getOperateItems().get(i).getOperateCaption());
            }
        }else {
            helper.setVisible(R.id.OperateItemsLineView,false);
            helper.setVisible(R.id.OperateItemsLayout,false);
        }

        // The flag is read on every bind and defaults to false, so qcgpLayout stays hidden until
        // it is stored as true.
        helper.setVisible(R.id.qcgpLayout, SaveData.getInstance().getBoolean("TypeItemsQcgp",false));
    }
}
