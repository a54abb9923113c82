// Stand-in for NoHttp's Request (library not served by any registry): the address, method,
// parameters and JSON body of one request, and how its reply text is parsed.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一个请求：GET 时参数拼在地址后，POST 时参数作为表单（带文件时 multipart/form-data），
 * 设置了 JSON 请求体时发送 application/json
 */
public abstract class Request<T> {
    private final String url;
    private final RequestMethod requestMethod;
    private final List<Map.Entry<String, Object>> params = new ArrayList<>();
    private String jsonBody;
    private volatile boolean canceled;

    public Request(String url, RequestMethod requestMethod) {
        this.url = url;
        this.requestMethod = requestMethod;
    }

    public Request<T> add(String key, String value) {
        params.add(new AbstractMap.SimpleEntry<String, Object>(key, value == null ? "" : value));
        return this;
    }

    public Request<T> add(String key, int value) {
        return add(key, Integer.toString(value));
    }

    public Request<T> add(String key, FileBinary binary) {
        params.add(new AbstractMap.SimpleEntry<String, Object>(key, binary));
        return this;
    }

    /**
     * 以 JSON 文本作为请求体
     */
    public void setDefineRequestBodyForJson(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    public String getUrl() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    /**
     * 参数按添加顺序排列，值为 String 或 FileBinary
     */
    public List<Map.Entry<String, Object>> getParams() {
        return params;
    }

    public String getDefineRequestBody() {
        return jsonBody;
    }

    /**
     * 取消后不再回调
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * 把服务器返回的文本解析成结果
     */
    public abstract T parseResponse(String body) throws Exception;
}
