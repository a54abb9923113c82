/*
 * Binds each order into a free-order row. The row shows the reserve time with a publish suffix,
 * plus start and end addresses formed by joining the city name and the detail. The order is the
 * click payload for both the row and the delete button. The delete button appears only while the
 * order has no business handles.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.OrderInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * 自由接单界面
 *
 */

public class OrderListFreeAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    public OrderListFreeAdapter(List<OrderInfo> datas) {
        super(R.layout.home_driver_free_items, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderInfo item) {
        helper.addOnClickListener(R.id.tvDelOrder,item);
        helper.addOnClickListener(R.id.orderItemLayout,item);

        // The reserve time is shown as it is, followed by "发布".
        helper.setText(R.id.tvTime,item.getReserveTime()+"发布");
        // The city and the detail are concatenated with no separator.
        helper.setText(R.id.tvStartCity,item.getStartAddressCityName()+item.getStartAddressDetail());
        helper.setText(R.id.tvEndCity,item.getEndAddressCityName()+item.getEndAddressDetail());

        // Any handle count above zero hides delete. For example, a count of 2 hides it, and 0
        // shows it. Both branches set visibility, so reused rows never keep a stale state.
        if (item.getBusinessHandleCount()>0){
            helper.setVisible(R.id.tvDelOrder,false);
        }else {
            helper.setVisible(R.id.tvDelOrder,true);
        }
    }
}
