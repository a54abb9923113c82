/*
 * Car picker callbacks for reset and back, and a confirm carrying the chosen car and a count.
 */
package com.talvara.qcgp.interfaces;

import com.talvara.qcgp.entity.SupplierSpecialCarInfo;

public interface SelectCarListener {
	void onSelectCarReset();

	void onSelectCarBack();
	void onSelectCarConfirm(SupplierSpecialCarInfo car, int count);
}
