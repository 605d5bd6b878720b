// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/** A request whose result is the body as text, in the charset of its Content-Type (UTF-8 if none). */
public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public String parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        return parseResponseString(responseHeaders, responseBody);
    }

    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) {
        String charset = "UTF-8";
        for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
            if ("Content-Type".equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                for (String part : header.getValue().get(0).split(";")) {
                    part = part.trim();
                    if (part.toLowerCase().startsWith("charset=")) {
                        charset = part.substring("charset=".length()).replace("\"", "");
                    }
                }
            }
        }
        return new String(responseBody, Charset.isSupported(charset) ? Charset.forName(charset) : Charset.forName("UTF-8"));
    }
}
