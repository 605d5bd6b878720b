/*
 * Shows the sales agreement. initEvents requests the article in the "SALES AGREEMENT" category
 * from the article endpoint, and a successful answer sets the title and renders the agreement's
 * HTML in the bridge web view. A loading dialog covers the request from onStart to onFinish. The
 * web view is looked up in initViews2 and used by the response handler, so that lookup must happen
 * before the answer arrives.
 */
package com.belbevik.swisstime24h.modules.me.ui;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.wish.bean.AgreementBean;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极速售卖销售协议页
 */
public class SaleAgreementActivity extends BaseTitleActivity {

    private BridgeWebView webView;
    /**
     * Holds the last parsed agreement; it is null until an answer with errcode "0" is parsed.
     */
    private AgreementBean agreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_agreement;
    }

    @Override
    protected void initViews2() {
        webView = (BridgeWebView) findViewById(R.id.webview);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Fixed title shown at once; a successful answer then passes the server's title to
        // setTitle.
        setTitleText(R.string.transaction_terms);
    }

    @Override
    protected void initEvents() {

        requestAgreement();
    }

    /**
     * 请求极速售卖销售协议信息
     */
    private void requestAgreement() {
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.articleUrl, 0);
        // Sent as the "category" parameter; the answer's data is read as a single AgreementBean.
        request.add("category", "SALES AGREEMENT");
        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.debug("TAT", "极速售卖销售协议信息、response= " + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String code = jsonObject.get("errcode").toString();
                    // Any errcode other than "0", or a JSONException, leaves the page empty apart
                    // from the fixed title; onFailed does nothing either, so the only sign that
                    // the request ended is the loading dialog closing.
                    if ("0".equals(code)) {
                        String data = jsonObject.get("data").toString();
                        Gson gson = new Gson();
                        agreement = gson.fromJson(data, AgreementBean.class);
                        if (agreement != null) {
                            setTitle(agreement.getTitle());
                            if (!TextUtils.isEmpty(agreement.getDetails())) {
                                // loadDataWithBaseURL takes the HTML as it is, so a '#' or '%' in it
                                // stays text, and UTF-8 so that non-ASCII agreement text renders
                                // correctly.
                                webView.loadDataWithBaseURL(null, agreement.getDetails(), "text/html", "UTF-8", null);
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
            public void onStart(int what) {
                showLoadingDialog();
            }

            @Override
            public void onFinish(int what) {
                // Runs after success or failure, so the dialog opened in onStart is closed either
                // way.
                hideLoadingDialog();
            }
        });
    }

}
