// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.CacheEntity;
import com.yanzhenjie.nohttp.tools.CacheStore;

import java.net.CookieStore;

public final class InitializationConfig {

    private final int connectTimeout;
    private final int readTimeout;

    private InitializationConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {

        private int connectTimeout = 10 * 1000;
        private int readTimeout = 10 * 1000;

        private Builder() {
        }

        public Builder connectionTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

        /** The app turns the cache off; nothing is cached. */
        public Builder cacheStore(CacheStore<CacheEntity> cacheStore) {
            return this;
        }

        /** The app turns cookies off; none are stored or sent. */
        public Builder cookieStore(CookieStore cookieStore) {
            return this;
        }

        /** Requests always go through HttpURLConnection. */
        public Builder networkExecutor(NetworkExecutor executor) {
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
