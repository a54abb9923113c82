// Stand-in for NoHttp's RequestQueue (library not served by any registry): worker threads run the
// blocking HTTP, and every callback is posted to the main looper.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列
 */
public class RequestQueue {
    private final ExecutorService executor;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    /**
     * 添加一个请求，结果在主线程回调给 listener
     */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    listener.onStart(what);
                }
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    InitializationConfig config = NoHttp.getInitializeConfig();
                    String body = config.getNetworkExecutor().execute(request, config);
                    response = new Response<>(request.parseResponse(body), null);
                } catch (Exception e) {
                    response = new Response<>(null, e);
                }
                deliver(what, request, response, listener);
            }
        });
    }

    private <T> void deliver(final int what, final Request<T> request, final Response<T> response, final OnResponseListener<T> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    return;
                }
                if (response.getException() == null) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
                listener.onFinish(what);
            }
        });
    }
}
