// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONObject;

public final class NoHttp {

    private static final InitializationConfig DEFAULT_CONFIG = InitializationConfig.newBuilder(null).build();
    private static volatile InitializationConfig initializeConfig;

    private NoHttp() {
    }

    /** Keeps the config; the queues read its timeouts when a request runs. */
    public static void initialize(InitializationConfig config) {
        initializeConfig = config;
    }

    /** The config given to initialize(), or the defaults (10 s timeouts) before that. */
    public static InitializationConfig getInitializeConfig() {
        InitializationConfig config = initializeConfig;
        return config != null ? config : DEFAULT_CONFIG;
    }

    /** A started queue with threadPoolSize workers; needs no initialize() first. */
    public static RequestQueue newRequestQueue(int threadPoolSize) {
        RequestQueue queue = new RequestQueue(threadPoolSize);
        queue.start();
        return queue;
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        DownloadQueue queue = new DownloadQueue(threadPoolSize);
        queue.start();
        return queue;
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static Request<JSONObject> createJsonObjectRequest(String url, RequestMethod method) {
        return new JsonObjectRequest(url, method);
    }
}
