/*
 * Shows each message's content as a line of text in the cycle_text_item layout, with no click
 * handling.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.CycleTextInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class CycleTextAdapter extends BaseQuickAdapter<CycleTextInfo,BaseViewHolder>{

    public CycleTextAdapter(List<CycleTextInfo> data) {
        super(R.layout.cycle_text_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CycleTextInfo item) {
        helper.setText(R.id.titleTextView,item.getMessageContent());
    }
}
