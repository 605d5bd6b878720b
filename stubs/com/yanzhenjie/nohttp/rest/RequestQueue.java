// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on worker threads in the order added and delivers the callbacks on the main thread.
 * A request cancelled before it starts gets no callback; one cancelled while running gets only onFinish.
 */
public class RequestQueue {

    private final int threadPoolSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> requests = new HashSet<>();
    private ExecutorService executor;

    public RequestQueue(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadPoolSize, runnable -> {
                Thread thread = new Thread(runnable, "NoHttp-request");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    public synchronized <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        // A request added before start, or after stop, is dropped here with no callback; NoHttp's
        // own queue keeps it and runs it once started, and its start also restarts a stopped
        // queue, unlike this stub's.
        if (executor == null || executor.isShutdown()) {
            return;
        }
        requests.add(request);
        executor.execute(() -> {
            if (request.isCanceled()) {
                return;
            }
            mainHandler.post(() -> listener.onStart(what));
            final Response<T> response = request.execute();
            synchronized (RequestQueue.this) {
                requests.remove(request);
            }
            mainHandler.post(() -> {
                if (!request.isCanceled()) {
                    if (response.isSucceed()) {
                        listener.onSucceed(what, response);
                    } else {
                        listener.onFailed(what, response);
                    }
                }
                listener.onFinish(what);
            });
        });
    }

    public void cancelAll() {
        List<Request<?>> pending;
        synchronized (this) {
            pending = new ArrayList<>(requests);
            requests.clear();
        }
        for (Request<?> request : pending) {
            request.cancel();
        }
    }

    public void stop() {
        cancelAll();
        synchronized (this) {
            if (executor != null) {
                executor.shutdownNow();
            }
        }
    }
}
