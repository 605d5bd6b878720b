/*
 * A generic base adapter that narrows BaseRecyclerAdapter's binding step to the single abstract
 * convert method.
 */
package com.belbevik.swisstime24h.modules.login.adapter;

import android.content.Context;

import com.belbevik.swisstime24h.modules.login.holder.CommonViewHolder;

import java.util.List;

/**
 * BaseRecyclerAdapter whose items are bound in convert.
 */
public abstract class CommonAdapter<T> extends BaseRecyclerAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    public abstract void convert(CommonViewHolder holder, T t);

    /**
     * Passes each bind straight to convert with the same holder and item. A subclass therefore
     * implements convert and does not override bindData.
     */
    @Override
    public void bindData(CommonViewHolder holder, T t) {
        convert(holder, t);
    }
}
