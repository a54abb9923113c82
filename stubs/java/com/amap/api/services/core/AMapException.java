// Stand-in for AMap search's AMapException: the result codes the search stand-ins report.
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** 查询成功 */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** 查询失败 (系统地理编码不可用或出错) */
    public static final int CODE_AMAP_FAILURE = 1900;
}
