package com.talvara.qcgp.github.nohttp;

import com.yanzhenjie.nohttp.rest.Response;

/**
 * 请求结果回调，在主线程回调
 */
public interface HttpListener<T> {

    /**
     * 请求成功
     *
     * @param what     请求的 what
     * @param response 服务器返回的结果
     */
    void onSucceed(int what, Response<T> response);

    /**
     * 请求失败（网络无响应），失败原因在 response.getException()
     */
    void onFailed(int what, Response<T> response);
}
