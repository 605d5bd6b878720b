/*
 * Lists the user's sale orders page by page from the sale list endpoint. A pull-down refresh
 * resets currentPage to the first page and re-enables loading more; a pull-up load asks for
 * currentPage as it stands. Each non-empty answer goes through showPage, which clears the adapter
 * on a refresh, appends the page, advances currentPage and turns loading more off after the last
 * page. updateNoDataView then shows the empty layout when the adapter holds nothing. saleWatchList
 * is reassigned to the adapter's list after each change, so item taps and row actions read the
 * rows that are shown.
 */
package com.belbevik.swisstime24h.modules.me.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nanchen.compresshelper.StringUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.bean.PagerBean;
import com.belbevik.swisstime24h.modules.me.adapter.SaleWatchAdapter;
import com.belbevik.swisstime24h.modules.me.bean.SaleWatchBean;
import com.belbevik.swisstime24h.modules.watch.navigation.WatchNavigator;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.NetworkUtils;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名    称：极速售卖订单列表页
 */
public class SellWatchActivity extends BaseTitleActivity {
    private RefreshLayout refreshLayout;
    private ListView listView;
    private SaleWatchAdapter adapter;
    /**
     * Starts as the list the adapter is built with and is reassigned to adapter.getWatches() after
     * each page, so positions from the list view index into it.
     */
    private List<SaleWatchBean> saleWatchList = new ArrayList<SaleWatchBean>();
    /**
     * Page numbers start at 1; every refresh asks for this page.
     */
    private final int FIRST_PAGE = 1;
    /**
     * The page the next request sends as "p"; showPage increments it after each non-empty page.
     */
    private int currentPage = FIRST_PAGE;
    /**
     * Set by refreshData before each request and read when the answer arrives, to decide whether
     * the adapter is cleared first.
     */
    private boolean refreshing = true;
    private View noDataLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initViews2() {
        listView = (ListView) findViewById(R.id.listview);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        noDataLayout = findViewById(R.id.no_data_lay);
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows without a gid open nothing.
                String gid = saleWatchList.get(position).getGid();
                if (!StringUtil.isEmpty(gid)) {
                    WatchNavigator.openCommodityDetail(R.string.go_back, SellWatchActivity.this, gid ,"");
                }
            }

        });

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
                // finishRefresh(1000) closes the header after a one-second delay, whenever the
                // request answers; finishLoadmore below does the same for the footer.
                refreshlayout.finishRefresh(1000);
            }
        });
        //上拉加载
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshData(false);
                refreshlayout.finishLoadmore(1000);
            }
        });
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.my_sell));
        adapter = new SaleWatchAdapter(saleWatchList, this);
        listView.setAdapter(adapter);
        adapter.setActionListener(actionListener);
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
    }
    
    /**
     * Only orders whose exchange_stage is "10" or "40" respond to the row action, by opening
     * customer service with the order's gid; any other stage ignores it.
     */
    private SaleWatchAdapter.OnSaleWatchActionListener actionListener = new SaleWatchAdapter.OnSaleWatchActionListener(){
        @Override
        public void onItemAction(int position) {
            SaleWatchBean watchBean = saleWatchList.get(position);
            String exchangeStage = watchBean.getExchange_stage();
            if("10".equals(exchangeStage) || "40".equals(exchangeStage)){
                startCustomerService(watchBean.getGid());
            }
        }
    };


    @Override
    protected void initEvents() {
        // Starts the first load through the refresh listener above, so the first request goes out
        // as a refresh for page 1.
        refreshLayout.autoRefresh();
    }


    /**
     * Without a network only a toast is shown, and neither refreshing nor currentPage changes. A
     * refresh resets to page 1 and re-enables loading more, which showPage may have turned off at
     * the last page.
     */
    public void refreshData(boolean isRefresh) {
        if (!NetworkUtils.isNetworkConnected()) {
            Toast.makeText(this, R.string.connect_disable, Toast.LENGTH_SHORT).show();
        } else {
            // Must be set before the request so the handling of the answer knows which kind of
            // load it was.
            refreshing = isRefresh;
            if (refreshing) {
                currentPage = FIRST_PAGE;
                refreshLayout.setEnableLoadmore(true);
            }
            requestSaleWatches();
        }
    }


    private void showPage(List<SaleWatchBean> orders, PagerBean page) {
        if (refreshing) {
            // On a refresh the old rows are dropped before page 1 is appended, so the list is
            // replaced rather than extended.
            adapter.clear();
        }
        adapter.addWatches(orders);
        int totalPages = page.getTotal_pages();

        // Loading stops once the page just shown is the last one, until the next refresh. For
        // example, with total_pages 3, loading stops after page 3 and currentPage ends at 4. It
        // compares with ==, so a total of 0 never matches.
        if (currentPage == totalPages) {
            refreshLayout.setEnableLoadmore(false);
        }
        currentPage++;
        saleWatchList = adapter.getWatches();
        adapter.notifyDataSetChanged();
    }

    /**
     * 订单列表
     */
    private void requestSaleWatches() {
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.mySaleUrl, 0);
        // For example, after a refresh that showed page 1, currentPage is 2, so a pull-up sends
        // p=2.
        request.add("p", currentPage);
        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.debug("TAT", "售卖腕表列表、response= " + response.get());
                // Whatever the parsing does, even a JSONException, the finally block below
                // refreshes the empty view; a request that ends in onFailed never reaches it, so
                // the view stays as it was.
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String code = jsonObject.get("errcode").toString();
                    if ("0".equals(code)) {
                        String data = jsonObject.get("data").toString();
                        // An empty "[]" page adds nothing and leaves currentPage as it is; on a
                        // refresh it empties the list.
                        if (!"[]".equals(data)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<SaleWatchBean>>() {
                            }.getType();
                            List<SaleWatchBean> watches = new ArrayList<SaleWatchBean>();
                            watches = gson.fromJson(data, type);
                            // The "page" object supplies total_pages, which showPage uses to stop
                            // loading more.
                            PagerBean page = gson.fromJson(jsonObject.get("page").toString(), PagerBean.class);
                            showPage(watches, page);
                        } else if (refreshing) {
                            adapter.clear();
                        }
                    } else {
                        // A non-zero errcode empties both lists, whatever kind of load was
                        // running.
                        saleWatchList.clear();
                        adapter.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    //判断有无订单
                    updateNoDataView();
                }
            }


            @Override
            public void onFailed(int what, Response<String> response) {
            }


            @Override
            public void onStart(int what) {
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * 判断有无订单
     */
    public void updateNoDataView() {
        // Reads the adapter's rows rather than the field, because those are what the list shows;
        // the field is reassigned to them as well.
        saleWatchList = adapter.getWatches();
        if (saleWatchList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

}
