/*
 * Click callback passing the tapped operate item of a material pay order.
 */
package com.talvara.qcgp.interfaces;

import com.talvara.qcgp.entity.MaterialPayOrderInfo;

public interface MallOrderItemListener {
	void onOrderItemClick(MaterialPayOrderInfo.OperateItemsBean bean);
}
