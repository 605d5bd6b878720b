/*
 * Shows the outcome of a payment and lets the user either return the order number to the calling
 * screen or open customer service. initData reads the payment details from the launching Intent. A
 * PayPal payment is shown straight from its result_ok flag. Any other payment is first checked
 * with the server by its trans_id. A confirmed payment then triggers a second request for the
 * order details, which are passed to the Ntalker customer-service SDK as an order action. Both
 * requests show the loading dialog while they run and hide it when they finish.
 */
package com.belbevik.swisstime24h.modules.watch.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;

import com.google.gson.Gson;
import com.nanchen.compresshelper.StringUtil;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.watch.bean.GoodsBean;
import com.belbevik.swisstime24h.modules.watch.bean.OrderDetailBean;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.KefuUtils;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 支付状态页面
 */
public class PayResultActivity extends BaseTitleActivity {
    /**
     * Serves two roles: the "what" id of both network requests, and the request code that
     * onActivityResult reacts to.
     */
    public static final int REQUEST_CODE_PAY = 0;

    /**
     * Order serial number taken from the "bill_sn" extra. It is the key for the order-details
     * request, goes back to the caller from the order-check button, and forms the order string
     * sent to Ntalker.
     */
    private String billSn;
    private String amount;
    /**
     * Payment transaction id, read only so the non-PayPal path can send it as trans_id to the
     * payment-result query.
     */
    private String transId;
    /**
     * Selects how the result is found: true shows result_ok directly, false asks the server.
     */
    private boolean isPayPal = false;
    private boolean resultOk = false;
    private int unusedCode;

    private List<GoodsBean> goodsList = new ArrayList<GoodsBean>(); //查询的商品列表
    private GoodsBean goodsBean;

    private ImageView statusImage;//支付状态
    private TextView statusText;//支付结果
    private TextView reasonText;//支付原因
    private TextView unusedText;
    private RelativeLayout orderCheckLayout;//查询订单
    private RelativeLayout orderServiceLayout;//联系客服

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initViews2() {
        statusImage = (ImageView) findViewById(R.id.result_stauts_iv);
        statusText = (TextView) findViewById(R.id.result_stauts_tv);
        reasonText = (TextView) findViewById(R.id.result_reason_tv);
        orderCheckLayout = (RelativeLayout) findViewById(R.id.order_check_rl);
        orderServiceLayout = (RelativeLayout) findViewById(R.id.order_service_rl);
    }

    @Override
    protected void initListeners() {
        // Both rows share one listener, which branches on the clicked view's id.
        orderCheckLayout.setOnClickListener(clickListener);
        orderServiceLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        setTitleText(R.string.pay_result);

        // A missing extra leaves the string null and the boolean false, so an Intent without
        // "paypal" always takes the server-query path.
        billSn = getIntent().getStringExtra("bill_sn");
        amount = getIntent().getStringExtra("amount");
        transId = getIntent().getStringExtra("trans_id");
        isPayPal = getIntent().getBooleanExtra("paypal", false);
        resultOk = getIntent().getBooleanExtra("result_ok", false);

        Logger.log("TOT", "Result-bill_sn= " + billSn + " ,isPayPal=" + isPayPal + " ,result_ok=" + resultOk);

        // The PayPal branch renders immediately and makes no network call, so transId is never
        // used there.
        if (isPayPal) {
            if (resultOk) {
                showPayResult(true);
            } else {
                showPayResult(false);
            }
        } else {
            //通过交易号查询交易结果
            initBackListener();
        }
    }

    @Override
    protected void initEvents() {

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.order_check_rl:
                    //发送当前订单号，在外部进行查询订单
                    Intent intent = new Intent();
                    intent.putExtra("bill_sn", billSn);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case R.id.order_service_rl:
                    // Inherited customer-service entry point, called with no extra argument.
                    startCustomerService(null);
                    break;
            }
        }
    };

    /**
     * 通过交易号查询交易结果
     */
    private void initBackListener() {
        // Queries the payment outcome by trans_id; onStart and onFinish bracket the call with the
        // loading dialog whatever the result.
        Request<String> request = HttpRequestFactory.getInstance().createRequest(PayResultActivity.this, ApiUrls.idcwPayUrl, 0);
        request.add("trans_id", transId);
        sendRequest(REQUEST_CODE_PAY, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                showLoadingDialog();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TAT", "获取支付结果、response= " + response.get());
                try {
                    JSONObject jObject = new JSONObject(response.get().toString());
                    // Prefixing "" turns a numeric 0 and a string "0" into the same "0". A missing
                    // errcode makes get throw JSONException, which is only printed, so the page
                    // keeps its layout defaults.
                    boolean yesResult = ("" + jObject.get("errcode")).equals("0");
                    if (yesResult) {
                        showPayResult(true);
                        // This step runs only after a confirmed payment, so the order details are
                        // sent to customer service only for paid orders.
                        initViews();
                    } else {
                        showPayResult(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A transport failure is shown the same way as a payment the server rejected.
                showPayResult(false);
            }

            @Override
            public void onFinish(int what) {
                hideLoadingDialog();
            }
        });
    }

    private void initViews() {
        // Fetches the order by bill_sn so the paid order can be handed to the customer-service
        // SDK.
        Request<String> request = HttpRequestFactory.getInstance().createRequest(PayResultActivity.this, ApiUrls.orderInfoUrl, 0);
        request.add("bill_sn", billSn);
        sendRequest(REQUEST_CODE_PAY, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                showLoadingDialog();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        Gson gson = new Gson();
                        // The "data" member is mapped onto OrderDetailBean; if the key is missing,
                        // a JSONException skips the Ntalker call.
                        OrderDetailBean orderDetailBean = gson.fromJson(jsonObject.get("data").toString(), OrderDetailBean.class);
                        if (orderDetailBean != null) {
                            //下面是商品链接
                            String url = "https://www.watchstore.example/like/detail?gid=" + (StringUtil.isEmpty(orderDetailBean.getGid()) ? "" : orderDetailBean.getGid());
                            // The price string goes through KefuUtils.parseDigits, and the
                            // resulting int is passed on as text.
                            int price = KefuUtils.parseDigits(orderDetailBean.getPrice());
                            // The order id given to Ntalker is billSn with "_HK$" appended, so
                            // bill_sn "A1" becomes "A1_HK$".
                            Ntalker.getBaseInstance().startAction_order(getString(R.string.order_information), url, null, null, billSn + "_HK$", String.valueOf(price));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed order-details request is silent; the payment result already on screen stays
            // as it is.
            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return under request code 0 matters here, and it closes this page with
        // RESULT_OK and no data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PAY:
                    setResult(RESULT_OK);
                    finish();
                    break;

            }
        }
    }


    /**
     * Shared by the PayPal path and both server callbacks to set the icon and status text.
     */
    private void showPayResult(boolean ok) {
        if (ok) {
            statusImage.setImageResource(R.mipmap.icon_pay);
            statusText.setText(R.string.payment_completed);
            // The amount comes straight from the "amount" extra; if that extra was absent, string
            // concatenation shows the word null after "HK $ ".
            reasonText.setText(getString(R.string.payment_amount) + ":HK $ " + amount);
        } else {
            statusImage.setImageResource(R.mipmap.icon_payfailure);
            // The failure branch leaves reasonText untouched, so it keeps whatever the layout set.
            statusText.setText(R.string.pay_fail);
        }
    }
}
