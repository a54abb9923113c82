/*
 * Lists city names for selection, colors each row's background by the item's selection flag, and
 * reports row taps with the item attached.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.CitySelectionInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class CitySelectionAdapter extends BaseQuickAdapter<CitySelectionInfo,BaseViewHolder>{

    public CitySelectionAdapter(List<CitySelectionInfo> data) {
        super(R.layout.rests_city_selection_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CitySelectionInfo item) {
        helper.addOnClickListener(R.id.CityItemLayout,item);
        // Both colors are applied on every bind, so refreshing a row after its flag changes
        // updates it, and reused rows never keep an old highlight.
        helper.setBackgroundColor(R.id.CityItemLayout,item.isSelectionInfo() ? Color.GREEN : Color.WHITE);
        helper.setText(R.id.CityNameTextView,item.getName());
    }
}
