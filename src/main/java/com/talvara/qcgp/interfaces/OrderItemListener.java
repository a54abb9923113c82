/*
 * Order item callbacks for an operate item click and for a share click on a whole order.
 */
package com.talvara.qcgp.interfaces;

import com.talvara.qcgp.entity.OrderInfos;

public interface OrderItemListener {
	void onOrderItemClick(OrderInfos.OperateItemsBean bean);
	void onOrderItemShareClick(OrderInfos bean);
}
