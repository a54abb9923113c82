/*
 * Binds bank cards to rows whose background and logo are looked up from the bank name, with
 * underlined unbind and amend links that both report the card.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.BankCardBean;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class CardListAdapter extends BaseQuickAdapter<BankCardBean, BaseViewHolder> {

    public CardListAdapter(List<BankCardBean> data) {
        super(R.layout.bank_card_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BankCardBean item) {
        // Background and logo both come from static lookups keyed by bank name.
        holder.setBackgroundRes(R.id.rlBankLayout, BankCardBean.getBankLogoBg(item.getBankName()));
        holder.setImageResource(R.id.ivCardIcon, BankCardBean.getBankLogo(item.getBankName()));

        // Both links pass the same card bean, so the click handler has to tell the views apart by
        // id.
        holder.addOnClickListener(R.id.tvBankUnBundle,item);
        holder.addOnClickListener(R.id.tvBankAmend,item);
        holder.setText(R.id.tvCardNum,item.getBankAccount());
        holder.setText(R.id.tvBankName,item.getBankName());
        holder.setText(R.id.tvUserName,item.getCardHolderName());

        TextView tvBankUnBundle = (TextView) holder.getView(R.id.tvBankUnBundle);
        TextView tvBankAmend = (TextView) holder.getView(R.id.tvBankAmend);
        //下划线
        tvBankUnBundle.getPaint().setAntiAlias(true);
        tvBankAmend.getPaint().setAntiAlias(true);
        // OR-ing in the underline flag keeps the existing paint flags. Repeating this on every
        // bind has no extra effect, because the flag is already set.
        tvBankUnBundle.getPaint().setFlags(tvBankUnBundle.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvBankAmend.getPaint().setFlags(tvBankAmend.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
