/*
 * Upload callbacks keyed by position: a file id on success, a message on failure, and float
 * progress.
 */
package com.talvara.qcgp.interfaces;

public interface UploadFileListener {

    void onUploadSucceed(int position, String fid);

    void onUploadFailed(int position, String message);

    void onProgress(int position, float progress);
}
