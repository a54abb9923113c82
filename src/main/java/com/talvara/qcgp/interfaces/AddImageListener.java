package com.talvara.qcgp.interfaces;

/**
 * Reports the upload result for requestCode; success passes the uploaded image's code and URL.
 */
public interface AddImageListener {
    void onUpdateLoadFileSucceed(int requestCode, String imageCode, String imageUrl);
    void onUpdateLoadFileFailed(int requestCode, String message);
}
