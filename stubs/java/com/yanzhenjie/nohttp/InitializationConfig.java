// Stand-in for NoHttp's InitializationConfig (library not served by any registry).
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

/**
 * NoHttp 初始化配置：超时时间与请求执行者
 */
public class InitializationConfig {
    private final int connectTimeout;
    private final int readTimeout;
    private final URLConnectionNetworkExecutor networkExecutor;

    private InitializationConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        networkExecutor = builder.networkExecutor;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public URLConnectionNetworkExecutor getNetworkExecutor() {
        return networkExecutor;
    }

    public static class Builder {
        private int connectTimeout = 10 * 1000;
        private int readTimeout = 10 * 1000;
        private URLConnectionNetworkExecutor networkExecutor = new URLConnectionNetworkExecutor();

        private Builder() {
        }

        /**
         * 连接超时，毫秒
         */
        public Builder connectionTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        /**
         * 读取超时，毫秒
         */
        public Builder readTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

        /**
         * The store passed in is ignored in this stub, so no reply is cached; NoHttp's builder
         * keeps the store it is given.
         */
        public Builder cacheStore(DBCacheStore cacheStore) {
            return this;
        }

        /**
         * The store passed in is ignored in this stub, so no cookie is kept; NoHttp's builder
         * keeps the store it is given.
         */
        public Builder cookieStore(DBCookieStore cookieStore) {
            return this;
        }

        public Builder networkExecutor(URLConnectionNetworkExecutor executor) {
            networkExecutor = executor;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
