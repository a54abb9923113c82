/*
 * Lists payment dictionary entries as key-name and key-value text pairs, one row per entry, with
 * no click handling.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.PaymentFindPay;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class PayAdapter extends BaseQuickAdapter<PaymentFindPay.PayDicItemsBeanX, BaseViewHolder> {
    public PayAdapter(List<PaymentFindPay.PayDicItemsBeanX> payDicItems) {
        super(R.layout.pay_item, payDicItems);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentFindPay.PayDicItemsBeanX item) {
        // Both values are copied straight from the entry without formatting.
        helper.setText(R.id.KeyName,item.getKeyName());
        helper.setText(R.id.KeyValue,item.getKeyValue());
    }
}
