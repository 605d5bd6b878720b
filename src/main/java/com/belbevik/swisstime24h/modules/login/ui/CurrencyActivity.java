/*
 * Lets the user pick a currency from a list fetched from the currency endpoint, then either stores
 * the pick with its matching exchange rate or hands it back to the caller. Startup fetches the
 * currency list and separately loads a cached rate list. The two lists are joined by name when an
 * item is tapped, and the active rate from RateConverter marks which currency shows as selected.
 * The isSaveInShared extra decides between storing and returning, and every tap ends the screen
 * with RESULT_OK.
 */
package com.belbevik.swisstime24h.modules.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.listener.EventHandler;
import com.belbevik.swisstime24h.modules.home.launcher.RateConverter;
import com.belbevik.swisstime24h.modules.login.adapter.CurrencyAdapter;
import com.belbevik.swisstime24h.modules.login.bean.CurrencyBean;
import com.belbevik.swisstime24h.modules.login.bean.RateBean;
import com.belbevik.swisstime24h.ui.BaseActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.ObjectStore;
import com.belbevik.swisstime24h.utils.StorageManager;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyActivity extends BaseActivity {

    private ListView listView;
    private TextView titleView;
    private CurrencyAdapter currencyAdapter;
    private List<CurrencyBean> currencies = new ArrayList<>();
    private List<RateBean> rates = new ArrayList<>();
    /**
     * Stays -1 when no rate name matches the tapped currency; then nothing is stored and rate_ok
     * is not set.
     */
    private int selectedRateIndex = -1;//用于当前选择的currency能找到对应的rate
    /**
     * true stores the choice through ObjectStore; false returns the CurrencyBean in the result
     * Intent instead.
     */
    private boolean saveInShared = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_currency;
    }

    @Override
    protected void initViews() {
        listView = findViewById(R.id.dialog_list);
        titleView = findViewById(R.id.dialog_title_tv);
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurrencyBean currencyBean = currencies.get(position);
                Intent intent = new Intent();
                // rates stays empty until the cached list arrives, so a tap before then finds no
                // match. The loop does not stop at the first hit, so with duplicate names the last
                // match wins, e.g. matches at 1 and 4 give index 4.
                if (rates.size() > 0) {
                    String currencyName = currencyBean.getName();
                    for (int i = 0; i < rates.size(); i++) {
                        if (currencyName.equals(rates.get(i).getName())) {
                            selectedRateIndex = i;
                        }
                    }
                }
                if (saveInShared) {
                    currencyBean.getMark();
                    // Both objects are written only when a rate matched. An IOException is
                    // printed, and rate_ok is still put because it follows the catch.
                    if (selectedRateIndex != -1) {
                        try {
                            ObjectStore.saveObject("SHARE_KEY_RATE", rates.get(selectedRateIndex));
                            ObjectStore.saveObject("SHARE_KEY_RATE_CURRENCY", currencyBean);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("rate_ok", true);
                    }
                } else {
                    intent.putExtra("currencyItem", currencyBean);
                }
                // RESULT_OK is sent even when nothing was stored, so the caller tells the cases
                // apart by rate_ok or currencyItem.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        findViewById(R.id.dialog_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without setResult leaves the caller with the default canceled result.
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        titleView.setText(R.string.select_currency);
        currencyAdapter = new CurrencyAdapter(this, currencies);
        listView.setAdapter(currencyAdapter);
        // Defaults to true, so a launch without the extra stores the choice rather than returning
        // it.
        saveInShared = getIntent().getBooleanExtra("isSaveInShared", true);
    }

    @Override
    protected void initPresenter() {
        // Passing false requests the full list with list=1.
        fetchCurrencies(false, null);
        // Rates load asynchronously. rates stays empty until dispatch gets non-null data.
        StorageManager.getInstance().loadObject("SHARE_KEY_RATE_LIST", new EventHandler() {
            @Override
            public void dispatch(int what, Object data) {

            }

            @Override
            public void handleResult(Object data) {

            }

            @Override
            public void dispatch(Object data) {
                if (data != null) {
                    // Unchecked cast: the object stored under this key is taken to be a List of
                    // RateBean.
                    rates = (List<RateBean>) data;
                }
            }
        });
    }

    private void fetchCurrencies(final boolean isOutPut, CurrencyBean outBean) {
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.currencyUrl, 0);

        // The out branch sends a currency name instead of list. Its response is never parsed,
        // because the success handler only acts when isOutPut is false.
        if(isOutPut){
            request.add("out", outBean.getName());
        } else {
            request.add("list", "1");
        }

        request(0, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.debug("TOT", "币种、response= " + response.get());
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        String data = jsonObject.get("data").toString();
                        // An empty array "[]" keeps whatever the adapter already shows.
                        if (!"[]".equals(data)) {
                            if (!isOutPut) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<CurrencyBean>>() {
                                }.getType();
                                currencies = gson.fromJson(data, type);
                                //初始化Currency时候如果有对应的Rate则当作选择项记录，直接按名称判断
                                RateBean rateBean = RateConverter.getRate();
                                if (rateBean != null) {
                                    for (int i = 0; i < currencies.size(); i++) {
                                        CurrencyBean currencyBean = currencies.get(i);
                                        String rateName = rateBean.getName();
                                        if (currencyBean.getName().equals(rateName)) {
                                            currencies.get(i).setSelect(true);
                                        }
                                    }
                                }
                                currencyAdapter.clearCurrencies();
                                currencyAdapter.addCurrencies(currencies);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }
}
