/*
 * Shows the driver's free-car entries on the home screen, one home_driver_free_items row per
 * FreeCarHomeInfo. convert fills the departure time, city name and address info, and registers the
 * delete view with the whole item attached rather than a code.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.FreeCarHomeInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class FreeCarHomeAdapter extends BaseQuickAdapter<FreeCarHomeInfo, BaseViewHolder> {
    List<FreeCarHomeInfo> AdapterData;

    public FreeCarHomeAdapter(List<FreeCarHomeInfo> AdapterData) {
        super(R.layout.home_driver_free_items, AdapterData);
        this.AdapterData = AdapterData;
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeCarHomeInfo item) {
        helper.addOnClickListener(R.id.tvDelOrder, item);
        helper.setText(R.id.tvTime, item.getDepartureTime());
        helper.setText(R.id.tvStartCity, item.getCityName());
        helper.setText(R.id.tvEndCity, item.getAddressNameInfo());
    }
}
