/*
 * Binds multiple-choice options to rows showing the option name and one of two selection images,
 * with the row click carrying the option object.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.MultipleChoiceInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class MultipleChoiceAdapter extends BaseQuickAdapter<MultipleChoiceInfo, BaseViewHolder> {
    public MultipleChoiceAdapter(List<MultipleChoiceInfo> certificationData) {
        super(R.layout.multiple_choice_item, certificationData);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleChoiceInfo item) {
        helper.addOnClickListener(R.id.itemLayout, item);

        helper.setText(R.id.nameTextureView,item.getSpecialSpecName());
        // Exactly one of the two images is visible, driven by the select flag, so flipping the
        // flag and rebinding swaps them.
        helper.setVisible(R.id.selectDefaultImageView,!item.isSelect());
        helper.setVisible(R.id.selectPressedImageView,item.isSelect());
    }



}
