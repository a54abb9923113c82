// Stand-in for NoHttp's OnResponseListener (library not served by any registry).
package com.yanzhenjie.nohttp.rest;

/**
 * 请求回调，均在主线程
 */
public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    /**
     * 成功或失败之后都会回调
     */
    void onFinish(int what);
}
