// Stand-in for SmartRefreshLayout 1.0.3 (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** What the layout needs of a header or footer: its view, and the theme colours. */
public interface RefreshInternal {

    View getView();

    void setPrimaryColors(int... colors);
}
