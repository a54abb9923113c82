/*
 * Lists SupplierSpecialCarInfo entries by custom name in rim_city_selected_item rows, each a
 * single text view whose click listener is registered with its entry.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class RimCityAdapter extends BaseQuickAdapter<SupplierSpecialCarInfo, BaseViewHolder> {
    public RimCityAdapter(List<SupplierSpecialCarInfo> data) {
        super(R.layout.rim_city_selected_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplierSpecialCarInfo item) {
        helper.addOnClickListener(R.id.tvProvinceCity,item);
        helper.setText(R.id.tvProvinceCity,item.getCustomName());
    }
}
