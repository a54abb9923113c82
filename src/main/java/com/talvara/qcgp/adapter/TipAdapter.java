/*
 * Shows map input tips from the AMap search SDK as rows of tip_item, and each row carries its Tip
 * as the click payload.
 */
package com.talvara.qcgp.adapter;

import com.amap.api.services.help.Tip;
import com.talvara.qcgp.R;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class TipAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {

    public TipAdapter(List<Tip> data) {
        super(R.layout.tip_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tip item) {
        //设置点击事件
        helper.addOnClickListener(R.id.tipItemLayout, item);
        helper.setText(R.id.CityTextView, item.getName());
        // District and address are joined without a separator.
        helper.setText(R.id.CityInfoTextView, item.getDistrict() + item.getAddress());
    }
}
