/*
 * Binds station letters to rows of app_station_letter_info_item, showing creation time and caption
 * and marking new letters. The row layout carries the letter as its click payload.
 */
package com.talvara.qcgp.adapter;

import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.StationLetterInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * 站内信 适配器
 */
public class StationLetterInfoAdapter extends BaseQuickAdapter<StationLetterInfo.ReturnValueBean, BaseViewHolder> {
    //条目数据
    public StationLetterInfoAdapter(List<StationLetterInfo.ReturnValueBean> data) {
        super(R.layout.app_station_letter_info_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, StationLetterInfo.ReturnValueBean info) {
        //设置点击事件
        holder.addOnClickListener(R.id.StationLetterInfoLayout, info);
        //条目设置文字和图片 比如设置图片的时候 需要在值得前面加上控件的id
        holder.setText(R.id.tvCreateTime, info.getCreateTime());
        holder.setText(R.id.tvTitle, info.getLetterCaption());
        // The new marker is switched through the TextView's enabled state, not its visibility:
        // isNew true enables it and false disables it.
        TextView textView = (TextView) holder.getView(R.id.tvIsNew);
        //是否是新信
        boolean isNew = info.isIsNew();
        textView.setEnabled(isNew);
        // New letters get the orange mail icon and others the gray one. Both branches set the icon
        // because rows are reused.
        if (isNew) {
            holder.setImageResource(R.id.ivMail, R.drawable.icon_mail_orange);
        } else {
            holder.setImageResource(R.id.ivMail, R.drawable.icon_mail_gray);
        }
    }
}
