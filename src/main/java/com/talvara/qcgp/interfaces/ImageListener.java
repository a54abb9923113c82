package com.talvara.qcgp.interfaces;

/**
 * Picker result for requestCode: the chosen image path on success, a message on failure.
 */
public interface ImageListener {
	void onImgSucceed(int requestCode, String path);

	void onImgFailed(int requestCode, String message);
}
