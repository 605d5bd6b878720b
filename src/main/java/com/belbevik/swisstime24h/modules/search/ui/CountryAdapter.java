/*
 * Binds each country string to the row's name_tv text and attaches a click listener that carries
 * that string. CountryHeaderAdapter creates one of these for each header item it binds, passing
 * itself in.
 */
package com.belbevik.swisstime24h.modules.search.ui;

import android.content.Context;

import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.login.adapter.CommonAdapter;
import com.belbevik.swisstime24h.modules.login.holder.CommonViewHolder;

import java.util.List;

class CountryAdapter
        extends CommonAdapter<String> {
    final CountryHeaderAdapter header;

    CountryAdapter(CountryHeaderAdapter countryHeaderAdapter,
                          Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.header = countryHeaderAdapter;
    }

    @Override
    public void convert(final CommonViewHolder holder, final String country) {
        holder.setText(R.id.name_tv, country);
        // A new listener is made on each bind, so a recycled row view always reports the string it
        // currently shows.
        holder.getConvertView().setOnClickListener(new CountryClickListener(this, country));
    }
}
