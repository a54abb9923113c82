/*
 * Binds SupplierSpecialCityInfoNew stops to the city-list row layout, in one of two modes set by
 * the addressType given at construction. In "LINE" mode, position 0 gets the start icon, the
 * others get the end icon, and delete and add stay hidden. In any other mode, layout position
 * decides: position 1 is the start, the position equal to the current data size gets the add-city
 * and mileage views, and every other position shows delete. The mileage hint reads the saved
 * "PCZCKM" integer from SaveData.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.SupplierSpecialCityInfoNew;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.utils.SaveData;

import java.util.List;

public class HomeSupplierSpecialCityAdapterNew extends BaseQuickAdapter<SupplierSpecialCityInfoNew, BaseViewHolder> {

    /**
     * Compared with "LINE" by equals on each bind. Any other string, including the empty default
     * or null, selects the multi-stop mode.
     */
    String addressType="";
    public HomeSupplierSpecialCityAdapterNew(String addressType,List<SupplierSpecialCityInfoNew> datas) {
        super(R.layout.home_supplier_car_frament_item_city_new, datas);
        this.addressType=addressType;
    }

    @Override
    protected void convert(BaseViewHolder holder, SupplierSpecialCityInfoNew item) {
        // All three child views are registered for clicks on every row, even when the branches
        // below hide them.
        holder.addOnClickListener(R.id.CityItemLayout)
        .addOnClickListener(R.id.SpecialCarDel)
        .addOnClickListener(R.id.SpecialCarAdd);

        int position = holder.getLayoutPosition();
        // The size is read on each bind, so add-city visibility follows the current list size
        // whenever rows are rebound after stops change.
        int count = getData().size();

        // These are hidden first on every bind, so only the branch that needs them turns them back
        // on and recycled rows keep none of them.
        holder.setVisible(R.id.addCityLayout, false);//隐藏添加城市icon
        holder.setVisible(R.id.KMInfoTextView, false);//隐藏路程信息

        if("LINE".equals(addressType)){
            holder.setVisible(R.id.SpecialCarDel, false);//隐藏删除按钮
            holder.setVisible(R.id.SpecialCarAdd, false);//隐藏添加中转点按钮

            if (position == 0) {
                holder.setImageResource(R.id.markImageView, R.drawable.icon_select_city_start);
            }else{
                holder.setImageResource(R.id.markImageView, R.drawable.icon_select_city_end);
            }
            holder.setText(R.id.AddressDetailTextView, item.getAddressDetail());
            holder.setText(R.id.AddressNameTextView, item.getTitle());
        }else{
            if (position == 1) {
                holder.setImageResource(R.id.markImageView, R.drawable.icon_select_city_start);
                holder.setVisible(R.id.SpecialCarDel, false);//隐藏删除按钮
            }else if(position == count){
                holder.setVisible(R.id.SpecialCarDel, false);//隐藏删除按钮
                // The add-city button's visibility is decided by HttpUrl.canAddCity from the
                // current row count.
                holder.setVisible(R.id.addCityLayout, HttpUrl.canAddCity(count));//添加城市按钮
                holder.setImageResource(R.id.markImageView, R.drawable.icon_select_city_end);
                // A stored value of 0, or no stored value, hides the mileage label. For example,
                // 35 shows "里程约35公里", and the text is set even when hidden.
                int pczckm= SaveData.getInstance().getInt("PCZCKM",0);
                holder.setVisible(R.id.KMInfoTextView, pczckm!=0);
                holder.setText(R.id.KMInfoTextView, "里程约"+pczckm+"公里");
            }else{
                holder.setVisible(R.id.SpecialCarDel, true);//显示删除按钮
                holder.setImageResource(R.id.markImageView, R.drawable.icon_select_city_end_gray);
            }
            holder.setText(R.id.AddressDetailTextView, item.getAddressDetail());
            holder.setText(R.id.AddressNameTextView, item.getTitle());
        }
    }
}
