/*
 * Lists SelectCarCodeInfo options by name, each row showing a checkbox-style image chosen from the
 * option's select flag; the whole row carries the click listener.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SelectCarCodeInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class SelectCarCodeAdapter extends BaseQuickAdapter<SelectCarCodeInfo,BaseViewHolder> {
    public SelectCarCodeAdapter( List<SelectCarCodeInfo> data) {
        super(R.layout.select_car_code_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectCarCodeInfo item) {
        helper.addOnClickListener(R.id.SelectLayout, item);
        helper.setText(R.id.SelectNameTextView, item.getSelectName());
        // Toggling isSelect and rebinding the row swaps between the pressed and default images.
        helper.setImageResource(R.id.IsSelectImageView,item.isSelect()?R.drawable.multiple_choice_pressed:R.drawable.multiple_choice_default);
    }
}
