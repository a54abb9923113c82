package com.talvara.qcgp.interfaces;

/**
 * Both callbacks take one string argument each.
 */
public interface OrderInfoListener {
	void onOperateItems(String s);
	void onPhone(String s);
}
