/*
 * A country picker. initViews2 sets up an empty list with a click handler, initEvents requests the
 * country dictionary, and the response fills the adapter. The response is a JSON array of groups,
 * and the list of every group is appended in order into one flat list. Tapping a row returns its
 * name, id and dial code with RESULT_OK and closes the screen. The three result keys are country,
 * country_id and country_code.
 */
package com.belbevik.swisstime24h.modules.login.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.login.adapter.CountryAdapter;
import com.belbevik.swisstime24h.modules.login.bean.CountryListBean;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.ui.DataListener;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国家/地区及区号，返回 country、country_id、country_code
 */
public class SelectCountryActivity extends BaseTitleActivity {

    private CountryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_country;
    }

    @Override
    protected void initViews2() {
        RecyclerView countryRv = (RecyclerView) findViewById(R.id.select_country_rv);
        countryRv.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty, so it shows no rows and takes no taps until onData supplies
        // countries.
        adapter = new CountryAdapter(this, new ArrayList<CountryListBean.CountryBean>());
        adapter.setListener(new CountryAdapter.OnCountryClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads from the adapter's current list. position is valid only for the list most
                // recently set in onData.
                CountryListBean.CountryBean country = adapter.getCountries().get(position);
                Intent data = new Intent();
                data.putExtra("country", country.getCountry());
                data.putExtra("country_id", country.getId());
                data.putExtra("country_code", country.getCountry_code());
                // setResult before finish, so the caller receives RESULT_OK with the three extras
                // in onActivityResult.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        countryRv.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        setTitleText(R.string.select_country);
    }

    @Override
    protected void initEvents() {
        // Builds a request for countryDictUrl. The trailing 0 is passed through unchanged, and 0
        // is also the id given to sendRequest below.
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.countryDictUrl, 0);
        sendRequest(0, request, new DataListener(this) {
            @Override
            protected void onData(String data) {
                // The anonymous TypeToken subclass keeps the ArrayList element type at runtime.
                // Without it, Gson would produce generic map objects instead of CountryListBean.
                List<CountryListBean> groups = new Gson().fromJson(data, new TypeToken<ArrayList<CountryListBean>>() {
                }.getType());
                List<CountryListBean.CountryBean> countries = new ArrayList<>();
                // Groups are joined in server order. For example, groups of 3 and 2 countries give
                // one list of 5, with the second group starting at position 3. addAll throws
                // NullPointerException if a group's list is null.
                for (CountryListBean group : groups) {
                    countries.addAll(group.getList());
                }
                // setCountries returns the adapter, which is why notifyDataSetChanged can be
                // chained here to redraw the list.
                adapter.setCountries(countries).notifyDataSetChanged();
            }
        });
    }
}
