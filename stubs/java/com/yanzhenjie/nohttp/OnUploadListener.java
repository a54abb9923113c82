// Stand-in for NoHttp's OnUploadListener (library not served by any registry).
package com.yanzhenjie.nohttp;

/**
 * 文件上传进度监听，回调在主线程
 */
public interface OnUploadListener {

    void onStart(int what);

    void onCancel(int what);

    /**
     * @param progress 0 - 100
     */
    void onProgress(int what, int progress);

    void onFinish(int what);

    void onError(int what, Exception exception);
}
