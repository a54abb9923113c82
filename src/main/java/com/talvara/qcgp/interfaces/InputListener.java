package com.talvara.qcgp.interfaces;

/**
 * Single callback reporting the amount typed into the child at groupPosition and childPosition.
 */
public interface InputListener {
	void onInputSucceed(int groupPosition, int childPosition, String money);
}
