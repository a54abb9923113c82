// Stand-in for NoHttp's DBCacheStore (library not served by any registry). The app switches the
// cache off, and this stand-in caches no reply.
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

/**
 * 请求缓存设置
 */
public class DBCacheStore {

    public DBCacheStore(Context context) {
    }

    public DBCacheStore setEnable(boolean enable) {
        return this;
    }
}
