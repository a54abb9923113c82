package com.talvara.qcgp.interfaces;

/**
 * Two-way result for adding the file at position, success carrying its path.
 */
public interface AddFileListener {
	void onAddFileSucceed(int position, String path, String message);

	void onAddFileFailed(int position, String message);
}
