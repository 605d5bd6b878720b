/*
 * Builds the home screen: a pull-to-refresh, two-column goods grid whose single header holds the
 * main banner, a row of brand entries, a flash-sale block with a countdown, and a list of
 * recommended watch themes. onCreateView binds the views, wires the listeners, builds the adapters
 * and then calls refreshAll, which sends one request per section through MainActivity. Each
 * response callback parses an errcode/data JSON envelope with Gson and pushes the result into that
 * section's adapter. The isRefreshing flag is shared by the goods, theme and flash-sale callbacks
 * to decide which refresh-layout state to end. Collection taps on goods go to a toggle request,
 * and on success the local goods or theme data is updated.
 */
package com.belbevik.swisstime24h.modules.home.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.application.BaseApplication;
import com.belbevik.swisstime24h.bean.IntWrappers.IntBox;
import com.belbevik.swisstime24h.bean.PagerBean;
import com.belbevik.swisstime24h.modules.home.adapter.BannerAdapter;
import com.belbevik.swisstime24h.modules.home.adapter.GoodsAdapter;
import com.belbevik.swisstime24h.modules.home.adapter.HomeBannerAdapter;
import com.belbevik.swisstime24h.modules.home.adapter.KillWatchAdapter;
import com.belbevik.swisstime24h.modules.home.adapter.RecommendAdapter;
import com.belbevik.swisstime24h.modules.home.adapter.RecommendInnerAdapter;
import com.belbevik.swisstime24h.modules.home.bean.HomeBannerBean;
import com.belbevik.swisstime24h.modules.home.bean.HomeBrandBean;
import com.belbevik.swisstime24h.modules.home.bean.KillInfoBean;
import com.belbevik.swisstime24h.modules.home.bean.RecommendBean;
import com.belbevik.swisstime24h.modules.home.launcher.ActivityLauncher;
import com.belbevik.swisstime24h.modules.home.launcher.RateConverter;
import com.belbevik.swisstime24h.modules.login.bean.CurrencyBean;
import com.belbevik.swisstime24h.modules.login.navigation.LoginNavigator;
import com.belbevik.swisstime24h.modules.search.launcher.SearchNavigator;
import com.belbevik.swisstime24h.modules.watch.bean.GoodsBean;
import com.belbevik.swisstime24h.modules.watch.navigation.WatchNavigator;
import com.belbevik.swisstime24h.ui.BaseLazyFragment;
import com.belbevik.swisstime24h.ui.MainActivity;
import com.belbevik.swisstime24h.utils.AppConstants;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.CountdownManager;
import com.belbevik.swisstime24h.utils.DensityUtils;
import com.belbevik.swisstime24h.utils.DisplayHelper;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.IntentHelper;
import com.belbevik.swisstime24h.utils.ListViewHeightUtil;
import com.belbevik.swisstime24h.utils.NetworkUtils;
import com.belbevik.swisstime24h.utils.SessionCheckCallback;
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
 * 首页
 */
public class HomeFragment extends BaseLazyFragment {
    // 以下为布局控件
    private ImageView testImageView;
    // 以下为布局控件
    private RefreshLayout refreshLayout; // 刷新Layout
    private RecyclerView homeList; // 整个商品列表
    private View noNetLayout; // 网络错误布局
    private View noDataLayout; // 无数据布局
    private TextView refreshTv; // 刷新TextView
    // 头部控件
    private View headerView; // 头部布局
    private RollPagerView bannerView; // Banner
    private RecyclerView entryList; // 品牌入口List
    private ListView watchListView; // 推荐腕表主题List
    private TextView brandTv; // 品牌TextView
    private RelativeLayout killBlockLayout; // 秒杀活动区块
    private ImageView killLogo; // 秒杀Logo
    private TextView deadlineTitleTv; // 活动标题
    private TextView deadlineTimeTv; // 活动倒计时
    private ListView killListView; // 活动商品List
    private LinearLayout languageLayout; // 首页顶部，语种和货币的layout
    private TextView languageTextView; // 首页顶部，语种和货币的TextView
    private ImageView countryFlagView; // 首页顶部，语种和货币的ImageView
    // Data
    private BaseApplication baseApplication;
    private HomeBannerAdapter bannerAdapter; // 首页Banner适配器
    private BannerAdapter brandAdapter; // 品牌入口适配器
    private RecommendAdapter recommendAdapter; // 推荐腕表主题适配器
    private GoodsAdapter goodsAdapter; // 商品适配器
    private com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper headerAdapter; // 头部适配器
    private KillWatchAdapter killAdapter; // 秒杀适配器
    /**
     * Page number that a refresh starts from; reloadGoods(true) resets pageIndex to this value.
     */
    private final int firstPage = 1;
    /**
     * Next goods page to request, sent as the "p" parameter; appendGoods adds one after each page
     * it receives.
     */
    private int pageIndex = firstPage; // 页码
    /**
     * Set by reloadGoods and read by appendGoods, to clear the grid before adding, and by several
     * onFinish callbacks, to pick finishRefresh or finishLoadmore. It starts true so that
     * callbacks of the first load end the refresh state.
     */
    private boolean isRefreshing = true; // 是否刷新
    private boolean isLogin = false;
    private Display display;
    private CountDownTimer deadlineTimer = null;
    private CountDownTimer secondTimer = null;
    /**
     * Holds at most two flash-sale goods, because requestKillActivity copies no more than the
     * first two into it; killAdapter shows this same list.
     */
    private List<GoodsBean> killGoodsList = new ArrayList<>(2); // 秒杀活动商品List
    private KillInfoBean killInfo = null;
    private List<HomeBannerBean> bannerList = new ArrayList<>(); // 首页的Banner List
    private List<HomeBannerBean> brandList = new ArrayList<>(); // 推荐的品牌入口Banner List
    private List<HomeBannerBean> activityBannerList = new ArrayList<>(); // 活动页面的Banner List
    /**
     * Replaced in appendGoods by the adapter's own list, so that a position from a goods click
     * indexes the same data the grid shows.
     */
    private List<GoodsBean> goodsList = new ArrayList<>();
    private List<RecommendBean> recommendList = new ArrayList<>(); // 推荐腕表主题List
    /**
     * Flash-sale id from the last flash-sale response, or "" when the response has none; passed on
     * when the flash-sale logo is tapped.
     */
    private String activityId; // 秒杀活动ID
    /**
     * 0 before the sale starts, 1 while it runs and 2 after it ends, as set by the countdown
     * listener; the logo opens the sale page only while this is not 2.
     */
    private int deadlineState = 0; // 秒杀活动的状态

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the root of the XML are not applied
        // against a container.
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Views must be bound before listeners and adapters can be attached to them, and
        // setupViews creates the adapters that the callbacks of refreshAll fill, hence this order.
        bindViews(view);
        bindListeners();
        setupViews();
        refreshAll();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the host activity in the inherited field used throughout; onAttach runs before
        // onCreateView, so the field is set by the time views and requests need it.
        this.activity = activity;
    }

    protected void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        noDataLayout = view.findViewById(R.id.no_data_lay);
        homeList = view.findViewById(R.id.home_listview);
        noNetLayout = view.findViewById(R.id.no_net_lay);
        refreshTv = view.findViewById(R.id.network_refresh_tv);
        // The header is inflated on its own and later added to headerAdapter, which puts it at the
        // top of the goods grid so that banner, brands, flash sale and themes scroll with the
        // goods.
        headerView = LayoutInflater.from(activity).inflate(R.layout.activity_home_head, null);
        bannerView = headerView.findViewById(R.id.home_head_banner_view);
        entryList = headerView.findViewById(R.id.home_head_entry_list);
        watchListView = headerView.findViewById(R.id.home_watch_list);
        brandTv = headerView.findViewById(R.id.home_head_brand_tv);
        killLogo = headerView.findViewById(R.id.kill_logo);
        deadlineTitleTv = headerView.findViewById(R.id.deadline_title_tv);
        deadlineTimeTv = headerView.findViewById(R.id.deadline_time_tv);
        killListView = headerView.findViewById(R.id.kill_list);
        killBlockLayout = headerView.findViewById(R.id.kill_block_RL);
        testImageView = view.findViewById(R.id.home_test_iv);
        languageLayout = view.findViewById(R.id.main_title_language_ll);
        languageTextView = view.findViewById(R.id.main_title_language_tv);
        countryFlagView = view.findViewById(R.id.main_title_country_iv);
    }

    protected void bindListeners() {
        // A pull-down reloads every section, not only the goods grid.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshAll();
            }
        });
        // Tapping the refresh text retries all requests, the same as a pull-down.
        refreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshAll();
            }
	    });
        testImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openTest(-1, activity);
            }
        });
        // Opens currency selection for a result with MainActivity.REQUEST_RATE; updateCurrency
        // reads the chosen currency on the next refresh.
        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginNavigator.toCurrencyChoose(R.string.go_back, getActivity(), MainActivity.REQUEST_RATE);
            }
        });
        // 秒杀Logo
        killLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the sale has ended (state 2) the tap is ignored; before and during the sale
                // it opens the flash-sale page with the current id and state.
                if (2 != deadlineState) {
                    ActivityLauncher.openKill(R.string.go_back,
                            activity, activityId, deadlineState);
                }
            }
        });

    }

    /**
     * Builds every adapter over the list fields and attaches it, sets the banner's size, hint dots
     * and autoplay, wraps the goods adapter so the header view sits above the grid, and ends by
     * registering the countdown listener and the EventBus subscriber that onDestroyView removes
     * again.
     */
    public void setupViews() {
        // Kept so the collect listeners can read the login state when tapped.
        baseApplication = (BaseApplication) activity.getApplication();
        // 获取单列宽度
        int columnWidth = DisplayHelper.getInstance().getColumnWidth(activity);
        // 设置刷新控件
        refreshLayout.setRefreshFooter(new BallPulseFooter(activity));
        // Only pull-to-refresh is active after setup; appendGoods also switches load-more off once
        // the last page arrives.
        refreshLayout.setEnableLoadmore(false); // 禁止加载更多
        // Banner
        LinearLayout.LayoutParams params = DensityUtils.getBannerLayoutParams();
        bannerView.setLayoutParams(DensityUtils.getBannerLayoutParams());
        // The adapter gets the same width and height as the banner's layout params, so its images
        // match the banner's size.
        bannerAdapter = new HomeBannerAdapter(activity, bannerList, params.width, params.height);
        bannerView.setAdapter(bannerAdapter);
        bannerView.setHintView(new ColorPointHintView(activity, Color.BLACK, Color.WHITE));
        // Lifts the indicator dots 10 dp above the bottom of the banner; the banner advances every
        // 5000 ms.
        bannerView.setHintPadding(0, 0, 0, DensityUtils.dpToPx(getContext(), 10.0F));
        bannerView.setPlayDelay(5000);
        // 品牌入口
        brandAdapter = new BannerAdapter(activity, brandList);
        entryList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        entryList.setAdapter(brandAdapter);
        // 推荐主题列表
        recommendAdapter = new RecommendAdapter(recommendList, activity, columnWidth, recommendGoodsListener, recommendSelectListener);
        watchListView.setAdapter(recommendAdapter);
        //查看更多
        recommendAdapter.setOnMoreClickListener(recommendMoreListener);
        // 商品列表
        homeList.setLayoutManager(new GridLayoutManager(activity, 2));
        // Each grid cell uses the single-column width from DisplayHelper, which is also given to
        // the themes adapter.
        goodsAdapter = new GoodsAdapter(activity, goodsList, columnWidth);
        goodsAdapter.setItemClickListener(goodsClickListener);
        goodsAdapter.setCollectClickListener(goodsCollectListener);
        //设置头部
        headerAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper(goodsAdapter);
        // The header takes the first positions in headerAdapter, so a goods index i sits at
        // position i plus the header count, which updateGoodsCollection relies on.
        headerAdapter.addHeaderView(headerView);
        homeList.setAdapter(headerAdapter);
        // Clears any placeholder title; requestKillActivity sets the real title once the flash
        // sale is known.
        headerAdapter.notifyDataSetChanged();
        deadlineTitleTv.setText("");
        // 秒杀页面
        killAdapter = new KillWatchAdapter(killGoodsList, activity);
        // The flash-sale ListView shows killGoodsList, which requestKillActivity refills and trims
        // to two items.
        killListView.setAdapter(killAdapter);
        // 注册监听倒计时监听
        CountdownManager.getInstance().addListener(HomeFragment.class.toString(), countDownListener);
        // 注册订阅
        EventBus.getDefault().register(this);
    }

    /**
     * Starts all section requests at once, without waiting for any of them; their callbacks may
     * arrive in any order, and each one updates only its own adapter or views.
     */
    protected void refreshAll() {
        requestActivityBanner(); // 请求首页Banner
        requestServiceBanner(); // 请求推荐品牌入口Banner
        requestKillActivity();
        requestRecommendThemes();
        reloadGoods(true); // the goods grid's first page
        updateCurrency(); // 更新语言和货币
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in setupViews (from onCreateView), so a recreated view registers again.
        EventBus.getDefault().unregister(this);
        CountdownManager.getInstance().removeListener(HomeFragment.class.toString(), countDownListener);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {

    }

    @Override
    protected void onLazyLoad() {
        // Lazy loading only logs; the data is loaded from onCreateView and on refresh.
        Logger.log("TAT", "HomeFragment 开始加载");
    }

    /**
     * Without a network connection the no-network layout is shown and nothing is requested, and
     * isRefreshing and pageIndex are left unchanged.
     */
    private void reloadGoods(boolean isRefresh) {
        if (!NetworkUtils.isNetworkConnected()) {
            noNetLayout.setVisibility(View.VISIBLE);
        } else {
            noNetLayout.setVisibility(View.GONE);
            // Recorded before the request so that appendGoods and onFinish, which run later, know
            // whether this was a refresh.
            isRefreshing = isRefresh;
            if (isRefreshing) {
                pageIndex = firstPage;
            }
            requestGoodsPage();
        }
    }

    //刷新商品
    private void appendGoods(List<GoodsBean> goodsList, PagerBean pagerBean) {
        // A refresh replaces the grid's contents and any other load appends to them; the list
        // passed in is the page just parsed.
        if (isRefreshing) {
            goodsAdapter.clear();
        }
        goodsAdapter.addGoods(goodsList);
        // 分页信息
        int totalPage = pagerBean.getTotal_pages();
        // Example: with pageIndex 1 and total_pages 1, load-more is turned off and pageIndex
        // becomes 2; with total_pages 3, load-more keeps its setting and pageIndex becomes 2.
        if (pageIndex == totalPage) { //最后一页
            refreshLayout.setEnableLoadmore(false); //禁用上拉加载
        }
        pageIndex++;
        // Points the field at the adapter's list after the change, so click positions resolve
        // against what the grid shows.
        this.goodsList = goodsAdapter.getGoods();
        // Notifies the wrapper rather than goodsAdapter, because the RecyclerView is bound to the
        // wrapper and its positions include the header.
        headerAdapter.notifyDataSetChanged();
    }

    /**
     * Requests one page of goods for the grid, using pageIndex and a fixed "toppage" flag of "1".
     */
    private void requestGoodsPage() {
        com.yanzhenjie.nohttp.rest.Request request = HttpRequestFactory.getInstance()
                .createRequest(activity, ApiUrls.watchHistoryUrl, 0);
        request.add("p", pageIndex);
        request.add("toppage", "1");
        ((MainActivity)getActivity()).request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TAT", "首页-历史、response=" + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        String dataString = jsonObject.get("data").toString();
                        // An empty data array leaves the grid as it was, so a refresh that returns
                        // no goods keeps the previous items on screen.
                        if (!"[]".equals(dataString)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<GoodsBean>>() {
                            }.getType();
                            List<GoodsBean> goodsList = new ArrayList<>();
                            goodsList = gson.fromJson(dataString, type);
                            // 分页信息
                            PagerBean pagerBean = gson.fromJson(jsonObject.get("page").toString(), PagerBean.class);
                            appendGoods(goodsList, pagerBean);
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
                // Ends the pull-to-refresh state after a refresh, or the load-more state
                // otherwise; this runs after success and after failure.
                if (isRefreshing) {
                    refreshLayout.finishRefresh(); //结束刷新
                } else {
                    refreshLayout.finishLoadmore(); //结束加载
                }
            }
        });
    }

    /**
     * Loads the recommended watch themes, then sends one banner request per theme so that each
     * theme gets its own image and link.
     */
    private void requestRecommendThemes() {
        com.yanzhenjie.nohttp.rest.Request request = HttpRequestFactory.getInstance()
                .createRequest(activity, ApiUrls.watchTopPageUrl, 0);
        ((MainActivity)getActivity()).request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TAT", "首页-推荐主题列表、response=" + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        String dataString = jsonObject.get("data").toString();
                        if (!"[]".equals(dataString)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<RecommendBean>>() {
                            }.getType();
                            // Replaces the field with the new list, which recommendMoreListener
                            // indexes by position.
                            recommendList = gson.fromJson(dataString, type);
                            recommendAdapter.clear();
                            recommendAdapter.addRecommends(recommendList);
                            // The ListView sits inside the grid's header, so its height is set
                            // from its children after the new rows are added.
                            ListViewHeightUtil.setListViewHeightBasedOnChildren(watchListView); // 设置ListView的高度
                            // 加载推荐主题的的图片
                            if (recommendList.size() > 0) {
                                // Theme i asks for ad position "HOME-" plus i + 1, so each
                                // response is matched to its theme by index.
                                for (int i=0; i<recommendList.size(); i++) {
                                    requestHomeBanner(i);
                                }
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
                if (isRefreshing) {
                    refreshLayout.finishRefresh(); //结束刷新
                } else {
                    refreshLayout.finishLoadmore(); //结束加载
                }
            }
        });
    }

    /**
     * Cancels running countdown timers before the request, so an old sale's countdown stops before
     * the new data arrives. On success the flash-sale block is filled and shown; when errcode is
     * not "0", killInfo is null, the goods list is null or any exception is thrown while parsing,
     * the block is hidden.
     */
    private void requestKillActivity() {
        // 如果倒计时在前台则取消，重新请求数据
        CountdownManager.getInstance().cancelTimers();
        com.yanzhenjie.nohttp.rest.Request request = HttpRequestFactory.getInstance()
                .createRequest(activity, ApiUrls.activityTopPageUrl, 0);
        ((MainActivity)getActivity()).request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TAT", "首页-秒杀活动列表、response=" + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        String dataString = jsonObject.get("data").toString();
                        Gson gson = new Gson();
                        // A null result here means the data held no flash-sale object, and the
                        // whole block is then hidden below.
                        killInfo = gson.fromJson(dataString, KillInfoBean.class);
                        // 没有数据为空, 只判断秒杀信息是否为空
                        if (killInfo != null) {
                            // 取出秒杀信息
                            String beginTime = killInfo.getBegin_time();
                            String endTime = killInfo.getEnd_time();
                            String shortTime = killInfo.getS_time();
                            // Missing tag, title and id become "", so the text views and the
                            // stored activityId never hold null.
                            String tag = com.nanchen.compresshelper.StringUtil.isEmpty(killInfo.getTag()) ? "" : killInfo.getTag();
                            String title = com.nanchen.compresshelper.StringUtil.isEmpty(killInfo.getTitle()) ? "" : killInfo.getTitle();
                            activityId = com.nanchen.compresshelper.StringUtil.isEmpty(killInfo.getAcid()) ? "" : killInfo.getAcid();
                            // 设置文本
                            deadlineTitleTv.setText(title);
                            // 设置秒杀Logo大小
                            RelativeLayout.LayoutParams params = DensityUtils.getKillLogoLayoutParams(getActivity());
                            killLogo.setLayoutParams(params);
                            // 显示图片
                            ImageLoader.getInstance().displayImage(killInfo.getCover_pic(), killLogo, AppConstants.getNoCacheOptions());
                            // 启动倒计时器
                            CountdownManager.getInstance().setLabel(killInfo.getTag());
                            // The countdown manager moves from the begin phase to the running
                            // phase to the end, calling countDownListener at each step.
                            CountdownManager.getInstance().startCountdown(getActivity(), beginTime, shortTime, endTime);
                            // 显示商品, 没有商品隐藏秒杀活动区块
                            List<GoodsBean> killGoods = killInfo.getGoods_data();
                            // A null goods list hides the block; an empty, non-null list still
                            // shows the block with no rows.
                            if (killGoods == null) {
                                killBlockLayout.setVisibility(View.GONE);
                            } else {
                                killGoodsList.clear();
                                // Keeps only the first two goods; for example, five goods from the
                                // server show as the first two, and one shows as one.
                                if (killGoods.size() > 2) {
                                    killGoodsList.addAll(killGoods.subList(0, 2));
                                } else {
                                    killGoodsList.addAll(killGoods);
                                }
                                // The tag is passed to the adapter as its keyword, then the list
                                // height is set from its rows, since it also sits in the header.
                                killAdapter.setKeyword(tag);
                                killAdapter.notifyDataSetChanged();
                                ListViewHeightUtil.setListViewHeightBasedOnChildren(killListView);
                                killBlockLayout.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // 活动信息为空，隐藏整块区域
                            killBlockLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-zero errcode hides the block, so a failed response never leaves an
                        // old sale on screen.
                        killBlockLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, not only JSON errors, hides the block so that half-filled
                    // data is not shown.
                    killBlockLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }

            @Override
            public void onFinish(int what) {
                if (isRefreshing) {
                    refreshLayout.finishRefresh(); //结束刷新
                } else {
                    refreshLayout.finishLoadmore(); //结束加载
                }
            }
        });
    }

    /**
     * Loads the brand list with HomeBrandBean as the element type and puts it into the brand entry
     * adapter, replacing its items when the data is not empty. Its onFinish ends the refresh or
     * load-more state in the same way as the goods request.
     */
    private void requestBrands() {
        com.yanzhenjie.nohttp.rest.Request request = HttpRequestFactory.getInstance()
                .createRequest(activity, ApiUrls.brandDictUrl, 0);
        ((MainActivity)getActivity()).request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TAT", "首页-推荐腕表品牌列表、response=" + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        String dataString = jsonObject.get("data").toString();
                        if (!"[]".equals(dataString)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<HomeBrandBean>>() {
                            }.getType();
                            brandList = gson.fromJson(dataString, type);
                            brandAdapter.clear();
                            brandAdapter.addBanners(brandList);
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
                if (isRefreshing) {
                    refreshLayout.finishRefresh(); //结束刷新
                } else {
                    refreshLayout.finishLoadmore(); //结束加载
                }
            }
        });
    }

    /**
     * 请求服务页Banner（品牌入口）
     */
    private void requestServiceBanner() {
        com.yanzhenjie.nohttp.rest.Request request = HttpRequestFactory.getInstance()
                .createRequest(activity, ApiUrls.adUrl, 0);
        // Brand entries are the ads for position "SERVICE"; the response fills brandAdapter,
        // replacing whatever was there.
        request.add("position", "SERVICE");
        ((MainActivity)getActivity()).request(0, request, new SessionCheckCallback<String>(getActivity()) {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TAT", "首页-服务页Banner、response=" + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        String dataString = jsonObject.get("data").toString();
                        if (!"[]".equals(dataString)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<HomeBannerBean>>() {}.getType();
                            // An empty array keeps the current entries; otherwise the field and
                            // the adapter get the new list together.
                            brandList = gson.fromJson(dataString, type);
                            brandAdapter.clear();
                            brandAdapter.addBanners(brandList);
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

    /**
     * position is the index of a theme in recommendAdapter; it must be final because the callback
     * reads it after the request returns.
     */
    private void requestHomeBanner(final int position) {
        com.yanzhenjie.nohttp.rest.Request request = HttpRequestFactory.getInstance()
                .createRequest(activity, ApiUrls.adUrl, 0);
        request.add("position", "HOME-"+String.valueOf(position + 1));
        ((MainActivity)getActivity()).request(0, request, new SessionCheckCallback<String>(getActivity()) {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TAT", "首页-活动页Banner、response=" + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        String dataString = jsonObject.get("data").toString();
                        if (!"[]".equals(dataString)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<HomeBannerBean>>() {}.getType();
                            activityBannerList = gson.fromJson(dataString, type);
                            // Only the first banner of the response is used; an empty response or
                            // an adapter without themes leaves the theme unchanged.
                            if (recommendAdapter != null && recommendAdapter.getRecommends() != null) {
                                if (activityBannerList.size() > 0) {
                                    String url = activityBannerList.get(0).getFile_pic();
                                    String linkUrl = activityBannerList.get(0).getUrl();
                                    String name = activityBannerList.get(0).getTitle();

                                    // Sets the theme's name, picture and link from that banner.
                                    recommendAdapter.updateRecommend(position, name, url, linkUrl);
                                }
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

    private void requestActivityBanner() {
        com.yanzhenjie.nohttp.rest.Request request = HttpRequestFactory.getInstance()
                .createRequest(activity, ApiUrls.adUrl, 0);
        // The banner at the top of the header shows the ads for position "ACTIVITY".
        request.add("position", "ACTIVITY");
        ((MainActivity)getActivity()).request(0, request, new SessionCheckCallback<String>(getActivity()) {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Lets SessionCheckCallback process the response before it is parsed here.
                super.onSucceed(what, response);
                Logger.log("TAT", "首页-Banner、response=" + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        String dataString = jsonObject.get("data").toString();
                        if (!"[]".equals(dataString)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<HomeBannerBean>>() {}.getType();
                            // The field and bannerAdapter get the new list; an empty data array
                            // keeps the banners already shown.
                            bannerList = gson.fromJson(dataString, type);
                            bannerAdapter.clear();
                            bannerAdapter.addBanners(bannerList);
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

    // 商品列表点击事件
    private GoodsAdapter.ItemClickListener goodsClickListener = new GoodsAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Logger.log("TOT", "历史名表=" + position);
            // position indexes goodsList, which appendGoods keeps pointing at the adapter's list,
            // so it matches the tapped cell.
            GoodsBean goods = goodsList.get(position);
            WatchNavigator.openCommodityDetail(R.string.go_back, activity, goods.getGid(), goods.getTitle());
        }
    };

    // 商品列表收藏点击事件
    private GoodsAdapter.CollectClickListener goodsCollectListener = new GoodsAdapter.CollectClickListener() {
        @Override
        public void onCollectClick(View collectView, int position) {
            // The login state is read again on each tap, so a login made since the last tap
            // counts.
            isLogin = baseApplication.getLoginState();
            if (isLogin) {
                GoodsBean goods = goodsList.get(position);
                String isCollect = goods.getIs_collection();
                String gid = goods.getGid();
                // A flag of "1" means collected, so the tap removes it (code 2); any other value,
                // including null, adds it (code 1).
                if ("1".equals(isCollect)) {
                    toggleCollection(2, gid, false);
                } else {
                    toggleCollection(1, gid, false);
                }
            } else {
                showLoginDialog();
            }
        }
    };

    // 推荐腕表商品列表的 收藏点击事件
    private RecommendInnerAdapter.OnCollectListener  recommendGoodsListener = new RecommendInnerAdapter.OnCollectListener () {
        @Override
        public void onCollect(GoodsBean goods, int position) {
            // Same toggle rule as the goods grid, but passes true so that a success updates the
            // theme data rather than the grid.
            isLogin = baseApplication.getLoginState();
            if (isLogin) {
                String isCollect = goods.getIs_collection();
                String gid = goods.getGid();
                if ("1".equals(isCollect)) {
                    toggleCollection(2, gid, true);
                } else {
                    toggleCollection(1, gid, true);
                }
            } else {
                showLoginDialog();
            }
        }
    };

    // 推荐腕表商品列表的 点击商品监听事件
    private RecommendInnerAdapter.OnSelectListener  recommendSelectListener = new RecommendInnerAdapter.OnSelectListener () {
        @Override
        public void onSelect(RecommendBean recommend, GoodsBean goods, int position) {
            Logger.log("TOT", "RecommendThemeAdapter-Home-select");
            // Opens the goods detail with the theme's name as the title, not the goods title.
            WatchNavigator.openCommodityDetail(R.string.go_back, activity, goods.getGid(), recommend.getName());
        }
    };

    // 查看更多
    private RecommendAdapter.OnMoreClickListener recommendMoreListener = new RecommendAdapter.OnMoreClickListener() {
        @Override
        public void onMoreClick(int position) {
            Logger.log("TOT", "查看更多="+position);
            // Uses the theme list from the last theme response, so position must come from the
            // same list the adapter shows.
            RecommendBean recommend = recommendList.get(position);
            String code = recommend.getCode();
            String name = recommend.getName();
            SearchNavigator.startSearchResultByTheme(R.string.go_back, activity, 0, code, "", name);
        }
    };

    // 秒杀倒计时监听
    private CountdownManager.CountdownListener countDownListener = new CountdownManager.CountdownListener() {
        @Override
        public void onFirstTick(String time) {
            // Before the sale starts, the text shows the begin label plus the remaining time, and
            // the state is 0.
            deadlineTimeTv.setText(getString(R.string.main_deadline_begin) + time);
            deadlineState = 0;
        }

        @Override
        public void onFirstFinish() {
            // When the begin countdown ends the goods switch to status 1 and the state becomes 1,
            // which still lets the logo open the sale page.
            if (killAdapter != null) {
                killAdapter.setStatus(1);
            }
            deadlineState = 1;
        }

        @Override
        public void onSecondTick(String time) {
            deadlineTimeTv.setText(getString(R.string.main_deadline_remain) + time);
            deadlineState = 1;
        }

        // At the end of the sale the text shows the end label, goods get status 2 and the state
        // becomes 2, so the logo stops opening the sale page.
        @Override
        public void onSecondFinish() {
            // 活动结束后，显示结束文案
            deadlineTimeTv.setText(getString(R.string.main_deadline_end));
            // 更新秒杀商品状态
            if (killAdapter != null) {
                killAdapter.setStatus(2);
            }
            deadlineState = 2;
        }

        // These state callbacks set only the goods status (2 finished, 0 before start, 1 running)
        // and leave deadlineState unchanged.
        @Override
        public void onStateFinished() {
            if (killAdapter != null) {
                killAdapter.setStatus(2);
            }
        }

        @Override
        public void onStateFirstPhase() {
            if (killAdapter != null) {
                killAdapter.setStatus(0);
            }
        }

        @Override
        public void onStateSecondPhase() {
            if (killAdapter != null) {
                killAdapter.setStatus(1);
            }
        }
    };

    /**
     * requestMethod is used both as the request argument and for the local update: 1 marks the goods
     * as collected, and 2 clears the mark. forRecommend true updates the recommend themes; false updates
     * the goods list.
     */
    private void toggleCollection(final int requestMethod, final String gid, final boolean forRecommend) {
        // requestMethod is passed as the method argument when creating the request, and the goods
        // id is sent as "data_id".
        com.yanzhenjie.nohttp.rest.Request request = HttpRequestFactory.getInstance()
                .createRequest(activity, ApiUrls.userCollectionUrl, requestMethod);
        request.add("data_id", gid);
        ((MainActivity)getActivity()).request(0, request, new SessionCheckCallback<String>(getActivity()) {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.log("TOT", "心愿收藏" + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        // The local flag changes only when the server returns errcode "0"; on any
                        // other code or a failure the shown state stays as it was.
                        if (forRecommend) {
                            updateRecommendCollection(gid, requestMethod);
                        } else {
                            updateGoodsCollection(gid, requestMethod);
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

    private void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.prompt);
        builder.setMessage(R.string.login_help_tips);
        // Cancel has no listener, so it only closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts login for a result with request code 0.
                IntentHelper.startLoginForResult(activity, R.string.go_back, 0);
            }
        });
        builder.create().show();
    }
    // 刷新首页
    public void refresh() {
        Logger.log("TOT", "刷新HomeFragment");
        refreshAll();
    }

    // 接收订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDataUpdate(IntBox intBox) {
        // Only an event value of 1 reloads the page; other values are ignored. The MAIN thread
        // mode lets refresh touch views directly.
        if (intBox.getValue() == 1) {
            Logger.log("TAT", "刷新HomeFragment");
            refresh();
        }
    }

    /**
     * Searches every theme's goods for gid and sets its collection flag, then redraws the whole
     * themes list; any exception is only logged.
     */
    private void updateRecommendCollection(String gid, int requestMethod) {
        try {
            if (recommendAdapter.getRecommends().size() > 0) {
                for (int i=0; i<recommendAdapter.getRecommends().size(); i++) {
                    RecommendBean recommend = recommendAdapter.getRecommends().get(i);
                    // The break only leaves this inner loop, so when the same goods appear in
                    // several themes, each of those copies is updated.
                    for(int j=0; j<recommend.getWatch_data().size(); j++) {
                        String gidNew = recommend.getWatch_data().get(j).getGid();
                        if (gid.equals(gidNew)) {
                            // requestMethod 2 means the collection was removed, so the flag becomes
                            // "0". Any other code sets "1".
                            if (requestMethod==2) {
                                recommendAdapter.getRecommends().get(i).getWatch_data().get(j).setIs_collection("0");
                            } else {
                                recommendAdapter.getRecommends().get(i).getWatch_data().get(j).setIs_collection("1");
                            }
                            break;
                        }
                    }
                }
            }
            recommendAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the collection flag on the first grid goods with this gid and redraws that row only;
     * any exception is only logged.
     */
    private void updateGoodsCollection(String gid, int requestMethod) {
        try {
            int index = 0;
            //更新历史名表商品数据(HeaderAdapter携带的数据)
            if (goodsAdapter.getGoods().size() > 0) {
                for (int i = 0; i < goodsAdapter.getGoods().size(); i++) {
                    String gidNew = goodsAdapter.getGoods().get(i).getGid();
                    // Example: for gid matching the goods at index 3 with one header, the flag
                    // changes and position 4 is redrawn.
                    if (gid.equals(gidNew)) {
                        if (requestMethod == 2) {
                            goodsAdapter.getGoods().get(i).setIs_collection("0");
                        } else {
                            goodsAdapter.getGoods().get(i).setIs_collection("1");
                        }
                        index = i; //更新历史名表位置
                        break;
                    }
                }
            }
            // index stays 0 when no goods entry matches gid, so the first goods row is still the
            // one passed here; the value from getHeadersCount() is added to turn a goods-list index into a
            // position in headerAdapter.
            headerAdapter.notifyItemRangeChanged(index + headerAdapter.getHeadersCount(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the short name and flag image of the currency that RateConverter returns; called on
     * each refresh so a newly chosen currency appears.
     */
    public void updateCurrency() {
        CurrencyBean currency = RateConverter.getCurrency();
        // With no currency set, the text and flag keep what they showed before.
        if (currency != null) {
            languageTextView.setText(currency.getShort_name());
            ImageLoader.getInstance().displayImage(currency.getFlag(), countryFlagView, AppConstants.getNoCacheOptions());
        }
    }
}
