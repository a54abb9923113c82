/*
 * Binds fine records to rows showing the time, phone, plate, amount, status, an optional remark
 * and reject reason, and two thumbnails. The rows show the small-URL thumbnails, while taps on the
 * two images report the full-size URLs and a tap on the phone text reports the number. The status
 * caption's color is chosen from the raw billStatus code.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.FineAppleRecordInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class FineAppleRecordBaseAdapter extends BaseQuickAdapter<FineAppleRecordInfo,BaseViewHolder>{

    public FineAppleRecordBaseAdapter(List<FineAppleRecordInfo> data) {
        super(R.layout.fine_apple_record_base_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FineAppleRecordInfo item) {
        // Each click carries a plain string rather than the item, so the handlers receive only the
        // URL or the phone number.
        helper.addOnClickListener(R.id.ivCarAster,item.getVGImageUrl())
                .addOnClickListener(R.id.ivFineOrder,item.getFBImageUrl())
                .addOnClickListener(R.id.tvCallPhone,item.getMobilePhone());
        // Both optional lines are hidden when their source text is empty, but their texts are
        // still set below.
        helper.setVisible(R.id.tvRejectCause,!item.getResultExplain().isEmpty());
        helper.setVisible(R.id.tvRemark,!item.getFinedDescription().isEmpty());
        helper.setText(R.id.tvTime,item.getCreateTime());
        helper.setText(R.id.tvPhone,item.getMobilePhone());
        helper.setText(R.id.tvCarNum,"车牌号:" + item.getPlateNumber());
        helper.setText(R.id.tvRemark,"备注:" + item.getFinedDescription());
        helper.setText(R.id.tvRejectCause,"拒绝原因:" + item.getResultExplain());
        helper.setText(R.id.tvState,item.getBillStatusCaption());
        helper.setText(R.id.tvRecordMoney,"¥" + item.getFinedAmount());
        // An empty thumbnail URL shows a bundled logo instead of loading from the network; each
        // image is checked separately.
        if (item.getVGImageSmallUrl().isEmpty()){
            helper.setImageDrawable(R.id.ivCarAster,mContext.getResources().getDrawable(R.drawable.login_title_logo));
        }else {
            helper.setImageUrl(R.id.ivCarAster,item.getVGImageSmallUrl());
        }
        if (item.getFBImageSmallUrl().isEmpty()){
            helper.setImageDrawable(R.id.ivFineOrder,mContext.getResources().getDrawable(R.drawable.login_title_logo));
        }else {
            helper.setImageUrl(R.id.ivFineOrder,item.getFBImageSmallUrl());
        }
        String billStatus = item.getBillStatus();
        // "Create", "Check" and "Invalid" each get a distinct color, and any other code, including
        // null, uses the fallback color.
        if ("Create".equals(billStatus)){
            helper.setTextColor(R.id.tvState,Color.parseColor("#1a952d"));
        }else if ("Check".equals(billStatus)){
            helper.setTextColor(R.id.tvState,Color.parseColor("#ff9900"));
        }else if ("Invalid".equals(billStatus)){
            helper.setTextColor(R.id.tvState,Color.parseColor("#cc0000"));
        }else{
            helper.setTextColor(R.id.tvState,Color.parseColor("#717171"));
        }
    }
}
