/*
 * Wraps another RecyclerView adapter with header rows through HeaderFooterAdapter. It fills each
 * header with a nested vertical list of the header bean's city names. SearchFragment supplies the
 * context used to build the nested adapter and its layout manager.
 */
package com.belbevik.swisstime24h.modules.search.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.login.adapter.HeaderFooterAdapter;
import com.belbevik.swisstime24h.modules.login.bean.CityHeaderBean;
import com.belbevik.swisstime24h.modules.login.holder.CommonViewHolder;

class CountryHeaderAdapter extends HeaderFooterAdapter {
    final SearchFragment searchFragment;

    CountryHeaderAdapter(final SearchFragment searchFragment, RecyclerView.Adapter adapter) {
        super(adapter);
        this.searchFragment = searchFragment;
    }

    @Override
    protected void bindItem(CommonViewHolder holder, int position, int realPos, Object item) {
        // Every header item is assumed to be a CityHeaderBean; any other type throws
        // ClassCastException.
        CityHeaderBean entity = (CityHeaderBean) item;
        RecyclerView cityListView = (RecyclerView) holder.getView(R.id.rvCity);

        CountryAdapter adapter;
        // A fresh CountryAdapter is built on every bind, so a recycled header view always shows
        // the list of the bean at this position, not a stale one.
        adapter = new CountryAdapter(this,
                searchFragment.context,
                R.layout.item_search_head, entity.getCityList());
        cityListView.setAdapter(adapter);
        cityListView.setLayoutManager(new LinearLayoutManager(searchFragment.context));
    }
}
