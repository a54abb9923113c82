/*
 * Shows the car's chosen areas as chips using the custom name. The styling is inverted relative to
 * the select flag: a bean whose isSelect() is false gets the orange look and a close icon, while a
 * true one is grey without it. Taps anywhere on the chip report the item.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class ProvinceCitySelectedAdapter extends BaseQuickAdapter<SupplierSpecialCarInfo, BaseViewHolder> {

    public ProvinceCitySelectedAdapter( List<SupplierSpecialCarInfo> infos) {
        super(R.layout.province_city_selected_item, infos);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplierSpecialCarInfo item) {
        // The whole rlCityDel container is registered, not just the close icon, so any tap on the
        // chip fires.
        helper.addOnClickListener(R.id.rlCityDel, item);
        helper.setText(R.id.tvProvinceCity, item.getCustomName());
        // Note the negation: isSelect() false shows the removable orange chip.
        if (!item.isSelect()){
            helper.setBackgroundRes(R.id.rlCityDel,R.drawable.margin_orange_bg_pink);
            helper.setTextColor(R.id.tvProvinceCity,Color.parseColor("#ed6a12"));
            helper.setVisible(R.id.ivClose,true);
        }else {
            helper.setBackgroundRes(R.id.rlCityDel,R.drawable.shape_gray);
            helper.setTextColor(R.id.tvProvinceCity,Color.parseColor("#2b2b2b"));
            helper.setVisible(R.id.ivClose,false);
        }
    }

}
