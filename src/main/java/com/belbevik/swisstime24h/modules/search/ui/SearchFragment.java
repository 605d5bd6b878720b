/*
 * Shows the search tab: a RecyclerView of brands fetched from the brand dictionary endpoint,
 * sorted through the index bar's data helper, with section titles drawn by SuspensionDecoration,
 * plus search and filter entries that open other screens. onCreateView runs initViews,
 * bindListeners, initList and refreshData in that order, because each step uses views or objects
 * that the earlier steps set up. The brands list feeds the click listener and the BrandAdapter,
 * and its copy in indexItems feeds the index bar and the decoration; loadBrands refills all of
 * these together. An IntBox event with value 1 posted on the default EventBus triggers the same
 * reload.
 */
package com.belbevik.swisstime24h.modules.search.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.bean.IntWrappers.IntBox;
import com.belbevik.swisstime24h.modules.login.adapter.HeaderFooterAdapter;
import com.belbevik.swisstime24h.modules.login.bean.CityHeaderBean;
import com.belbevik.swisstime24h.modules.search.adapter.BrandAdapter;
import com.belbevik.swisstime24h.modules.search.bean.BrandListBean;
import com.belbevik.swisstime24h.modules.search.launcher.SearchNavigator;
import com.belbevik.swisstime24h.ui.BaseLazyFragment;
import com.belbevik.swisstime24h.ui.MainActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>desc:品牌列表页面,搜索tab</p>
 */

public class SearchFragment extends BaseLazyFragment {
    private LinearLayout titleLayout;
    private LinearLayout filterLayout;
    private RecyclerView countryList;

    /**
     * Set in onAttach and cast to Activity when navigating. The nested country lists, the request
     * factory and the layout managers also read it.
     */
    Context context;

    private BrandAdapter brandAdapter;
    private HeaderFooterAdapter headerAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * One list shared by the index bar and the suspension decoration. loadBrands empties it and
     * refills it with the sorted brands, so both widgets see the same entries.
     */
    private List<com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean> indexItems;
    /**
     * Nothing in the shown code adds to it, so it only enters the header-count arithmetic in
     * initList, where its size is zero.
     */
    private List<CityHeaderBean> headerList;
    private com.mcxtzhang.indexlib.suspension.SuspensionDecoration suspensionDecoration;
    private IndexBar indexBar;
    private TextView sideBarHint;

    //没有网络时刷新
    private TextView refreshText;
    private View noNetLayout;
    //语言选择图标，搜索tab不显示
    private LinearLayout languageLayout;
    /**
     * The list passed to BrandAdapter and later to setBrands. loadBrands clears and refills this
     * same object in place rather than replacing it.
     */
    private List<BrandListBean.BrandBean> brands = new ArrayList<>();
    private BrandAdapter.BrandItemClickListener brandClickListener = new BrandAdapter.BrandItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The position is used directly as an index into brands, in the sorted order that
            // loadBrands left it in.
            BrandListBean.BrandBean brand = brands.get(position);
            // The int id becomes a string by concatenation. The type argument 0 is used for a
            // single brand, while the all-brands filter passes 1.
            SearchNavigator.startSearchResultByBrand(R.string.go_back, (Activity) context, 0, brand.getId() + "", brand.getName());
        }
    };

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container applies the layout params of the root of
        // fragment_search.
        View rootView = inflater.inflate(R.layout.fragment_search, null);
        // Views must be looked up first, because the next two calls set listeners and adapters on
        // them.
        initViews(rootView);
        bindListeners();
        initList();
        // The brand request starts on every view creation, not from onLazyLoad.
        refreshData();
        return rootView;
    }

    /**
     *
     * @param updataeEvent 刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDataUpdate(IntBox updataeEvent) {
        // Only the value 1 starts a reload; any other value is ignored. The subscription runs on
        // the main thread, so the reload can touch views.
        int type = updataeEvent.getValue();
        if (type == 1) {
            Logger.log("TAT","刷新SearchFragment");
            refreshData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored here, before onCreateView runs, so initList and loadBrands find a non-null
        // context.
        context = activity;
    }

    /**
     * 初始化控件
     */
    protected void initViews(View rootView) {
        this.titleLayout = rootView.findViewById(R.id.search_title_ll);
        this.countryList = rootView.findViewById(R.id.country_list);
        this.sideBarHint = rootView.findViewById(R.id.tvSideBarHint);
        this.indexBar = rootView.findViewById(R.id.indexBar);
        this.filterLayout = rootView.findViewById(R.id.search_filter_ll);
        this.noNetLayout = rootView.findViewById(R.id.no_net_lay);
        this.refreshText = rootView.findViewById(R.id.network_refresh_tv);
        //这里不显示语言切换
        languageLayout = rootView.findViewById(R.id.main_title_language_ll);
        languageLayout.setVisibility(View.GONE);
    }

    /**
     * 点击监听，搜索和筛选
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both layouts share this listener, so the view id picks the target screen; any other
            // id does nothing.
            switch (view.getId()) {
                case R.id.search_title_ll:
                    //搜索
                    SearchNavigator.startMySearch(R.string.go_back, (Activity) context);
                    break;
                case R.id.search_filter_ll:
                    //品牌-全部、传品牌id为空、品牌名为空、type为1
                    SearchNavigator.startSearchResultByBrand(R.string.go_back, (Activity) context,1,"","");
                    break;
            }
        }
    };


    /**
     * 事件绑定
     */
    protected void bindListeners() {
        titleLayout.setOnClickListener(clickListener);
        filterLayout.setOnClickListener(clickListener);
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * Must run after initViews and before any loadBrands response arrives, because it creates the
     * adapters, indexItems and suspensionDecoration that the response handler updates.
     */
    public void initList() {
        // 设置RecyclerView管理器
        layoutManager = new LinearLayoutManager(context);
        countryList.setLayoutManager(layoutManager);

        indexItems = new ArrayList<>();
        headerList = new ArrayList<>();

        //普通布局
        brandAdapter = new BrandAdapter(context, brands);
        // The brand adapter is wrapped so header rows sit above the brands. The wrapper, not
        // brandAdapter, is what the RecyclerView holds and what gets notified.
        headerAdapter = new CountryHeaderAdapter(SearchFragment.this, brandAdapter);

        //设置Adapter
        countryList.setAdapter(headerAdapter);
        //设置分隔线
        countryList.addItemDecoration(suspensionDecoration = new com.mcxtzhang.indexlib.suspension.SuspensionDecoration(context, indexItems)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35,
                        getResources().getDisplayMetrics()))
                .setColorTitleBg(-526345)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                        getResources().getDisplayMetrics()))
                .setColorTitleFont(context.getResources().getColor(android.R.color.black))
                .setHeaderViewCount(headerAdapter.getHeaderCount() - headerList.size()));
        //使用indexBar
        indexBar.setmPressedShowTextView(sideBarHint)//HintTextView
                .setNeedRealIndex(true)
                .setmLayoutManager(layoutManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(headerAdapter.getHeaderCount() - headerList.size());//设置自己定义的头部View的数量
        //注册事件订阅
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initList, which runs on every view creation.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求品牌列表
     */
    protected void refreshData() {
        // Currently the only refresh step, shared by onCreateView and the update event.
        loadBrands();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibled) {
    }

    @Override
    protected void onLazyLoad() {
        // Only logs; the list is loaded eagerly from onCreateView instead.
        Logger.log("TAT","SearchFragment 开始加载");
    }


    /**
     * 获取品牌
     */
    private void loadBrands() {
        // Sent through the host activity with what 0. The cast requires the host to be
        // MainActivity, otherwise it throws ClassCastException.
        Request request = HttpRequestFactory.getInstance().createRequest(context, ApiUrls.brandsDictUrl, 0);
        ((MainActivity) getActivity()).request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TAT", "品牌列表、response= " + response.get());
                try {
                    JSONObject object = new JSONObject(response.get().toString());
                    // A missing errcode or data key makes get throw JSONException, which the catch
                    // below only prints. Any errcode other than "0" leaves the current list as it
                    // was.
                    String errcode = object.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        String data = object.get("data").toString();
                        Gson gson = new Gson();
                        List<BrandListBean> brandListBeans = new ArrayList<>();
                        // data is an array of groups, and each group holds its own list of
                        // BrandBean.
                        brandListBeans = gson.fromJson(data, new TypeToken<ArrayList<BrandListBean>>() {
                        }.getType());
                        Logger.log("TOT", "size=" + brandListBeans.size());
                        int size = brandListBeans.size();
                        // Cleared and then flattened: for example, groups of 3 and 2 brands leave
                        // brands with 5 entries in group order, before sorting.
                        brands.clear();
                        for (int i = 0; i < size; i++) {
                            List<BrandListBean.BrandBean> brandBeans = brandListBeans.get(i).getList();
                            brands.addAll(brandBeans);
                        }
                        // Sorted in place before it reaches the adapter and the index, so row
                        // positions, click lookups and index entries all follow the same order.
                        indexBar.getDataHelper().sortSourceDatas(brands);
                        brandAdapter.setBrands(brands);
                        brandAdapter.setItemClickListener(brandClickListener);
                        // Notifying the wrapper rebinds header and brand rows alike.
                        headerAdapter.notifyDataSetChanged();
                        // indexItems is cleared first, so a reload does not append the brands
                        // again and the index entries match the list.
                        indexItems.clear();
                        indexItems.addAll(brands);
                        indexBar.setmSourceDatas(indexItems).invalidate();
                        // The decoration receives the same indexItems list the index bar uses, so
                        // section titles and index entries match.
                        suspensionDecoration.setmDatas(indexItems);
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


    private void updateBrandList(List<BrandListBean.BrandBean> brands) {
        indexBar.getDataHelper().sortSourceDatas(brands);
        brandAdapter.setBrands(brands);
        headerAdapter.notifyDataSetChanged();
        indexItems.clear();
        indexItems.addAll(brands);
        indexBar.setmSourceDatas(brands).invalidate();
        suspensionDecoration.setmDatas(brands);
    }



}
