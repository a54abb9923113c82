/*
 * Binds support-fund records to rows of support_fund_detail_item. Each row shows a caption, a
 * time, a name | phone | vehicle type line, an optional address and refusal reason, and one
 * status-or-money cell. Negative amounts print as a debit, and other records show a status caption
 * colored by bill status. The reward amount and the operate button are hidden first and shown only
 * when the record calls for them, so reused rows start clean.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.CarAsterPutInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * 扶持基金明细 adapter
 */
public class SupportFundDetailAdapter extends BaseQuickAdapter<CarAsterPutInfo, BaseViewHolder> {
    //条目数据
    public SupportFundDetailAdapter(List<CarAsterPutInfo> data) {
        super(R.layout.support_fund_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CarAsterPutInfo info) {
        //设置点击事件
        holder.addOnClickListener(R.id.ivTel, info)
                .addOnClickListener(R.id.tvDs, info);

        //条目设置文字和图片 比如设置图片的时候 需要在值得前面加上控件的id
        holder.setText(R.id.tvSupportCaption, info.getSupportCaption());
        holder.setText(R.id.tvCreateTime, info.getCreateTime());
        holder.setText(R.id.tvNamePhoneCar, info.getRealName() + " | " + info.getMobilePhone() + " | " + info.getVehicleTypeInfoName());
        // Reset here so that the reward check at the end is the only place that can show it again.
        holder.setVisible(R.id.tvRewardAmount, false);
        holder.setVisible(R.id.tvResultExplain, !info.getResultExplain().isEmpty());
        holder.setVisible(R.id.tvAddress, !info.getAddressName().isEmpty());
        // The text is always set with its prefix. The visibility lines above hide the address and
        // the refusal reason when they are empty.
        holder.setText(R.id.tvAddress, "地址：" + info.getAddressName());
        holder.setText(R.id.tvResultExplain, "拒绝原因：" + info.getResultExplain());
        holder.setVisible(R.id.tvDs, false);
        // A negative amount is negated after the sign, so -50 is shown as -¥50, in the same color
        // used for unknown statuses.
        if (info.getSupportAmount() < 0) {
            holder.setText(R.id.tvCarAsterStateOrMoney, "-¥" + -info.getSupportAmount());
            holder.setTextColor(R.id.tvCarAsterStateOrMoney, Color.parseColor("#000000"));
        } else {
            holder.setText(R.id.tvCarAsterStateOrMoney, info.getBillStatusCaption());
            // Create, Check and Invalid each get their own color. Any other status, including
            // null, falls through to the last color.
            if ("Create".equals(info.getBillStatus())) {
                //提交申请
                holder.setTextColor(R.id.tvCarAsterStateOrMoney, Color.parseColor("#ff9900"));
            } else if ("Check".equals(info.getBillStatus())) {
                //已同意
                holder.setTextColor(R.id.tvCarAsterStateOrMoney, Color.parseColor("#1a952d"));
            } else if ("Invalid".equals(info.getBillStatus())) {
                //已拒绝
                holder.setTextColor(R.id.tvCarAsterStateOrMoney, Color.parseColor("#cc0000"));
            } else {
                holder.setTextColor(R.id.tvCarAsterStateOrMoney, Color.parseColor("#000000"));
            }
        }
        if (info.getRewardAmount() > 0) {
            holder.setVisible(R.id.tvRewardAmount, true);
            holder.setText(R.id.tvRewardAmount, "| 打赏¥" + info.getRewardAmount());
        }
        // The operate button is registered for clicks above but is visible only when the operate
        // key is Reward, and then it shows the operate caption.
        if ("Reward".equals(info.getOperateKey())) {
            holder.setVisible(R.id.tvDs, true);
            holder.setText(R.id.tvDs, info.getOperateCaption());
        }
    }
}
