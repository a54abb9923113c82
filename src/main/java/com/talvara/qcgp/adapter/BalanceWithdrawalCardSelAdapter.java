/*
 * Binds bank cards to selectable rows that show a logo looked up from the bank name. The
 * source-page string passed to the constructor switches between a bank-picking mode and a
 * card-selection mode with a checkbox.
 */
package com.talvara.qcgp.adapter;

import android.widget.CheckBox;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.BankCardBean;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class BalanceWithdrawalCardSelAdapter extends BaseQuickAdapter<BankCardBean, BaseViewHolder> {
    private String stype; // 来源的页面

    public BalanceWithdrawalCardSelAdapter(List<BankCardBean> data, String stype) {
        super(R.layout.balance_withdrawal_card_sel_item, data);
        this.stype = stype;
    }

    @Override
    protected void convert(BaseViewHolder holder, BankCardBean item) {
        String displayNumber = item.getBankAccount();
        String bankName = item.getBankName();
        CheckBox cbBank = (CheckBox) holder.getView(R.id.cbBank);
        holder.addOnClickListener(R.id.cbBank, item);
        holder.setImageResource(R.id.ivBankLogo, BankCardBean.getBankLogo(bankName));

        // In the "AddUserBackAccount" mode the checkbox is hidden and a row click reports only the
        // bank name, not the card bean.
        if ("AddUserBackAccount".equals(stype)) {
            holder.setVisible(R.id.cbBank, false);
            holder.addOnClickListener(R.id.rlBankList, bankName);
            holder.setText(R.id.tvBankNameAndCardNum, bankName);
        } else {
            // Shows the account in parentheses, for example bank "X" and account "1234" give
            // "X(1234)". The account must be non-null.
            if (!displayNumber.isEmpty()) {
                holder.setText(R.id.tvBankNameAndCardNum, bankName + "(" + displayNumber + ")");
            } else {
                holder.setText(R.id.tvBankNameAndCardNum, bankName);
            }
        }

        // Set in both branches so that a reused row never keeps the check state of an earlier
        // item.
        if (item.isSelect()) {
            cbBank.setChecked(true);
        } else {
            cbBank.setChecked(false);
        }
    }
}
