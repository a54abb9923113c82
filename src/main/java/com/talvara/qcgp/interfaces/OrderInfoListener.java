package com.talvara.qcgp.interfaces;

/**
 * An order screen's operate-key and phone callbacks.
 */
public interface OrderInfoListener {
	void onOperateItems(String operateKey);
	void onPhone(String phone);
}
