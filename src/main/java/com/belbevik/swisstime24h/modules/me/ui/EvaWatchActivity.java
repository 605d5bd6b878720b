/*
 * Lists the user's watch valuations page by page in a pull-to-refresh ListView. initEvents starts
 * an automatic refresh. refresh(true) resets to the first page and re-enables load more,
 * refresh(false) keeps the current page, and both call requestEstimates, which posts the page
 * number. A reply with rows is parsed into EstimateBean items plus a PagerBean and passed to
 * addEstimatePage, which appends the rows, advances the page and disables load more after the last
 * page. updateNoDataView then shows or hides the empty view from the adapter's rows, and tapping a
 * row with status "1" opens its detail.
 */
package com.belbevik.swisstime24h.modules.me.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.bean.PagerBean;
import com.belbevik.swisstime24h.modules.me.adapter.EstimateAdapter;
import com.belbevik.swisstime24h.modules.me.launcher.NavigationHelper;
import com.belbevik.swisstime24h.modules.me.bean.EstimateBean;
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
 * 我的估价腕表
 */
public class EvaWatchActivity extends BaseTitleActivity {
    private ListView listView;
    private RefreshLayout refreshLayout;
    /**
     * This is first the list handed to the adapter. It is later re-assigned from
     * adapter.getRecords(), so item clicks and the empty-view check read the adapter's rows.
     */
    private List<EstimateBean> estimates = new ArrayList<>();
    private View noDataView;
    private EstimateAdapter adapter;
    /**
     * Server pages are counted from 1.
     */
    private final int firstPage = 1;
    /**
     * Holds the page number sent with the next request. It rises by one only when a non-empty page
     * has been added.
     */
    private int currentPage = firstPage;
    /**
     * Sets the mode of the next request: true replaces the list and false appends to it. Only
     * refresh sets it, and only when the network is up.
     */
    private boolean isRefresh = true;

    public EvaWatchActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initViews2() {
        listView = (ListView) findViewById(R.id.listview);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        noDataView = findViewById(R.id.no_data_lay);
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows whose status is "1" call NavigationHelper.startEvaRecord with that
                // row's bill_sn. Taps on other rows, or on an empty list, do nothing.
                if (estimates.size() > 0) {
                    if ("1".equals(estimates.get(position).getStatus())) {
                        NavigationHelper.startEvaRecord(R.string.go_back, EvaWatchActivity.this, estimates.get(position).getBill_sn());
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh(true);
                // finishRefresh(1000) closes the header after a fixed delay rather than when the
                // reply arrives. finishLoadmore below works the same way for the footer.
                refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                refresh(false);
                refreshLayout.finishLoadmore(1000);
            }
        });
    }

    @Override
    protected void initData() {
        //设置tittle
        setTitle(getString(R.string.my_fvaluation));
        adapter = new EstimateAdapter(estimates, this);
        listView.setAdapter(adapter);
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
    }


    @Override
    protected void initEvents() {
        // autoRefresh shows the header and fires onRefresh, which loads the first page through
        // refresh(true).
        refreshLayout.autoRefresh();
    }

    public void refresh(boolean isRef) {
        // With no connection, only a toast appears. isRefresh and currentPage keep their values
        // and no request is sent.
        if (!NetworkUtils.isNetworkConnected()) {
            Toast.makeText(this, R.string.connect_disable, Toast.LENGTH_SHORT).show();
        } else {
            isRefresh = isRef;
            if (isRefresh) {
                currentPage = firstPage;
                // A refresh turns load more back on, because addEstimatePage turns it off after
                // the last page.
                refreshLayout.setEnableLoadmore(true);
            }
            requestEstimates();
        }
    }

    /**
     * 添加一页数据
     */
    private void addEstimatePage(List<EstimateBean> records, PagerBean pagerBean) {

        // On refresh the old rows are cleared only once new data has arrived; an empty "[]"
        // response clears them in requestEstimates.
        if (isRefresh) {
            adapter.clear();
        }
        /**
         * 添加记录到最下面
         * 刷新数据源
         */

        adapter.addRecords(records);
        // Example: with total_pages 3, pages 1 and 2 leave load more on. After page 3 is added,
        // currentPage equals 3, load more is turned off, and currentPage then becomes 4.
        int total_pages = pagerBean.getTotal_pages();
        // Load more is switched off once the last page has been added, and a refresh switches it
        // back on. If total_pages were 0, this check would never match.
        if (currentPage == total_pages) {
            refreshLayout.setEnableLoadmore(false);
        }
        currentPage++;
        // The field is pointed at the adapter's list so that item clicks and updateNoDataView see
        // the same rows the adapter shows.
        estimates = adapter.getRecords();
        adapter.notifyDataSetChanged();
    }

    private void requestEstimates() {
        //获取腕表列表
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.watchEstimateUrl, 0);
        // The value of currentPage at call time is posted as parameter "p".
        request.add("p", currentPage);
        sendRequest(0, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TAT", "估价腕表列表、response= " + response.get());
                JSONObject json = null;
                try {
                    json = new JSONObject(response.get().toString());
                    if ("0".equals(json.get("errcode").toString())) {//0为请求成功
                        String data = json.get("data").toString();
                        // An empty array skips addEstimatePage, so currentPage does not advance;
                        // on a refresh it clears the list.
                        if (!"[]".equals(data)) {//数据不为空的情况下
                            Type listType = new TypeToken<ArrayList<EstimateBean>>() {
                            }.getType();
                            Gson gson = new Gson();
                            List<EstimateBean> records = new ArrayList<>();
                            records = gson.fromJson(data, listType);//获取到腕表列表
                            // Pager details come from the top-level "page" key. If that key is
                            // missing, json.get throws JSONException and no rows are added.
                            PagerBean pagerBean = gson.fromJson(json.get("page").toString(), PagerBean.class);//页码
                            addEstimatePage(records, pagerBean);
                        } else if (isRefresh) {
                            adapter.clear();
                        }

                    } else {//请求失败时清空列表
                        // A non-zero errcode empties both the field's list and the adapter, which
                        // makes the empty view appear.
                        estimates.clear();
                        adapter.clear();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // finally runs after success, a non-zero errcode or a JSONException, so every
                    // successful reply ends with the empty view matching the adapter's rows.
                    updateNoDataView();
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

    public void updateNoDataView() {
        // Reads the adapter's rows rather than the field's current list, since addEstimatePage and
        // the clears may have replaced them.
        estimates = adapter.getRecords();
        if (estimates.size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }
}
