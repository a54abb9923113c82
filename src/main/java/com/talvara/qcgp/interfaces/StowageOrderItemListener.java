package com.talvara.qcgp.interfaces;

import com.talvara.qcgp.entity.StowageListInfo;

/**
 * Passes the clicked bean together with a state string.
 */
public interface StowageOrderItemListener {
	void onOrderItemClick(StowageListInfo.ReturnValueBean bean, String state);
}
