/*
 * Shows watch goods from the list endpoint in a two-column grid, one page per request, filtered by
 * category code, title, brand, sort order and an optional filter bean. A pull-to-refresh resets
 * the page to startPage and replaces the items, and a load-more appends the next page; isRefresh
 * records which of the two the pending response belongs to. The sort popup and the filter screen's
 * result both change the query state and restart from the first page. A collect tap sends a
 * request whose method depends on the item's is_collection flag, and the flag is switched locally
 * only after the server answers errcode 0.
 */
package com.belbevik.swisstime24h.modules.search.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nanchen.compresshelper.StringUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.application.BaseApplication;
import com.belbevik.swisstime24h.bean.PagerBean;
import com.belbevik.swisstime24h.modules.home.adapter.GoodsAdapter;
import com.belbevik.swisstime24h.modules.home.bean.HomeBrandBean;
import com.belbevik.swisstime24h.modules.search.adapter.HomeBrandAdapter;
import com.belbevik.swisstime24h.modules.search.bean.FilterBean;
import com.belbevik.swisstime24h.modules.search.launcher.SearchNavigator;
import com.belbevik.swisstime24h.modules.watch.bean.GoodsBean;
import com.belbevik.swisstime24h.modules.watch.navigation.WatchNavigator;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.BrandLoader;
import com.belbevik.swisstime24h.utils.DensityUtils;
import com.belbevik.swisstime24h.utils.DisplayHelper;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.IntentHelper;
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
 * 搜索结果
 */
public class SearchResultActivity extends BaseTitleActivity {

    /**
     * These two values are read from the "from" extra and are also the cases that onActivityResult
     * switches on.
     */
    public static final int FROM_DEFAULT = 0;
    public static final int FROM_FILTER = 1;
    /**
     * First page number sent as "p"; every refresh resets page to it.
     */
    private final int startPage = 1;
    private RefreshLayout refreshLayout;
    private View noDataView;
    private View noNetView;
    private TextView networkRefreshText;
    private RecyclerView recyclerView;
    private GoodsAdapter goodsAdapter;
    private com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper wrapperAdapter;
    private BaseApplication application;
    /**
     * Number of the next page to request; addGoodsPage increments it after each page is added.
     */
    private int page = startPage;
    /**
     * Mode of the latest loadGoods call, read later by the response handler to choose between
     * clearing and appending and between finishing the refresh or the load-more indicator.
     */
    private boolean isRefresh = true;
    private LinearLayout filterLayout;
    private LinearLayout sortLayout;
    private View headView;
    private TextView titleText;
    private HomeBrandAdapter brandAdapter;
    /**
     * Replaced in initData by the list from BrandLoader; the select flags on its items mark the
     * chosen option in the sort popup.
     */
    private List<HomeBrandBean> sortOptions = new ArrayList<HomeBrandBean>();
    /**
     * Kept pointing at the adapter's list so that positions from the click listeners index the
     * same items the grid shows.
     */
    private List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
    private View dialogView;
    private PopupWindow popupWindow;
    private ListView dialogList;
    /**
     * The query strings below are filled from intent extras in initData, or by a filter result,
     * and are sent unchanged as request parameters.
     */
    private String categoryCode = "";
    private String themeName = "";
    private String searchTitle = "";
    private FilterBean filterBean;
    /**
     * Id of the chosen sort option; it stays empty until the user picks one in the popup.
     */
    private String order = "";
    private String brandId = "";
    private String brandName = "";
    private int fromType;
    private boolean pendingFlag = false;
    private int sortIndex = 0;
    /**
     * 名表接口回调监听
     */
    private GoodsAdapter.ItemClickListener onGoodsClickListener = new GoodsAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Logger.log("TOT", "选择名表=" + position);
            // The position indexes goodsList, which must be the same list the adapter holds.
            // addGoodsPage and updateNoDataView keep that true.
            GoodsBean goodsBean = goodsList.get(position);
            // Opens the detail screen for the tapped item's gid.
            WatchNavigator.openCommodityDetail(R.string.go_back, SearchResultActivity.this, goodsBean.getGid(),"");
        }
    };
    /**
     * 名表收藏回调监听，未登录时提示登录
     */
    private GoodsAdapter.CollectClickListener onCollectListener = new GoodsAdapter
            .CollectClickListener() {
        @Override
        public void onCollectClick(View view, int position) {
            Logger.log("TOT", "名表收藏=" + position);
            // Login state is read again on every tap, so logging in from the dialog takes effect
            // on the next tap.
            isLoggedIn = getBaseApplication().getLoginState();
            if (isLoggedIn) {
                GoodsBean goodsBean = goodsList.get(position);
                String is_collection = goodsBean.getIs_collection();
                String gid = goodsBean.getGid();
                // "1" means the item is already collected, so method 2 is sent; any other value
                // sends method 1. updateCollectState uses the same codes to set the flag to "0" or
                // "1".
                if ("1".equals(is_collection)) {
                    collectGoods(2, gid);
                } else {
                    collectGoods(1, gid);
                }
            } else {
                showLoginDialog();
            }
        }
    };
    /**
     * Only refreshed inside the collect listener.
     */
    private boolean isLoggedIn = false;
    /**
     * 名表页面ToolBar部分 : 1.筛选 2.排序
     */
    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.search_filter_ll) {
                // Passes the current brand to the filter screen, with FROM_FILTER as the last
                // argument, matching the second case of onActivityResult.
                SearchNavigator.startSearchFilter(R.string.go_back, SearchResultActivity.this, brandId, brandName, FROM_FILTER);
            } else if (id == R.id.search_sort_ll) {
                showSortPopup();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initViews2() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        noDataView = findViewById(R.id.no_data_lay);
        noNetView = findViewById(R.id.no_net_lay);
        recyclerView = (RecyclerView) findViewById(R.id.home_listview);
        filterLayout = (LinearLayout) findViewById(R.id.search_filter_ll);
        sortLayout = (LinearLayout) findViewById(R.id.search_sort_ll);
        networkRefreshText = (TextView) findViewById(R.id.network_refresh_tv);

        // The header is inflated without a parent and added to the wrapper in initData, where it
        // shows the result count.
        headView = LayoutInflater.from(this).inflate(R.layout.item_search_result_head, null);
        titleText = (TextView) headView.findViewById(R.id.search_result_title_tv);
        // Inflated once; each sort popup built in showSortPopup reuses this same view and its
        // list.
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
        dialogList = (ListView) dialogView.findViewById(R.id.dialog_list);

    }

    @Override
    protected void initListeners() {
        filterLayout.setOnClickListener(toolbarClickListener);
        sortLayout.setOnClickListener(toolbarClickListener);

        //刷新监听
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is switched back on because addGoodsPage turns it off once the last
                // page has arrived.
                SearchResultActivity.this.refreshLayout.setEnableLoadmore(true);
                loadGoods(true);
            }
        });

        //加载更多监听
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadGoods(false);
            }
        });

        //网络刷新按钮单击事件监听，以便实现网络刷新功能
        networkRefreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the no-network view; it starts over from the first page.
                loadGoods(true);
            }
        });
    }

    @Override
    protected void initData() {
        setBackText(R.string.search_result);

        // Defaults to FROM_DEFAULT when the extra is absent.
        fromType = getIntent().getIntExtra("from", FROM_DEFAULT);

        // getStringExtra gives null for a missing extra, so these fields can be null rather than
        // the empty defaults.
        categoryCode = getIntent().getStringExtra("code");
        themeName = getIntent().getStringExtra("themeName");
        searchTitle = getIntent().getStringExtra("title");
        brandName = getIntent().getStringExtra("brandName");
        brandId = getIntent().getStringExtra("brand");

        // A theme name, when present, replaces the title set just above.
        if (!StringUtil.isEmpty(themeName)) {
            setTitle(themeName);
        }
        if (fromType == FROM_FILTER) {
            // Opens the filter screen at once with an empty brand and FROM_DEFAULT as the last
            // argument; the FROM_DEFAULT case in onActivityResult finishes this activity on any
            // result other than RESULT_OK.
            SearchNavigator.startSearchFilter(R.string.go_back, SearchResultActivity.this, "", "", FROM_DEFAULT);
        }
        int contentWidth = DisplayHelper.getInstance().getContentWidth(this);
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Each item's width is computed from the content width minus 15 dp converted to pixels.
        goodsAdapter = new GoodsAdapter(this, goodsList,
                contentWidth - DensityUtils.dpToPx(this, 15));
        goodsAdapter.setItemClickListener(onGoodsClickListener);
        goodsAdapter.setCollectClickListener(onCollectListener);
        // The wrapper puts the header before the goods, so grid positions are shifted by the
        // header count; updateCollectState adds that offset back.
        wrapperAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper(goodsAdapter);
        wrapperAdapter.addHeaderView(headView);
        recyclerView.setAdapter(wrapperAdapter);
        wrapperAdapter.notifyDataSetChanged();
        BrandLoader brandLoader = new BrandLoader(this);
        // The adapter below holds this list, so select flags changed in the popup show up on the
        // next notifyDataSetChanged.
        sortOptions = brandLoader.getSortOptions();
        brandAdapter = new HomeBrandAdapter(this, sortOptions);
        dialogList.setAdapter(brandAdapter);
    }

    @Override
    protected void initEvents() {
        loadGoods(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both refresh and load-more come through here; with a network, the mode and page are set
     * before requestGoods reads them.
     */
    private void loadGoods(boolean isRefresh) {
        if (!NetworkUtils.isNetworkConnected()) {
            noNetView.setVisibility(View.VISIBLE);
            // No request is sent, so no finish callback runs: the pull's indicator is stopped here.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        } else {
            noNetView.setVisibility(View.GONE);
            // Stored in the field because the response callback runs later and cannot see this
            // parameter.
            this.isRefresh = isRefresh;
            if (this.isRefresh) {
                page = startPage;
            }
            requestGoods();
        }
    }

    /**
     * Trace with total_pages 3: a refresh at page 1 clears, adds, and leaves page 2; the next
     * load-more leaves page 3; the one after that adds page 3, which equals the total, so
     * load-more is turned off and page becomes 4.
     */
    private void addGoodsPage(List<GoodsBean> goods, PagerBean pager) {
        if (isRefresh) {
            goodsAdapter.clear();
        }
        goodsAdapter.addGoods(goods);
        int totalPage = pager.getTotal_pages();
        if (page == totalPage) {
            refreshLayout.setEnableLoadmore(false);
        }
        page++;
        // The adapter may hold its own list, so the field is pointed at it again for the click
        // listeners.
        goodsList = goodsAdapter.getGoods();
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    private void requestGoods() {
        // The third argument 0 is the same slot that collectGoods fills with its method code.
        com.yanzhenjie.nohttp.rest.Request request = HttpRequestFactory.getInstance().createRequest(this,
                ApiUrls.watchListUrl, 0);
        request.add("category_code", categoryCode);
        request.add("title", searchTitle);
        // page was already moved to the next page by the previous addGoodsPage, or reset to
        // startPage by a refresh.
        request.add("p", page);
        request.add("brand_id", brandId);
        request.add("order", order);
        Logger.log("TOT","order_name="+order);
        // Filter parameters are sent only after a filter screen has returned a FilterBean.
        if (filterBean != null) {
            request.add("fineness_id", filterBean.getFineness_id());
            request.add("price_l", filterBean.getPrice_l());
            request.add("price_h", filterBean.getPrice_h());
            request.add("gender", filterBean.getSex());
            request.add("cover_material_id", filterBean.getMaterial_id());
            request.add("shape_id", filterBean.getShap_id());
            request.add("diameter", filterBean.getDiameter());
            request.add("function_id", filterBean.getFunction_id());
            request.add("diameter_l", filterBean.getDiameter_l());
            request.add("diameter_h", filterBean.getDiameter_h());
        }
        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TAT", "商品列表、response=" + response.get());
                // JSONObject.get throws JSONException for a missing key, so a response without
                // "data", "page" or "search" leaves the list unchanged and falls through to the
                // finally block.
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    // Only errcode "0" changes the list through addGoodsPage; the 40100 branch
                    // below clears it, and any other code leaves it as it is.
                    if ("0".equals(errcode)) {
                        String goodsInfo = jsonObject.get("data").toString();
                        // An empty data array on a load-more leaves the current list and the title
                        // unchanged; on a refresh it clears the list and shows the new count.
                        if (!"[]".equals(goodsInfo) || isRefresh) {
                            Gson gson = new Gson();
                            //解析商品列表
                            Type type = new TypeToken<ArrayList<GoodsBean>>() {
                            }.getType();
                            List<GoodsBean> goodsBeans = new ArrayList<GoodsBean>();
                            goodsBeans = gson.fromJson(goodsInfo, type);
                            //解析分页
                            String pageStr = jsonObject.get("page").toString();
                            PagerBean pagerBeans = gson.fromJson(pageStr, PagerBean.class);

                            addGoodsPage(goodsBeans, pagerBeans);
                            //解析搜索关键字
                            String search = jsonObject.get("search").toString();
                            if(pagerBeans!=null){
                                // The header shows the total count formatted into the
                                // search_result_number string.
                                titleText.setText(getString(R.string.search_result_number,
                                        pagerBeans.getTotal_count()+""));
                            }else{
                                titleText.setText(""+"");
                            }

                        }
                    } else if ("40100".equals(errcode)) {
                        // Empties both the field's list and the adapter's list and redraws the
                        // inner and wrapping adapters.
                        goodsList.clear();
                        goodsAdapter.clear();
                        goodsAdapter.notifyDataSetChanged();
                        wrapperAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, any other error code or a parse failure, so the empty
                    // view always matches the adapter's current contents.
                    updateNoDataView();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {
                // Finishes whichever indicator matches the mode stored by the latest loadGoods.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * 排序弹窗实现
     */
    private void showSortPopup() {
        // A new popup is built on every tap, each full screen and all sharing dialogView.
        popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the list dismisses the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // The item listener is set again on every show; it reads the current sortOptions.
        dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortIndex = 0;
                HomeBrandBean homeBrandBean = sortOptions.get(position);
                // The chosen option's id becomes the "order" parameter of the next request.
                order = homeBrandBean.getId();
                Logger.log("TOT","order_name= "+order);
                // Flags are rewritten only when a different option is tapped, so exactly one
                // option stays selected; tapping the selected one still reloads.
                if (!homeBrandBean.isSelect()) {
                    for (int i = 0; i < sortOptions.size(); i++) {
                        if (position == i) {
                            sortOptions.get(i).setSelect(true);
                        } else {
                            sortOptions.get(i).setSelect(false);
                        }
                    }
                    brandAdapter.notifyDataSetChanged();
                }
                // A new order restarts paging, so load-more is switched back on before loading the
                // first page.
                refreshLayout.setEnableLoadmore(true);
                loadGoods(true);
                popupWindow.dismiss();
            }
        });
        // Shown over the window's decor view at offset 0,0, covering the screen.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 判断无数据页面显示状态
     */
    public void updateNoDataView() {
        // Visibility is decided from the adapter's list, not from the response, so a failed load
        // keeps showing whatever was already loaded.
        goodsList = goodsAdapter.getGoods();
        if (goodsList.size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 心愿名表收藏
     */
    private void collectGoods(int method, String goodsGid) {
        // The method code, 1 to add or 2 to remove, is passed to createRequest and again to
        // updateCollectState on success.
        com.yanzhenjie.nohttp.rest.Request request = HttpRequestFactory.getInstance().createRequest(this,
                ApiUrls.userCollectionUrl, method);
        request.add("data_id", goodsGid);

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

                    if ("0".equals(errcode)) {
                        // The local flag changes only when the server returns errcode "0";
                        // otherwise the item keeps its old state.
                        updateCollectState(goodsGid, method);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 0 and 1 are the two filter launches; login's code 2 and any other code go
        // to default.
        switch (requestCode) {
            case FROM_DEFAULT:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // A new FilterBean replaces the previous one, and its brand overwrites any
                        // brand from the intent.
                        filterBean = (FilterBean) data.getSerializableExtra("INTENT_FLAG_OBJ");
                        brandId = filterBean.getBrand_id();
                        brandName = filterBean.getBrand_name();
                        // autoRefresh goes through the refresh listener set in initListeners,
                        // which re-enables load-more and reloads from the first page.
                        refreshLayout.autoRefresh();
                    }
                } else {
                    // Leaving the filter screen opened at entry without RESULT_OK closes this
                    // activity as well.
                    finish();
                }
                break;
            case FROM_FILTER:
                // Here a cancelled filter screen keeps the current results and filter.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        filterBean = (FilterBean) data.getSerializableExtra("INTENT_FLAG_OBJ");
                        brandId = filterBean.getBrand_id();
                        brandName = filterBean.getBrand_name();
                        refreshLayout.autoRefresh();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showLoginDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.prompt);
        alertDialogBuilder.setMessage(R.string.login_help_tips);
        // A null listener means Cancel only dismisses the dialog.
        alertDialogBuilder.setNegativeButton(R.string.cancel, null);
        alertDialogBuilder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Login is started with its own request code 2, which onActivityResult leaves to
                // its default case, apart from the filter results under 0 and 1.
                IntentHelper.startLoginForResult(SearchResultActivity.this, R.string.go_back, 2);
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * 请求成功后，遍历列表, 更新特定条目的收藏状态
     */
    private void updateCollectState(String goodsGid, int state) {
        try {
            // Stays 0 when no gid matches, so the first item is redrawn with no change.
            int index = 0;
            if (goodsAdapter.getGoods().size() > 0) {
                for (int i = 0; i < goodsAdapter.getGoods().size(); i++) {
                    if (goodsGid.equals(goodsAdapter.getGoods().get(i).getGid())) {
                        index = i;
                        if (state == 2) {
                            goodsAdapter.getGoods().get(i).setIs_collection("0");
                        } else {
                            goodsAdapter.getGoods().get(i).setIs_collection("1");
                        }
                        break;
                    }
                }
            }
            // The header count is added to convert the list index into a wrapper position; with
            // one header, item 4 is redrawn at position 5.
            wrapperAdapter.notifyItemRangeChanged(wrapperAdapter.getHeadersCount() + index, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
