// Stand-in for NoHttp's DBCookieStore (library not served by any registry). The app switches the
// keeping of cookies on disk off, and this stand-in keeps none.
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

/**
 * Cookie 本地持久化设置
 */
public class DBCookieStore {

    public DBCookieStore(Context context) {
    }

    public DBCookieStore setEnable(boolean enable) {
        return this;
    }
}
