// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp;

/** Names the HttpURLConnection transport, which is the only one the stand-in has. */
public class URLConnectionNetworkExecutor implements NetworkExecutor {
}
