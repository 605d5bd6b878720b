// Stand-in for SmartRefreshLayout 1.0.3 (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/** How a footer moves with the content; the stand-in always translates it. */
public enum SpinnerStyle {
    Translate
}
