/*
 * Lists nearby free-car orders in free_car_nearby_item rows. convert attaches the whole
 * FreeCarNearbyInfo to both the accept-order button and the row layout. It then writes the reserve
 * time, caption, capacity, start and end addresses, price and distance into their text views.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.FreeCarNearbyInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class FreeCarNearbyAdapter extends BaseQuickAdapter<FreeCarNearbyInfo, BaseViewHolder> {

    public FreeCarNearbyAdapter(List<FreeCarNearbyInfo> AdapterData) {
        super(R.layout.free_car_nearby_item, AdapterData);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeCarNearbyInfo item) {
        helper.addOnClickListener(R.id.ReceiveOrderTextView, item)//接单
                .addOnClickListener(R.id.NearbyLayout, item);//布局
        helper.setText(R.id.ReserveTimeTextView, item.getReserveTime());//发货
        helper.setText(R.id.LineCaptionTextView, item.getOrderCaption());//线路名称
        helper.setText(R.id.CapacityInfoTextView, item.getCapacityInfo());
        helper.setText(R.id.StartCityTextView, item.getStartAddressName());//出发地
        helper.setText(R.id.EndCityTextView, item.getEndAddressName());//目的地
        // The yuan sign is joined to the amount by plain string concatenation, with no number
        // formatting, so the amount appears in its default string form.
        helper.setText(R.id.TotalAmountTextView, "¥" + item.getTotalAmount());//包车价
        helper.setText(R.id.DistanceTextView, item.getDistance());//距离

    }
}
