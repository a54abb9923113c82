package com.talvara.qcgp.interfaces;

import com.talvara.qcgp.entity.StowageListInfo;

/**
 * Passes the clicked bean together with the operate key of the clicked action.
 */
public interface StowageOrderItemListener {
	void onOrderItemClick(StowageListInfo.ReturnValueBean bean, String operateKey);
}
