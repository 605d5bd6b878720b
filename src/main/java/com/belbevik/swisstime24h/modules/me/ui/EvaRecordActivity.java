/*
 * Shows the details of one watch valuation. initData reads the valuation number from the "bill_sn"
 * intent extra and adds the current currency mark to the two price column headings. initEvents
 * then sends that number to the estimate-info endpoint. A reply with errcode "0" is parsed by Gson
 * into an EstimateDetailBean, which showEstimateDetail draws. Prices are converted through the
 * stored rate when there is one; otherwise the raw figures are grouped by formatPrice. The report
 * level picks one of three sets of condition texts, and two clickable views open the sale
 * agreement or customer service.
 */
package com.belbevik.swisstime24h.modules.me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nanchen.compresshelper.StringUtil;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.home.launcher.RateConverter;
import com.belbevik.swisstime24h.modules.login.bean.CurrencyBean;
import com.belbevik.swisstime24h.modules.login.bean.RateBean;
import com.belbevik.swisstime24h.modules.me.launcher.NavigationHelper;
import com.belbevik.swisstime24h.modules.me.bean.EstimateDetailBean;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 估价腕表详情
 */
public class EvaRecordActivity extends BaseTitleActivity {

    /**
     * ButterKnife injects these views from activity_evarecord through
     * EvaRecordActivity_ViewBinding, so they are null until binding has run.
     */
    @BindView(R.id.eva_checkbox)
    CheckBox evaCheckbox;
    @BindView(R.id.eva_promise_tv)
    TextView evaPromiseTv;
    @BindView(R.id.eva_submit_tv)
    Button evaSubmitTv;
    @BindView(R.id.eva_goods_brand_tv)
    TextView evaGoodsBrandTv;
    @BindView(R.id.eva_goods_remark_tv)
    TextView evaGoodsRemarkTv;
    @BindView(R.id.eva_goods_address_tv)
    TextView evaGoodsAddressTv;
    @BindView(R.id.eva_high_price_tv)
    TextView evaHighPriceTv;
    @BindView(R.id.eva_mid_price_tv)
    TextView evaMidPriceTv;
    @BindView(R.id.eva_low_price_tv)
    TextView evaLowPriceTv;
    @BindView(R.id.eva_watch_status_tv)
    TextView watchStatusTv;
    @BindView(R.id.eva_watch_state1)
    TextView mWatchStateTv1;
    @BindView(R.id.eva_watch_state2)
    TextView mWatchStateTv2;
    @BindView(R.id.eva_watch_state3)
    TextView mWatchStateTv3;
    @BindView(R.id.eva_watch_state4)
    TextView mWatchStateTv4;
    @BindView(R.id.eva_price_section_tv)
    TextView priceSectionTv;
    @BindView(R.id.eva_sell_range_tv)
    TextView mSellRangeTv;
    @BindView(R.id.eva_price_range_tv)
    TextView mPriceRangeTv;
    /**
     * Read once in initData. Only its mark is used here, to label the two price column headings.
     */
    private CurrencyBean currency;
    /**
     * Holds the valuation number sent by requestEstimateDetail. It starts as "" but becomes null
     * if the launching intent lacks the extra, because getStringExtra returns null in that case.
     */
    private String billSn = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evarecord;
    }

    @Override
    protected void initViews2() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        //设置标题
        setTitle(getString(R.string.valuation_details));
        //获取估价编号
        billSn = getIntent().getStringExtra("bill_sn");
        //获取币种信息
        currency = RateConverter.getCurrency();
        // Without a stored currency, both headings fall back to HK$, giving for example the price
        // range text followed by "(HK$)". This check is separate from the rate check in
        // showEstimateDetail, so a currency can be set while the rate is missing.
        if (null != currency) {
            mPriceRangeTv.setText(getString(R.string.price_range) + "(" + currency.getMark() + ")");
            mSellRangeTv.setText(getString(R.string.sell_range) + "(" + currency.getMark() + ")");
        } else {
            mPriceRangeTv.setText(getString(R.string.price_range) + "(HK$)");
            mSellRangeTv.setText(getString(R.string.sell_range) + "(HK$)");
        }

    }

    @Override
    protected void initEvents() {
        requestEstimateDetail();
    }

    /**
     * One handler serves both views and dispatches on the clicked view's id. Ids not listed fall
     * through and do nothing.
     */
    @OnClick({R.id.eva_promise_tv, R.id.eva_submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.eva_promise_tv:
                //无套路承诺
                NavigationHelper.startSaleAgreement(R.string.go_back, this);
                break;
            case R.id.eva_submit_tv:
                startCustomerService(null);
                break;
        }
    }

    /**
     * 请求估价详情
     */
    private void requestEstimateDetail() {
        // The request carries the bill number as its only added parameter. It relies on billSn
        // having been read in initData before initEvents calls this method.
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.watchEstimateInfoUrl, 0);
        request.add("bill_sn", billSn);
        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // The loading dialog opens in onStart and closes in onFinish, which NoHttp calls
                // after both the success and the failure callbacks.
                showLoadingDialog();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TOT", "估价腕表详情、response= " + response.get());
                JSONObject json = null;
                try {
                    json = new JSONObject(response.get().toString());
                    // Only errcode "0" fills the screen; any other code leaves the views as the
                    // layout defines them. A reply that lacks errcode or data makes json.get throw
                    // JSONException, which is only printed.
                    if ("0".equals(json.get("errcode").toString())) {
                        String data = (json.get("data").toString());
                        // The data object is serialized back to text and mapped by Gson onto
                        // EstimateDetailBean fields such as sale_price_l and report_level.
                        EstimateDetailBean bean = new Gson().fromJson(data, EstimateDetailBean.class);
                        showEstimateDetail(bean);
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
                hideLoadingDialog();
            }
        });
    }

    /**
     * 显示腕表详情
     */
    private void showEstimateDetail(EstimateDetailBean bean) {
        // All fields are written straight from the bean on the UI callback. The remark and city
        // share a line, so a remark of "Steel" and a city code "HK" show as "Steel/" then "HK".
        evaGoodsBrandTv.setText(bean.getBrand_name());
        String remark = bean.getRemark();
        // A null or empty remark adds nothing. Any other text gets a trailing "/" before the city,
        // so "Steel" shows as "Steel/".
        if (!StringUtil.isEmpty(remark)) {
            evaGoodsRemarkTv.setText(remark + "/");
        }
        evaGoodsAddressTv.setText(bean.getCity_code());
        // With no stored rate, the raw server figures go through formatPrice. Otherwise
        // RateConverter.convertPlain turns each figure into the selected currency using the same
        // rate for all five values.
        RateBean rateBean = RateConverter.getRate();//获取汇率比
        if (null == rateBean) {
            // The _l, _m and _s sale prices fill the high, mid and low rows respectively.
            evaHighPriceTv.setText(formatPrice(bean.getSale_price_l()));
            evaMidPriceTv.setText(formatPrice(bean.getSale_price_m()));
            evaLowPriceTv.setText(formatPrice(bean.getSale_price_s()));
            // The report range is shown as low~high. For example, report_price_l "8000" and
            // report_price_h "9500.4" become "8,000~9,500".
            priceSectionTv.setText(formatPrice(bean.getReport_price_l()) + "~" + formatPrice(bean.getReport_price_h()));
        } else {
            evaHighPriceTv.setText(RateConverter.convertPlain(rateBean, bean.getSale_price_l()));
            evaMidPriceTv.setText(RateConverter.convertPlain(rateBean, bean.getSale_price_m()));
            evaLowPriceTv.setText(RateConverter.convertPlain(rateBean, bean.getSale_price_s()));
            priceSectionTv.setText(RateConverter.convertPlain(rateBean, bean.getReport_price_l()) + "~" + RateConverter.convertPlain(rateBean, bean.getReport_price_h()));
        }
        //显示区别化评估文案
        String report_level = bean.getReport_level();
        // A report_level of "1", "2" or "3" sets the headline and four condition lines. Any other
        // value, including null, leaves the layout's text in place. Level 1 repeats one string
        // three times, and level 3 reuses two level-2 lines.
        if ("1".equals(report_level)) {
            watchStatusTv.setText(getString(R.string.watch_state1));
            mWatchStateTv1.setText(getString(R.string.watch_right1_state1));
            mWatchStateTv2.setText(getString(R.string.watch_right1_state1));
            mWatchStateTv3.setText(getString(R.string.watch_right1_state1));
            mWatchStateTv4.setText(getString(R.string.watch_right2_state1));
        } else if ("2".equals(report_level)) {
            watchStatusTv.setText(getString(R.string.watch_state2));
            mWatchStateTv1.setText(getString(R.string.watch_right1_state2));
            mWatchStateTv2.setText(getString(R.string.watch_right2_state2));
            mWatchStateTv3.setText(getString(R.string.watch_right3_state2));
            mWatchStateTv4.setText(getString(R.string.watch_right4_state2));
        } else if ("3".equals(report_level)) {
            watchStatusTv.setText(getString(R.string.watch_state3));
            mWatchStateTv1.setText(getString(R.string.watch_right1_state3));
            mWatchStateTv2.setText(getString(R.string.watch_right2_state2));
            mWatchStateTv3.setText(getString(R.string.watch_right3_state2));
            mWatchStateTv4.setText(getString(R.string.watch_right2_state3));
        }

    }

    /**
     * Formats a price with thousands grouping and no decimals, for example "12345.6" becomes
     * "12,346". Text that StringUtil.isEmpty accepts becomes "0". Any other text that is not a number makes new
     * BigDecimal throw NumberFormatException.
     */
    public static String formatPrice(String price) {
        String formatted = "";
        if (StringUtil.isEmpty(price)) {
            formatted = "0";
        } else {
            // BigDecimal keeps the exact decimal value of the text, so long price strings lose no
            // digits to double rounding before they are formatted.
            BigDecimal decimal = new BigDecimal(price);
            // The pattern groups digits by three and shows no fraction. DecimalFormat rounds
            // HALF_EVEN by default, so "2.5" becomes "2" and "3.5" becomes "4". The grouping
            // separator comes from the default locale.
            DecimalFormat myFormatter = new DecimalFormat(",###,###");
            formatted = myFormatter.format(decimal);// format 金额
        }
        return formatted;
    }

}
