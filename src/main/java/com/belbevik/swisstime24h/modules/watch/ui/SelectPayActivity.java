/*
 * Lets the user pay an order, identified by the bill_sn extra, in one of three ways. It first asks
 * the server for the unpaid amount and shows it. A transfer tap starts TransferActivity and
 * forwards that screen's result unchanged. A wallet tap fetches trans_id, amount and action, then
 * opens the wallet screen. A PayPal tap fetches a bill and then posts a checkout. The wallet and
 * PayPal paths both end in finishWithResult, which returns the bill number, amount, transaction id
 * and two flags to the caller.
 */
package com.belbevik.swisstime24h.modules.watch.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.watch.bean.PayPalBean;
import com.belbevik.swisstime24h.modules.watch.bean.PayPriceBean;
import com.belbevik.swisstime24h.modules.watch.navigation.WatchNavigator;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.ui.DataListener;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支付方式：银行转账（上传转账凭证）、IDCW 钱包、PayPal。
 * 返回 result、bill_sn、amount、trans_id、paypal、result_ok，或转账后的 topaid
 */
public class SelectPayActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Request codes that let onActivityResult tell the transfer return from the wallet return.
     */
    private static final int REQUEST_TRANSFER = 1;
    private static final int REQUEST_VHKD = 2;

    private String billSn;
    /**
     * Set only once the surplus-price request answers with errcode 0, because DataListener calls
     * onData only then.
     */
    private PayPriceBean payPrice;
    /**
     * transId and amount are saved by the wallet request and read again in onActivityResult after
     * the wallet screen returns OK.
     */
    private String transId;
    private String amount;
    private TextView amountTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_pay;
    }

    @Override
    protected void initViews2() {
        amountTv = (TextView) findViewById(R.id.select_pay_amount_tv);
        findViewById(R.id.select_pay_transfer_tv).setOnClickListener(this);
        findViewById(R.id.select_pay_idcw_tv).setOnClickListener(this);
        findViewById(R.id.select_pay_paypal_tv).setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        setTitleText(R.string.select_pay);
        // Every request on this screen sends this value as bill_sn.
        billSn = getIntent().getStringExtra("bill_sn");
    }

    @Override
    protected void initEvents() {
        // 查询订单剩余应付金额
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.surplusPriceUrl, 0);
        // Method code 0 maps to GET in HttpRequestFactory. The what values 0 to 3 passed to
        // sendRequest differ for each request on this screen.
        request.add("bill_sn", billSn);
        sendRequest(0, request, new DataListener(this) {
            @Override
            protected void onData(String data) {
                payPrice = new Gson().fromJson(data, PayPriceBean.class);
                amountTv.setText(getString(R.string.select_pay_amount, payPrice.getUnpaid_money()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_pay_transfer_tv:
                Intent intent = WatchNavigator.createIntent(R.string.go_back, this, TransferActivity.class);
                intent.putExtra("bill_sn", billSn);
                // putExtra accepts the bean only because it is Serializable or Parcelable, which
                // PayPriceBean gets through BaseBean.
                intent.putExtra("INTENT_FLAG_OBJ", payPrice);
                startActivityForResult(intent, REQUEST_TRANSFER);
                break;
            case R.id.select_pay_idcw_tv:
                // IDCW 钱包：取得交易号和交给钱包应用的支付数据
                Request<String> wallet = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.idcwPayUrl, 1);
                // Uses POST (code 1). getString throws JSONException if trans_id, amount or action
                // is missing; DataListener catches that, so the wallet screen is not opened.
                wallet.add("bill_sn", billSn);
                sendRequest(1, wallet, new DataListener(this) {
                    @Override
                    protected void onData(String data) throws JSONException {
                        JSONObject json = new JSONObject(data);
                        transId = json.getString("trans_id");
                        amount = json.getString("amount");
                        // REQUEST_VHKD sends the wallet screen's result back to onActivityResult.
                        WatchNavigator.openVHKD(R.string.go_back, SelectPayActivity.this, true, json.getString("action"), REQUEST_VHKD);
                    }
                });
                break;
            case R.id.select_pay_paypal_tv:
                // PayPal 为外部支付服务：取得支付单后向服务器结账，结账的答复即支付结果
                Request<String> paypal = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.payUrl, 1);
                // The answer's data is parsed into a PayPalBean and handed straight to checkout.
                paypal.add("bill_sn", billSn);
                sendRequest(2, paypal, new DataListener(this) {
                    @Override
                    protected void onData(String data) {
                        checkout(new Gson().fromJson(data, PayPalBean.class));
                    }
                });
                break;
        }
    }

    private void checkout(final PayPalBean bill) {
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.payCheckoutUrl, 1);
        request.add("bill_sn", billSn);
        // The bill's custom value goes out as trans_id here and is also returned to the caller as
        // trans_id.
        request.add("trans_id", bill.getCustom());
        sendRequest(3, request, new DataListener(this) {
            // onSucceed is overridden so the checkout answer is judged here whatever its errcode.
            // A non-zero errcode or an unparsable body gives paid false, but the screen still
            // finishes. onData is left empty because it is never reached.
            @Override
            public void onSucceed(int what, Response<String> response) {
                boolean paid = false;
                try {
                    paid = "0".equals(new JSONObject(response.get()).get("errcode").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finishWithResult(bill.getAmount(), bill.getCustom(), true, paid);
            }

            @Override
            protected void onData(String data) {
            }
        });
    }

    /**
     * result is always true and paypal tells which path ran. resultOk is true only for a PayPal
     * checkout whose answer had errcode 0; the wallet path always passes false.
     */
    private void finishWithResult(String amount, String transId, boolean paypal, boolean resultOk) {
        Intent data = new Intent();
        data.putExtra("result", true);
        data.putExtra("bill_sn", billSn);
        data.putExtra("amount", amount);
        data.putExtra("trans_id", transId);
        data.putExtra("paypal", paypal);
        data.putExtra("result_ok", resultOk);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves this screen open, so the user can pick another way to
        // pay.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TRANSFER) {
            // The child's Intent is passed up unchanged, so the caller gets TransferActivity's
            // extras rather than those built by finishWithResult.
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQUEST_VHKD) {
            // Uses the amount and transId saved when the wallet request answered.
            finishWithResult(amount, transId, false, false);
        }
    }
}
