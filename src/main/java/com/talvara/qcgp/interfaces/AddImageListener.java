package com.talvara.qcgp.interfaces;

/**
 * Reports the upload result for position; success also passes the replaced oldPath.
 */
public interface AddImageListener {
    void onUpdateLoadFileSucceed(int position, String path, String oldPath);
    void onUpdateLoadFileFailed(int position, String message);
}
