/*
 * Shows a list of province or city names; tapping a name reports its ProvinceCityBean through the
 * base adapter's child-click callback.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.ProvinceCityBean;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class ProvinceCityAddressAdapter extends BaseQuickAdapter<ProvinceCityBean, BaseViewHolder> {

    public ProvinceCityAddressAdapter(List<ProvinceCityBean> infos) {
        super(R.layout.province_city_address_item, infos);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceCityBean item) {
        // Only the name TextView is registered, so the click area is that text view.
        helper.addOnClickListener(R.id.tvProvinceCity, item);
        helper.setText(R.id.tvProvinceCity, item.getName());

    }
}
