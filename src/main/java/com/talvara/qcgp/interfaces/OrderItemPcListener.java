/*
 * Click callback passing an AMapNaviInfo operate item and its list position.
 */
package com.talvara.qcgp.interfaces;

import com.talvara.qcgp.entity.AMapNaviInfo;

public interface OrderItemPcListener {
   void onOrderItemClick(AMapNaviInfo.OperateItemsBean bean, int position);
}
