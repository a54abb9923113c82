/*
 * Download callbacks for the saved path, the total, and progress against that total.
 */
package com.talvara.qcgp.interfaces;

public interface DownloadListener {
	void onSucceed(String path);
	void onMax(int max);
	void onProgress(int progress,int max);
}
