// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

import com.yanzhenjie.nohttp.tools.CacheStore;

/** The app only builds it disabled, so it stores nothing. */
public class DBCacheStore implements CacheStore<CacheEntity> {

    public DBCacheStore(Context context) {
    }

    public CacheStore<CacheEntity> setEnable(boolean enable) {
        return this;
    }
}
