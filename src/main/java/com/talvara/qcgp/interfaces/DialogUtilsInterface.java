/*
 * Dialog callback with one method for each button, positive and negative.
 */
package com.talvara.qcgp.interfaces;

public interface DialogUtilsInterface {
	void onPositiveButton();

	void onNegativeButton();
}
