// Stand-in for CompressHelper 1.0.5 (com.nanchen.compresshelper): only the members this app calls.
package com.nanchen.compresshelper;

public class StringUtil {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
