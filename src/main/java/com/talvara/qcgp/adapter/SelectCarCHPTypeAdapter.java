/*
 * Renders the special-spec sub-items of a SupplierSpecialCarInfo as chips, showing the spec name
 * and switching background and text color on each sub-item's select flag.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class SelectCarCHPTypeAdapter extends BaseQuickAdapter<SupplierSpecialCarInfo.SpecialSpecItemsBean, BaseViewHolder> {
    public SelectCarCHPTypeAdapter(List<SupplierSpecialCarInfo.SpecialSpecItemsBean> data) {
        // The same layout and view id as SelectCarCHPAdapter are used, so both lists share one
        // chip look and the same click target id.
        super(R.layout.select_car_chp_items , data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplierSpecialCarInfo.SpecialSpecItemsBean item) {
        // The click listener is registered with the sub-item, not with its parent car info.
        helper.addOnClickListener(R.id.SpecialSpecTextView,item);
        helper.setText(R.id.SpecialSpecTextView,item.getSpecialSpecName());
        helper.setBackgroundRes(R.id.SpecialSpecTextView,item.isSelect()?R.drawable.shape_orange_chp_4dp:R.drawable.shape_chp_gray_0dp);
        helper.setTextColor(R.id.SpecialSpecTextView, item.isSelect() ? 0xffed6a10 : 0xff666666);
    }
}
