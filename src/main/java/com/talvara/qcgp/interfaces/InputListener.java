package com.talvara.qcgp.interfaces;

/**
 * Single callback reporting an int, a buyCarNumber count and a message.
 */
public interface InputListener {
	void onInputSucceed(int i, int buyCarNumber, String message);
}
