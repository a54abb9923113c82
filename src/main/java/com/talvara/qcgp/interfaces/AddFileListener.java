package com.talvara.qcgp.interfaces;

/**
 * Upload result for the file sent under requestCode; success carries the image's code and URL.
 */
public interface AddFileListener {
	void onAddFileSucceed(int requestCode, String imageCode, String imageUrl);

	void onAddFileFailed(int requestCode, String message);
}
