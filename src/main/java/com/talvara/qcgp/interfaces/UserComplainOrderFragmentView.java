package com.talvara.qcgp.interfaces;

import com.talvara.qcgp.entity.UserComplainOrder;

import java.util.List;

/**
 * Delivers one page of complaint orders with the page index it was requested for.
 */
public interface UserComplainOrderFragmentView {
	void getOrderData(int pageIndex, List<UserComplainOrder> orderList);
}
