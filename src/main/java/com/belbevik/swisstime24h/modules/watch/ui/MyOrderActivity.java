/*
 * Shows the user's orders in tabs bound to a ViewPager fed by OrderPagerAdapter, and routes
 * between the payment-result and order-detail screens. When launched with "result" true, it at
 * once opens the payment-result screen with the bill and payment extras it received. After that
 * the two screens alternate: an OK result from the result screen opens detail for the returned
 * bill_sn, and an OK result from detail reopens the result screen. An OK result from the
 * transfer-proof screen can switch the pager to its second tab.
 */
package com.belbevik.swisstime24h.modules.watch.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.watch.adapter.OrderPagerAdapter;
import com.belbevik.swisstime24h.modules.watch.navigation.WatchNavigator;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.widget.Logger;

/**
 * 我的订单页页
 */
public class MyOrderActivity extends BaseTitleActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private OrderPagerAdapter pagerAdapter;

    /**
     * PAY_RESULT_REQUEST is used for every payment-result launch here. PAY_RESULT2_REQUEST is
     * matched only in the non-OK branch, where it just logs.
     */
    private static final int PAY_RESULT_REQUEST = 0;
    private static final int PAY_RESULT2_REQUEST = 2;

    private static final int ORDER_DETAIL_REQUEST = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initViews2() {
        tabLayout = (TabLayout) findViewById(R.id.order_tablayout);
        viewPager = (ViewPager) findViewById(R.id.order_viewpager);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        setTitleText(R.string.slide_buy_record);
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager builds the tabs from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to two pages on each side of the current one alive, so they are not rebuilt on
        // each swipe.
        viewPager.setOffscreenPageLimit(2);

        boolean result = getIntent().getBooleanExtra("result", false);
        if (result) {
            Logger.log("TOT", "跳转支付结果页");
            // These extras are passed unchanged to the payment-result screen; missing strings
            // arrive as null and missing flags as false.
            String bill_sn = getIntent().getStringExtra("bill_sn");
            String amount = getIntent().getStringExtra("amount");
            String trans_id = getIntent().getStringExtra("trans_id");
            boolean paypal = getIntent().getBooleanExtra("paypal", false);
            boolean result_ok = getIntent().getBooleanExtra("result_ok", false);
            Logger.log("TOT", "Order-bill_sn= " + bill_sn + " ,paypal=" + paypal + " ,result_ok=" + result_ok);
            WatchNavigator.openPayResult(R.string.go_back, this, bill_sn, amount, trans_id, paypal, result_ok, PAY_RESULT_REQUEST);
        }

    }

    /**
     * 提交转账之后跳转到已支付
     */
    public void selectPaidTab(boolean toPaid) {
        // Does nothing for false. For true it posts a switch to page index 1 with a 200 ms delay,
        // so the change runs after the calling method has returned.
        if (toPaid) {
            try {
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //select tab
                        viewPager.setCurrentItem(1, true);
                    }
                }, 200);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on for the three request codes below. Any other result is
        // checked only against PAY_RESULT2_REQUEST.
        if (resultCode == RESULT_OK) {
            if (requestCode == PAY_RESULT_REQUEST) {
                //支付结果页面点击进入不同页面  - 详情页面
                if (data != null) {
                    Logger.log("TOT", "MyOrderActivity-跳转详情页-REQUEST_CODE_PAY_RESULT");
                    // Opening detail with ORDER_DETAIL_REQUEST routes its result to the branch
                    // below.
                    WatchNavigator.openOrderDetail(R.string.go_back, this, data.getStringExtra("bill_sn"), ORDER_DETAIL_REQUEST);
                }
            } else if (requestCode == ORDER_DETAIL_REQUEST) {
                //跳转支付结果页面点击回调 - 支付结果页面
                Logger.log("TOT", "MyOrderActivity-详情页回调-REQUEST_CODE_TO_ORDERRETAIL");
                if (data != null) {
                    String bill_sn = data.getStringExtra("bill_sn");
                    String amount = data.getStringExtra("amount");
                    String trans_id = data.getStringExtra("trans_id");
                    boolean paypal = data.getBooleanExtra("paypal", false);
                    boolean result_ok = data.getBooleanExtra("result_ok", false);
                    Logger.log("TOT", "Order-bill_sn= " + bill_sn + " ,paypal=" + paypal + " ,result_ok=" + result_ok);
                    // Reopening the result screen with PAY_RESULT_REQUEST lets the user keep
                    // moving between detail and result.
                    WatchNavigator.openPayResult(R.string.go_back, this, bill_sn, amount, trans_id, paypal, result_ok, PAY_RESULT_REQUEST);
                }
            } else if (requestCode == OrderNoPayFragment.REQUEST_TRANSFER_PROOF) {
                //提交转账证明返回的
                Logger.log("TOT", "跳转到提交转账证明返回的");
                if (data != null) {
                    try {
                        // "topaid" defaults to false, and then selectPaidTab leaves the current
                        // tab in place.
                        boolean topaid = data.getBooleanExtra("topaid", false);
                        selectPaidTab(topaid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } else if (requestCode == PAY_RESULT2_REQUEST) {
            //支付结果页面点击详情 - 详情页面
            Logger.log("TOT", "MyOrderActivity-详情页回调-REQUEST_CODE_PAY_RESULT2");

        }
    }

}
