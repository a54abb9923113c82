/*
 * Binds each order into a navigation list row that shows one caption. A tap on the row reports the
 * order's special car order code.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.OrderInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class OrderListDriverNaviAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    public OrderListDriverNaviAdapter(List<OrderInfo> data) {
        super(R.layout.order_activity_driver_naiv_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderInfo bean) {
        // The click payload here is the order code string rather than the order object used by the
        // other lists.
        helper.addOnClickListener(R.id.orderItemLayout,bean.getSpecialCarOrderCode());
        helper.setText(R.id.OrderCaptionTextView,bean.getOrderCaptionDriverNaiv());
    }
}
