// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp;

import java.util.LinkedHashMap;
import java.util.List;

/** The response headers, by name (the status line is under the null key, as HttpURLConnection gives it). */
public class Headers extends LinkedHashMap<String, List<String>> {
}
