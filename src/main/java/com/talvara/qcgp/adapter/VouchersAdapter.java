/*
 * Binds vouchers to rows of vouchers_fragment_item. Common fields are set first, and then the
 * stamp and the checkbox are hidden. The switch on use status then styles the row: Enable and
 * Disable get the gray look with different stamp images. Lock gets the orange look, a click
 * payload and a visible checkbox that mirrors the item's checked flag.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;
import android.widget.CheckBox;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.VouchersInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * 代金券界面 adapter
 *
 */

public class VouchersAdapter extends BaseQuickAdapter<VouchersInfo,BaseViewHolder> {

    public VouchersAdapter(List<VouchersInfo> data) {
        super(R.layout.vouchers_fragment_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VouchersInfo item) {
        //钱数
        helper.setText(R.id.vouchers_money,""+(int)item.getCashCouponAmount());
        // The amount on the previous line is cast to int, so 9.9 shows as 9. The date follows a
        // leading space and the 有效期至 label.
        helper.setText(R.id.vouchers_date," 有效期至"+item.getDeadline());
        helper.setText(R.id.vouchers_title,item.getCashCouponCaption());
        helper.setText(R.id.vouchers_caption,item.getConditionCaption());
        // The stamp and the checkbox start hidden on every bind, and only the matching status case
        // shows them again.
        helper.setVisible(R.id.vouchers_state_gray, false);
        helper.setVisible(R.id.cbVouchers, false);
        // Fetched once before the switch. Only the Lock case changes its checked state.
        CheckBox cb = (CheckBox) helper.getView(R.id.cbVouchers);
        String useStatus = item.getUseStatus();
        // A null status throws NullPointerException at this switch. A status that matches no case
        // keeps the stamp and checkbox hidden and sets no backgrounds or title color.
        switch (useStatus) {
            case "Enable":
                //已使用
                helper.setTextColor(R.id.vouchers_title, Color.parseColor("#C3C1C2"));

                helper.setVisible(R.id.vouchers_state_gray, true);
                helper.setBackgroundRes(R.id.ll_left, R.drawable.vouchers_bg_gray);
                helper.setBackgroundRes(R.id.vouchers_state, R.drawable.vouchers_gray);
                // Enable and Disable differ only in this stamp image.
                helper.setBackgroundRes(R.id.vouchers_state_gray, R.drawable.vouchers_used);
                helper.setBackgroundRes(R.id.ll_right, R.drawable.vouchers_item_gray);
                break;
            case "Disable":
                //已过期
                helper.setTextColor(R.id.vouchers_title, Color.parseColor("#C3C1C2"));

                helper.setVisible(R.id.vouchers_state_gray, true);
                helper.setBackgroundRes(R.id.ll_left, R.drawable.vouchers_bg_gray);
                helper.setBackgroundRes(R.id.vouchers_state, R.drawable.vouchers_gray);
                helper.setBackgroundRes(R.id.vouchers_state_gray, R.drawable.vouchers_expired);
                helper.setBackgroundRes(R.id.ll_right, R.drawable.vouchers_item_gray);
                break;
            case "Lock":
                //可使用
                helper.addOnClickListener(R.id.rlVouchers, item);
                helper.setTextColor(R.id.vouchers_title, Color.parseColor("#6F6F6F"));

                helper.setBackgroundRes(R.id.ll_left, R.drawable.vouchers_bg);
                helper.setBackgroundRes(R.id.vouchers_state, R.drawable.vouchers_org);
                helper.setBackgroundRes(R.id.ll_right, R.drawable.vouchers_item_org);
                helper.setVisible(R.id.cbVouchers,true);
                // The checked state is set both ways because the checkbox view is reused across
                // rows.
                if (item.isCheckVouchers()){
                    cb.setChecked(true);
                }else{
                    cb.setChecked(false);
                }
                break;
        }

    }

}
