/*
 * Shows the full detail page for one watch listing. It requests the listing by the "gid" and
 * "keywords" intent extras, parses the JSON "data" into a WatchDetailBean and fills the page from
 * it: the text rows, the banner images, three HTML sections in WebViews and a list of extra
 * attributes. One shared click listener re-reads the login state on every tap, and login gates
 * both ordering and favorites. Prices are rendered through RateConverter, and a successful return
 * from the currency chooser reprices the stored bean without a new request. Favorite changes and
 * currency changes both post IntBox(1) on the default EventBus.
 */
package com.belbevik.swisstime24h.modules.watch.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.nanchen.compresshelper.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.bean.IntWrappers.IntBox;
import com.belbevik.swisstime24h.modules.home.launcher.RateConverter;
import com.belbevik.swisstime24h.modules.login.bean.CurrencyBean;
import com.belbevik.swisstime24h.modules.login.bean.RateBean;
import com.belbevik.swisstime24h.modules.login.navigation.LoginNavigator;
import com.belbevik.swisstime24h.modules.watch.adapter.BannerAdapter;
import com.belbevik.swisstime24h.modules.watch.adapter.ParameterAdapter;
import com.belbevik.swisstime24h.modules.watch.bean.WatchDetailBean;
import com.belbevik.swisstime24h.modules.watch.bean.WatchParameterBean;
import com.belbevik.swisstime24h.modules.watch.navigation.WatchNavigator;
import com.belbevik.swisstime24h.ui.BaseActivity;
import com.belbevik.swisstime24h.utils.AppConstants;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.DensityUtils;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.PreferenceUtils;
import com.belbevik.swisstime24h.utils.SessionCheckCallback;
import com.belbevik.swisstime24h.widget.ListViewForScrollView;
import com.belbevik.swisstime24h.widget.Logger;
import com.belbevik.swisstime24h.widget.XYScrollView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class CommodityDetailActivity extends BaseActivity implements XYScrollView.ScrollViewListener {

    /**
     * Request code passed to the create-order screen; onActivityResult compares against it to tell
     * that screen's result apart from the currency chooser's.
     */
    private static final int REQUEST_CODE_PAYMENT = 0;

    /**
     * Request code for the currency chooser; its RESULT_OK with "rate_ok" triggers repricing and a
     * refresh of the currency badge.
     */
    private static final int REQUEST_CODE_RATE = 1;

    //--------------------------------attr-----------------------------------
    private TextView addressTv, sendTimeTv, shapeTv, materialTv, functionTv, diameterTv, finenessTv,
            maintenanceTv, protectionTv, soldTv, killTv, priceTv, ownTv, oldPriceTv, priceCnTv;

    private TextView nameTv;
    private ImageView addressIv;
    private XYScrollView scrollView;
    /**
     * Refreshed from the application at the start of every click, so a login finished on another
     * screen takes effect on the next tap here.
     */
    private boolean isLoggedIn;
    /**
     * Filled once by registerScrollListener's one-shot layout callback with the banner's measured
     * pixel height.
     */
    private int bannerHeight;

    //---------------------------------layout----------------------------------
    private RelativeLayout detailFlagRl, parameterFlagRl, maintenanceFlagRl, protectionFlagRl, purchaseNotesRl, afterSalesRl,
            addressRl;
    private LinearLayout sendTimeLl, shapeLl, diameterLl, materialLl, functionLl;
    private LinearLayout detailLl;
    private LinearLayout serviceLl;
    private LinearLayout languageLl;
    private LinearLayout ownLl;
    private View detailSplitView, addressSplit, sendTimeSplit, shapeSplit, diameterSplit, materialSplit, lastLine;
    private View titleBarLeft;
    private View titleBar;

    private ImageView detailArrowIv, parameterArrowIv;

    /**
     * HTML fragments taken from the loaded bean; the expand handlers check that they are non-empty
     * before auto-scrolling.
     */
    private String maintenanceMethod, promise;
    private ListViewForScrollView parameterListView;
    private ParameterAdapter parameterAdapter;

    /**
     * Both popups are built once in initViews and reused for every show, so their content views
     * keep whatever state they had between showings.
     */
    private PopupWindow purchaseNotesPopup;
    private PopupWindow afterSalesPopup;
    private View purchaseNotesView;
    private View afterSalesView;
    //--------------------------------banner-----------------------------------
    private RollPagerView bannerView;
    private BannerAdapter bannerAdapter;
    private TextView submitTv;

    //--------------------------------web-----------------------------------
    private BridgeWebView webview, maintenanceWebView, promiseWebView;
    /**
     * Stays null until a detail response arrives with errcode "0"; fillDetail and updatePrices
     * both return early on null, so a currency change before loading only refreshes the badge.
     */
    private WatchDetailBean watchDetail;

    //--------------------------------title-----------------------------------
    private TextView titleTv;
    private ImageView countryIv, favoriteIv;
    private TextView languageTv;

    private Context context = this;
    //view Location
    int[] locationBuf1 = new int[2];
    int[] locationBuf2 = new int[2];
    int[] locationBuf3 = new int[2];
    int[] locationBuf4 = new int[2];

    //轮播图路径
    private List<String> imageList = new ArrayList<>();
    private String keywords = "";
    private String extraText = "";
    /**
     * Starts as the intent extra and is overwritten with the bean's gid in fillDetail;
     * toggleFavorite does nothing while it equals "".
     */
    private String gid = "";
    private boolean hasFlag = false;
    /**
     * fillDetail treats the values "20" and "30" as not purchasable: it hides the submit button
     * and the prices and shows the sold label.
     */
    private String exchangeStage = "";//当前商品状态
    /**
     * Only "1" counts as favorited; the favorite click sends type 2 (remove) for "1" and type 1
     * (add) for any other value.
     */
    private String isCollection = "0";//是否收藏
    private List<Map<String, Object>> extraAttrs = new ArrayList<>();
    /**
     * Tracks whether the maintenance WebView is shown; loadData hides that WebView, and each tap
     * on its header flips this flag together with the visibility and the arrow icon.
     */
    private Boolean maintenanceExpanded = false;
    /**
     * Starts true because loadData makes the promise WebView visible, so the flag and the
     * visibility agree before the first tap.
     */
    private Boolean promiseExpanded = true;
    private List<WatchParameterBean> parameterList = new ArrayList<>();
    /**
     * Stays 0 for Chinese and is set to 1 in loadData when the stored or device language is
     * neither "zh" nor "zh-cn".
     */
    private int languageType = 0;

    /**
     * @description 点击事件监听器
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Dispatches on the view id for the five views registered in initListeners; any other id
        // falls through the switch and does nothing.
        @Override
        public void onClick(View v) {
            //当前是否已经登陆
            isLoggedIn = getBaseApplication().getLoginState();
            switch (v.getId()) {
                case R.id.title_bar_left:
                    finish();
                    break;
                case R.id.commodity_submit_tv:
                    if (isLoggedIn) {
                        // Passes the current gid, which after a successful load is the bean's gid,
                        // and uses REQUEST_CODE_PAYMENT so the trade result comes back to
                        // onActivityResult.
                        WatchNavigator.openCreateOrder(R.string.go_back, CommodityDetailActivity.this, gid, REQUEST_CODE_PAYMENT);
                    } else {
                        LoginNavigator.startLoginActivity(CommodityDetailActivity.this, R.string.go_back);
                    }

                    break;
                case R.id.commodity_service_ll:
                    //调用客服
                    startCustomerService(watchDetail);
                    break;
                case R.id.fragment_right1_iv:
                    if (isLoggedIn) {

                        // Chooses the request type from the state currently stored, so two quick
                        // taps before the first response both send the same type.
                        if ("1".equals(isCollection)) {
                            toggleFavorite(2);
                        } else {
                            toggleFavorite(1);
                        }
                    } else {
                        LoginNavigator.startLoginActivity(CommodityDetailActivity.this, R.string.go_back);
                    }
                    break;
                case R.id.commodity_after_sales_rl:
                    showAfterSales();
                    break;
                case R.id.commodity_purchase_notes_rl:
                    showPurchaseNotes();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_commodity;
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Binds every view field used elsewhere; initListeners and loadData dereference these fields,
     * so they depend on this having run first.
     */
    @Override
    protected void initViews() {
        addressTv = (TextView) findViewById(R.id.commodity_address_tv);
        addressIv = (ImageView) findViewById(R.id.commodity_address_iv);
        sendTimeTv = (TextView) findViewById(R.id.commodity_send_time_tv);
        shapeTv = (TextView) findViewById(R.id.commodity_shape_tv);
        materialTv = (TextView) findViewById(R.id.commodity_material_tv);
        functionTv = (TextView) findViewById(R.id.commodity_function_tv);
        diameterTv = (TextView) findViewById(R.id.commodity_diameter_tv);
        scrollView = (XYScrollView) findViewById(R.id.scrollView);
        finenessTv = (TextView) findViewById(R.id.commodity_fineness_tv);
        bannerView = (RollPagerView) findViewById(R.id.commodity_banner);
        nameTv = (TextView) findViewById(R.id.commodity_name_tv);
        priceTv = (TextView) findViewById(R.id.commodity_price_tv);
        oldPriceTv = (TextView) findViewById(R.id.commotidy_old_price_tv);
        priceCnTv = (TextView) findViewById(R.id.commodity_price_cn_tv);
        submitTv = (TextView) findViewById(R.id.commodity_submit_tv);
        serviceLl = (LinearLayout) findViewById(R.id.commodity_service_ll);
        webview = (BridgeWebView) findViewById(R.id.webview);
        maintenanceTv = (TextView) findViewById(R.id.commodity_maintenace_tv);
        protectionTv = (TextView) findViewById(R.id.commodity_protection_tv);
        soldTv = (TextView) findViewById(R.id.commodity_sold_tv);
        ownTv = (TextView) findViewById(R.id.commotidy_own_tv);
        ownLl = (LinearLayout) findViewById(R.id.commotidy_own_ll);
        killTv = (TextView) findViewById(R.id.commodity_kill_tv);
        detailLl = (LinearLayout) findViewById(R.id.detail_ll);
        detailSplitView = findViewById(R.id.detail_spiltview);
        detailFlagRl = (RelativeLayout) findViewById(R.id.commodity_detail_flag_rl);
        parameterFlagRl = (RelativeLayout) findViewById(R.id.commodity_parameter_flag_rl);
        maintenanceFlagRl = (RelativeLayout) findViewById(R.id.commodity_maintenace_flag_rl);
        protectionFlagRl = (RelativeLayout) findViewById(R.id.commodity_protection_flag_rl);
        purchaseNotesRl = (RelativeLayout) findViewById(R.id.commodity_purchase_notes_rl);
        afterSalesRl = (RelativeLayout) findViewById(R.id.commodity_after_sales_rl);
        addressRl = (RelativeLayout) findViewById(R.id.commodity_address_rl);
        sendTimeLl = (LinearLayout) findViewById(R.id.commodity_send_time_ll);
        shapeLl = (LinearLayout) findViewById(R.id.commodity_shape_ll);
        diameterLl = (LinearLayout) findViewById(R.id.commodity_diameter_ll);
        materialLl = (LinearLayout) findViewById(R.id.commodity_material_ll);
        functionLl = (LinearLayout) findViewById(R.id.commodity_function_ll);
        addressSplit = findViewById(R.id.commodity_address_spilt);
        sendTimeSplit = findViewById(R.id.commodity_send_time_spilt);
        shapeSplit = findViewById(R.id.commodity_shape_spilt);
        diameterSplit = findViewById(R.id.commodity_diameter_spilt);
        materialSplit = findViewById(R.id.commodity_material_spilt);
        titleBarLeft = findViewById(R.id.title_bar_left);
        titleTv = (TextView) findViewById(R.id.fragment_title);
        titleBar = findViewById(R.id.fragment_title_bar);
        favoriteIv = (ImageView) findViewById(R.id.fragment_right1_iv);

        maintenanceWebView = (BridgeWebView) findViewById(R.id.maintenace_WebView);
        promiseWebView = (BridgeWebView) findViewById(R.id.promise_WebView);
        detailArrowIv = (ImageView) findViewById(R.id.icon_tab3_down);
        parameterArrowIv = (ImageView) findViewById(R.id.icon_tab4_down);
        parameterListView = (ListViewForScrollView) findViewById(R.id.other_parameter_lv);
        lastLine = findViewById(R.id.last_line);

        languageLl = (LinearLayout) findViewById(R.id.main_title_language_ll);
        languageTv = (TextView) findViewById(R.id.main_title_language_tv);
        countryIv = (ImageView) findViewById(R.id.main_title_country_iv);

        // The popup content views are inflated with no parent, so the popups supply their layout
        // params.
        purchaseNotesView = LayoutInflater.from(this).inflate(R.layout.dialog_purchase_notes, null);
        afterSalesView = LayoutInflater.from(this).inflate(R.layout.dialog_after_sales, null);
        // The fourth argument makes the popup focusable, so it takes key events such as back; the
        // width and height make it cover the whole window.
        purchaseNotesPopup = new PopupWindow(purchaseNotesView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        purchaseNotesPopup.setTouchable(true);
        purchaseNotesPopup.setOutsideTouchable(true);
        // An empty but non-null background drawable is set because PopupWindow relies on a
        // background for outside-touch dismissal on older platform releases.
        purchaseNotesPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        afterSalesPopup = new PopupWindow(afterSalesView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        afterSalesPopup.setTouchable(true);
        afterSalesPopup.setOutsideTouchable(true);
        afterSalesPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }

    /**
     * Wires the shared listener to five views and gives the two expandable headers and the
     * currency selector their own inline handlers.
     */
    @Override
    protected void initListeners() {
        //左上角返回
        titleBarLeft.setOnClickListener(clickListener);
        //交易
        submitTv.setOnClickListener(clickListener);
        //客服
        serviceLl.setOnClickListener(clickListener);
        //收藏
        favoriteIv.setOnClickListener(clickListener);
        //购买须知
        purchaseNotesRl.setOnClickListener(clickListener);

        //售后说明
        afterSalesRl.setOnClickListener(clickListener);

        //保养方法
        maintenanceFlagRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses or expands the maintenance WebView; this header drives the
                // icon_tab3_down arrow.
                if (maintenanceExpanded) {
                    detailArrowIv.setImageResource(R.mipmap.icon_open);
                    maintenanceExpanded = false;
                    maintenanceWebView.setVisibility(View.GONE);

                } else {
                    detailArrowIv.setImageResource(R.mipmap.icon_reteact);
                    maintenanceExpanded = true;
                    maintenanceWebView.setVisibility(View.VISIBLE);
                    // Auto-scrolls only when there is maintenance HTML, since an empty WebView
                    // adds no height to reveal.
                    if (!StringUtil.isEmpty(maintenanceMethod)) {
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The target is the current scroll plus 200 dp converted to
                                // pixels; for example, at 3 px per dp with scrollY 1000 it scrolls
                                // to 1600. Posting the scroll lets it run on a later message,
                                // after the visibility change has been queued.
                                int b = scrollView.getScrollY() + DensityUtils.dpToPx(CommodityDetailActivity.this, 200.0F);
                                scrollView.smoothScrollTo(0, b);
                            }
                        });
                    }
                }
            }
        });
        //保价
        protectionFlagRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the maintenance toggle for the promise WebView, using the icon_tab4_down
                // arrow and starting from the expanded state.
                if (promiseExpanded) {
                    parameterArrowIv.setImageResource(R.mipmap.icon_open);
                    promiseExpanded = false;
                    promiseWebView.setVisibility(View.GONE);

                } else {
                    parameterArrowIv.setImageResource(R.mipmap.icon_reteact);
                    promiseExpanded = true;
                    promiseWebView.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(promise)) {
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                int b = scrollView.getScrollY() + DensityUtils.dpToPx(CommodityDetailActivity.this, 200.0F);
                                scrollView.smoothScrollTo(0, b);
                            }
                        });
                    }
                }
            }
        });


        //币种转换
        languageLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen currency comes back through onActivityResult under REQUEST_CODE_RATE.
                LoginNavigator.toCurrencyChoose(R.string.go_back, CommodityDetailActivity.this, REQUEST_CODE_RATE);
            }
        });
    }

    /**
     * Reads the intent extras, sets the starting visibility of the two expandable WebViews, arms
     * the banner layout listener, decides languageType and shows the current currency badge.
     */
    @Override
    protected void loadData() {

        titleTv.setText(R.string.commodity_detail);
        // The extras may be absent, in which case getStringExtra returns null and replaces the ""
        // defaults.
        keywords = getIntent().getStringExtra("keywords");
        gid = getIntent().getStringExtra("gid");

        Logger.debug("TOT", "keyWords=" + keywords + "\ngid=" + gid);

        // Maintenance starts collapsed and protection starts expanded, as their flags say, so the
        // first tap on protection collapses it.
        maintenanceWebView.setVisibility(View.GONE);
        promiseWebView.setVisibility(View.VISIBLE);
        registerScrollListener();

        // A saved language preference takes priority; the device locale's language code is used
        // only when the preference is empty. For example, an empty preference on an "en" device
        // sets languageType to 1.
        String lan = PreferenceUtils.getString(getApplicationContext(), "SWISSTIME24H_SHARE_KEY_LANGUAGE");
        if (StringUtil.isEmpty(lan)) {
            lan = Locale.getDefault().getLanguage();
        }
        //非中文环境
        if (!"zh".equals(lan) && !"zh-cn".equals(lan)) {
            languageType = 1;
        }
        // Shows the stored currency's short name and flag even before any price is loaded.
        refreshCurrency();
    }

    /**
     * Starts the detail request; all page content is filled asynchronously from its response.
     */
    @Override
    protected void initPresenter() {
        loadWatchDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onScrollChanged(XYScrollView scrollView, int x, int y, int oldX, int oldY) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }


    /**
     * @description 滚动到参数标题位置
     */
    private void scrollToParameters() {
        //将ScrollView滚动到顶端
        scrollView.scrollTo(0, 0);
        //布局完成后滚动到参数标题位置
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // The screen Y is read after a reset to the top and a posted layout pass, so it is
                // the header's offset in the content plus whatever sits above the ScrollView on
                // screen.
                int[] location = new int[2];
                parameterFlagRl.getLocationOnScreen(location);
                scrollView.scrollTo(0, location[1]);
            }
        });
    }

    /**
     * @description 平滑滚动到保养方法标题位置
     */
    private void scrollToMaintenance() {
        // Uses the header's current on-screen Y as an absolute scroll target, measured in a posted
        // runnable after the pending layout pass.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                maintenanceFlagRl.getLocationOnScreen(location);

                scrollView.smoothScrollTo(0, location[1]);
            }
        });
    }

    /**
     * @description 记录轮播图高度并注册滚动监听
     */
    private void registerScrollListener() {
        // The banner's height is 0 until it has been laid out, so it is read in the first
        // global-layout callback.
        bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerHeight = bannerView.getHeight();
                // The listener is removed right away so it fires only once instead of on every
                // later layout pass; the scroll listener is attached only after the height is
                // known.
                bannerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollView.setScrollViewListener(CommodityDetailActivity.this);
            }
        });
    }

    /**
     * @description 初始化数据
     */

    private void loadWatchDetail() {
        // This method sends the product-detail request for the "gid" and
        // "keywords" from the intent. It runs from initPresenter, so those fields may still be at
        // their initial values if it runs before loadData.
        Request request = HttpRequestFactory.getInstance().createRequest(context,
                ApiUrls.watchInfoUrl, 0);
        // Both parameters are sent even when null or empty; the server response decides what comes
        // back.
        request.add("gid", gid);
        request.add("keywords", keywords);
        // onStart and onFinish bracket the request with the loading indicator, and onFinish hides
        // it after both success and failure.
        request(0, request, new SessionCheckCallback<String>(this) {
            @Override
            public void onStart(int what) {
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.debug("TAT", "商品详情、response=" + response.get());
                try {
                    JSONObject jo = new JSONObject(response.get().toString());
                    // Only errcode "0" fills the page. Any other code, a missing key or malformed
                    // JSON (caught as JSONException) leaves the views as laid out.
                    String errcode = jo.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        //解析json
                        String data = jo.get("data").toString();
                        Gson gson = new Gson();
                        // The parsed bean is kept in a field so that a later currency change
                        // (REQUEST_CODE_RATE result) can reprice it without another request.
                        watchDetail = gson.fromJson(data, WatchDetailBean.class);
                        // Passes the freshly parsed bean; fillDetail also reassigns gid and the
                        // favorite state from it.
                        fillDetail(watchDetail);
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
                hideLoading();
            }
        });
    }

    /**
     * @description 数据填充
     */
    private void fillDetail(WatchDetailBean watchDetail) {
        // Every step below is skipped when the bean is null, so a null parse result leaves the
        // layout untouched.
        if (null != watchDetail) {
            //标题
            nameTv.setText(watchDetail.getTitle());
            //成色
            if (!StringUtil.isEmpty(watchDetail.getFineness_name())) {
                finenessTv.setText(watchDetail.getFineness_name());
                finenessTv.setVisibility(View.VISIBLE);
            } else {
                finenessTv.setVisibility(View.GONE);
            }
            //所有者
            if (!StringUtil.isEmpty(watchDetail.getUsername())) {
                ownTv.setText(watchDetail.getUsername());
                ownLl.setVisibility(View.VISIBLE);
            } else {
                ownLl.setVisibility(View.INVISIBLE);
            }
            //价格

            updatePrices(watchDetail);
            //地址
            addressTv.setText(watchDetail.getCountry_name());
            ImageLoader.getInstance().displayImage(watchDetail.getCountry_flag(), addressIv, AppConstants.getNoCacheOptions());
            // Each attribute row and its divider are hidden together by toggleSection when the
            // value is empty or a placeholder.
            toggleSection(addressRl, addressSplit, watchDetail.getCountry_name());

            //形状
            shapeTv.setText(watchDetail.getShape_name());
            toggleSection(shapeLl, shapeSplit, watchDetail.getShape_name());
            //材质
            materialTv.setText(watchDetail.getCover_material_name());

            toggleSection(materialLl, materialSplit, watchDetail.getCover_material_name());
            //功能
            functionTv.setText(watchDetail.getFunction_name());
            // The function row has no divider of its own, so null is passed and toggleSection
            // skips it.
            toggleSection(functionLl, null, watchDetail.getFunction_name());
            //表径
            String diameter = watchDetail.getDiameter();
            diameterTv.setText(diameter);

            toggleSection(diameterLl, diameterSplit, diameter);
            //轮播
            String imgPath = watchDetail.getFile_pic();
            // file_pic is a comma-separated list of image paths; for example "a.jpg,b.jpg" yields
            // two banner pages that rotate every 5000 ms. An empty value keeps whatever adapter
            // the banner already had.
            if (!StringUtil.isEmpty(imgPath)) {
                // String.split drops trailing empty strings, so "a.jpg,b.jpg," still gives two
                // entries, while an empty entry in the middle is kept.
                String[] split = imgPath.split(",");
                imageList.clear();
                for (int i = 0; i < split.length; i++) {
                    imageList.add(split[i]);
                }
                bannerAdapter = new BannerAdapter(this, imageList);
                bannerView.setAdapter(bannerAdapter);
                bannerView.setHintView(new ColorPointHintView(context, Color.WHITE,
                        android.support.v4.content.ContextCompat.getColor(context, R.color.default_hint_font)));
                bannerView.setPlayDelay(5000);
            }
            //收藏状态
            gid = watchDetail.getGid();
            isCollection = watchDetail.getIs_collection();
            if ("1".equals(isCollection)) {
                favoriteIv.setImageResource(R.mipmap.icon_likeselect);
            } else {
                favoriteIv.setImageResource(R.mipmap.icon_likedefult);
            }
            //商品状态
            exchangeStage = watchDetail.getExchange_stage();
            // A sold or closed stage hides the submit button and all three price views; any other
            // stage makes the button visible again.
            if ("20".equals(exchangeStage) || "30".equals(exchangeStage)) {
                submitTv.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, R.color.button_enable_false));
                submitTv.setEnabled(false);
                submitTv.setVisibility(View.GONE);
                soldTv.setVisibility(View.VISIBLE);
                priceTv.setVisibility(View.GONE);
                oldPriceTv.setVisibility(View.GONE);
                priceCnTv.setVisibility(View.GONE);
            } else {
                submitTv.setVisibility(View.VISIBLE);
            }

            promise = watchDetail.getPromise();

            // HTML is loaded with a null base URL; the shared webViewClient re-measures the view
            // once the page finishes.
            promiseWebView.loadDataWithBaseURL(null, promise, "text/html", "UTF-8", null);
            promiseWebView.setWebViewClient(webViewClient);

            String detailsContent = watchDetail.getDetails();
            // The details HTML is loaded even when empty; the whole details block and its divider
            // are then hidden.
            webview.loadDataWithBaseURL(null, detailsContent, "text/html", "UTF-8", null);
            if (StringUtil.isEmpty(detailsContent)) {
                detailLl.setVisibility(View.GONE);
                detailSplitView.setVisibility(View.GONE);
            } else {
                detailLl.setVisibility(View.VISIBLE);
                detailSplitView.setVisibility(View.VISIBLE);
            }

            maintenanceMethod = watchDetail.getMaintenance_method();

            maintenanceWebView.loadDataWithBaseURL(null, maintenanceMethod, "text/html", "UTF-8", null);
            maintenanceWebView.setWebViewClient(webViewClient);

            // other_attr holds entries separated by ";", each written as key,value. For example
            // "Case,Steel;Glass,暂无;Strap" keeps only Case/Steel: the Glass entry has the
            // placeholder value "暂无" and Strap has no value. Parts after the second comma are
            // ignored.
            if (StringUtil.isEmpty(watchDetail.getOther_attr())) {
                lastLine.setVisibility(View.GONE);
            } else {
                lastLine.setVisibility(View.VISIBLE);
                // The list is cleared before refilling, so a repeat load does not duplicate rows.
                parameterList.clear();
                String[] parameterArr = watchDetail.getOther_attr().split(";");
                if (parameterArr.length > 0) {
                    for (int i = 0; i < parameterArr.length; i++) {
                        String[] parameter = parameterArr[i].split(",");
                        if (parameter.length >= 2) {
                            if ("暂无".equals(parameter[1])) {
                                continue;
                            }
                            WatchParameterBean parameterBean = new WatchParameterBean();
                            parameterBean.setPetermeterKey(parameter[0]);
                            parameterBean.setPetermeterValue(parameter[1]);
                            parameterList.add(parameterBean);
                        }
                    }
                }
                // A new adapter is created on each fill; the divider height of 0 removes the
                // ListView's own separators.
                parameterAdapter = new ParameterAdapter(parameterList, this);
                parameterListView.setAdapter(parameterAdapter);
                parameterListView.setDividerHeight(0);
            }
        }
    }

    /**
     * 控制行显示或隐藏
     */
    private void toggleSection(View llView, View spilt, String value) {
        // Treats an empty value, the placeholder "暂无" or a zero diameter as absent. For example, a
        // diameter of "0.00mm" hides both the diameter row and its divider. Either view may be
        // null and is then left alone.
        if (StringUtil.isEmpty(value) || "暂无".equals(value) || "0.00mm".equals(value)) {
            if (llView != null)
                llView.setVisibility(View.GONE);
            if (spilt != null)
                spilt.setVisibility(View.GONE);
        } else {
            if (llView != null)
                llView.setVisibility(View.VISIBLE);
            if (spilt != null)
                spilt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数字格式化
     */
    public static String formatNumber(String num) {
        // Parses the value with BigDecimal, so a non-numeric string throws NumberFormatException.
        // The pattern groups digits by three and prints no fraction digits, rounding half-even;
        // for example "1234567.8" becomes "1,234,568". A value that StringUtil reports as empty is
        // returned unchanged.
        String formatValue = num;

        if (!StringUtil.isEmpty(num)) {
            BigDecimal bd = new BigDecimal(num);
            DecimalFormat decimalFormat = new DecimalFormat(",###,###");
            formatValue = decimalFormat.format(bd);
        }
        return formatValue;
    }

    /**
     * 收藏 取消收藏
     */
    private void toggleFavorite(final int type) {
        // Does nothing until gid is non-empty. type 1 adds a favorite and type 2 removes one; the
        // same value is handed to createRequest and checked again in the response.
        if (!"".equals(gid)) {
            Request request = HttpRequestFactory.getInstance().createRequest(context,
                    ApiUrls.userCollectionUrl, type);
            request.add("data_id", gid);
            request(0, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    Logger.debug("TOT", "心愿收藏" + response.get());
                    try {
                        JSONObject jsonObject = new JSONObject(response.get().toString());
                        String errcode = jsonObject.get("errcode").toString();
                        // The stored state and the icon change only after errcode "0", so a failed
                        // or rejected request leaves the favorite shown as before.
                        if ("0".equals(errcode)) {
                            if (type == 1) {
                                Logger.debug("TOT", "心愿收藏成功");
                                isCollection = "1";
                                favoriteIv.setImageResource(R.mipmap.icon_likeselect);
                            } else if (type == 2) {
                                Logger.debug("TOT", "取消收藏成功");
                                isCollection = "0";
                                favoriteIv.setImageResource(R.mipmap.icon_likedefult);
                            }
                            // Posts IntBox(1) after both adding and removing, for any subscriber
                            // that refreshes on this event.
                            EventBus.getDefault().post(new IntBox(1));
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

    /**
     * @description 处理回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled trade or currency choice changes nothing
        // here.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // REQUEST_CODE_PAYMENT is the request code passed to the trade screen. A successful trade
            // ("result" true) goes on to the pay-result screen with the returned bill data.
            if (requestCode == REQUEST_CODE_PAYMENT) {
                if (null != data && data.getBooleanExtra("result", false)) {

                    // The bill number, amount, transaction id and payment flags are passed on
                    // unchanged to the order list opened by startOrderList.
                    String bill_sn = data.getStringExtra("bill_sn");

                    String amount = data.getStringExtra("amount");
                    String trans_id = data.getStringExtra("trans_id");
                    boolean isPayPal = data.getBooleanExtra("paypal", false);
                    boolean result_ok = data.getBooleanExtra("result_ok", false);

                    Logger.debug("TOT", "Commidity-bill_sn= " + bill_sn + " ,isPayPal=" + isPayPal + " ,result_ok=" + result_ok);

                    LoginNavigator.startOrderList(R.string.go_back, this, true, bill_sn, amount, trans_id, isPayPal, result_ok);
                }
            } else if (requestCode == REQUEST_CODE_RATE) {
                // Reprices from the stored bean, which does nothing if the detail has not loaded,
                // then updates the badge to the newly chosen currency.
                if (null != data && data.getBooleanExtra("rate_ok", false)) {
                    EventBus.getDefault().post(new IntBox(1));
                    updatePrices(watchDetail);
                    refreshCurrency();
                }
            }
        }
    }

    /**
     * Reads the current currency from RateConverter; when it is null the badge keeps its previous
     * text and flag.
     */
    private void refreshCurrency() {
        //当前默认币种
        CurrencyBean currency = RateConverter.getCurrency();
        if (currency != null) {
            languageTv.setText(currency.getShort_name());
            ImageLoader.getInstance().displayImage(currency.getFlag(), countryIv, AppConstants.getNoCacheOptions());
        }
    }


    /* 加载webviewclient */
    private WebViewClient webViewClient = new WebViewClient() {

        // Measuring with UNSPECIFIED width and height lets the WebView size itself from its loaded
        // content. The client is shared by the promise and maintenance WebViews.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(w, h);
        }

    };

    /**
     * 根据汇率刷新价格
     */
    private void updatePrices(WatchDetailBean watchDetail) {
        // With no exchange rate, prices are shown as "HK$ " followed by RateConverter.formatNumber
        // of the raw value. With a rate, each price goes through RateConverter.convertWithMark.
        if (watchDetail != null) {
            String price = null, marketPrice = null, originalPrice = null;
            RateBean exRate = RateConverter.getRate();
            if (exRate != null) {//非港币
                //价格
                price = RateConverter.convertWithMark(exRate, watchDetail.getPrice());
                //市场价
                marketPrice = RateConverter.convertWithMark(exRate, watchDetail.getMarket_price());
                //原价
                originalPrice = RateConverter.convertWithMark(exRate, watchDetail.getOriginal_price());
            } else {
                price = "HK$ " + RateConverter.formatNumber((watchDetail.getPrice()));
                //市场价
                marketPrice = "HK$ " + RateConverter.formatNumber(watchDetail.getMarket_price());
                //原价
                originalPrice = "HK$ " + RateConverter.formatNumber(watchDetail.getOriginal_price());
            }

            // A market price of "0" shows the plain price in black as the only price. Otherwise
            // the market price is shown in red and the plain price is moved to oldPriceTv with a
            // strike-through.
            if ("0".equals(watchDetail.getMarket_price())) {
                priceTv.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.default_font_black));
                priceTv.setText(price);
            } else {
                priceTv.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.main_remain_time_red));
                priceTv.setText(marketPrice);
                oldPriceTv.setText(price);
                //原商品价格上加一横线
                oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // An original price of "0" shows the commodity_null string instead of a converted
            // amount.
            if ("0".equals(watchDetail.getOriginal_price())) {
                priceCnTv.setText(getString(R.string.detail_original_price) + ": " + getString(R.string.commodity_null));
            } else {
                priceCnTv.setText(getString(R.string.detail_original_price) + ":  " + originalPrice);
            }
        }
    }

    /**
     * The close listener is set again on each show and replaces the previous one. The popup is
     * anchored to the window's decor view at the origin; any exception while showing is caught and
     * printed.
     */
    private void showPurchaseNotes() {
        try {
            purchaseNotesView.findViewById(R.id.dialog_close_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (purchaseNotesPopup != null) {
                        purchaseNotesPopup.dismiss();
                    }
                }
            });
            purchaseNotesPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showPurchaseNotes, but for the after-sales popup and its own close button.
     */
    private void showAfterSales() {
        try {
            afterSalesView.findViewById(R.id.dialog_close_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (afterSalesPopup != null) {
                        afterSalesPopup.dismiss();
                    }
                }
            });
            afterSalesPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
