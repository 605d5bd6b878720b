/*
 * Loads one order's details from the server by bill number and lets the user pay, delete the
 * order, view the watch, contact service or call the pickup store. initData reads the order's
 * identity from the launching Intent, and initEvents starts loadOrderDetail. On success, that
 * request parses the JSON data into orderDetail and calls showOrderDetail, which fills the views
 * and uses the delivery method and order stage to choose which buttons and blocks are visible. The
 * click handlers read the same orderDetail, billSn, gid and experiencePhone fields, so they rely
 * on that load having finished. Payment results and a successful delete are passed back to the
 * caller through setResult before the screen finishes.
 */
package com.belbevik.swisstime24h.modules.watch.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nanchen.compresshelper.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.login.bean.ExperienceBean;
import com.belbevik.swisstime24h.modules.watch.adapter.PaymentAdapter;
import com.belbevik.swisstime24h.modules.watch.bean.OrderDetailBean;
import com.belbevik.swisstime24h.modules.watch.navigation.StatusChecker;
import com.belbevik.swisstime24h.modules.watch.navigation.WatchNavigator;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.DateUtils;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.AppConstants;
import com.belbevik.swisstime24h.utils.NetworkUtils;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseTitleActivity {

    /**
     * Used as the request code for the payment-selection screen and also as the "what" id of the
     * detail request; onActivityResult forwards this screen's result unchanged.
     */
    public static final int REQUEST_CODE_SELECT_PAY = 0;
    /**
     * Request code for the transfer screen; its result is forwarded only when it carries a true
     * "topaid" extra.
     */
    public static final int REQUEST_CODE_PAY = 1001;
    private ScrollView scrollView;
    private TextView billNumberTv;
    private TextView orderTimeTv;
    private ImageView orderAvatarIv;
    private TextView goodsNameTv;
    private TextView goodsPriceTv;

    private ListView paymentListView;

    private TextView dispatchTv;
    // 收件人姓名
    private TextView addressNameTv;
    // 收件地址
    private TextView addressDetailTv;
    // 地區
    private TextView areaNameTv;
    // 郵編
    private TextView areaCodeTv;
    // 收件人電話號碼
    private TextView addressPhoneTv;

    private TextView storeNameTv;
    private TextView storeAddressTv;
    private TextView storeTimeTv;
    private TextView storePhoneTv;

    private LinearLayout customerPhoneLl;

    /**
     * Sent as bill_sn by both the detail and delete requests and passed to both payment screens;
     * initData replaces the empty default with the Intent extra.
     */
    private String billSn = "";

    private LinearLayout serviceLl;
    /**
     * Starts as the Intent's "gid" extra, then showOrderDetail overwrites it with the server's
     * value, so the check-watch button uses the loaded gid once data arrives.
     */
    private String gid = "";
    private TextView checkWatchTv;
    private TextView submitTv;
    private TextView orderCancelTv;

    private LinearLayout unpaidBlock;
    private LinearLayout paidBlock;
    private LinearLayout experienceLl;
    private LinearLayout collectContentLl;
    /**
     * Stays null until a detail response with errcode "0" is parsed; the submit button checks for
     * null, but the service button passes it on as it is.
     */
    private OrderDetailBean orderDetail;
    private boolean hasPay = false;
    private int scrollPosition = 0;

    private LinearLayout paidLl;
    private TextView hasPaidTv;
    private TextView noPaidTv;

    private PaymentAdapter paymentAdapter;
    private LinearLayout payInfoLl;
    /**
     * Filled only for store pickup orders whose store has a non-empty cid; while it is empty,
     * callStore shows nothing.
     */
    private String experiencePhone = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Binds every view that the rest of the class writes to, looked up in the layout returned by
     * getLayoutId.
     */
    @Override
    protected void initViews2() {
        billNumberTv = (TextView) findViewById(R.id.order_bill_number_tv);
        orderTimeTv = (TextView) findViewById(R.id.item_order_time_tv);
        orderAvatarIv = (ImageView) findViewById(R.id.item_order_avr_iv);

        goodsNameTv = (TextView) findViewById(R.id.item_goods_name_tv);
        goodsPriceTv = (TextView) findViewById(R.id.item_goods_price_tv);

        payInfoLl = (LinearLayout) findViewById(R.id.order_pay_infor_ll);
        paymentListView = (ListView) findViewById(R.id.order_listview);

        dispatchTv = (TextView) findViewById(R.id.item_order_dispath_tv);
        addressNameTv = (TextView) findViewById(R.id.item_address_name_tv);
        addressDetailTv = (TextView) findViewById(R.id.item_address_detail_tv);
        areaNameTv = (TextView) findViewById(R.id.item_area_name_tv);
        areaCodeTv = (TextView) findViewById(R.id.item_area_code_tv);
        addressPhoneTv = (TextView) findViewById(R.id.item_address_phone_tv);
        collectContentLl = (LinearLayout) findViewById(R.id.item_collect_content_ll);


        storeNameTv = (TextView) findViewById(R.id.exprience_store_name_tv);
        storeAddressTv = (TextView) findViewById(R.id.exprience_store_address_tv);
        storeTimeTv = (TextView) findViewById(R.id.exprience_store_time_tv);
        storePhoneTv = (TextView) findViewById(R.id.exprience_phone_tv);
        customerPhoneLl = (LinearLayout) findViewById(R.id.exprience_customer_phone_rl);
        experienceLl = (LinearLayout) findViewById(R.id.item_experience_ll);

        checkWatchTv = (TextView) findViewById(R.id.item_goods_check_watch_tv);
        submitTv = (TextView) findViewById(R.id.item_submit_tv);
        serviceLl = (LinearLayout) findViewById(R.id.item_service_ll);

        orderCancelTv = (TextView) findViewById(R.id.order_cancel_tv);
        paidLl = (LinearLayout) findViewById(R.id.item_paid_ll);
        hasPaidTv = (TextView) findViewById(R.id.item_has_paid_tv);
        noPaidTv = (TextView) findViewById(R.id.item_no_paid_tv);
        paidBlock = (LinearLayout) findViewById(R.id.paid_block);
        unpaidBlock = (LinearLayout) findViewById(R.id.unpaid_block);

        scrollView = (ScrollView) findViewById(R.id.order_scroll);

    }

    /**
     * All five views share the single clickListener, which tells them apart by view id.
     */
    @Override
    protected void initListeners() {
        checkWatchTv.setOnClickListener(clickListener);
        submitTv.setOnClickListener(clickListener);
        serviceLl.setOnClickListener(clickListener);
        orderCancelTv.setOnClickListener(clickListener);
        customerPhoneLl.setOnClickListener(clickListener);
    }

    /**
     * A missing "hasPay" extra defaults to false; missing string extras leave billSn and gid null.
     */
    @Override
    protected void initData() {
        setTitleText(R.string.order_detail);

        billSn = getIntent().getStringExtra("bill_sn");
        gid = getIntent().getStringExtra("gid");
        hasPay = getIntent().getBooleanExtra("hasPay", false);

    }

    @Override
    protected void initEvents() {
        loadOrderDetail();
    }

    /**
     * Offline, it only shows a toast and returns, so the screen stays empty, and nothing in this
     * class retries.
     */
    private void loadOrderDetail() {
        if (!NetworkUtils.isNetworkConnected()) {
            Toast.makeText(this, R.string.connect_disable, Toast.LENGTH_SHORT).show();
            return;
        }

        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.orderInfoUrl, 0);
        request.add("bill_sn", billSn);

        // The loading dialog opened in onStart is closed in onFinish, not in onSucceed, so it is
        // also closed when the request fails.
        sendRequest(REQUEST_CODE_SELECT_PAY, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                showLoadingDialog();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TOT", "订单详情、response= " + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    // errcode is compared as text, so both a numeric 0 and the string "0" count as
                    // success; any other code leaves orderDetail untouched and the views unfilled,
                    // and a JSONException is only printed.
                    String errorstr = jsonObject.get("errcode").toString();
                    if ("0".equals(errorstr)) {
                        Gson gson = new Gson();
                        // Gson maps the "data" object onto OrderDetailBean; showOrderDetail then
                        // reads only from this field.
                        orderDetail = gson.fromJson(jsonObject.get("data").toString(), OrderDetailBean.class);
                        showOrderDetail();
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
     * Every view update sits inside the null check, so calling this before a successful load does
     * nothing.
     */
    private void showOrderDetail() {
        if (orderDetail != null) {
            // 账单编号
            String order = getString(R.string.orderdetail_order);
            billNumberTv.setText(order + orderDetail.getBill_sn());

            // 下单时间
            String order_time = orderDetail.getOrder_time();
            // order_time holds seconds as text; for example "1500000000" becomes 1500000000000 ms
            // for DateUtils. An empty string skips the time row, leaving its layout text in place.
            if (!"".equals(order_time)) {

                long seconds = Long.parseLong(order_time);
                long millis = seconds * 1000;
                String time = getString(R.string.orderdetail_order_time);
                orderTimeTv.setText(time + DateUtils.formatDateTime(millis));

            }
            ImageLoader.getInstance().displayImage(orderDetail.getCover_pic(), orderAvatarIv,
                    AppConstants.getImageOptions());
            // 商品名
            goodsNameTv.setText(orderDetail.getTitle());
            // 商品价格
            goodsPriceTv.setText(orderDetail.getPrice());


            // Replaces the Intent's gid so that later clicks on the check-watch button open the
            // watch named by the server.
            gid = orderDetail.getGid();

            // 发货方式
            String deliveryName = StringUtil.isEmpty(orderDetail.getDelivery_method_name()) ? "" : orderDetail.getDelivery_method_name();
            String dispatchTip = String.format(getString(R.string.order_diapatch_way2), deliveryName);
            dispatchTv.setText(dispatchTip);

            String delivery_method = orderDetail.getDelivery_method();

            ExperienceBean experienceBean = orderDetail.getExperienceBean();
            // delivery_method "1" fills the store pickup fields; every other value fills the
            // mailing address fields. The store is used only when it has a non-empty cid.
            if (delivery_method.equals("1")) {
                if (experienceBean != null && !TextUtils.isEmpty(experienceBean.getCid())) {
                    storeNameTv.setText(experienceBean.getName());
                    storeAddressTv.setText(experienceBean.getAddress());
                    storeTimeTv.setText(getString(R.string.business_hours, experienceBean.getOperate_time()));
                    storePhoneTv.setText(experienceBean.getTel());
                    experiencePhone = experienceBean.getTel();
                }

            } else {
                // 地址人姓名
                addressNameTv.setText(orderDetail.getReceiver());
                // 地址
                addressDetailTv.setText(orderDetail.getStreet() + orderDetail.getAddress());
                // 地区
                areaNameTv.setText(orderDetail.getProv());
                // 邮编
                areaCodeTv.setText(orderDetail.getPostcode());
                // 收件人电话号码
                addressPhoneTv.setText(orderDetail.getReceiver_tel());
            }

            // This second pass sets visibility to match the branch above. For pickup, the store
            // block shows only if it was filled and the address block is hidden; otherwise the
            // store block is hidden and the address block shows only when the address is
            // non-empty.
            if (delivery_method.equals("1")) {
                if (experienceBean != null && !TextUtils.isEmpty(experienceBean.getCid())) {
                    experienceLl.setVisibility(View.VISIBLE);
                } else {
                    experienceLl.setVisibility(View.GONE);
                }

                collectContentLl.setVisibility(View.GONE);
            } else {
                // 初始化体验店及收件地址显示的逻辑
                experienceLl.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(orderDetail.getAddress())) {
                    collectContentLl.setVisibility(View.VISIBLE);
                } else {
                    collectContentLl.setVisibility(View.GONE);
                }

            }


            // order_stage must be a decimal integer string, because parseInt throws otherwise and
            // nothing here catches it.
            int stage = Integer.parseInt(orderDetail.getOrder_stage());

            // Deletion is offered for exactly the stages 0, 9, 10 and 22, the same stages the
            // switch below treats as not yet paid.
            if (stage == 10 || stage == 0 || stage == 9 || stage == 22) {
                orderCancelTv.setVisibility(View.VISIBLE);
            } else {
                orderCancelTv.setVisibility(View.GONE);
            }

            // Examples traced through the cases: stage 9 or 22 shows the transfer label; 0 or 10
            // shows the pay label; 20 hides the submit button; 11 shows pay plus both the paid and
            // unpaid amounts; 35 (any value of 30 or more) shows only the paid amount; 15
            // (anything else below 30) shows pay and hides the paid row.
            switch (stage) {
                case 9:
                case 22:
                    submitTv.setVisibility(View.VISIBLE);
                    submitTv.setText(getString(R.string.transfer_submit));
                    paidLl.setVisibility(View.GONE);
                    break;
                case 10:
                case 0:
                    submitTv.setVisibility(View.VISIBLE);
                    submitTv.setText(getString(R.string.order_state_pay));
                    paidLl.setVisibility(View.GONE);
                    break;
                case 20:
                    submitTv.setVisibility(View.GONE);
                    paidLl.setVisibility(View.GONE);
                    break;
                case 11:
                    submitTv.setVisibility(View.VISIBLE);
                    submitTv.setText(getString(R.string.order_state_pay));
                    paidLl.setVisibility(View.VISIBLE);
                    noPaidTv.setVisibility(View.VISIBLE);
                    unpaidBlock.setVisibility(View.VISIBLE);
                    paidBlock.setVisibility(View.VISIBLE);
                    hasPaidTv.setText(orderDetail.getPay_money());
                    noPaidTv.setText(orderDetail.getUnpaid_money());
                    break;
                default:
                    if (stage >= 30) {
                        submitTv.setVisibility(View.GONE);
                        paidLl.setVisibility(View.VISIBLE);
                        unpaidBlock.setVisibility(View.GONE);
                        paidBlock.setVisibility(View.VISIBLE);
                        hasPaidTv.setText(orderDetail.getPay_money());
                    } else {
                        paidLl.setVisibility(View.GONE);
                        submitTv.setVisibility(View.VISIBLE);
                        submitTv.setText(getString(R.string.order_state_pay));
                    }
                    break;
            }

            // A null payment list throws inside this try and is only logged, leaving payInfoLl's
            // visibility as it was.
            try {
                List<OrderDetailBean.PaymentBean> list = orderDetail.getPayment();
                if (list.size() > 0) {
                    paymentAdapter = new PaymentAdapter(list, this);
                    paymentListView.setAdapter(paymentAdapter);
                    // The scroll back to the top is posted with a 100 ms delay so that it runs
                    // after the list attached above has been laid out.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, 0);
                        }

                    }, 100L);

                    payInfoLl.setVisibility(View.VISIBLE);
                } else {
                    payInfoLl.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger.log("TOT", "多次付款信息解析失败");
            }

        }

    }

    /**
     * Only the positive button calls deleteOrder; the negative button has no listener and just
     * closes the dialog.
     */
    private void confirmDeleteOrder() {
        // 删除该笔订单，确定？
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                this);
        builder.setTitle(R.string.prompt);
        builder.setMessage(R.string.delete_order);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteOrder();

            }
        });
        builder.create().show();

    }

    /**
     * Assigned when the field is initialized, so it already exists when initListeners attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_goods_check_watch_tv:
                    // 查看手表
                    WatchNavigator.openCommodityDetail(R.string.go_back,OrderDetailActivity.this, gid, "");
                    break;
                case R.id.item_submit_tv:
                    // 前往支付
                    if (orderDetail != null) {
                        // Special stages open the transfer screen and come back under
                        // REQUEST_CODE_PAY; others open payment selection under REQUEST_CODE_SELECT_PAY.
                        if (StatusChecker.isSpecialStatus(orderDetail.getOrder_stage())) {
                            // The choice between the transfer and select-pay screens is made on
                            // the stage string as it is at click time, so it reflects the last
                            // successful load.
                            WatchNavigator.openTransfer(R.string.go_back, OrderDetailActivity.this, billSn, REQUEST_CODE_PAY);
                        } else {
                            WatchNavigator.openSelectPay(R.string.go_back, OrderDetailActivity.this, billSn, REQUEST_CODE_SELECT_PAY);
                        }
                    }
                    break;
                case R.id.item_service_ll:
                    // 服务
                    startOrderChat(orderDetail);
                    break;
                case R.id.order_cancel_tv:
                    // 删除订单
                    confirmDeleteOrder();
                    break;
                case R.id.exprience_customer_phone_rl:
                    callStore();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; any other result keeps the screen open without reloading the
        // order.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // REQUEST_CODE_SELECT_PAY is 0, the same code used by the detail request itself.
                case REQUEST_CODE_SELECT_PAY:
                    if (data != null) {
                        // Forwards the payment screen's Intent unchanged, so the caller receives
                        // whatever extras that screen set.
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                    break;
                case REQUEST_CODE_PAY:
                    if (data != null) {
                        boolean paysuc = data.getBooleanExtra("topaid", false);
                        if (paysuc) {
                            // Builds a new Intent holding only topaid=true instead of forwarding
                            // the transfer screen's data; a false or missing flag keeps this
                            // screen open.
                            Intent intent = new Intent();
                            intent.putExtra("topaid", true);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The delete request uses "what" 0 and shows no loading dialog; on errcode "0" it returns
     * RESULT_OK with no data Intent and closes the screen, while any other code or a failure
     * leaves the screen open with no message.
     */
    private void deleteOrder() {
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.orderWatchUrl, 2);
        request.add("bill_sn", billSn);
        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TAT", "删除订单、response= " + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errorstr = jsonObject.get("errcode").toString();
                    if ("0".equals(errorstr)) {
                        setResult(Activity.RESULT_OK);
                        OrderDetailActivity.this.finish();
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

    /**
     * The number is shown in a confirmation dialog first; only the positive button builds the
     * call.
     */
    private void callStore() {

        if (!TextUtils.isEmpty(experiencePhone)) {
            final AlertDialog.Builder titleViewBuilder = new AlertDialog.Builder(this);

            titleViewBuilder.setTitle(getString(R.string.prompt)).setMessage(experiencePhone);

            titleViewBuilder.setNegativeButton(getString(R.string.cancel), null);

            titleViewBuilder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //用intent启动拨打电话
                    String phone = experiencePhone.replaceAll("-", "").trim();
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    intent.putExtra("INTENT_FLAG_SOURCE", true);
                    // CALL_PHONE is checked at the moment of the click; if it has not been
                    // granted, only a toast appears and no permission request is made here.
                    if (ActivityCompat.checkSelfPermission(OrderDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(OrderDetailActivity.this, getString(R.string.permission_tips3), Toast.LENGTH_SHORT).show();
                    } else {
                        OrderDetailActivity.this.startActivity(intent);
                    }
                }
            });

            titleViewBuilder.create().show();
        }
    }

}
