/*
 * Lists the addresses of a supplier's route. The row at layout position 0 is the start point and
 * shows only its address. Every later row is a destination that also carries a cargo summary line.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SupplierSpecialCityInfoNew;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class HomeSupplierAddressAdapter extends BaseQuickAdapter<SupplierSpecialCityInfoNew, BaseViewHolder> {


    public HomeSupplierAddressAdapter(List<SupplierSpecialCityInfoNew> datas) {
        super(R.layout.home_supplier_address_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, SupplierSpecialCityInfoNew item) {

        // The start row is chosen by position, not by item content, so reordering the list changes
        // which entry is drawn as the start.
        if(holder.getLayoutPosition() == 0){
            holder.setImageResource(R.id.markImageView,R.drawable.icon_select_city_start);
            holder.setVisible(R.id.AddressDetailTextView,false);
        }else{
            String orderCaption=item.getOrderCaption();
            // The package count is always appended, while weight and volume are added only when
            // non-empty; neither may be null. For example, caption 钢材, 3 packages, weight "2" and
            // empty volume gives "货物信息：钢材/3件/2吨".
            String packageAmount="/"+item.getPackageAmount()+"件";
            String loadWeight=item.getLoadWeight();
            String loadCapacity=item.getLoadCapacity();
            String kg=loadWeight.isEmpty()?"":"/"+loadWeight+"吨";
            String m3=loadCapacity.isEmpty()?"":"/"+loadCapacity+"方";
            holder.setImageResource(R.id.markImageView,R.drawable.icon_select_city_end);
            holder.setVisible(R.id.AddressDetailTextView,true);

            holder.setText(R.id.AddressDetailTextView,"货物信息："+orderCaption+packageAmount+kg+m3);
            holder.setTextColor(R.id.AddressDetailTextView, Color.parseColor("#ed6a12"));
        }
        // The address name is set after both branches, so every row, the start row included, shows
        // its own address.
        holder.setText(R.id.AddressNameTextView,item.getAddressDetail());
    }
}
