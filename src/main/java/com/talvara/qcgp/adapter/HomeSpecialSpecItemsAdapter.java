/*
 * Renders each special-spec option as a clickable text chip. Its outline follows the item's
 * isSelect flag: the orange drawable when selected, the gray one otherwise.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class HomeSpecialSpecItemsAdapter extends BaseQuickAdapter<SupplierSpecialCarInfo.SpecialSpecItemsBean, BaseViewHolder> {

    public HomeSpecialSpecItemsAdapter(List<SupplierSpecialCarInfo.SpecialSpecItemsBean> datas) {
        super(R.layout.home_frament_special_spec_items, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, SupplierSpecialCarInfo.SpecialSpecItemsBean item) {
        holder.addOnClickListener(R.id.SpecialSpecTextView,item);
        holder.setText(R.id.SpecialSpecTextView, item.getSpecialSpecName());
        // Selection is read only from the item, so a change to isSelect appears once the row is
        // bound again.
        holder.setBackgroundRes(R.id.SpecialSpecTextView,item.isSelect()?R.drawable.shape_hollow_orange:R.drawable.shape_hollow_gray);
    }
}
