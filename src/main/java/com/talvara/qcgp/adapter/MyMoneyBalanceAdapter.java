/*
 * Binds balance history records to rows of caption, change amount and creation time; tapping a row
 * passes the record's history ID along with the click.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.MyMoneyBalanceInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class MyMoneyBalanceAdapter extends BaseQuickAdapter<MyMoneyBalanceInfo, BaseViewHolder>{
    public MyMoneyBalanceAdapter(List<MyMoneyBalanceInfo> spinnerData){
        super(R.layout.settings_my_money_balance_item,spinnerData);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMoneyBalanceInfo item) {
        helper.addOnClickListener(R.id.ItemLayout,item.getUserCashBalanceHistoryID());

        // Values are shown as the record returns them with no formatting here, so any sign or
        // currency text must already be in the strings.
        helper.setText(R.id.ChangeCaptionTextView,item.getChangeCaption());
        //变动金额
        helper.setText(R.id.ChangeAmountTextView,item.getChangeAmount());

        helper.setText(R.id.CreateTimeTextView,item.getCreateTime());
    }



}
