// Stand-in for NoHttp's entry class (library not served by any registry): builds requests whose
// replies are parsed to String or JSONObject, and request queues that run them.
package com.yanzhenjie.nohttp;

import android.text.TextUtils;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import org.json.JSONObject;

/**
 * 网络请求入口
 */
public class NoHttp {
    private static InitializationConfig sInitializeConfig;

    public static void initialize(InitializationConfig config) {
        sInitializeConfig = config;
    }

    /**
     * 未初始化时使用默认配置
     */
    public static InitializationConfig getInitializeConfig() {
        if (sInitializeConfig == null) {
            sInitializeConfig = InitializationConfig.newBuilder(null).build();
        }
        return sInitializeConfig;
    }

    /**
     * 返回文本的请求
     */
    public static Request<String> createStringRequest(String url, RequestMethod requestMethod) {
        return new Request<String>(url, requestMethod) {
            @Override
            public String parseResponse(String body) {
                return body;
            }
        };
    }

    /**
     * 返回 JSONObject 的 GET 请求，空的返回为 null
     */
    public static Request<JSONObject> createJsonObjectRequest(String url) {
        return new Request<JSONObject>(url, RequestMethod.GET) {
            @Override
            public JSONObject parseResponse(String body) throws Exception {
                return TextUtils.isEmpty(body) ? null : new JSONObject(body);
            }
        };
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }
}
