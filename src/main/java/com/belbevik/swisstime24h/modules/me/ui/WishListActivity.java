/*
 * Shows the user's wish list as a two-column grid of goods under a header that shows the total
 * count. Pull-to-refresh and load-more each fetch one page. refreshList checks the network and
 * decides whether the list is refreshed or extended. requestWishList sends the page request,
 * filters the parsed goods and hands them to showPage, which appends them, advances currentPage
 * and may disable load-more. Tapping an item opens a detail screen. Tapping its collect control
 * toggles the collection state on the server and then reloads the list from the first page.
 */
package com.belbevik.swisstime24h.modules.me.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.bean.IntWrappers;
import com.belbevik.swisstime24h.bean.PagerBean;
import com.belbevik.swisstime24h.modules.watch.bean.GoodsBean;
import com.belbevik.swisstime24h.modules.watch.navigation.WatchNavigator;
import com.belbevik.swisstime24h.modules.wish.adapter.WishWatchAdapter;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.DisplayHelper;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.NetworkUtils;
import com.belbevik.swisstime24h.widget.GridItemDecoration;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WishListActivity extends BaseTitleActivity {
    /**
     * Holds the page number that the next request will fetch: it starts at 1, goes back to
     * firstPage on each refresh and rises by one after each page that is shown.
     */
    private int currentPage = 1; //当前页
    private final int firstPage = 1;
    /**
     * Decides whether a received page replaces or extends the list, and whether onFinish ends the
     * refresh or the load-more indicator.
     */
    private boolean refreshing = true; //是否点击了刷新
    private boolean loading = false; //是否加载中
    /**
     * Replaced by the adapter's list after each page and in updateNoDataView. Both click listeners
     * index into it by the adapter position.
     */
    private List<GoodsBean> goodsList = new ArrayList<>(); //集合
    private WishWatchAdapter goodsAdapter; //商品adapter
    private RecyclerView recyclerView;
    private View headerView;
    private RefreshLayout refreshLayout;
    private View noDataLayout;
    private View noNetLayout;
    /**
     * Wraps goodsAdapter to put headerView above the grid, so change notifications go through this
     * wrapper as well.
     */
    private com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper headerAdapter;
    private TextView networkRefreshTv;
    private TextView collectNumTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    protected void initViews2() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        noDataLayout = findViewById(R.id.no_data_lay);
        recyclerView = (RecyclerView) findViewById(R.id.home_listview);
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_wish_head, null);
        // The header's count text, which showPage fills from the server's total_count.
        collectNumTv = (TextView) headerView.findViewById(R.id.collect_num_tv);
        noNetLayout = findViewById(R.id.no_net_lay);
        networkRefreshTv = (TextView) findViewById(R.id.network_refresh_tv);
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is turned back on here because showPage turns it off once the last
                // page has arrived.
                refreshLayout.setEnableLoadmore(true);
                refreshList(true);
            }
        });

        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshList(false);
            }
        });

        networkRefreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry control on the no-network layout reloads from the first page.
                refreshList(true);
            }
        });
    }

    @Override
    protected void initData() {
        setTitleText(R.string.me_wish_list);
        // The content width is passed to the adapter, which uses it to size the grid cells.
        int width = DisplayHelper.getInstance().getContentWidth(this);

        //加载更多的底部样式
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));

        //单品
        goodsAdapter = new WishWatchAdapter(this, goodsList, width);
        // The grid has two columns; GridItemDecoration adds the item spacing.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridItemDecoration());
        headerAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper(goodsAdapter);
        headerAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(headerAdapter);
        headerAdapter.notifyDataSetChanged();
        goodsAdapter.setOnWishContentClickListener(itemClickListener);
        goodsAdapter.setOnWishCollectClickListener(collectClickListener);
    }

    @Override
    protected void initEvents() {
        // autoRefresh starts the refresh indicator, which calls the onRefresh listener, so the
        // first page loads through refreshList(true). This depends on initListeners having
        // registered that listener.
        refreshLayout.autoRefresh();
    }

    /**
     * 刷新数据
     */
    private void refreshList(boolean isRefresh) {
        // With no connection only the no-network layout is shown, the indicator ends and no
        // request is sent, so refreshing and currentPage keep their previous values.
        if (!NetworkUtils.isNetworkConnected()) {
            noNetLayout.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            return;
        } else {
            noNetLayout.setVisibility(View.GONE);
        }
        // refreshing is set before the request so that showPage and onFinish read the mode that
        // matches this call.
        refreshing = isRefresh;
        if (refreshing) {
            currentPage = firstPage;
        }
        requestWishList();
    }

    /**
     * Example: with currentPage 3 and total_pages 3, load-more is disabled and currentPage becomes
     * 4. With 5 total pages it becomes 4 and load-more stays enabled.
     */
    private void showPage(List<GoodsBean> goods, PagerBean page) {
        if (refreshing) {//刷新
            goodsAdapter.clear();
        }
        //商品
        goodsAdapter.addGoods(goods);
        // The pager comes from the same response as the goods.
        int totalPages = page.getTotal_pages();
        if (currentPage == totalPages) {
            refreshLayout.setEnableLoadmore(false);
        }
        this.currentPage = currentPage + 1;
        //刷新
        this.goodsList = goodsAdapter.getGoods();
        headerAdapter.notifyDataSetChanged();
        // The count shows the server's total_count, not the number of shown items, which can be
        // lower after entries with an empty gid are filtered out.
        collectNumTv.setText(getString(R.string.wish_num, page.getTotal_count()));
    }

    /**
     * 请求心愿列表
     */
    private void requestWishList() {
        // Uses the same URL as changeCollectState, but passes 0 as the third argument and sends
        // the page number as "p".
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.userCollectionUrl, 0);
        request.add("p", currentPage);
        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TOT", "心愿列表、response=" + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    // errcode "0" means success. "40100" empties the list. Any other code leaves
                    // the list unchanged, but the finally block still updates the empty view.
                    if ("0".equals(errcode)) {
                        String wishString = jsonObject.get("data").toString();
                        // An empty "data" array skips showPage, so currentPage does not advance
                        // and the counter text is not updated; on a refresh it empties the list.
                        if (!"[]".equals(wishString)) {
                            Gson gson = new Gson();
                            Type type_goods = new TypeToken<ArrayList<GoodsBean>>() {
                            }.getType();
                            List<GoodsBean> goods = new ArrayList<>();
                            goods = gson.fromJson(wishString, type_goods);

                            List<GoodsBean> shownGoods = new ArrayList<>();//添加数据源
                            // Only entries whose gid is the empty string are dropped; a null gid
                            // passes the check and is kept.
                            if (goods.size() > 0) {
                                for (int i = 0; i < goods.size(); i++) {
                                    String gid = goods.get(i).getGid();
                                    if (!"".equals(gid)) {
                                        shownGoods.add(goods.get(i));
                                    }
                                }
                            }
                            // The page object is parsed only when data is non-empty, so a response
                            // with an empty data array and no "page" field is still handled.
                            PagerBean pager = gson.fromJson(jsonObject.get("page").toString(), PagerBean.class);
                            showPage(shownGoods, pager);
                        } else if (refreshing) {
                            goodsAdapter.clear();
                            headerAdapter.notifyDataSetChanged();
                        }
                    } else if ("40100".equals(errcode)) {
                        // goodsList and the adapter are both cleared, and both the inner adapter
                        // and the header wrapper are notified.
                        goodsList.clear();
                        goodsAdapter.clear();
                        goodsAdapter.notifyDataSetChanged();
                        headerAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    updateNoDataView();
                }

            }

            // A failed request leaves the list as it was; the indicator is ended in onFinish.
            @Override
            public void onFailed(int what, Response<String> response) {
            }

            @Override
            public void onFinish(int what) {
                // Only the indicator that matches the current mode is ended here.
                if (refreshing) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * 结束刷新并根据数据切换空数据页面
     */
    public void updateNoDataView() {
        // finishRefresh is called even after a load-more. goodsList is then resynced with the
        // adapter so position lookups match what is shown.
        refreshLayout.finishRefresh();//设置刷新完成, 回弹刷新
        goodsList = goodsAdapter.getGoods();
        if (goodsList.size() > 0) {//页面是否有数据
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 单品item点击事件监听
     */
    private WishWatchAdapter.OnWishContentClickListener itemClickListener = new WishWatchAdapter.OnWishContentClickListener() {
        @Override
        public void onContentClick(int position) {
            try {
                Logger.log("TOT", "心愿-商品=" + position);
                GoodsBean goodsBean = goodsList.get(position);
                String type = goodsBean.getIs_activity();
                // Items whose is_activity is "2" open the kill detail with an empty last argument.
                // All others open the commodity detail with their title.
                if ("2".equals(type)) {
                    WatchNavigator.openKillDetailFromTimer(R.string.go_back, WishListActivity.this, goodsBean.getGid(), "");
                } else {
                    WatchNavigator.openCommodityDetail(R.string.go_back, WishListActivity.this, goodsBean.getGid(), goodsBean.getTitle());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 收藏状态
     */
    private WishWatchAdapter.OnWishCollectClickListener collectClickListener = new WishWatchAdapter.OnWishCollectClickListener() {
        @Override
        public void onCollectClick(View v, int position) {
            try {
                Logger.log("TOT", "心愿-收藏=" + position);
                GoodsBean goodsBean = goodsList.get(position);
                String collectStatus = goodsBean.getIs_collection();
                String goodsId = goodsBean.getGid();
                // A status of "1" sends type 2. Any other value, including null, sends type 1.
                if ("1".equals(collectStatus)) {
                    changeCollectState(2, goodsId);
                } else {
                    changeCollectState(1, goodsId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 取消收藏或收藏
     */
    private void changeCollectState(int type, String goodsId) {
        // type is passed through as the request's third argument and is also used by the response
        // logging below.
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.userCollectionUrl, type);
        request.add("data_id", goodsId);
        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TOT", "心愿收藏" + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    // On success the whole list is reloaded from page one and IntBox(1) is posted
                    // to the default EventBus. Any other errcode, or a failed request, leaves the
                    // list and the item's state as they were.
                    if ("0".equals(errcode)) {
                        if (type == 3) {
                            Logger.log("TOT", "心愿收藏成功");
                        } else if (type == 2) {
                            Logger.log("TOT", "取消收藏成功");
                        }
                        refreshList(true);      //刷新页面数据
                        EventBus.getDefault().post(new IntWrappers.IntBox(1));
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
