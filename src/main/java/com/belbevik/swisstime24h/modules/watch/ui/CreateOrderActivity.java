/*
 * Runs the order-filling screen for one item. It reads "gid", "price" and "type" from the
 * launching intent and prefills the pickup name and phone from the user info. On every resume it
 * asks the server for the item and the default address to show. The user switches between
 * self-pickup (deliveryMethod 1, which needs an experience store picked on a result screen) and
 * courier delivery (2, which needs a default address), and the submit click checks the matching
 * condition before submitOrder posts the order. Callbacks write shared fields such as
 * experienceCid, addressId, hasDefaultAddress and priceInt, and submit reads them. A successful
 * submit opens the payment screen, and its OK result closes this screen.
 */
package com.belbevik.swisstime24h.modules.watch.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nanchen.compresshelper.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.bean.UserInfo;
import com.belbevik.swisstime24h.modules.login.bean.ExperienceBean;
import com.belbevik.swisstime24h.modules.login.bean.PeopleBean;
import com.belbevik.swisstime24h.modules.login.navigation.LoginNavigator;
import com.belbevik.swisstime24h.modules.watch.bean.GoodsBean;
import com.belbevik.swisstime24h.modules.watch.navigation.WatchNavigator;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.AppConstants;
import com.belbevik.swisstime24h.utils.NetworkUtils;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.widget.ActionSheetDialog;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des:填写订单页
 */
public class CreateOrderActivity extends BaseTitleActivity {
    /**
     * ORDER_REQUEST_CODE goes to the payment screen and EXPERIENCE_REQUEST_CODE to the store
     * picker; onActivityResult tells their results apart by these two values.
     */
    public static final int ORDER_REQUEST_CODE = 1;
    public static final int EXPERIENCE_REQUEST_CODE = 2;


    private ImageView goodsImageIv;
    private TextView goodsNameTv;
    private TextView goodsPriceTv;
    private TextView orderPriceTv;
    private TextView dispatchTv;

    private RelativeLayout dispatchRl;
    private RelativeLayout collectAddRl;
    private RelativeLayout serviceRl;
    private LinearLayout addressLayout;

    private LinearLayout submitRl;

    private TextView addressNameTv;
    private TextView addressDetailTv;
    private TextView areaNameTv;
    private TextView addressPhoneTv;
    private TextView areaCodeTv;

    /**
     * Only chooseDeliveryMethod changes this value. The submit click, submitOrder and showAddress
     * each branch on it.
     */
    private int deliveryMethod = 1; // 1本人自取 - 2物流配送 (默认为自取)


    /**
     * Filled from the intent in initData and sent as "gid" in both the form request and the submit
     * request; it is also handed to the customer-service entry.
     */
    private String gid = "";

    /**
     * Set only by loadOrderForm, from whether "default_address" came back empty. In courier mode a
     * false value blocks submitting.
     */
    private boolean hasDefaultAddress = false;

    private GoodsBean goodsBean;
    private PeopleBean addressBean;
    /**
     * Sent as "address_id" on every submit, whether pickup or courier. It stays "" until
     * showAddress receives a non-null address.
     */
    private String addressId = "";

    private LinearLayout storeLayout;

    private TextView storeNameTv;
    private TextView storeAddressTv;
    private TextView storeTimeTv;
    private TextView storePhoneTv;
    private RelativeLayout experienceRl;
    private LinearLayout customerPhoneRl;
    private LinearLayout experienceContentLl;

    private LinearLayout collectContentLl;
    private EditText nameEt;
    private EditText phoneEt;

    private ImageView nameClearIv;
    private ImageView phoneClearIv;

    /**
     * Comes from the "type" extra, with 0 when the extra is absent. Only the value 1 adds "type"
     * to the form request and adds "price" and "type" to the submit.
     */
    private int orderType = 0;
    private String price = "";
    /**
     * Filled by showGoods from the server's price_int text. It is sent only when orderType is 1.
     */
    private String priceInt = "";
    /**
     * Holds the chosen store's phone; callStore does nothing while it is empty.
     */
    private String customerPhone = "";
    /**
     * The value "0" means no store has been picked: a pickup submit shows a toast instead of
     * posting while it is "0", and courier submits always send "0" as cid whatever this holds.
     */
    private String experienceCid = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_order;
    }

    @Override
    protected void initViews2() {
        // Every view stored here is used later without a null check, so each id must exist in
        // activity_create_order.
        goodsImageIv = (ImageView) findViewById(R.id.item_order_avr_iv);
        goodsNameTv = (TextView) findViewById(R.id.item_goods_name_tv);
        goodsPriceTv = (TextView) findViewById(R.id.item_goods_price_tv);
        orderPriceTv = (TextView) findViewById(R.id.order_price_tv);
        dispatchTv = (TextView) findViewById(R.id.order_diapath_tv);

        addressNameTv = (TextView) findViewById(R.id.item_address_name_tv);
        addressDetailTv = (TextView) findViewById(R.id.item_address_detail_tv);
        areaNameTv = (TextView) findViewById(R.id.item_area_name_tv);
        addressPhoneTv = (TextView) findViewById(R.id.item_address_phone_tv);
        areaCodeTv = (TextView) findViewById(R.id.item_area_code_tv);


        collectContentLl = (LinearLayout) findViewById(R.id.order_collect_content_ll);
        dispatchRl = (RelativeLayout) findViewById(R.id.order_dispatch_rl);
        collectAddRl = (RelativeLayout) findViewById(R.id.collect_add_rl);

        serviceRl = (RelativeLayout) findViewById(R.id.order_service_rl);
        addressLayout = (LinearLayout) findViewById(R.id.order_address_layout);
        submitRl = (LinearLayout) findViewById(R.id.order_submit_rl);


        storeLayout = (LinearLayout) findViewById(R.id.exprience_store_ll);

        experienceRl = (RelativeLayout) findViewById(R.id.order_exprience_rl);
        storeNameTv = (TextView) findViewById(R.id.exprience_store_name_tv);
        storeAddressTv = (TextView) findViewById(R.id.exprience_store_address_tv);
        storeTimeTv = (TextView) findViewById(R.id.exprience_store_time_tv);
        storePhoneTv = (TextView) findViewById(R.id.exprience_store_phone_tv);
        customerPhoneRl = (LinearLayout) findViewById(R.id.order_customer_phone_rl);
        experienceContentLl = (LinearLayout) findViewById(R.id.exprience_content_ll);


        nameEt = (EditText) findViewById(R.id.order_input_name_et);
        phoneEt = (EditText) findViewById(R.id.order_input_phone_et);
        nameClearIv = (ImageView) findViewById(R.id.order_input_name_iv);
        phoneClearIv = (ImageView) findViewById(R.id.order_input_phone_iv);
    }

    @Override
    protected void initListeners() {
        // One shared clickListener serves all eight clickable views and dispatches by view id.
        dispatchRl.setOnClickListener(clickListener);
        collectAddRl.setOnClickListener(clickListener);
        serviceRl.setOnClickListener(clickListener);
        submitRl.setOnClickListener(clickListener);
        experienceRl.setOnClickListener(clickListener);
        customerPhoneRl.setOnClickListener(clickListener);
        nameClearIv.setOnClickListener(clickListener);
        phoneClearIv.setOnClickListener(clickListener);
        // The watchers show each clear icon only while its field has text.
        nameEt.addTextChangedListener(nameWatcher);
        phoneEt.addTextChangedListener(phoneWatcher);

    }

    @Override
    protected void initData() {
        setTitleText(R.string.order_information);

        // Only gid and orderType feed the requests; type defaults to 0 when the extra is absent.
        gid = getIntent().getStringExtra("gid");
        price = getIntent().getStringExtra("price");
        orderType = getIntent().getIntExtra("type", 0);

        UserInfo userinfo = getUserInfo();
        // Prefills the pickup contact fields that submitOrder sends in pickup mode. These setText
        // calls also fire the watchers, so the clear icons show for prefilled text.
        nameEt.setText(userinfo.getUsername());
        String tel = userinfo.getTel();
        phoneEt.setText(tel);
        // Puts the cursor after the prefilled number.
        phoneEt.setSelection(tel.length());
        phoneEt.setFocusable(true);

    }



    @Override
    protected void initEvents() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that after the user returns from the add-address screen
        // (opened without a result code), the new default address is fetched and shown.
        loadOrderForm();
    }

    private void loadOrderForm() {
        Request request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.placeOrderUrl, 0);
        request.add("gid", gid);
        // The form request carries "type" only for orderType 1; otherwise only "gid" is sent.
        if (orderType == 1) {
            request.add("type", orderType);
        }
        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                showLoadingDialog();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TAT", "创建订单、response= " + response.get());
                try {
                    // errcode is compared as the string "0". Any other code leaves the screen as
                    // it was, with no message.
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        String goods = data.get("goods").toString();
                        Gson gson = new Gson();
                        goodsBean = gson.fromJson(goods, GoodsBean.class);
                        showGoods(goodsBean);
                        // An empty "default_address" means the user has none: the address block is
                        // hidden and courier submits are blocked. addressId keeps whatever value
                        // it had before.
                        String address = data.get("default_address").toString();
                        if (!"".equals(address)) {
                            hasDefaultAddress = true;
                            addressBean = gson.fromJson(address, PeopleBean.class);
                            showAddress(addressBean);
                        } else {
                            hasDefaultAddress = false;
                            showAddress(null);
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
            public void onFinish(int what) {
                // onFinish closes the loading dialog that onStart opened, for both success and
                // failure.
                hideLoadingDialog();
            }
        });
    }

    private void submitOrder() {
        // Checks the network before building the request; when offline it shows a toast and sends
        // nothing.
        if (!NetworkUtils.isNetworkConnected()) {
            showToast(R.string.connect_disable);
            return;
        }
        Request request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.orderWatchUrl, 1);
        request.add("gid", gid);
        request.add("address_id", addressId);
        request.add("delivery_method", deliveryMethod);
        // For example, with orderType 1 and priceInt "1200" the request also carries price=1200
        // and type=1.
        if (orderType == 1) {
            request.add("price", priceInt);
            request.add("type", orderType);
        }
        // Pickup sends the chosen store's cid and the trimmed contact name and phone. Courier
        // sends cid "0" and no contact fields.
        if (deliveryMethod == 1) {
            //自取的时候才有以下数据
            request.add("cid", experienceCid);
            request.add("r_username", nameEt.getText().toString().trim());
            request.add("r_tel", phoneEt.getText().toString().trim());
        } else {
            request.add("cid", "0");
        }
        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                showLoadingDialog();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TOT", "创建订单、response= " + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        // bill_sn is read from the top level of the reply, not from "data". The
                        // payment screen's result comes back to onActivityResult under
                        // ORDER_REQUEST_CODE.
                        String billSn = jsonObject.get("bill_sn").toString();
                        WatchNavigator.openSelectPay(R.string.go_back, CreateOrderActivity.this, billSn, ORDER_REQUEST_CODE);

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


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.order_dispatch_rl:
                    chooseDeliveryMethod();
                    break;
                case R.id.collect_add_rl:
                    // The address screen is opened without a request code; onResume's reload picks
                    // up the result.
                    LoginNavigator.openAddAddress(R.string.go_back, CreateOrderActivity.this);
                    break;
                case R.id.order_service_rl:
                    startCustomerService(gid);
                    break;
                case R.id.order_submit_rl:
                    // Submit checks follow the delivery method: pickup needs experienceCid other
                    // than "0", and courier needs hasDefaultAddress. Either failure shows the same
                    // select_address toast.
                    if (deliveryMethod == 1) {
                        //自取
                        if (experienceCid.equals("0")) {
                            showToast(R.string.select_address);
                        } else {
                            submitOrder();
                        }

                    } else {
                        //配送
                        if (hasDefaultAddress) {
                            submitOrder();
                        } else {
                            showToast(R.string.select_address);
                        }
                    }

                    break;
                case R.id.order_customer_phone_rl:
                    callStore();
                    break;
                case R.id.order_exprience_rl:
                    //跳转选择体验店页面
                    LoginNavigator.openExperienceStoreForResult(R.string.go_back, CreateOrderActivity.this, EXPERIENCE_REQUEST_CODE);
                    break;
                case R.id.order_input_name_iv:
                    //点击清除按钮
                    nameEt.setText("");
                    break;
                case R.id.order_input_phone_iv:
                    //点击清除按钮
                    phoneEt.setText("");
                    break;

            }
        }
    };
    /**
     * onTextChanged shows the name clear icon when the length is above 0 and hides it at 0;
     * clicking the icon sets "" and so hides it again.
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                nameClearIv.setVisibility(View.VISIBLE);
            } else {
                nameClearIv.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same rule as nameWatcher, for the phone field and its clear icon.
            if (s.length() > 0) {
                phoneClearIv.setVisibility(View.VISIBLE);
            } else {
                phoneClearIv.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Shows a two-item action sheet. The first item switches to courier (2), shows the address
     * block and hides the store block; the second switches to pickup (1) and does the reverse.
     * Neither item resets experienceCid, so a store picked earlier still counts after switching
     * back. Tapping outside the sheet closes it and leaves the method unchanged.
     */
    private void chooseDeliveryMethod() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true);
        dialog.addSheetItem(getString(R.string.order_express), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.SheetItemClickListener() {
            @Override
            public void onClick(int which) {
                dispatchTv.setText(R.string.order_express);
                deliveryMethod = 2;
                storeLayout.setVisibility(View.GONE);
                collectContentLl.setVisibility(View.VISIBLE);
            }
        }).addSheetItem(getString(R.string.order_delivery), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.SheetItemClickListener() {
            @Override
            public void onClick(int which) {
                dispatchTv.setText(R.string.order_delivery);
                deliveryMethod = 1;
                storeLayout.setVisibility(View.VISIBLE);
                collectContentLl.setVisibility(View.GONE);
            }
        }).show();
    }


    /**
     * A null bean leaves every view and priceInt untouched. The same price text fills both the
     * item price and the order total.
     */
    private void showGoods(GoodsBean goodsBean) {
        if (goodsBean != null) {
            ImageLoader.getInstance().displayImage(goodsBean.getCover_pic(), goodsImageIv, AppConstants.getNoCacheOptions());
            goodsNameTv.setText(goodsBean.getTitle());
            goodsPriceTv.setText(goodsBean.getPrice());
            orderPriceTv.setText(goodsBean.getPrice());
            // StringUtil.isEmpty is given the price_int text; when it returns true, priceInt is cleared instead
            // of copying the server value.
            if (StringUtil.isEmpty(goodsBean.getPrice_int())) {
                priceInt = "";
            } else {
                priceInt = goodsBean.getPrice_int();
            }
        }

    }

    /**
     * Fills the address block and records addressId when an address is given, and hides the block
     * otherwise. It then sets the courier panel from deliveryMethod, so a reload on resume keeps
     * the panel that matches the chosen method.
     */
    private void showAddress(PeopleBean peopleBean) {
        if (peopleBean != null) {
            addressNameTv.setText(peopleBean.getReceiver());
            // Street and address are joined with no separator.
            addressDetailTv.setText(peopleBean.getStreet() + peopleBean.getAddress());
            areaNameTv.setText(peopleBean.getProv());
            areaCodeTv.setText(peopleBean.getPostcode());
            addressPhoneTv.setText(peopleBean.getReceiver_tel());
            addressId = peopleBean.getId();
            addressLayout.setVisibility(View.VISIBLE);
        } else {
            addressLayout.setVisibility(View.GONE);
        }
        if (deliveryMethod == 1) {
            //自取
            collectContentLl.setVisibility(View.GONE);
        } else {
            collectContentLl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; backing out of the payment screen or the picker
        // leaves this screen as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ORDER_REQUEST_CODE:
                    //跳转支付页面
                    if (data != null && data.getBooleanExtra("result", false)) {
                        setResult(RESULT_OK, data);
                    }
                    finish();
                    break;
                case EXPERIENCE_REQUEST_CODE:
                    if (data != null) {
                        //体验店回调页面
                        ExperienceBean experienceBean = (ExperienceBean) data.getSerializableExtra("INTENT_FLAG_OBJ");
                        // The chosen store's cid becomes the one pickup submits send. Its phone
                        // also enables callStore.
                        experienceCid = experienceBean.getCid();
                        storeNameTv.setText(experienceBean.getName());
                        storeAddressTv.setText(experienceBean.getAddress());
                        storeTimeTv.setText(getString(R.string.business_hours, experienceBean.getOperate_time()));
                        storePhoneTv.setText(experienceBean.getTel());
                        customerPhone = experienceBean.getTel();
                        experienceContentLl.setVisibility(View.VISIBLE);
                        // Shows the store details and hides the courier panel.
                        collectContentLl.setVisibility(View.GONE);
                    }
                    break;

            }
        }
    }

    /**
     * 拨打客户电话
     */
    private void callStore() {
        // With no store phone chosen, this does nothing.
        if (!TextUtils.isEmpty(customerPhone)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.prompt)).setMessage(customerPhone);
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dashes are removed before building the tel: URI, e.g. "12-34" becomes
                    // "1234".
                    String newTel = customerPhone.replaceAll("-", "").trim();
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + newTel));
                    intent.putExtra("INTENT_FLAG_SOURCE", true);
                    // android 6.0适配
                    if (android.support.v4.app.ActivityCompat.checkSelfPermission(CreateOrderActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(CreateOrderActivity.this, getString(R.string.permission_tips3), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity(intent);
                }
            });
            builder.create().show();
        }

    }
}
