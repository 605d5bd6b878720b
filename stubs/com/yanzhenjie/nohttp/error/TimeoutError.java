// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message) {
        super(message);
    }
}
