// Stand-in for NoHttp's RequestMethod (library not served by any registry).
package com.yanzhenjie.nohttp;

/**
 * 请求方式
 */
public enum RequestMethod {
    GET, POST
}
