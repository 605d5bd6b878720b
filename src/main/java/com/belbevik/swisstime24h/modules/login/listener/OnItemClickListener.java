package com.belbevik.swisstime24h.modules.login.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click and long-click callback for BaseRecyclerAdapter items.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    /**
     * The return value reports whether the long click was handled.
     */
    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
