/*
 * Binds balance change records to rows of transaction_amount_info_item, showing the caption, the
 * time and a signed amount. A flag fixed at construction decides whether every row shows the code
 * view.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.MyMoneyBalanceInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * 交易金额 adapter
 */
public class TransactionAmountInfoAdapter extends BaseQuickAdapter<MyMoneyBalanceInfo, BaseViewHolder> {
    private boolean isCareFundOrder;

    //条目数据
    public TransactionAmountInfoAdapter(List<MyMoneyBalanceInfo> data, boolean isCareFundOrder) {
        super(R.layout.transaction_amount_info_item, data);
        this.isCareFundOrder = isCareFundOrder;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyMoneyBalanceInfo info) {

        //条目设置文字和图片 比如设置图片的时候 需要在值得前面加上控件的id
        holder.setText(R.id.tvTitle, info.getChangeCaption());
        holder.setText(R.id.tvTime, info.getCreateTime());
        double amount = info.getAmount();
        String bonusType = info.getBonusType();
        // Only the Income and Reward bonus types read as credits: 12.5 with Income shows +12.5,
        // while any other or null type shows -12.5. The sign is prefixed to the raw double, so 12
        // shows as +12.0.
        if ("Income".equals(bonusType) || "Reward".equals(bonusType)) {
            holder.setText(R.id.tvAmount, "+" + amount);
        } else {
            holder.setText(R.id.tvAmount, "-" + amount);
        }
        if (isCareFundOrder) {
            holder.setVisible(R.id.tvCode, true);
        } else {
            holder.setVisible(R.id.tvCode, false);
        }
    }
}
