/*
 * Shows each SupplierSpecialCarInfo vehicle option as a row with name, info and size text. An
 * image is loaded from the item's vehicle image URL through the holder's setImageNewUrl. No click
 * target is registered for these rows.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class HomeSupplierSpecialCarAdapter extends BaseQuickAdapter<SupplierSpecialCarInfo, BaseViewHolder> {

    public HomeSupplierSpecialCarAdapter(List<SupplierSpecialCarInfo> datas) {
        super(R.layout.home_supplier_car_frament_item_car, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, SupplierSpecialCarInfo item) {

        holder.setText(R.id.name, item.getName());
        holder.setText(R.id.info, item.getInfo());
        holder.setText(R.id.size, item.getSize());
        holder.setImageNewUrl(R.id.VehicleImageUrlImageView, item.getVehicleImageUrl());
    }
}
