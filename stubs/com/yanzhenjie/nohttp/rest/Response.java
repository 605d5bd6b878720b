// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {

    private final T result;
    private final Exception exception;

    Response(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** The parsed body (null when the request failed). */
    public T get() {
        return result;
    }

    boolean isSucceed() {
        return exception == null;
    }
}
