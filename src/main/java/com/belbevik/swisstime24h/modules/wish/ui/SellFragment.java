/*
 * A sell home page fragment that, once its view is created, binds its views, hooks up the sell
 * button, sizes its two images, and then requests the page content from the server. A successful
 * reply is parsed by Gson into a SellMainInfo, which fills a header image, a process image and an
 * HTML block in a bridge web view. Tapping the sell button reads the login state: a logged-in user
 * goes to the sell flow, and anyone else gets a dialog that can open the login screen. The
 * activity stored in onAttach is used later for the application object, the request and the
 * dialog.
 */
package com.belbevik.swisstime24h.modules.wish.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.application.BaseApplication;
import com.belbevik.swisstime24h.modules.wish.navigation.WishNavigator;
import com.belbevik.swisstime24h.modules.wish.bean.SellMainInfo;
import com.belbevik.swisstime24h.ui.BaseLazyFragment;
import com.belbevik.swisstime24h.ui.MainActivity;
import com.belbevik.swisstime24h.utils.AppConstants;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.DensityUtils;
import com.belbevik.swisstime24h.utils.FontUtils;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.IntentHelper;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卖表主页 wish
 */
public class SellFragment extends BaseLazyFragment {
    /**
     * Takes no arguments and sets no bundle, so every instance starts with the same empty state.
     */
    public static SellFragment newInstance() {
        return new SellFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private ImageView processImageView, headImageView;
    private TextView sellBtnTv;
    private TextView processTv, goodTv;
    private BridgeWebView webView;
    private BaseApplication baseApplication;
    /**
     * Holds only the state read on the most recent tap; nothing else in the fragment updates it.
     */
    private boolean loggedIn = false;
    private static final int REQUEST_CODE = 10001;
    /**
     * Stays null until a reply with errcode "0" arrives, so showSellInfo must check it before use.
     */
    private SellMainInfo sellMainInfo = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. initViews must run first because the other steps use the bound views.
        // initLayoutParams sets baseApplication, which the click handler reads. loadData comes
        // last so the views exist when the reply is shown.
        View view = inflater.inflate(R.layout.fragment_sell, null);
        initViews(view);
        initListeners();
        initLayoutParams();
        loadData();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for later use by initLayoutParams, requestSellInfo and showLoginDialog.
        this.activity = activity;
    }

    protected void initViews(View view) {
        sellBtnTv = (TextView) view.findViewById(R.id.sell_btn_tv);
        processTv = (TextView) view.findViewById(R.id.sell_process_tv);
        goodTv = (TextView) view.findViewById(R.id.sell_good_tv);
        webView = (BridgeWebView) view.findViewById(R.id.about_webView);
        headImageView = (ImageView) view.findViewById(R.id.sell_head_iv);
        processImageView = (ImageView) view.findViewById(R.id.sell_process_iv);
        // Each view gets its own try block, so if loading the font fails for one view, the error
        // is printed, that view keeps its default font, and the next view is still tried.
        try {
            Typeface didotBd = FontUtils.getDidotBoldTypeface(getActivity());
            sellBtnTv.setTypeface(didotBd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Typeface didotBd = FontUtils.getDidotBoldTypeface(getActivity());
            processTv.setTypeface(didotBd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Typeface didotBd = FontUtils.getDidotBoldTypeface(getActivity());
            goodTv.setTypeface(didotBd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置监听事件
    protected void initListeners() {
        sellBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user opens the sell flow, and anyone else is asked to log in first. The
                // state is read again on every tap, so logging in elsewhere takes effect on the next click.
                loggedIn = baseApplication.getLoginState();
                if (loggedIn) {
                    WishNavigator.startSellWatch(R.string.go_back, getActivity());
                } else {
                    showLoginDialog();
                }
            }
        });
    }

    // 初始化布局属性
    public void initLayoutParams() {
        // This must be set before the sell button is tapped, because the click handler calls
        // getLoginState on it.
        baseApplication = (BaseApplication) activity.getApplication();
        headImageView.setLayoutParams(DensityUtils.getRelativeLayoutParams());

        processImageView.setLayoutParams(DensityUtils.getLinearLayoutParams());
    }

    protected void loadData() {
        requestSellInfo();
    }

    /**
     * 请求卖表主页信息
     */
    private void requestSellInfo() {
        Request<String> stringRequest = HttpRequestFactory.getInstance().
                createRequest(activity, ApiUrls.estimateHomeUrl, 0);
        ((MainActivity) getActivity()).request(0, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // Paired with hideLoading in onFinish, which closes the loading state after the
                // request ends.
                showLoading();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TAT", "卖表主页信息、response= " + response.get());
                try {
                    JSONObject object = new JSONObject(response.get().toString());
                    // The value is read as a string, so a JSON number 0 and a string "0" both
                    // match. For example, {"errcode":0,"data":{...}} gives "0", and the data
                    // object is parsed. Any other code shows nothing and leaves sellMainInfo
                    // unchanged. If errcode or data is missing, get throws JSONException, which
                    // the catch below prints.
                    String errcode = object.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        String data = object.get("data").toString();
                        Gson gson = new Gson();
                        sellMainInfo = gson.fromJson(data, SellMainInfo.class);
                        showSellInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request changes nothing on the page; only the loading state is cleared in
            // onFinish.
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
     * Each of the three parts is checked on its own, so a missing profile, process or advantage
     * skips only that part and still shows the others.
     */
    private void showSellInfo() {
        if (sellMainInfo != null) {
            if (sellMainInfo.getSales_profile() != null) {
                // The no-cache display options are used for both images.
                ImageLoader.getInstance().displayImage(sellMainInfo.getSales_profile().getFile_pic(),
                        headImageView, AppConstants.getNoCacheOptions());
            }
            if (sellMainInfo.getSales_process() != null) {
                ImageLoader.getInstance().displayImage(sellMainInfo.getSales_process().getFile_pic(),
                        processImageView, AppConstants.getNoCacheOptions());
            }
            // HTML is loaded only when details is non-empty, so an empty string leaves the web
            // view as it was.
            if (sellMainInfo.getSales_advantage() != null && !TextUtils.isEmpty(sellMainInfo.getSales_advantage().getDetails())) {
                String htmlStr = sellMainInfo.getSales_advantage().getDetails();
                // With a null base URL, the details string is rendered as UTF-8 HTML with no base
                // for relative links.
                webView.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Visibility changes are ignored, so switching back to this page does not refresh it.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {
    }

    /**
     * This only logs. The data is requested in onCreateView, not lazily here.
     */
    @Override
    protected void onLazyLoad() {
        Logger.log("TAT", "SellFragment 开始加载");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showLoginDialog() {
        // The dialog is built on the stored activity. The cancel button has no listener and simply
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.prompt);
        builder.setMessage(R.string.login_help_tips);
        // 设置取消按钮
        builder.setNegativeButton(R.string.cancel, null);
        // 设置确定按钮
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // loggedIn is not updated here. The next tap on the sell button reads the login
                // state again.
                IntentHelper.startLoginForResult(activity, R.string.go_back, 0);
            }
        });
        builder.create().show();
    }
}
