/*
 * Binds enterprise recharge records to rows that show a caption, the amount, the status text, the
 * payment time and an optional explanation. The status key also picks the colour of the status
 * text.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.EnterpriseRechargeInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class BusinessAccountRechargeRecordAdapter extends BaseQuickAdapter<EnterpriseRechargeInfo, BaseViewHolder> {
    public BusinessAccountRechargeRecordAdapter(List<EnterpriseRechargeInfo> data) {
        super(R.layout.business_account_recharge_record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, EnterpriseRechargeInfo item) {
        holder.setText(R.id.tvCzInfo, item.getPaymentCatpion());
        // The amount gets a yuan-sign prefix, for example 100.00 becomes "¥ 100.00".
        holder.setText(R.id.tvMoney, "¥ "+item.getPaymentAmount());
        holder.setText(R.id.tvCzState, item.getOrderStatusText());
        holder.setText(R.id.tvTime, item.getLastTime()); // 支付时间
        String paymentExplain = item.getResultExplain();
        // Hidden when the explanation is empty or is the literal text "null". The value must be
        // non-null.
        if (!paymentExplain.isEmpty() && !"null".equals(paymentExplain)) {
            holder.setVisible(R.id.tvPaymentExplain, true);
            holder.setText(R.id.tvPaymentExplain, paymentExplain);
        } else {
            holder.setVisible(R.id.tvPaymentExplain, false);
        }

        String orderStatus = item.getOrderStatus();

        // Only "Complete" and "Invalid" get their own colours. Every other status, including
        // unknown ones, falls through to orange.
        if ("Complete".equals(orderStatus)) { // 已完成 绿色
            holder.setTextColor(R.id.tvCzState, Color.parseColor("#1a952d"));
        } else if ("Invalid".equals(orderStatus)) { // 已取消 红色
            holder.setTextColor(R.id.tvCzState, Color.parseColor("#cc0000"));
        } else { // 未支付 待支付  未完成 橙色
            holder.setTextColor(R.id.tvCzState, Color.parseColor("#ed6a12"));
        }
    }
}
