/*
 * Lists chosen filter conditions by custom name, each with a delete icon.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class ConditionSelectedAdapter extends BaseQuickAdapter<SupplierSpecialCarInfo,BaseViewHolder> {

    public ConditionSelectedAdapter(List<SupplierSpecialCarInfo> data) {
        super(R.layout.condition_selected_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplierSpecialCarInfo item) {
        // The delete click carries the item's custom code rather than the item, so the handler
        // receives only that identifier.
        helper.addOnClickListener(R.id.ivDel,item.getCustomCode());
        helper.setText(R.id.tvInfo,item.getCustomName());
    }
}
