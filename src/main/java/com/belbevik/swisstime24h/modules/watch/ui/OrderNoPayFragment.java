/*
 * Shows the user's unpaid orders with the same paging as the paid list, but requests type "pay"
 * and does not use EventBus. refresh(true) reloads from page 1 and replaces the rows;
 * refresh(false) appends the page in currentPage, which onOrdersLoaded advances after each
 * non-empty page. The pay button goes either to the transfer screen or to pay selection, depending
 * on StatusChecker. onActivityResult chains the pay-result and detail screens, and it can switch
 * the host MyOrderActivity to its paid tab through selectPaidTab, using the "topaid" extra.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.bean.PagerBean;
import com.belbevik.swisstime24h.modules.watch.adapter.OrderAdapter;
import com.belbevik.swisstime24h.modules.watch.bean.OrderBean;
import com.belbevik.swisstime24h.modules.watch.navigation.StatusChecker;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未支付的订单列表
 */
public class OrderNoPayFragment extends BaseLazyFragment {

    /**
     * Request codes passed to WatchNavigator and matched in onActivityResult.
     */
    public static final int REQUEST_DETAIL = 101;
    public static final int REQUEST_TRANSFER = 102;
    public static final int REQUEST_TRANSFER_DETAIL = 103;

    /**
     * Used only for the transfer screen opened from the pay button.
     */
    public static final int REQUEST_TRANSFER_PROOF = 104;

    private ListView listView;
    private RefreshLayout refreshLayout;
    private OrderAdapter adapter;
    private View noDataView;
    /**
     * Starts as the adapter's backing list and is replaced by adapter.getOrders() after loads, so
     * positions in the click handlers match the shown rows.
     */
    private List<OrderBean> orders = new ArrayList<>();

    private final int firstPage = 1;
    /**
     * Page sent as "p"; advanced in onOrdersLoaded, reset to firstPage on a refresh.
     */
    private int currentPage = 1;
    /**
     * Tells the response handler whether to clear the rows before adding the new ones.
     */
    private boolean refreshing = true;

    public static OrderNoPayFragment newInstance() {
        return new OrderNoPayFragment();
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

    private void setupList() {
        // Mode 0 here; the paid list passes 1.
        adapter = new OrderAdapter(orders, activity, 0);
        listView.setAdapter(adapter);
        // itemListener is initialized with the object itself, so it is ready before this runs.
        adapter.setPayClickListener(itemListener);

        refreshLayout.setRefreshFooter(new BallPulseFooter(activity));
    }

    private void initData() {

    }

    private void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rejects only an empty list; position is then used as an index into orders.
                if (orders.size() <= 0) {
                    return;
                }
                String bill_sn = orders.get(position).getBill_sn();
                //打开订单详情
                WatchNavigator.openOrderDetailFromFragment(R.string.go_back,
                        activity,
                        OrderNoPayFragment.this,
                        bill_sn,
                        REQUEST_DETAIL);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh(true);
                // The header closes after 1500 ms regardless of when the response arrives.
                refreshlayout.finishRefresh(1500);
            }
        });
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refresh(false);
                refreshlayout.finishLoadmore(1500);
            }
        });
    }

    @Override
    protected void onVisibilityChanged(boolean isVisable) {

    }

    @Override
    protected void onLazyLoad() {
        Logger.log("TAT", "no-pay 开始加载");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, which also refreshes the list after returning from the
        // detail, transfer and payment screens.
        refresh(true);
    }

    public void refresh(boolean willRefresh) {
        // Offline, the user gets a toast and no request is sent; refreshing and currentPage stay
        // unchanged.
        if (!NetworkUtils.isNetworkConnected()) {
            Toast.makeText(activity, R.string.connect_disable, Toast.LENGTH_SHORT).show();
            return;
        }
        // For load-more (false), currentPage already holds the next page, set by the previous
        // onOrdersLoaded.
        refreshing = willRefresh;
        if (refreshing) {
            currentPage = firstPage;
            refreshLayout.setEnableLoadmore(true);
        }

        requestOrders();
    }

    /**
     * Not reached for an empty "[]" page, so in that case currentPage does not change; a refresh
     * that gets one clears the rows.
     */
    private void onOrdersLoaded(List<OrderBean> orders, PagerBean pager) {
        if (refreshing) {
            adapter.clearOrders();
        }
        adapter.addOrders(orders);

        int totalPages = pager.getTotal_pages();
        // Load-more is turned off when exactly the last page arrives, e.g. page 2 of total_pages
        // 2, and on again at the next refresh.
        if (currentPage == totalPages) {
            //没有下一页了，不能上滑
            refreshLayout.setEnableLoadmore(false);
        }
        // Example: with total_pages 1, the first refresh loads page 1, turns load-more off and
        // leaves currentPage at 2.
        currentPage += 1;
        this.orders = adapter.getOrders();
        adapter.notifyDataSetChanged();
    }


    private void requestOrders() {
        com.yanzhenjie.nohttp.rest.Request request = HttpRequestFactory.getInstance().createRequest(activity, ApiUrls.orderWatchUrl, 0);
        // currentPage is copied into the request here, so later changes do not affect a request
        // already built.
        request.add("p", currentPage);
        request.add("type", "pay");//pay-》未支付，paid-》已支付
        ((MyOrderActivity) getActivity()).sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {

            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                Logger.log("TAT", "我的订单-未付款、response= " + response.get());
                JSONObject json;
                try {
                    json = new JSONObject(response.get().toString());
                    String errcode = json.get("errcode").toString();
                    // errcode must read as the text "0"; any other value clears the rows below.
                    if ("0".equals(errcode)) {
                        String data = json.get("data").toString();
                        if (!"[]".equals(data)) {

                            Gson gson = new Gson();
                            Type listType = new TypeToken<ArrayList<OrderBean>>() {
                            }.getType();
                            List<OrderBean> orders = gson.fromJson(data, listType);

                            // total_pages from "page" is what onOrdersLoaded compares with
                            // currentPage.
                            PagerBean pager = gson.fromJson(json.get("page").toString(), PagerBean.class);
                            onOrdersLoaded(orders, pager);
                        } else if (refreshing) {
                            // An empty page on load-more leaves the rows and currentPage
                            // untouched.
                            adapter.clearOrders();
                        }
                    } else {
                        // Empties both the fragment's list and the adapter on any non-zero
                        // errcode.
                        OrderNoPayFragment.this.orders.clear();
                        adapter.clearOrders();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed; the list keeps its previous rows.
                    e.printStackTrace();
                } finally {
                    // In finally, so the empty view is updated even after a JSONException.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped for every code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DETAIL:
                    Logger.log("TOT", "未支付页面刷新");
                    if (data != null) {
                        // Any exception from reading the extra or switching tabs is caught and
                        // printed.
                        try {
                            Logger.log("TOT", "订单详情-返回的");
                            //订单详情页-返回的数据
                            Boolean topaid = data.getBooleanExtra("topaid", false);
                            // The instanceof check skips the tab switch under any host other than
                            // MyOrderActivity.
                            if (getActivity() instanceof MyOrderActivity) {
                                ((MyOrderActivity) getActivity()).selectPaidTab(topaid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case REQUEST_TRANSFER:
                    if (data != null) {
                        boolean ok = data.getBooleanExtra("result", false);
                        // When "result" is true, the pay-result screen opens with the returned
                        // payment extras and reports back under REQUEST_TRANSFER_DETAIL.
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
                                    REQUEST_TRANSFER_DETAIL);

                        }
                        Logger.log("TOT", "提交转账证明-返回的");
                        //提交转账证明页-返回的数据
                        Boolean topaid = data.getBooleanExtra("topaid", false);
                        if (getActivity() instanceof MyOrderActivity) {
                            ((MyOrderActivity) getActivity()).selectPaidTab(topaid);
                        }
                    }

                    break;
                case REQUEST_TRANSFER_DETAIL:
                    // When the pay-result screen returns, the order's detail opens under
                    // REQUEST_DETAIL, whose own return can then switch to the paid tab.
                    if (data != null) {
                        Logger.log("TOT", "未付款-跳转详情页");
                        String bill_sn = data.getStringExtra("bill_sn");

                        //打开订单详情
                        WatchNavigator.openOrderDetailFromFragment(R.string.go_back,
                                activity,
                                OrderNoPayFragment.this,
                                bill_sn,
                                REQUEST_DETAIL);
                    }
                    break;
                case REQUEST_TRANSFER_PROOF:
                    // Same tab-switch handling as REQUEST_DETAIL, for the transfer screen opened
                    // from the pay button.
                    if (data != null) {
                        try {
                            Logger.log("TOT", "提交转账证明-返回的");
                            //提交转账证明页-返回的数据
                            Boolean topaid = data.getBooleanExtra("topaid", false);
                            if (getActivity() instanceof MyOrderActivity) {
                                ((MyOrderActivity) getActivity()).selectPaidTab(topaid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }

    }

    private OrderAdapter.OnPayClickListener itemListener = new OrderAdapter.OnPayClickListener() {

        @Override
        public void onPayClick(int position) {
            OrderBean orderBean = orders.get(position);
            // A null element at this position is skipped without opening any screen.
            if (orderBean != null) {
                String orderNumber = orderBean.getBill_sn();     //订单编号
                String orderStage = orderBean.getOrder_stage();//订单阶段
                // Orders in the stages checked by StatusChecker go straight to the transfer screen
                // (REQUEST_TRANSFER_PROOF); all others go to payment selection (REQUEST_TRANSFER).
                if (StatusChecker.isSpecialStatus(orderStage)) {
                    //特殊的几个状态
                    WatchNavigator.openTransfer(R.string.go_back, getActivity(), orderNumber, REQUEST_TRANSFER_PROOF);

                } else {
                    WatchNavigator.openSelectPayFromFragment(R.string.go_back, activity, OrderNoPayFragment.this, orderNumber, REQUEST_TRANSFER);
                }
            }
        }
    };

    public void updateEmptyView() {
        // Takes the adapter's current rows, since the response handler may have cleared or
        // replaced them.
        orders = adapter.getOrders();
        if (orders.size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }
}
