/*
 * Shows a web page inside a JS-bridge WebView, taking the URL and title from Intent extras. The
 * page can reach native code in two ways. It can call the bridge handler registered under a fixed
 * name, which opens customer service just as the sell button does. It can also navigate to URLs
 * that the WebViewClient intercepts and turns into native screens. The service bar is shown only
 * when the loaded URL passes KefuUtils.isKefuUrl.
 */
package com.belbevik.swisstime24h.modules.home.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.nanchen.compresshelper.StringUtil;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.watch.navigation.WatchNavigator;
import com.belbevik.swisstime24h.modules.login.navigation.LoginNavigator;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.utils.KefuUtils;

public class AdvertisementActivity extends BaseTitleActivity {

    /**
     * Handler name the page's JavaScript calls through the bridge, so renaming it breaks the
     * page-side call.
     */
    private static final String LINK_SERVICE_LAYOUT_TAR = "concatCustomerAndroid";

    private BridgeWebView webView;
    private String defaultUrl = "http://203.0.113.5:8082/test/demo.html";

    private RelativeLayout linkServiceLayout;
    private TextView sellButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisment;
    }

    @Override
    protected void initViews2() {
        webView = (BridgeWebView) findViewById(R.id.webview);
        linkServiceLayout = (RelativeLayout) findViewById(R.id.link_service_rl);
        sellButton = (TextView) findViewById(R.id.sell_btn_tv);
    }

    @Override
    protected void initListeners() {
        sellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCustomerService(null);
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        setTitle(title);

        // DOM storage (localStorage and sessionStorage) is off by default in a WebView, so pages
        // that rely on it need this setting.
        webView.getSettings().setDomStorageEnabled(true);

        webView.loadUrl(url);

        webView.registerHandler(LINK_SERVICE_LAYOUT_TAR, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                startCustomerService(null);

            }

        });


        // Returning true below consumes the navigation, so the WebView stays on the current page.
        // Only unmatched URLs reach the bridge client's own handling. The checks run in order, so
        // a URL containing both the detail marker and "/login" opens the detail screen.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (!StringUtil.isEmpty(url)) {

                    if (url.contains("like/detail?gid=")) {
                        String goodsId = "";
                        try {
                            // Takes everything after the marker up to the end, including any later
                            // query text. For example, ".../like/detail?gid=42&from=ad" gives
                            // "42&from=ad".
                            goodsId = url.substring(url.indexOf("like/detail?gid=") + "like/detail?gid=".length(), url.length());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (!StringUtil.isEmpty(goodsId)) {
                            WatchNavigator.openCommodityDetail(R.string.go_back, AdvertisementActivity.this, goodsId, "");
                        }

                        return true;
                    } else if (url.contains("/login")) {
                        try {
                            if (!getBaseApplication().getLoginState()) {
                                LoginNavigator.startLoginActivity(AdvertisementActivity.this, R.string.go_back);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The URL is consumed even when the user is already logged in, so the page
                        // never navigates there.
                        return true;
                    } else if (url.contains("message")) {

                        // Swallowed with no native action.
                        return true;

                    }

                }

                return super.shouldOverrideUrlLoading(view, url);
            }

        });


        if (KefuUtils.isKefuUrl(url)) {
            linkServiceLayout.setVisibility(View.VISIBLE);
        } else {
            linkServiceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also removes disk-cached files, so the next visit fetches the content
        // again.
        webView.clearCache(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
