// Stand-in for NoHttp's Response (library not served by any registry).
package com.yanzhenjie.nohttp.rest;

/**
 * 请求结果：成功时 get() 为解析后的结果，失败时 getException() 为失败原因
 */
public class Response<T> {
    private final T result;
    private final Exception exception;

    Response(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
