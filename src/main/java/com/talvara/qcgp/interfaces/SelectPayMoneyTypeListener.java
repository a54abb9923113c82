/*
 * Payment choice callback passing a code, a message, an amount and capitals, all as strings.
 */
package com.talvara.qcgp.interfaces;

public interface SelectPayMoneyTypeListener {
	void onSelectPayMoneyType(String code, String msg, String money, String capitals);
}
