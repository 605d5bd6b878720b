/*
 * A RecyclerView holder that wraps one item view and caches its child views by id, so each id is
 * searched at most once while the lookup succeeds. createViewHolder either inflates a new item
 * view or reuses the one passed in, then records the position. setText goes through getView and
 * returns the holder so calls can be chained.
 */
package com.belbevik.swisstime24h.modules.login.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Generic RecyclerView holder: looks child views up by id once and caches them.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to the child view found for it. getView fills it lazily, so it starts empty.
     */
    private SparseArray<View> views;
    private View convertView;
    private int position;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.convertView = itemView;
        this.views = new SparseArray<>();
    }

    /**
     * Inflates layoutId into parent when convertView is null; otherwise wraps convertView.
     */
    public static CommonViewHolder createViewHolder(Context context, View convertView, ViewGroup parent,
                                                    int layoutId, int position) {
        // A non-null convertView is wrapped as it is and not inflated again. With attachToRoot
        // false, the inflated view is not added to parent here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        CommonViewHolder holder = new CommonViewHolder(context, convertView);
        holder.setPosition(position);
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T getView(int viewId) {
        // The first call for an id runs findViewById and stores the result. Later calls return the
        // cached view. If the id is not in the layout, null is stored, so the search repeats on
        // every later call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // This cast is unchecked. A wrong T shows up as a ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, String text) {
        // If viewId is not a TextView, this throws ClassCastException. If the id is absent,
        // setText then throws NullPointerException.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
