/*
 * Sends every NoHttp request through one RequestQueue, owned by a singleton that is created on
 * first use. Callers either give NoHttp a listener directly or use the wrapping overload. That
 * overload's HttpResponseListener shows a ProgressDialog in onStart, passes success and failure to
 * an optional HttpListener, and closes the dialog in onFinish. The dialog belongs to the request
 * it wraps, so cancelling the dialog cancels that request and finishes the activity.
 */
package com.talvara.qcgp.github.nohttp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 请求队列，所有请求都交给这里执行
 */
public class CallServer {
    /**
     * Built on the first getInstance call; getInstance is synchronized, so two threads calling it
     * first at the same time still share one queue.
     */
    private static CallServer callServer;
    private RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    public synchronized static CallServer getInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    /**
     * 添加一个请求，结果直接交给 NoHttp 的监听
     */
    public <T> void request(int what, Request<T> request, OnResponseListener<T> listener) {
        // what is handed back to the listener's callbacks, which is how one listener can tell
        // several of its requests apart.
        requestQueue.add(what, request, listener);
    }

    /**
     * 添加一个请求
     *
     * @param msg      等待框的提示文字，为空或 activity 为空时不显示等待框
     * @param callback 结果回调，可为空
     * @param isFinish 为 true 时等待框可以按返回键取消，取消后请求不再回调并关闭 activity
     */
    public <T> void request(int what, Request<T> request, String msg, HttpListener<T> callback, Activity activity, boolean isFinish) {
        // Each call gets a new wrapper, so every request keeps its own dialog and callback.
        requestQueue.add(what, request, new HttpResponseListener<T>(request, msg, callback, activity, isFinish));
    }

    /**
     * 请求期间显示等待框，结果交给 HttpListener
     */
    private static class HttpResponseListener<T> implements OnResponseListener<T> {
        private final Request<T> request;
        private final String msg;
        private final HttpListener<T> callback;
        private final Activity activity;
        private final boolean isFinish;
        /**
         * Set only when onStart really shows a dialog; it stays null when msg is empty, activity
         * is null or the activity is finishing, and onFinish then has nothing to close.
         */
        private ProgressDialog mWaitDialog;

        HttpResponseListener(Request<T> request, String msg, HttpListener<T> callback, Activity activity, boolean isFinish) {
            this.request = request;
            this.msg = msg;
            this.callback = callback;
            this.activity = activity;
            this.isFinish = isFinish;
        }

        @Override
        public void onStart(int what) {
            if (activity == null || TextUtils.isEmpty(msg) || activity.isFinishing()) {
                return;
            }
            mWaitDialog = new ProgressDialog(activity);
            mWaitDialog.setMessage(msg);
            // With isFinish false, neither the back key nor touches outside cancel the dialog, so
            // the cancel listener below can only be triggered by the user when isFinish is true.
            mWaitDialog.setCancelable(isFinish);
            mWaitDialog.setCanceledOnTouchOutside(false);
            mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancels the request first, then closes the page that started it.
                    request.cancel();
                    activity.finish();
                }
            });
            mWaitDialog.show();
        }

        @Override
        public void onSucceed(int what, Response<T> response) {
            if (callback != null) {
                callback.onSucceed(what, response);
            }
        }

        @Override
        public void onFailed(int what, Response<T> response) {
            if (callback != null) {
                callback.onFailed(what, response);
            }
        }

        @Override
        public void onFinish(int what) {
            // The dialog closes here rather than in onSucceed or onFailed, so it goes away
            // whichever way the request ends; isShowing skips a dialog that cancelling has already
            // closed.
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }
    }
}
