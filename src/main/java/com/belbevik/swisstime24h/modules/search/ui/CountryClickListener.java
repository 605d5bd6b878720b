/*
 * Click handler for one country row. It shows a short toast built from the row's country string,
 * using the context of the adapter that created it.
 */
package com.belbevik.swisstime24h.modules.search.ui;

import android.view.View;
import android.widget.Toast;

class CountryClickListener
        implements View.OnClickListener {
    final CountryAdapter adapter;
    final String country;

    CountryClickListener(CountryAdapter adapter, String country) {
        this.adapter = adapter;
        this.country = country;
    }


    @Override
    public void onClick(View v) {
        Toast.makeText(this.adapter.context, "countryName:" + this.country + "countryCode:" + this.country, Toast.LENGTH_SHORT).show();
    }
}
