package com.talvara.qcgp.interfaces;

/**
 * Success and failure callbacks, each with an int and a string.
 */
public interface ImageListener {
	void onImgSucceed(int position, String s);

	void onImgFailed(int max, String message);
}
