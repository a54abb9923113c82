/*
 * Shows province or city names as chips. A selected bean gets an orange outline with orange text,
 * and an unselected one gets a grey shape with dark text. Taps report the bean.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.ProvinceCityBean;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class ProvinceCityBgPinkAdapter extends BaseQuickAdapter<ProvinceCityBean, BaseViewHolder> {

    public ProvinceCityBgPinkAdapter( List<ProvinceCityBean> infos) {
        super(R.layout.grid_orange_bg_item, infos);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceCityBean item) {
        helper.addOnClickListener(R.id.tvProvinceCity, item);
        helper.setText(R.id.tvProvinceCity, item.getName());
        // Both branches set the background and the colour, so a reused chip never keeps the other
        // state's look.
        if (item.isSelect()){
            helper.setBackgroundRes(R.id.tvProvinceCity,R.drawable.margin_orange_bg_pink);
            helper.setTextColor(R.id.tvProvinceCity,Color.parseColor("#ed6a12"));
        }else {
            helper.setBackgroundRes(R.id.tvProvinceCity,R.drawable.shape_gray);
            helper.setTextColor(R.id.tvProvinceCity,Color.parseColor("#2b2b2b"));
        }
    }

}
