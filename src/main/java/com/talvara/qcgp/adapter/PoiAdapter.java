/*
 * Lists AMap POI search results, showing each item's title and a combined address line; tapping a
 * row reports the PoiItem through the base adapter.
 */
package com.talvara.qcgp.adapter;

import com.amap.api.services.core.PoiItem;
import com.talvara.qcgp.R;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class PoiAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public PoiAdapter(List<PoiItem> poiItems) {
        super(R.layout.tip_item, poiItems);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.addOnClickListener(R.id.tipItemLayout, item);
        helper.setText(R.id.CityTextView, item.getTitle());
        // The parts are joined with no separators, in order: province, city, district, business
        // area, snippet.
        helper.setText(R.id.CityInfoTextView, item.getProvinceName() + item.getCityName() + item.getAdName() + item.getBusinessArea() + item.getSnippet());
    }
}
