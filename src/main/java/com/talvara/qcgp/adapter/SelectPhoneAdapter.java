/*
 * Renders SelectPhoneInfo entries as a grouped multi-select list: each row shows the info text and
 * a selection image, and a group title appears only on the first row of each run of equal sort
 * values.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SelectPhoneInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class SelectPhoneAdapter extends BaseQuickAdapter<SelectPhoneInfo, BaseViewHolder> {
    public SelectPhoneAdapter(List<SelectPhoneInfo> data) {
        super(R.layout.phone_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectPhoneInfo item) {
        helper.addOnClickListener(R.id.isSelectImageView, item);
        if(item.isSelect()){
            helper.setImageResource(R.id.isSelectImageView,R.drawable.multiple_choice_pressed);
        }else {
            helper.setImageResource(R.id.isSelectImageView,R.drawable.multiple_choice_default);
        }
        helper.setText(R.id.infoTextView,item.getInfo());
        // The title text is always set, but shown only where isVisible finds a new group.
        helper.setVisible(R.id.TitleTextView,isVisible(helper.getLayoutPosition()));
        helper.setText(R.id.TitleTextView,item.getSort());
    }

    /**
     * Position 0 always starts a group; otherwise the title shows when the sort differs from the
     * row above, so sorts A, A, B show titles at positions 0 and 2. Sort values must be non-null.
     */
    boolean isVisible(int position) {
        if (position == 0) {
            return true;
        }
        String previousCateName = getData().get(position - 1).getSort();
        String currentCateName = getData().get(position).getSort();

        return !previousCateName.equals(currentCateName);
    }
}
