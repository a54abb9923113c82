/*
 * Shows vehicle type names as chips in select_car_chp_items rows, switching background drawable
 * and text color on the entry's select flag and registering a click listener with each entry.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class SelectCarCHPAdapter extends BaseQuickAdapter<SupplierSpecialCarInfo,BaseViewHolder> {
    public SelectCarCHPAdapter( List<SupplierSpecialCarInfo> data) {
        super(R.layout.select_car_chp_items, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplierSpecialCarInfo item) {
        helper.addOnClickListener(R.id.SpecialSpecTextView, item);
        helper.setText(R.id.SpecialSpecTextView, item.getVehicleTypeName());
        // Each branch sets a style, so a recycled chip never keeps the previous entry's selected
        // look.
        helper.setBackgroundRes(R.id.SpecialSpecTextView,item.isSelect()?R.drawable.shape_orange_chp_4dp:R.drawable.shape_chp_gray_0dp);
        helper.setTextColor(R.id.SpecialSpecTextView, item.isSelect() ? 0xffed6a10 : 0xff666666);
    }
}
