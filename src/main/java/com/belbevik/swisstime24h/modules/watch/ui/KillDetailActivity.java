/*
 * Shows one flash-sale watch: it reads the gid, keywords, tag and timer state from the launching
 * intent, fetches the watch detail from watchInfoUrl and binds the parsed WatchDetailBean to the
 * title, prices, spec rows, image banner, HTML sections and parameter list. Prices go through
 * RateConverter, and the currency chooser and payment screens report back through
 * onActivityResult. A listener on the shared CountdownManager switches the title text and the buy
 * button between the waiting, buying and ended phases, and when the sale ends while this screen is
 * in front it opens the ordinary commodity detail and closes itself. The favourite icon adds or
 * removes the watch through userCollectionUrl and posts IntBox(1) on EventBus. loadWatchDetail
 * sends commodityGid and keywords, which loadData reads from the intent, so loadData has to run
 * before initPresenter.
 */
package com.belbevik.swisstime24h.modules.watch.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.AppConstants;
import com.belbevik.swisstime24h.utils.CountdownManager;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 限时抢购商品详情
 */
public class KillDetailActivity extends BaseActivity {
    /**
     * Request codes that let onActivityResult tell apart the order/payment flow started by the buy
     * button (0) and the currency chooser opened from the title bar (1).
     */
    private static final int REQUEST_CODE_PAYMENT = 0;
    private static final int REQUEST_CODE_RATE = 1;
    private TextView nameTextView;
    private TextView priceTextView;
    private TextView originalPriceTextView;

    private TextView finenessTextView;
    private TextView oldPriceTextView;
    private TextView sendTimeTextView;
    private TextView shapeTextView;
    private TextView diameterTextView;

    private TextView materialTextView;
    private TextView functionTextView;
    private RelativeLayout addressLayout;
    private LinearLayout sendTimeLayout;
    private LinearLayout shapeLayout;
    private LinearLayout diameterLayout;
    private LinearLayout materialLayout;
    private LinearLayout functionLayout;

    private View addressSplitView;
    private View sendTimeSplitView;
    private View shapeSplitView;
    private View diameterSplitView;
    private View materialSplitView;
    private TextView addressTextView;
    private View titleBarLeftView;
    private View titleBarView;
    /**
     * Refreshed from the application at the start of every click, so a login finished in another
     * screen takes effect on the next tap.
     */
    private boolean isLoggedIn;
    private ImageView addressImageView;
    private XYScrollView scrollView;
    private RollPagerView bannerView;
    private TextView submitTextView;
    private LinearLayout serviceLayout;
    private LinearLayout ownLayout;
    private LinearLayout detailLayout;
    private View detailSplitView;
    private BridgeWebView webView;
    private BridgeWebView maintenanceWebView;
    private BridgeWebView promiseWebView;
    private TextView maintenanceTextView;
    private TextView protectionTextView;
    private TextView soldTextView;
    private TextView ownTextView;
    private TextView killTextView;
    private RelativeLayout detailFlagLayout;
    private RelativeLayout parameterFlagLayout;
    private RelativeLayout maintenanceFlagLayout;
    private RelativeLayout protectionFlagLayout;
    private RelativeLayout purchaseNotesLayout;
    private RelativeLayout afterSalesLayout;
    private BannerAdapter pictureAdapter;
    /**
     * Stays null until the detail request answers with errcode "0"; bindPrice and bindDetail both
     * ignore a null argument, so a currency change before that point changes only the currency
     * label.
     */
    private WatchDetailBean watchDetail;
    private TextView titleTextView;
    private ImageView favoriteImageView;
    private View purchaseNotesView;
    private View afterSalesView;
    /**
     * Text from the intent's "tag" extra, shown in killTextView only when the watch is not in a
     * sold stage.
     */
    private String killTag;
    private ImageView countryImageView;
    private TextView languageTextView;
    private LinearLayout languageLayout;
    private ImageView tab3ArrowImageView;
    private ImageView tab4ArrowImageView;
    /**
     * Both flags mirror the visibility of their WebViews, which loadData sets up: maintenance
     * hidden, promise shown.
     */
    private Boolean maintenanceExpanded = false;
    private Boolean promiseExpanded = true;
    /**
     * HTML of the last bound detail; the section toggles only scroll the page when the matching
     * string is non-empty.
     */
    private String maintenanceMethod;
    private String promiseContent;
    private ListViewForScrollView parameterListView;
    private ParameterAdapter parameterAdapter;
    /**
     * Reused list: bindDetail clears and refills it and then builds a new ParameterAdapter around
     * it.
     */
    private List<WatchParameterBean> parameterList = new ArrayList<>();
    private View lastLineView;
    /**
     * Both popups are built once in initViews and then shown and dismissed repeatedly.
     */
    private PopupWindow purchaseNotesPopup;
    private PopupWindow afterSalesPopup;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_commodity_kill;
    }


    @Override
    protected void initViews() {
        // Looks up every view that the listeners, bindDetail, bindPrice and the countdown
        // callbacks later touch.
        addressTextView = (TextView) findViewById(R.id.commodity_address_tv);
        addressImageView = (ImageView) findViewById(R.id.commodity_address_iv);
        sendTimeTextView = (TextView) findViewById(R.id.commodity_send_time_tv);
        shapeTextView = (TextView) findViewById(R.id.commodity_shape_tv);
        materialTextView = (TextView) findViewById(R.id.commodity_material_tv);
        functionTextView = (TextView) findViewById(R.id.commodity_function_tv);
        diameterTextView = (TextView) findViewById(R.id.commodity_diameter_tv);
        scrollView = (XYScrollView) findViewById(R.id.scrollView);
        finenessTextView = (TextView) findViewById(R.id.commodity_fineness_tv);
        bannerView = (RollPagerView) findViewById(R.id.commodity_banner);
        nameTextView = (TextView) findViewById(R.id.commodity_name_tv);
        priceTextView = (TextView) findViewById(R.id.commodity_price_tv);
        oldPriceTextView = (TextView) findViewById(R.id.commotidy_old_price_tv);
        originalPriceTextView = (TextView) findViewById(R.id.commodity_price_cn_tv);
        submitTextView = (TextView) findViewById(R.id.commodity_submit_tv);
        serviceLayout = (LinearLayout) findViewById(R.id.commodity_service_ll);
        webView = (BridgeWebView) findViewById(R.id.webview);
        maintenanceTextView = (TextView) findViewById(R.id.commodity_maintenace_tv);
        protectionTextView = (TextView) findViewById(R.id.commodity_protection_tv);
        soldTextView = (TextView) findViewById(R.id.commodity_sold_tv);
        ownTextView = (TextView) findViewById(R.id.commotidy_own_tv);
        ownLayout = (LinearLayout) findViewById(R.id.commotidy_own_ll);
        killTextView = (TextView) findViewById(R.id.commodity_kill_tv);
        detailLayout = (LinearLayout) findViewById(R.id.detail_ll);
        detailSplitView = findViewById(R.id.detail_spiltview);
        detailFlagLayout = (RelativeLayout) findViewById(R.id.commodity_detail_flag_rl);
        parameterFlagLayout = (RelativeLayout) findViewById(R.id.commodity_parameter_flag_rl);
        maintenanceFlagLayout = (RelativeLayout) findViewById(R.id.commodity_maintenace_flag_rl);
        protectionFlagLayout = (RelativeLayout) findViewById(R.id.commodity_protection_flag_rl);
        purchaseNotesLayout = (RelativeLayout) findViewById(R.id.commodity_purchase_notes_rl);
        afterSalesLayout = (RelativeLayout)findViewById(R.id.commodity_after_sales_rl);

        addressLayout = (RelativeLayout) findViewById(R.id.commodity_address_rl);
        sendTimeLayout = (LinearLayout) findViewById(R.id.commodity_send_time_ll);
        shapeLayout = (LinearLayout) findViewById(R.id.commodity_shape_ll);
        diameterLayout = (LinearLayout) findViewById(R.id.commodity_diameter_ll);
        materialLayout = (LinearLayout) findViewById(R.id.commodity_material_ll);
        functionLayout = (LinearLayout) findViewById(R.id.commodity_function_ll);

        addressSplitView = findViewById(R.id.commodity_address_spilt);
        sendTimeSplitView = findViewById(R.id.commodity_send_time_spilt);
        shapeSplitView = findViewById(R.id.commodity_shape_spilt);
        diameterSplitView = findViewById(R.id.commodity_diameter_spilt);
        materialSplitView = findViewById(R.id.commodity_material_spilt);

        titleBarLeftView = findViewById(R.id.title_bar_left);
        titleTextView = (TextView) findViewById(R.id.fragment_title);
        titleBarView = findViewById(R.id.fragment_title_bar);
        favoriteImageView = (ImageView) findViewById(R.id.fragment_right1_iv);
        test1TextView = (TextView) findViewById(R.id.test1);
        test2TextView = (TextView) findViewById(R.id.test2);

        maintenanceWebView = (BridgeWebView) findViewById(R.id.maintenace_WebView);
        promiseWebView = (BridgeWebView) findViewById(R.id.promise_WebView);

        tab3ArrowImageView = (ImageView) findViewById(R.id.icon_tab3_down);
        tab4ArrowImageView = (ImageView) findViewById(R.id.icon_tab4_down);
        parameterListView = (ListViewForScrollView) findViewById(R.id.other_parameter_lv);
        lastLineView = findViewById(R.id.last_line);

        languageLayout = (LinearLayout) findViewById(R.id.main_title_language_ll);
        languageTextView = (TextView) findViewById(R.id.main_title_language_tv);
        countryImageView = (ImageView) findViewById(R.id.main_title_country_iv);

        // Inflated without a parent because each view becomes the content of a PopupWindow rather
        // than part of the layout.
        purchaseNotesView = LayoutInflater.from(this).inflate(R.layout.dialog_purchase_notes, null);
        afterSalesView = LayoutInflater.from(this).inflate(R.layout.dialog_after_sales, null);

        // Full-screen and focusable (fourth argument), so the popup takes key input and the back
        // key can close it.
        purchaseNotesPopup = new PopupWindow(purchaseNotesView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        purchaseNotesPopup.setTouchable(true); // 设置PopupWindow可触摸
        purchaseNotesPopup.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        // A background with no bitmap draws nothing, but PopupWindow on older Android versions
        // closes on outside touches and the back key only when some background is set.
        purchaseNotesPopup.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));

        afterSalesPopup = new PopupWindow(afterSalesView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        afterSalesPopup.setTouchable(true); // 设置PopupWindow可触摸
        afterSalesPopup.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        afterSalesPopup.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    TextView test1TextView;
    TextView test2TextView;

    @Override
    protected void initListeners() {
        // These six views share one listener that dispatches on the view id.
        titleBarLeftView.setOnClickListener(clickListener);
        submitTextView.setOnClickListener(clickListener);
        serviceLayout.setOnClickListener(clickListener);
        favoriteImageView.setOnClickListener(clickListener);
        purchaseNotesLayout.setOnClickListener(clickListener);
        afterSalesLayout.setOnClickListener(clickListener);

        // Expanding swaps the arrow icon, shows the WebView and, when there is maintenance HTML,
        // scrolls the page down by 200 dp from where it is; collapsing only hides the WebView.
        maintenanceFlagLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (maintenanceExpanded) {
                    tab3ArrowImageView.setImageResource(R.mipmap.icon_open);
                    maintenanceExpanded = false;
                    maintenanceWebView.setVisibility(View.GONE);
                } else {
                    tab3ArrowImageView.setImageResource(R.mipmap.icon_reteact);
                    maintenanceExpanded = true;
                    maintenanceWebView.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(maintenanceMethod)) {
                        // Posted, so the scroll runs after this click handler returns, once the
                        // newly visible WebView has had a chance to be laid out. Example: if 200
                        // dp comes to 600 px and scrollY is 1200, the target is 1800.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                int y0 = scrollView.getScrollY();
                                int y = y0 + DensityUtils.dpToPx(KillDetailActivity.this, 200.0F);
                                scrollView.smoothScrollTo(0, y);
                            }
                        });

                    }
                }
            }
        });

        // Same toggle as the maintenance section; because promiseExpanded starts true, the first
        // tap collapses the section.
        protectionFlagLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (promiseExpanded) {
                    tab4ArrowImageView.setImageResource(R.mipmap.icon_open);
                    promiseExpanded = false;

                    promiseWebView.setVisibility(View.GONE);
                } else {
                    tab4ArrowImageView.setImageResource(R.mipmap.icon_reteact);
                    promiseExpanded = true;
                    promiseWebView.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(promiseContent)) {
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                int y0 = scrollView.getScrollY();
                                int y = y0 + DensityUtils.dpToPx(KillDetailActivity.this, 200.0F);
                                scrollView.smoothScrollTo(0, y);
                            }
                        });
                    }

                }
            }
        });

        // Opens the currency chooser; a confirmed choice comes back as REQUEST_CODE_RATE and
        // reprices the page.
        languageLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoginNavigator.toCurrencyChoose(R.string.go_back, KillDetailActivity.this, REQUEST_CODE_RATE);
            }
        });
        // Registered under the class string, the same key for every instance of this screen;
        // onDestroy removes it with the same key.
        CountdownManager.getInstance().addListener(KillDetailActivity.class.toString(), countdownListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton would otherwise keep calling into this screen's views.
        CountdownManager.getInstance().removeListener(KillDetailActivity.class.toString(), countdownListener);
    }

    /**
     * The activity itself, used as the context for requests and for the banner's hint colours.
     */
    private Context context = this;
    int[] screenLocation = new int[2];
    int[] windowLocation = new int[2];
    int[] tempLocation = new int[2];
    int[] anchorLocation = new int[2];

    @Override
    protected void loadData() {
        // Missing extras come back as null and overwrite the "" defaults of keywords and
        // commodityGid.
        keywords = getIntent().getStringExtra("keywords");
        commodityGid = getIntent().getStringExtra("gid");
        killTag = getIntent().getStringExtra("tag");
        // The timer phase the caller saw (0 when absent) is passed to the shared CountdownManager
        // so the countdown callbacks continue from that phase.
        int timerState = getIntent().getIntExtra("timerState", 0);
        CountdownManager.getInstance().setState(timerState);

        Logger.log("TOT", "keyWords=" + keywords + "\n" + "gid=" + commodityGid);
        maintenanceWebView.setVisibility(View.GONE);
        // Maintenance starts collapsed while promise starts visible, as their flags say, so the
        // first tap on the promise header collapses it.
        promiseWebView.setVisibility(View.VISIBLE);
        // The saved language tag wins; without one the device language is used. Any tag other than
        // "zh" or "zh-cn" sets languageIndex to 1, e.g. "en" gives 1 and "zh" keeps 0.
        String languageTag = PreferenceUtils.getString(getApplicationContext(), "SWISSTIME24H_SHARE_KEY_LANGUAGE");

        if (StringUtil.isEmpty(languageTag))
            languageTag = Locale.getDefault().getLanguage();
        if (!"zh".equals(languageTag) && !"zh-cn".equals(languageTag)) languageIndex = 1;
        // Shows the currently chosen currency's short name and flag before any price is bound.
        refreshCurrency();
    }

    @Override
    protected void initPresenter() {
        // Starts the detail request once the views and intent values are in place.
        loadWatchDetail();
    }


    /**
     * Banner picture URLs, cleared and refilled each time bindDetail gets a non-empty file_pic
     * string.
     */
    private List<String> pictureUrls = new ArrayList<>();
    private String keywords = "";
    private String emptyText = "";
    /**
     * Replaced by the server's gid in bindDetail; toggleFavorite does nothing while it is "".
     */
    private String commodityGid = "";
    private boolean placeholderFlag = false;
    /**
     * Exchange stage of the bound watch; "20" and "30" switch the screen to the sold layout.
     */
    private String exchangeStage = "";
    /**
     * "1" means favourited; the default "0" makes the first tap send an add (type 1).
     */
    private String collectionState = "0";
    /**
     * Set by bindPrice and passed to order creation; empty until the detail has loaded.
     */
    private String activityPrice = "";

    private List<Map<String, Object>> extraItems = new ArrayList<>();

    /**
     * 0 for the Chinese tags checked in loadData, 1 for every other language.
     */
    private int languageIndex = 0;

    /**
     * Sends gid and keywords to watchInfoUrl, with the loading indicator shown from onStart to
     * onFinish, and binds the result only when errcode is "0". A JSON error or a failed request
     * leaves the views as they are.
     */
    private void loadWatchDetail() {
        Request request = HttpRequestFactory.getInstance().createRequest(context, ApiUrls.watchInfoUrl, 0);
        request.add("gid", commodityGid);
        request.add("keywords", keywords);
        request(0, request, new SessionCheckCallback<String>(this) {

            @Override
            public void onFinish(int what) {
                hideLoading();
            }

            @Override
            public void onStart(int what) {
                showLoading();

            }


            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what,response);
                Logger.log("TOT", "秒杀-商品详情、" + "response=" + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    // Converting with toString makes a numeric 0 and a string "0" in the JSON
                    // compare equal to "0".
                    String errorCode = jsonObject.get("errcode").toString();
                    if ("0".equals(errorCode)) {
                        String dataString = jsonObject.get("data").toString();
                        Gson gson = new Gson();
                        // Gson maps the "data" object onto WatchDetailBean; the field is kept so
                        // later price rebinds, the customer-service tap and the end-of-sale
                        // redirect can use it.
                        watchDetail = gson.fromJson(dataString, WatchDetailBean.class);
                        bindDetail(watchDetail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        });
    }

    /**
     * Fills every view from the detail. Optional spec rows go through setSectionVisibility, so a
     * blank value hides the row and its divider instead of showing an empty line.
     */
    private void bindDetail(WatchDetailBean watchDetail) {
        if (watchDetail != null) {
            nameTextView.setText(watchDetail.getTitle());
            if (!StringUtil.isEmpty(watchDetail.getFineness_name())) {
                finenessTextView.setText(watchDetail.getFineness_name());
                finenessTextView.setVisibility(View.VISIBLE);
            } else {
                finenessTextView.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(watchDetail.getUsername())) {
                ownTextView.setText(watchDetail.getUsername());
                ownLayout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the owner row keeps its space when there is no
                // username.
                ownLayout.setVisibility(View.INVISIBLE);
            }
            // Red title text, matching the countdown text the listener writes into it.
            titleTextView.setTextColor(ContextCompat.getColor(this, R.color.main_remain_time_red));
            bindPrice(watchDetail);
            addressTextView.setText(watchDetail.getCountry_name());
            ImageLoader.getInstance().displayImage(watchDetail.getCountry_flag(), addressImageView, AppConstants.getNoCacheOptions());
            setSectionVisibility(addressLayout, addressSplitView, watchDetail.getCountry_name());
            shapeTextView.setText(watchDetail.getShape_name());
            setSectionVisibility(shapeLayout, shapeSplitView, watchDetail.getShape_name());
            materialTextView.setText(watchDetail.getCover_material_name());
            setSectionVisibility(materialLayout, materialSplitView, watchDetail.getCover_material_name());
            functionTextView.setText(watchDetail.getFunction_name());
            // The function row has no divider, so only the row itself is shown or hidden.
            setSectionVisibility(functionLayout, null, watchDetail.getFunction_name());
            diameterTextView.setText(watchDetail.getDiameter());
            setSectionVisibility(diameterLayout, diameterSplitView, watchDetail.getDiameter());

            String imageUrls = watchDetail.getFile_pic();
            if (!StringUtil.isEmpty(imageUrls)) {
                // Example: "a.jpg,b.jpg," splits into two URLs, since String.split drops trailing
                // empty strings, and the banner gets two pages.
                String[] imageUrlArray = imageUrls.split(",");
                // The banner list is rebuilt from the comma-separated file_pic string. When the
                // string fails the StringUtil.isEmpty check, the previous adapter and pictures stay unchanged.
                pictureUrls.clear();
                for (int i = 0; i < imageUrlArray.length; i++) {
                    pictureUrls.add(imageUrlArray[i]);
                }
                pictureAdapter = new BannerAdapter(this, pictureUrls);
                bannerView.setAdapter(pictureAdapter);

                // Page-indicator dots in white and in the default_hint_font colour.
                bannerView.setHintView(new ColorPointHintView(context, Color.WHITE, ContextCompat.getColor(context, R.color.default_hint_font)));
                //自定义播放延时
                bannerView.setPlayDelay(5000);
            }
            // From here on favourites and orders use the server's gid rather than the one from the
            // intent.
            commodityGid = watchDetail.getGid();
            collectionState = watchDetail.getIs_collection();
            // Only the exact string "1" shows the selected heart; null or any other value shows
            // the default one.
            if ("1".equals(collectionState)) {
                favoriteImageView.setImageResource(R.mipmap.icon_likeselect);
            } else {
                favoriteImageView.setImageResource(R.mipmap.icon_likedefult);
            }

            exchangeStage = watchDetail.getExchange_stage();
            // Sold stages hide the buy button, all three prices and the kill tag and show the sold
            // label. Other stages show the button, but the countdown callbacks also set its
            // visibility, so whichever runs last decides.
            if("20".equals(exchangeStage)||"30".equals(exchangeStage)){
                submitTextView.setBackgroundColor(ContextCompat.getColor(this, R.color.button_enable_false));
                submitTextView.setEnabled(false);
                submitTextView.setVisibility(View.GONE);
                soldTextView.setVisibility(View.VISIBLE);
                priceTextView.setVisibility(View.GONE);
                oldPriceTextView.setVisibility(View.GONE);
                originalPriceTextView.setVisibility(View.GONE);
                killTextView.setVisibility(View.GONE);
            }else {
                submitTextView.setVisibility(View.VISIBLE);
                killTextView.setText(killTag);
                killTextView.setVisibility(View.VISIBLE);


            }


            promiseContent = watchDetail.getPromise();
            // The promise HTML is loaded even when it is blank. Its WebView starts visible from
            // loadData, and promiseExpanded starts true.
            promiseWebView.loadDataWithBaseURL(null, promiseContent, "text/html", "UTF-8", null);
            // The shared client measures the WebView again once its page has finished.
            promiseWebView.setWebViewClient(webViewClient);

            // The details HTML is loaded even when blank; only the section and its divider are
            // hidden in that case.
            String details = watchDetail.getDetails();
            webView.loadDataWithBaseURL(null, details, "text/html", "UTF-8", null);
            if (StringUtil.isEmpty(details)) {
                detailLayout.setVisibility(View.GONE);
                detailSplitView.setVisibility(View.GONE);
            } else {
                detailLayout.setVisibility(View.VISIBLE);
                detailSplitView.setVisibility(View.VISIBLE);
            }

            // Loaded now but kept hidden until the maintenance header is tapped.
            maintenanceMethod = watchDetail.getMaintenance_method();
            maintenanceWebView.loadDataWithBaseURL(null, maintenanceMethod, "text/html", "UTF-8", null);
            maintenanceWebView.setWebViewClient(webViewClient);

            // other_attr holds "key,value" pairs separated by ";". Example:
            // "Case,Steel;Glass,暂无;Water" keeps only Case→Steel, since "Glass" has the placeholder
            // value and "Water" has fewer than two parts; in "A,B,C" the extra "C" is ignored.
            if (StringUtil.isEmpty(watchDetail.getOther_attr())) {
                lastLineView.setVisibility(View.GONE);
            } else {
                lastLineView.setVisibility(View.VISIBLE);
                parameterList.clear();
                String otherParms = watchDetail.getOther_attr();
                String[] parmArray = otherParms.split(";");
                if (parmArray.length > 0) {
                    for (int i = 0; i < parmArray.length; i++) {
                        String[] itemArray = parmArray[i].split(",");
                        if (itemArray.length >= 2) {
                            if (!"暂无".equals(itemArray[1])) {
                                WatchParameterBean bean = new WatchParameterBean();
                                bean.setPetermeterKey(itemArray[0]);
                                bean.setPetermeterValue(itemArray[1]);
                                parameterList.add(bean);
                            }
                        }
                    }
                }
                // A new adapter over the refilled list, with list dividers turned off.
                parameterAdapter = new ParameterAdapter(parameterList, this);
                parameterListView.setAdapter(parameterAdapter);
                parameterListView.setDividerHeight(0);
            }
        }

    }

    /**
     * Shows or hides a row together with its optional divider; either view may be null and is then
     * skipped.
     */
    private void setSectionVisibility(View view, View splitView, String valueString) {
        // Values "暂无" and "0.00mm" count as absent, so the row and its divider are hidden for them
        // just as for values failing the StringUtil.isEmpty check.
        if (!StringUtil.isEmpty(valueString) && !"暂无".equals(valueString) && !"0.00mm".equals(valueString)) {
            if (view != null)
                view.setVisibility(View.VISIBLE);
            if (splitView != null)
                splitView.setVisibility(View.VISIBLE);
        } else {
            if (view != null)
                view.setVisibility(View.GONE);
            if (splitView != null)
                splitView.setVisibility(View.GONE);
        }
    }

    /**
     * Single dispatcher for the back arrow, buy button, customer service, favourite icon and the
     * two notice rows. Buying and favouriting send a logged-out user to login instead.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            isLoggedIn = getBaseApplication().getLoginState();
            switch (view.getId()) {
                case R.id.title_bar_left:
                    finish();
                    break;
                case R.id.commodity_submit_tv: // 抢购
                    if (isLoggedIn) {
                        // The result of the order flow comes back under REQUEST_CODE_PAYMENT;
                        // activityPrice is whatever bindPrice last stored.
                        WatchNavigator.openCreateOrderWithPrice(R.string.go_back, KillDetailActivity.this, commodityGid, 1, activityPrice, REQUEST_CODE_PAYMENT);
                    } else {
                        LoginNavigator.startLoginActivity(KillDetailActivity.this, R.string.go_back);
                    }
                    break;
                case R.id.commodity_service_ll: // 客服
                    startCustomerService(watchDetail);
                    break;
                case R.id.fragment_right1_iv:
                    if (isLoggedIn) {
                        // A favourited watch sends type 2 (remove); anything else sends type 1
                        // (add).
                        if ("1".equals(collectionState)) {
                            toggleFavorite(2);
                        } else {
                            toggleFavorite(1);
                        }
                    } else {
                        LoginNavigator.startLoginActivity(KillDetailActivity.this, R.string.go_back);
                    }


                    break;
                case R.id.commodity_after_sales_rl:
                    showAfterSales();
                    break;
                case R.id.commodity_purchase_notes_rl:
                    showPurchaseNotes();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Shared by the promise and maintenance WebViews: once a page has finished, the view is
     * measured again with unbounded specs so it can report the full height of its new content.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
    };

    /**
     * Adds (type 1) or removes (type 2) the watch from favourites; the type is also passed to
     * createRequest. The icon and collectionState change only after an errcode "0" reply, so a
     * failed call leaves the old state showing.
     */
    private void toggleFavorite(int type) {
        if (!"".equals(commodityGid)) {
            Request collectionRequest = HttpRequestFactory.getInstance().createRequest(context, ApiUrls.userCollectionUrl,
                    type);
            collectionRequest.add("data_id", commodityGid);
            // Final copy of the type so the anonymous listener can read it when the reply arrives.
            final int collectionType = type;

            request(0, collectionRequest, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    Logger.log("TOT", "心愿收藏" + response.get());
                    try {
                        JSONObject json = new JSONObject(response.get().toString());
                        String errorCode = json.get("errcode").toString();
                        if ("0".equals(errorCode)) {
                            if (collectionType == 1) {
                                Logger.log("TOT", "心愿收藏成功");
                                collectionState = "1";
                                favoriteImageView.setImageResource(R.mipmap.icon_likeselect);
                            } else if (collectionType == 2) {
                                Logger.log("TOT", "取消收藏成功");
                                collectionState = "0";
                                favoriteImageView.setImageResource(R.mipmap.icon_likedefult);
                            }
                            // Posted after both an add and a remove; onActivityResult posts the
                            // same IntBox(1) after a currency change.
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
     * Countdown callbacks: first-phase ticks prefix the title with the "begin" text, second-phase
     * ticks with the "remain" text. The end of the first phase enables buying, the end of the
     * second hides the button and may leave the screen, and the onState callbacks set the button
     * directly for the current phase.
     */
    private CountdownManager.CountdownListener countdownListener = new CountdownManager.CountdownListener() {
        @Override
        public void onFirstTick(String text) {
            titleTextView.setText(getString(R.string.main_deadline_begin_intitle) + text);
        }

        @Override
        public void onFirstFinish() {
            submitTextView.setText(getString(R.string.main_deadline_buynow));
            submitTextView.setEnabled(true);
        }

        @Override
        public void onSecondTick(String text) {
            titleTextView.setText(getString(R.string.main_deadline_remain_intitle) + text);
        }

        @Override
        public void onSecondFinish() {
            titleTextView.setText(getString(R.string.main_deadline_end));
            submitTextView.setVisibility(View.GONE);
            // The redirect runs only while this screen is in front, so a screen in the background
            // does not open the detail page over whatever the user is viewing.
            if (isTopActivity()) {
                // watchDetail is assigned only after the detail request has succeeded; until then
                // the gid and keywords of the intent are passed on.
                WatchNavigator.openCommodityDetail(R.string.go_back, KillDetailActivity.this, commodityGid, watchDetail != null ? watchDetail.getTitle() : keywords);
                // Both popups are dismissed first, so neither stays attached to a window that is
                // being finished.
                purchaseNotesPopup.dismiss();
                afterSalesPopup.dismiss();
                finish();
            }
        }

        @Override
        public void onStateFinished() {
            submitTextView.setVisibility(View.GONE);
        }

        @Override
        public void onStateFirstPhase() {
            submitTextView.setText(getString(R.string.main_deadline_willstart));
            submitTextView.setEnabled(false);
            submitTextView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStateSecondPhase() {
            submitTextView.setText(getString(R.string.main_deadline_buynow));
            submitTextView.setEnabled(true);
            submitTextView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Acts only on RESULT_OK. A payment result with "result" true forwards the bill fields to the
     * order list; a currency result with "rate_ok" true announces the change, reprices the page
     * and updates the currency label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PAYMENT) {
                if (data != null) {
                    boolean resultValue = data.getBooleanExtra("result", false);
                    if (resultValue) {
                        String billSn = data.getStringExtra("bill_sn");
                        String amount = data.getStringExtra("amount");
                        String transIdString = data.getStringExtra("trans_id");
                        boolean isPayPal = data.getBooleanExtra("paypal", false);
                        final boolean resultOk = data.getBooleanExtra("result_ok", false);
                        Logger.log("TOT", "Commidity-bill_sn= " + billSn +" ,isPayPal=" + isPayPal+" ,result_ok="+resultOk);
                        // The bill number, amount, transaction id and the two flags go to the
                        // order list exactly as the payment screen returned them.
                        LoginNavigator.startOrderList(R.string.go_back, this, true, billSn, amount, transIdString, isPayPal, resultOk);

                    }
                }
            } else if (requestCode == REQUEST_CODE_RATE) {
                if (data != null) {
                    boolean resultValue = data.getBooleanExtra("rate_ok", false);
                    if (resultValue) {
                        EventBus.getDefault().post(new IntBox(1));
                        // Repricing reads the newly chosen rate from RateConverter; nothing
                        // changes while the detail has not loaded.
                        bindPrice(watchDetail);
                        refreshCurrency();
                    }
                }
            }
        }
    }

    /**
     * 显示当前选择的货币名称和国旗
     */
    private void refreshCurrency() {
        // When no currency is available, the label and flag keep what they showed before.
        CurrencyBean currencyBean = RateConverter.getCurrency();
        if (currencyBean != null) {
            languageTextView.setText(currencyBean.getShort_name());
            ImageLoader.getInstance().displayImage(currencyBean.getFlag(), countryImageView, AppConstants.getNoCacheOptions());

        }
    }

    /**
     * With a rate, all three prices are converted and marked by RateConverter; without one they
     * are formatted and prefixed with "HK$ ". The flash price goes in red into priceTextView, and
     * the regular price is shown struck through.
     */
    private void bindPrice(WatchDetailBean watchDetail) {
        if (watchDetail != null) {
            // Stored for the buy button, which sends this unconverted value to order creation.
            activityPrice = watchDetail.getActivity_price();
            String newPrice;
            String killPrice;
            String originalPrice;
            RateBean rateBean = RateConverter.getRate();
            if (rateBean != null) {
                newPrice = RateConverter.convertWithMark(rateBean, watchDetail.getPrice());
                killPrice = RateConverter.convertWithMark(rateBean, activityPrice);
                originalPrice = RateConverter.convertWithMark(rateBean, watchDetail.getOriginal_price());
            } else {
                newPrice = "HK$ " + RateConverter.formatNumber(watchDetail.getPrice());
                killPrice = "HK$ " + RateConverter.formatNumber(activityPrice);
                originalPrice = "HK$ " + RateConverter.formatNumber(watchDetail.getOriginal_price());
            }

            priceTextView.setTextColor(ContextCompat.getColor(this, R.color.main_remain_time_red));
            priceTextView.setText(killPrice);
            oldPriceTextView.setText(newPrice);
            oldPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Only the exact string "0" counts as no original price and shows the commodity_null
            // text after the label; a value such as "0.00" is converted and shown like any other
            // price.
            if ("0".equals(watchDetail.getOriginal_price())) {
                originalPriceTextView.setText(getString(R.string.detail_original_price) + ": " + getString(R.string.commodity_null));
            } else {
                originalPriceTextView.setText(getString(R.string.detail_original_price) + ":  " + originalPrice);
            }

        }
    }

    /**
     * Sets the close icon's listener each time, which replaces the previous one, then shows the
     * popup full screen over the decor view. Any exception, for example when the window is not yet
     * attached, is logged and the popup is simply not shown.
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
     * Same show routine as the purchase notes, using the after-sales popup and its own close icon.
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

    /**
     * Reads the top activity of the first running task and checks whether its full class name
     * contains this activity's local class name; for example a full name ending in
     * "modules.watch.ui.KillDetailActivity" contains a local name of
     * "modules.watch.ui.KillDetailActivity".
     */
    private boolean isTopActivity() {
        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        return am.getRunningTasks(1).get(0).topActivity.getClassName().contains(getLocalClassName());
    }

}
