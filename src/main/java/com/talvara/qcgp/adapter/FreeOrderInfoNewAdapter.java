/*
 * Binds the same FreeOrderInfo data to the order_info_free_new_item layout. convert attaches the
 * business code to the map view and the child-order view, then builds labelled strings: the order
 * number with a prefix, the reserve time with a loading suffix, and one line joining weight,
 * volume and distance.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.FreeOrderInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class FreeOrderInfoNewAdapter extends BaseQuickAdapter<FreeOrderInfo, BaseViewHolder> {
    public FreeOrderInfoNewAdapter(List<FreeOrderInfo> AdapterData) {
        super(R.layout.order_info_free_new_item, AdapterData);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeOrderInfo item) {
        helper.addOnClickListener(R.id.tvToMap, item.getBusinessCode())
                .addOnClickListener(R.id.tvSeeChildOrder, item.getBusinessCode());
        helper.setText(R.id.tvOrderNum, "单号：" + item.getBusinessCustomCode());
        helper.setText(R.id.tvOrderState, item.getBusinessStatusCaption());
        helper.setText(R.id.tvStartCity, item.getStartAddressCityName());
        helper.setText(R.id.tvStartCityDetail, item.getStartAddressDetail());
        helper.setText(R.id.tvEndCity, item.getEndAddressCityName());
        helper.setText(R.id.tvEndCityDetail, item.getEndAddressDetail());
        helper.setText(R.id.tvUpTime, item.getBusinessReserveTime() + "装货");
        helper.setText(R.id.tvPayType, item.getPaymentModeCaption());

        helper.setText(R.id.tvMoney, item.getTotalAmount());

        // The combined line reads tons, then cubic metres, then distance from you; for example
        // weight 2, volume 10 and distance 35 give "2吨 | 10方 | 距您35公里".
        String weigh = " | " + "距您" + item.getTotalDistance() + "公里";//距离
        helper.setText(R.id.tvWeightVolumeDis, item.getLoadWeight() + "吨 | " + item.getLoadCapacity() + "方" + weigh);

    }
}
