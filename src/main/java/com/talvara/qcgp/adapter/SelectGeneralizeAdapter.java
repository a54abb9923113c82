/*
 * Renders SelectPhoneInfo entries in generalize_item rows, showing each entry's info text beside a
 * selection image that reflects its select flag and carries the click listener.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SelectPhoneInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class SelectGeneralizeAdapter extends BaseQuickAdapter<SelectPhoneInfo, BaseViewHolder> {
    public SelectGeneralizeAdapter(List<SelectPhoneInfo> data) {
        super(R.layout.generalize_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectPhoneInfo item) {
        helper.addOnClickListener(R.id.isSelectImageView, item);
        // The image is set in both branches, so a reused row never keeps the previous entry's
        // choice.
        if(item.isSelect()){
            helper.setImageResource(R.id.isSelectImageView,R.drawable.multiple_choice_pressed);
        }else {
            helper.setImageResource(R.id.isSelectImageView,R.drawable.multiple_choice_default);
        }
        helper.setText(R.id.infoTextView,item.getInfo());
    }
}
