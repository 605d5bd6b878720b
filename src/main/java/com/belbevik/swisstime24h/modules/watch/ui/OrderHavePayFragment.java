/*
 * Shows the user's paid orders as a paged list, loaded from ApiUrls.orderWatchUrl with type "paid"
 * and parsed from JSON into an OrderAdapter. refresh(true) restarts at page 1 and replaces the
 * rows, while refresh(false) appends the page held in currentPage; onOrdersLoaded moves that
 * counter forward after each non-empty page. Requests go out through the hosting MyOrderActivity's
 * sendRequest, so the fragment only works inside that activity. The list reloads on every resume
 * and on an EventBus IntValue of 0. onActivityResult chains the order-detail, pay-selection and
 * pay-result screens by request code.
 */
package com.belbevik.swisstime24h.modules.watch.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.bean.IntWrappers.IntValue;
import com.belbevik.swisstime24h.bean.PagerBean;
import com.belbevik.swisstime24h.modules.watch.adapter.OrderAdapter;
import com.belbevik.swisstime24h.modules.watch.bean.OrderBean;
import com.belbevik.swisstime24h.modules.watch.navigation.WatchNavigator;
import com.belbevik.swisstime24h.ui.BaseLazyFragment;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.NetworkUtils;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已支付的订单列表
 */
public class OrderHavePayFragment extends BaseLazyFragment {

    /**
     * Request codes handed to WatchNavigator and matched again in onActivityResult; they differ
     * from OrderNoPayFragment's 101 to 104.
     */
    public static final int REQUEST_DETAIL = 201;
    public static final int REQUEST_PAY = 202;
    public static final int REQUEST_REFRESH = 203;

    private ListView listView;
    private RefreshLayout refreshLayout;
    private OrderAdapter adapter;
    private View noDataView;
    /**
     * Given to the adapter at construction, then replaced by adapter.getOrders() after each load
     * and in updateEmptyView, so the click handlers index the rows the adapter currently shows.
     */
    private List<OrderBean> orders = new ArrayList<>();

    private final int firstPage = 1;
    /**
     * Page number sent as "p" on the next request; after a load it already points at the following
     * page.
     */
    private int currentPage = 1;
    /**
     * Whether the request in flight replaces the rows (true) or appends to them (false); read
     * again when the response arrives.
     */
    private boolean refreshing = true;

    public static OrderHavePayFragment newInstance() {
        return new OrderHavePayFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_order_list, container, false);
        initViews(rootView);

        setupList();
        initData();
        initListeners();
        return rootView;
    }

    private void initViews(View rootView) {

        listView = (ListView) rootView.findViewById(R.id.listview);
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        noDataView = rootView.findViewById(R.id.no_data_lay);
    }

    public void setupList() {
        // The third argument is 1 here, while the unpaid list passes 0.
        adapter = new OrderAdapter(orders, activity, 1);
        listView.setAdapter(adapter);
        // itemListener is a field initializer, so it already exists when this runs during
        // onCreateView.
        adapter.setPayClickListener(itemListener);

        refreshLayout.setRefreshFooter(new BallPulseFooter(activity));

        // Subscribes onEventDataUpdate; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initData() {

    }


    private void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only an empty list is rejected here; otherwise position is used directly as an
                // index into orders.
                if (orders.size() <= 0) {
                    return;
                }
                String bill_sn = orders.get(position).getBill_sn();
                //打开订单详情
                WatchNavigator.openOrderDetailFromFragment(R.string.go_back,
                        activity,
                        OrderHavePayFragment.this,
                        bill_sn,
                        REQUEST_DETAIL);

            }
        });
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh(true);
                // Closes the pull header after 1500 ms whether or not the response has come back
                // yet.
                refreshlayout.finishRefresh(1500);
            }
        });
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refresh(false);
                // Same fixed 1500 ms delay for the load-more footer, not tied to the request.
                refreshlayout.finishLoadmore(1500);
            }
        });
    }

    @Override
    protected void onVisibilityChanged(boolean isVisable) {

    }

    @Override
    protected void onLazyLoad() {
        Logger.log("TAT", "have 开始加载");
    }

    public void refresh(boolean willRefresh) {
        // With no network it shows a toast and returns before touching refreshing or currentPage,
        // so the next call starts from the same state.
        if (!NetworkUtils.isNetworkConnected()) {
            Toast.makeText(activity, R.string.connect_disable, Toast.LENGTH_SHORT).show();
            return;
        }
        // A load-more (false) leaves currentPage alone, since onOrdersLoaded already advanced it
        // past the last loaded page.
        refreshing = willRefresh;
        if (refreshing) {
            // A full refresh always starts again from page 1, with load-more on.
            currentPage = firstPage;
            refreshLayout.setEnableLoadmore(true);
        }

        requestOrders();
    }

    /**
     * Runs only when the server returned a non-empty page; an empty "[]" page skips it, so
     * currentPage is not advanced.
     */
    private void onOrdersLoaded(List<OrderBean> orders, PagerBean pager) {
        if (refreshing) {
            adapter.clearOrders();
        }
        adapter.addOrders(orders);

        // Example with total_pages 3: a refresh loads page 1 and currentPage becomes 2; load-more
        // fetches 2, then 3, and on page 3 load-more is switched off and currentPage becomes 4.
        int totalPages = pager.getTotal_pages();
        if (currentPage == totalPages) {
            //没有下一页了，不能上滑
            refreshLayout.setEnableLoadmore(false);
        }
        currentPage += 1;
        // Keeps the fragment's list pointing at the adapter's rows so click positions match what
        // is shown.
        this.orders = adapter.getOrders();
        adapter.notifyDataSetChanged();
    }


    private void requestOrders() {
        // The request is built for the current page before the call, so the page number is fixed
        // when the request is sent.
        com.yanzhenjie.nohttp.rest.Request request = HttpRequestFactory.getInstance().createRequest(activity, ApiUrls.orderWatchUrl, 0);
        request.add("p", currentPage);//页数
        request.add("type", "paid");
        ((MyOrderActivity) getActivity()).sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {

            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                Logger.log("TAT", "我的订单-已付款、response= " + response.get());
                JSONObject json;
                try {
                    json = new JSONObject(response.get().toString());
                    // errcode is compared as text, so only a value that prints as "0" counts as
                    // success.
                    String errcode = json.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        String data = json.get("data").toString();
                        // An empty array on a refresh clears the old rows.
                        if (!"[]".equals(data)) {

                            Gson gson = new Gson();
                            Type listType = new TypeToken<ArrayList<OrderBean>>() {
                            }.getType();
                            List<OrderBean> orders = gson.fromJson(data, listType);

                            // The "page" object supplies total_pages, which decides when load-more
                            // is turned off.
                            PagerBean pager = gson.fromJson(json.get("page").toString(), PagerBean.class);
                            onOrdersLoaded(orders, pager);
                        } else if (refreshing) {
                            adapter.clearOrders();
                        }
                    } else {
                        // Any non-zero errcode empties both the fragment's list and the adapter,
                        // whether this was a refresh or a load-more.
                        OrderHavePayFragment.this.orders.clear();
                        adapter.clearOrders();
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; the rows stay as they were.
                    e.printStackTrace();
                } finally {
                    // Runs after success, error code or JSONException alike, so the empty view
                    // always matches the adapter.
                    updateEmptyView();
                }
            }

            @Override
            public void onFailed(int i, Response<String> response) {

            }

            @Override
            public void onFinish(int i) {

            }
        });
    }

    public void updateEmptyView() {
        // Re-reads the adapter's list, since the callbacks above may have cleared or replaced it.
        orders = adapter.getOrders();

        if (orders.size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen, including from the detail and pay screens, reloads from
        // page 1.
        refresh(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDataUpdate(IntValue value) {
        // Only the value 0 triggers a reload; ThreadMode.MAIN delivers it on the main thread,
        // where the views are changed.
        if (value.getValue() == 0) {
            Logger.log("TAT", "刷新订单");
            refresh(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DETAIL:
                case REQUEST_PAY:
                    Logger.log("TOT", "已支付页面刷新");
                    if (data != null) {
                        boolean ok = data.getBooleanExtra("result", false);
                        // Only when the returned "result" extra is true does the pay-result screen
                        // open, carrying the bill_sn, amount, trans_id, paypal and result_ok
                        // extras.
                        if (ok) {
                            String bill_sn = data.getStringExtra("bill_sn");
                            String amount = data.getStringExtra("amount");
                            String transId = data.getStringExtra("trans_id");
                            boolean paypal = data.getBooleanExtra("paypal", false);
                            boolean result = data.getBooleanExtra("result_ok", false);
                            WatchNavigator.openPayResultFromFragment(R.string.go_back,
                                    activity,
                                    this,
                                    bill_sn, amount, transId, paypal, result,
                                    REQUEST_REFRESH);

                        }


                    }
                    break;
                // When the pay-result screen returns, the order's detail opens under
                // REQUEST_DETAIL, which can lead through the same cases again.
                case REQUEST_REFRESH:
                    if (data != null) {
                        Logger.log("TOT", "未付款-跳转详情页");
                        String bill_sn = data.getStringExtra("bill_sn");

                        //打开订单详情
                        WatchNavigator.openOrderDetailFromFragment(R.string.go_back,
                                activity,
                                OrderHavePayFragment.this,
                                bill_sn,
                                REQUEST_DETAIL);
                    }
                    break;
            }
        }
    }

    private OrderAdapter.OnPayClickListener itemListener = new OrderAdapter.OnPayClickListener() {

        @Override
        public void onPayClick(int position) {
            Logger.log("TAT", "支付");
            if (orders.size() <= 0) {
                return;
            }
            OrderBean orderBean = orders.get(position);
            String order_stage = orderBean.getOrder_stage();
            String bill_sn = orderBean.getBill_sn();
            // Pay selection opens only for order_stage "11"; a tap on any other stage does
            // nothing.
            if ("11".equals(order_stage)) {
                //打开支付页面
                WatchNavigator.openSelectPayFromFragment(R.string.go_back, activity, OrderHavePayFragment.this, bill_sn, REQUEST_PAY);
            }
        }
    };

}
