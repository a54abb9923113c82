// Stand-in for NoHttp's URLConnectionNetworkExecutor (library not served by any registry): sends
// one request with the JDK's HttpURLConnection and returns the reply text.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 网络请求层，也就是请求执行者
 */
public class URLConnectionNetworkExecutor {

    /**
     * 执行请求（阻塞），返回服务器返回的文本；HTTP 状态码 400 及以上按失败处理
     */
    public String execute(Request<?> request, InitializationConfig config) throws IOException {
        List<Map.Entry<String, Object>> params = request.getParams();
        String jsonBody = request.getDefineRequestBody();
        boolean hasFile = false;
        for (Map.Entry<String, Object> param : params) {
            hasFile |= param.getValue() instanceof FileBinary;
        }
        boolean isGet = request.getRequestMethod() == RequestMethod.GET;
        String url = request.getUrl();
        // GET 或带 JSON 请求体时，参数拼在地址后
        if ((isGet || jsonBody != null) && !params.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + formText(params);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(config.getConnectTimeout());
            connection.setReadTimeout(config.getReadTimeout());
            connection.setRequestMethod(request.getRequestMethod().name());
            connection.setRequestProperty("Accept", "application/json, */*");
            if (!isGet) {
                connection.setDoOutput(true);
                if (jsonBody != null) {
                    writeBytes(connection, "application/json; charset=utf-8", jsonBody.getBytes("UTF-8"));
                } else if (hasFile) {
                    writeMultipart(connection, params);
                } else {
                    writeBytes(connection, "application/x-www-form-urlencoded; charset=utf-8", formText(params).getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            // In this stub, status 400 and above throws, so the queue reports onFailed. In NoHttp,
            // a reply the server did send goes to onSucceed whatever its status, and the caller
            // reads the status from the response.
            if (code >= 400) {
                throw new IOException("HTTP " + code + ": " + request.getUrl());
            }
            return readText(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private String formText(List<Map.Entry<String, Object>> params) throws IOException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> param : params) {
            if (param.getValue() instanceof FileBinary) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        return text.toString();
    }

    private void writeBytes(HttpURLConnection connection, String contentType, byte[] body) throws IOException {
        connection.setRequestProperty("Content-Type", contentType);
        connection.setFixedLengthStreamingMode(body.length);
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();
    }

    /**
     * 表单参数和文件按添加顺序写成 multipart/form-data，长度先算好
     */
    private void writeMultipart(HttpURLConnection connection, List<Map.Entry<String, Object>> params) throws IOException {
        String boundary = "----NoHttpFormBoundary" + System.currentTimeMillis();
        List<Object> parts = new ArrayList<>();
        long length = 0;
        for (Map.Entry<String, Object> param : params) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n");
            head.append("Content-Disposition: form-data; name=\"").append(param.getKey()).append('"');
            if (param.getValue() instanceof FileBinary) {
                FileBinary binary = (FileBinary) param.getValue();
                head.append("; filename=\"").append(binary.getFileName()).append("\"\r\n");
                head.append("Content-Type: ").append(binary.getMimeType()).append("\r\n\r\n");
                byte[] headBytes = head.toString().getBytes("UTF-8");
                parts.add(headBytes);
                parts.add(binary);
                parts.add("\r\n".getBytes("UTF-8"));
                length += headBytes.length + binary.getLength() + 2;
            } else {
                head.append("\r\n\r\n").append(param.getValue()).append("\r\n");
                byte[] bytes = head.toString().getBytes("UTF-8");
                parts.add(bytes);
                length += bytes.length;
            }
        }
        byte[] end = ("--" + boundary + "--\r\n").getBytes("UTF-8");
        parts.add(end);
        length += end.length;
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setFixedLengthStreamingMode(length);
        OutputStream out = connection.getOutputStream();
        for (Object part : parts) {
            if (part instanceof FileBinary) {
                ((FileBinary) part).writeTo(out);
            } else {
                out.write((byte[]) part);
            }
        }
        out.close();
    }

    private String readText(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return bytes.toString("UTF-8");
    }
}
