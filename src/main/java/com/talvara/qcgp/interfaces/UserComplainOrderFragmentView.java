package com.talvara.qcgp.interfaces;

import com.talvara.qcgp.entity.UserComplainOrder;

import java.util.List;

/**
 * Delivers one page of complaint orders with the paged count.
 */
public interface UserComplainOrderFragmentView {
	void getOrderData(int pagedCount, List<UserComplainOrder> orderList);
}
