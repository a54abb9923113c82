/*
 * Binds each withdrawal application record to a list row: the bank name with an optional branch,
 * the status caption, the amount, the account, the time, an optional refusal-reason line and an
 * optional action button. BaseQuickAdapter calls convert once per row as it is bound, and because
 * holders are reused, every optional view is set both shown and hidden explicitly.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.CashApplyOrderList;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class CashApplyOrderListAdapter extends BaseQuickAdapter<CashApplyOrderList.ReturnValueBean,BaseViewHolder> {

    public CashApplyOrderListAdapter(List<CashApplyOrderList.ReturnValueBean> data) {
        super(R.layout.app_cash_apply_order_list_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashApplyOrderList.ReturnValueBean item) {
        String bankBranchName = item.getBankBranchName();
        // An empty branch name shows only the bank name; otherwise bank "X" with branch "Y"
        // renders as "X(Y)". isEmpty is called directly, so the branch name must not be null.
        if (bankBranchName.isEmpty()){
            helper.setText(R.id.tvBankName,item.getBankName());
        }else {
            helper.setText(R.id.tvBankName,item.getBankName()+"("+bankBranchName+")");
        }
        helper.setText(R.id.tvWithDrawState,item.getOrderStatusCaption());
        helper.setText(R.id.tvWithDrawMoney, String.valueOf(item.getApplyAmount()));
        helper.setText(R.id.tvCardNum,item.getBankAccount());
        helper.setText(R.id.tvTime,item.getCreateTime());
        String resultExplain = item.getResultExplain();
        // The reason line is hidden when the explanation is empty, but its text is still set every
        // time.
        helper.setVisible(R.id.tvReason,!resultExplain.isEmpty());
        helper.setText(R.id.tvReason,"拒绝原因："+resultExplain);
        int operateItemNum = item.getOperateItems().size();
        if (operateItemNum > 0){
            helper.setVisible(R.id.tvRecall,true);
            // The click is tagged with the whole item so the host can tell which application the
            // action belongs to.
            helper.addOnClickListener(R.id.tvRecall,item);
            // Each pass writes the same text view, so with two operate items the button ends up
            // showing the second item's caption.
            for (int i = 0;i < operateItemNum;i++){
                helper.setText(R.id.tvRecall,item.getOperateItems().get(i).getOperateCaption());
            }
        }else {
            helper.setVisible(R.id.tvRecall,false);
        }
        String orderStatus = item.getOrderStatus();
        // "Check" and "Cancel" each get their own color, and any other status falls to the
        // default. equals is called on the literal, so a null status does not throw.
        if ("Check".equals(orderStatus)){
            helper.setTextColor(R.id.tvWithDrawState, Color.parseColor("#ff9900"));
        }else if ("Cancel".equals(orderStatus)){
            helper.setTextColor(R.id.tvWithDrawState,Color.parseColor("#cc0000"));
        }else {
            helper.setTextColor(R.id.tvWithDrawState,Color.parseColor("#989898"));
        }
    }
}
