/*
 * Collects a watch-selling form and posts it to the estimate endpoint after each photo has been
 * uploaded on its own. Photos live in eight indexed slots held in two parallel lists: imagePaths
 * for display and imageFids for the server ids. Tapping a slot records currentImagePosition, the
 * camera or gallery hands back a file through onActivityResult, and uploadImage fills both lists
 * at that index when the upload succeeds. Brand, currency and phone area code come back from
 * picker screens under the REQUEST_ codes and are kept in fields. submitForm checks the text
 * fields and the required slots in a fixed order, then builds the values and calls
 * submitSellRequest, whose result opens a dialog.
 */
package com.belbevik.swisstime24h.modules.wish.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.bean.UserInfo;
import com.belbevik.swisstime24h.modules.home.launcher.RateConverter;
import com.belbevik.swisstime24h.modules.login.bean.CurrencyBean;
import com.belbevik.swisstime24h.modules.wish.adapter.SellPicAdapter;
import com.belbevik.swisstime24h.modules.wish.navigation.WishNavigator;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.IntentHelper;
import com.belbevik.swisstime24h.utils.PermissionUtils;
import com.belbevik.swisstime24h.widget.ActionSheetDialog;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要卖
 */

public class SellWatchActivity extends BaseTitleActivity {
    /**
     * Request codes handed to WishNavigator so onActivityResult can tell which picker returned;
     * the gallery uses the literal 188 and the camera uses REQUEST_CAMERA.
     */
    public static final int REQUEST_BRAND = 1000;
    public static final int REQUEST_CURRENCY = 1001;
    public static final int REQUEST_COUNTRY = 1002;
    /**
     * Arrow icon of the brand row; it is hidden while the brand is typed by hand and shown again
     * in picker mode.
     */
    private ImageView rightImageView;

    private RelativeLayout brandLayout;
    private TextView brandTipView;
    private TextView brandNotExistTip;
    private TextView brandEmptyTip;
    private EditText brandEdit;

    private TextView modeTip;
    private EditText modeEdit;
    private EditText priceEdit;
    private TextView priceTypeView;
    private EditText nameEdit;
    private TextView phoneAreaView;
    private EditText phoneEdit;
    private EditText addressEdit;
    private EditText remarkEdit;
    private RecyclerView imageRecycler;

    private TextView submitButton;
    private TextView agreeTip;

    private SellPicAdapter sellPicAdapter;
    /**
     * Display paths of the eight photo slots; index i here always pairs with index i in imageFids.
     * Both lists are padded to eight nulls in initData, so a null entry means an empty slot.
     */
    private List<String> imagePaths = new ArrayList<String>();
    private ActionSheetDialog actionSheet = null;
    /**
     * Server file ids per slot, filled by uploadImage and joined into file_fid on submit; the
     * capacity is only an initial size, and it is the eight null entries added in initData that
     * make set(position) valid.
     */
    private List<String> imageFids = new ArrayList<String>(8);
    public static final int REQUEST_CAMERA = 1008;
    /**
     * Target file for the camera app; it is also saved in onSaveInstanceState because
     * onActivityResult reads it back after the camera returns.
     */
    private File cameraFile;
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private Uri cameraUri;
    /**
     * Slot the next uploaded picture fills, -1 until a slot is tapped. uploadImage reads it when
     * the response arrives, not when the upload starts, so it holds whichever slot was tapped last
     * at that moment.
     */
    private int currentImagePosition = -1;
    //品牌是否在列表中
    private boolean brandInList = false;

    //国家ID
    private String countryId = "41";
    //国家代码
    private String countryCode = "86";
    //当前选中的货币
    private String currencyCode = "HKD";
    //获取货币
    private CurrencyBean currency = null;
    /**
     * Brand values from the brand picker result: brandName and brandSeriesName are sent to the
     * server, and brandStr is the display text. submitForm overwrites brandName and clears
     * brandSeriesName when the brand is typed by hand.
     */
    private String brandName = null;
    private String brandSeriesName = null;
    private String brandStr = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sell_watch;
    }

    @Override
    protected void initViews2() {
        rightImageView = (ImageView) findViewById(R.id.right_img);

        brandLayout = (RelativeLayout) findViewById(R.id.base_brand_rl);
        brandTipView = (TextView) findViewById(R.id.base_brand_tip);
        brandNotExistTip = (TextView) findViewById(R.id.base_brand_noexist_tip);
        brandEmptyTip = (TextView) findViewById(R.id.base_brand_empty_tip);
        //当品牌不能搜索时，使用EditView搜索
        brandEdit = (EditText) findViewById(R.id.base_brand_edit);

        modeTip = (TextView) findViewById(R.id.base_mode_tip);
        modeEdit = (EditText) findViewById(R.id.base_mode_edit);
        priceEdit = (EditText) findViewById(R.id.base_price_edit);
        priceTypeView = (TextView) findViewById(R.id.sell_price_type_tv);
        nameEdit = (EditText) findViewById(R.id.sell_name_edit);
        phoneAreaView = (TextView) findViewById(R.id.sell_phone_aera_tv);
        phoneEdit = (EditText) findViewById(R.id.sell_phone_edit);
        addressEdit = (EditText) findViewById(R.id.sell_address_edit);
        remarkEdit = (EditText) findViewById(R.id.sell_remark_edit);
        imageRecycler = (RecyclerView) findViewById(R.id.recyclerView);

        submitButton = (TextView) findViewById(R.id.sell_submit_btn_tv);
        agreeTip = (TextView) findViewById(R.id.agree_tip);
    }

    @Override
    protected void initListeners() {
        brandNotExistTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips brandInList, and updateBrandState then switches the whole brand
                // row between picker mode (false) and typed mode (true).
                if (brandInList) {
                    //如果品牌在列表中，则设置为不在列表中

                    brandInList = false;
                } else {
                    //如果品牌不在列表中，则设置为在列表中

                    brandInList = true;
                }

                updateBrandState();

            }
        });

        // Currency and area code each open a picker screen; their results come back in
        // onActivityResult under REQUEST_CURRENCY and REQUEST_COUNTRY.
        priceTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //到选择货币页面
                WishNavigator.startCurrency(R.string.go_back, SellWatchActivity.this, REQUEST_CURRENCY);
            }
        });

        phoneAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择区号
                WishNavigator.startSelectCountry(R.string.go_back, SellWatchActivity.this, REQUEST_COUNTRY);
            }
        });

        //售卖协议
        agreeTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishNavigator.startSaleAgreement(R.string.go_back, SellWatchActivity.this);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交表单
                submitForm();
            }
        });
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        setTitleText(R.string.sell_head);
        // The brand row starts in picker mode, which matches brandInList being false;
        // updateBrandState later removes or restores this same listener.
        brandLayout.setOnClickListener(brandClickListener);
        // Reads the stored currency once; if none is stored, currencyCode stays HKD and the price
        // label keeps its layout text.
        loadCurrency(true);
        phoneAreaView.setText("+" + countryCode);
        // Contact name and phone are prefilled from the logged-in user when getUserInfo returns
        // one; the user may still edit them.
        UserInfo userInfo = getUserInfo();
        if (null != userInfo) {
            nameEdit.setText(userInfo.getUsername());
            phoneEdit.setText(userInfo.getTel());
        }

        // The adapter is given the same imagePaths list object, so setting entries and calling
        // notifyDataSetChanged is enough to redraw a slot.
        sellPicAdapter = new SellPicAdapter(this, imagePaths);
        sellPicAdapter.setOnSellPicDeleteListener(imageDeleteListener);
        sellPicAdapter.setOnSellPicAddListener(imageClickListener);
        // Three columns, so the eight slots lay out as rows of 3, 3 and 2.
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecycler.setAdapter(sellPicAdapter);
        imageRecycler.setHasFixedSize(true);
        imageRecycler.setNestedScrollingEnabled(false);
        // Eight null entries in both lists create the eight slots. validateImages and the
        // position-based set calls rely on this size, and the adapter is notified afterwards
        // because the list was filled after setAdapter.
        for (int i = 0; i < 8; i++) {
            imagePaths.add(null);
            imageFids.add(null);
        }
        sellPicAdapter.notifyDataSetChanged();


    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera's file and the slot it fills are kept for when the activity is recreated
        // while the camera app is in front.
        outState.putSerializable("cameraFile", cameraFile);
        outState.putInt("currentImagePosition", currentImagePosition);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // Restores what onSaveInstanceState stored; without it a recreated activity would have a
        // null cameraFile when the camera result arrives. A missing position falls back to -1.
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
            currentImagePosition = savedInstanceState.getInt("currentImagePosition", -1);
        }
    }


    /**
     * 更新品牌

     */
    private void updateBrandState() {
        // True means typed mode: the edit field is shown with the keyboard, tapping the row no
        // longer opens the picker, and the arrow is hidden.
        if (brandInList) {
            brandNotExistTip.setText(R.string.sell_info_brand_inlist);
            brandEmptyTip.setVisibility(View.GONE);

            //更改提示
            brandEmptyTip.setText(this.getString(R.string.sell_info_brand_select));
            //显示并获取焦点，
            brandEdit.setVisibility(View.VISIBLE);
            brandEdit.requestFocus();
            //显示键盘
            showSoftInput(brandEdit);
            //置空brand事件，并隐藏图标
            brandLayout.setOnClickListener(null);
            rightImageView.setVisibility(View.GONE);
        } else {
            // Picker mode clears the typed text, so the brand check in submitForm fails until a
            // picker result writes brandStr into brandEdit again.
            brandNotExistTip.setText(R.string.sell_info_brand_notinlist);
            brandEmptyTip.setVisibility(View.VISIBLE);
            //更改提示
            brandEmptyTip.setText(this.getString(R.string.sell_info_brand_select));
            brandEdit.setVisibility(View.GONE);
            //清空数据并且取消焦点
            brandEdit.setText("");
            brandEdit.clearFocus();
            hideSoftInput(brandEdit);
            brandLayout.setOnClickListener(brandClickListener);

            rightImageView.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener brandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WishNavigator.startBrands(R.string.go_back, SellWatchActivity.this, REQUEST_BRAND);
        }
    };

    /**
     * 加载货币信息

     */
    private void loadCurrency(boolean readDisk) {
        // readDisk true loads the stored currency through RateConverter; false keeps the currency
        // already set, as after a currency picker result.
        if (readDisk) {
            //读磁盘

            currency = RateConverter.getCurrency();
        }
        // With no currency nothing changes, so currencyCode and the label keep their previous
        // values; otherwise the label shows the currency mark in brackets, e.g. a mark of $ gives
        // ($).
        if (currency != null) {
            currencyCode = currency.getShort_name();
            priceTypeView.setText("(" + currency.getMark() + ")");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker or camera leaves every field and slot as
        // it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 188 is the request code passed to forResult in openPictureSelector. The cropped
                // path is used when the item was cropped, and only the first file is uploaded,
                // which fits maxSelectNum(1).
                case 188://相册选择回调
                    if (data != null) {
                        // 图片选择结果回调
                        selectedMedia = PictureSelector.obtainMultipleResult(data);
                        List<String> files = new ArrayList<>();
                        for (int i = 0; i < selectedMedia.size(); i++) {
                            LocalMedia localMedia = selectedMedia.get(i);
                            if (localMedia.isCut()) {
                                //是否裁剪
                                files.add(localMedia.getCutPath());
                            } else {
                                files.add(localMedia.getPath());
                            }

                        }
                        if (files.size() > 0) {
                            uploadImage(files.get(0));
                        }
                    }
                    break;
                case REQUEST_BRAND://品牌回调
                    if (data != null) {
                        // brandStr is written into brandEdit as well as into the hint, even though
                        // brandEdit is hidden in picker mode, because submitForm checks brandEdit
                        // to decide that a brand was chosen.
                        brandName = data.getStringExtra("brandName");
                        brandSeriesName = data.getStringExtra("brandSeriesName");
                        brandStr = data.getStringExtra("brandStr");
                        brandEmptyTip.setText(brandStr);
                        brandEdit.setText(brandStr);
                    }

                    break;
                case REQUEST_CURRENCY://货币回调
                    // The instanceof check keeps a missing or differently typed extra away from
                    // the cast; loadCurrency(false) then applies the new currency to the label
                    // without reading storage.
                    if (data != null && data.getSerializableExtra("currencyItem") instanceof CurrencyBean) {
                        currency = (CurrencyBean) data.getSerializableExtra("currencyItem");
                        loadCurrency(false);
                    }
                    break;
                case REQUEST_COUNTRY://国家回调
                    if (data != null) {
                        // countryCode feeds both the +code label and the phone sent on submit,
                        // e.g. code 86 and number 12345 give +8612345.
                        countryId = data.getStringExtra("country_id");
                        countryCode = data.getStringExtra("country_code");
                        phoneAreaView.setText("+" + countryCode);
                    }
                    break;
                case REQUEST_CAMERA://拍照回调
                    //获取拍照返回的图片
                    cameraUri = Uri.fromFile(cameraFile);
                    // The camera wrote its picture to cameraFile, so the path is taken from that
                    // file rather than from data; Uri.fromFile(...).getPath() gives back the
                    // file's path.
                    String path = cameraUri.getPath();
                    if (null != path) {
                        uploadImage(path);
                    }
                    break;
            }
        }
    }

    /**
     * 图片点击事件
     */
    private SellPicAdapter.OnSellPicAddListener imageClickListener = new SellPicAdapter.OnSellPicAddListener() {
        @Override
        public void onSellPicAdd(int position) {
            //添加图片
            currentImagePosition = position;
            // The slot is remembered before the sheet opens, since the later upload writes to
            // whatever currentImagePosition holds.
            showPhotoSheet();
        }
    };

    /**
     * 删除图片
     */
    private SellPicAdapter.OnSellPicDeleteListener imageDeleteListener = new SellPicAdapter.OnSellPicDeleteListener() {
        @Override
        public void onSellPicDelete(int position) {
            // The size check skips positions past the end of the list; clearing both lists keeps
            // path and fid in step, and an emptied required slot fails validateImages again.
            if (null != imagePaths && imagePaths.size() > position) {
                imagePaths.set(position, null);
                imageFids.set(position, null);
            }

            sellPicAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 弹窗选择图片方式
     */
    private void showPhotoSheet() {
        actionSheet = new ActionSheetDialog(this);
        // The sheet can't be dismissed with back or an outside tap, only by choosing an item.
        actionSheet.builder().setCancelable(false).setCanceledOnTouchOutside(false);
        actionSheet.addSheetItem(this.getString(R.string.camera), ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.SheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The camera opens only when PermissionUtils.checkPermissions reports the
                        // check of type 0 as passing; each shot gets a new time-stamped file under
                        // the external storage root.
                        if (PermissionUtils.checkPermissions(SellWatchActivity.this, 0)) {
                            // 判断是否有拍照权限
                            cameraFile = new File(Environment.getExternalStorageDirectory(), createImageFileName());
                            IntentHelper.openCamera(SellWatchActivity.this, cameraFile, REQUEST_CAMERA);
                        }

                    }
                });
        actionSheet.addSheetItem(this.getString(R.string.photo_album), ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.SheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The gallery opens only when the check of type 1 passes; its result
                        // returns under request code 188.
                        if (PermissionUtils.checkPermissions(SellWatchActivity.this, 1)) {
                            // 判断是否有相册权限

                            openPictureSelector(1);
                        }
                    }
                });
        actionSheet.show();
    }

    /**
     * 相册选择

     */
    private void openPictureSelector(int requestCode) {
        // Single-image gallery pick with no camera tile, no crop and no preview; forResult(188)
        // must match the case in onActivityResult.
        PictureSelector.create(SellWatchActivity.this)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(false)
                .previewVideo(false)
                .compressGrade(3)
                .isCamera(false)
                .isZoomAnim(true)
                .glideOverride(160, 160)
                .videoSecond(15)
                .enableCrop(false)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(false)
                .rotateEnabled(false)
                .forResult(188);
    }

    /**
     * 创建一个图片名称
     */
    public static String createImageFileName() {
        // The name is IMG_, the date as yyyyMMdd, an underscore, the time as HHmmss and then .jpg;
        // the quotes keep IMG literal in the pattern. The default locale and time zone apply, and
        // the resolution is one second.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String fname = formatter.format(date);
        fname += ".jpg";
        return fname;
    }

    /**
     * 上传图片
     */
    private void uploadImage(final String path) {
        // 进行图片压缩
        File file = com.nanchen.compresshelper.CompressHelper.getDefault(this).compressToFile(new File(path));
        // The compressed copy, not the original, is what gets uploaded as the file part.
        Logger.log("TAT", "file= " + file.getPath());

        Request<String> request = HttpRequestFactory.getInstance().createRequest(SellWatchActivity.this, ApiUrls.uploadUrl, 1);
        request.add("file", file);

        // sendRequest comes from the base activity; the loading dialog opens in onStart and closes
        // in onFinish, so it closes after success and failure alike.
        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

                showLoadingDialog(SellWatchActivity.this.getString(R.string.upload_image));
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TAT", "上传图片、response=" + response.get() + "position : " + currentImagePosition);

                try {
                    // Success means errcode is "0"; any other code or a parse error leaves the slot
                    // unchanged and shows the upload error.
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String result = jsonObject.get("errcode").toString();
                    if ("0".equals(result)) {//成功
                        Object fileInfo = jsonObject.get("fileinfo");
                        JSONObject jsonFileInfo = new JSONObject(fileInfo.toString());
                        String fid = jsonFileInfo.get("fid").toString();
                        // If no slot was tapped, currentImagePosition is -1, set throws, and the
                        // catch below shows the upload error. Otherwise fid and path go into the
                        // same index, e.g. position 2 with fid x makes slot 2 show the path and
                        // send x.
                        imageFids.set(currentImagePosition, fid);
                        imagePaths.set(currentImagePosition, path);
                        sellPicAdapter.setPictures(imagePaths);
                        sellPicAdapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(SellWatchActivity.this,R.string.upload_error,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(SellWatchActivity.this,R.string.upload_error,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                Toast.makeText(SellWatchActivity.this,R.string.upload_error,Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFinish(int what) {

                hideLoadingDialog();
            }
        });
    }

    /**
     * 提交
     */
    private void submitForm() {
        // Checks run in this order and stop at the first failure, each with its own toast: brand,
        // price, contact name, phone, then the required images. A field holding only spaces counts
        // as filled.
        if (false == isFieldFilled(brandEdit)) {
            //品牌未输入

            showToast(this.getString(R.string.sell_info_brand_emptytip));
        } else if (false == isFieldFilled(priceEdit)) {
            //预计价格未输入

            showToast(this.getString(R.string.sell_info_price_emptytip));
        } else if (false == isFieldFilled(nameEdit)) {
            //联系人未输入

            showToast(this.getString(R.string.sell_info_name_emptytip));
        } else if (false == isFieldFilled(phoneEdit)) {
            //联系电话未输入

            showToast(this.getString(R.string.sell_info_phone_emptytip));
        } else if (true == validateImages()) {
            //验证图片，如果验证通过则统一提交

            //品牌
            if (brandInList) {
                // In typed mode brandName takes the typed text, and any series from an earlier
                // picker result is dropped.
                brandName = brandEdit.getText().toString();
                brandSeriesName = null;
            }
            // brand is only used for the log line; the request itself carries brandName and
            // brandSeriesName.
            String brand = brandInList ? brandEdit.getText().toString() : brandStr;
            //型号
            String mode = modeEdit.getText().toString();
            //币种
            String currencyItem = null != currency ? currency.getShort_name() : currencyCode;
            //金额
            String priceStr = priceEdit.getText().toString();
            //联系人
            String name = nameEdit.getText().toString();
            //区号（缺省86）
            String phoneAeraCode = "+" + countryCode;
            //联系电话
            String phoneNum = phoneEdit.getText().toString();
            // Because submitForm already required phone text, phone is always prefixed with the
            // area code here.
            String phone = phoneNum.isEmpty() ? "" : phoneAeraCode + phoneNum;
            //城市
            String city = addressEdit.getText().toString();
            //备注
            String remark = remarkEdit.getText().toString();
            //图片Fid集合
            String fids = "";
            // Joins all eight slots with commas and writes empty text for empty slots, so the
            // result always has seven commas; e.g. fids a,b,c,d,null,e,null,f give a,b,c,d,,e,,f.
            for (int i = 0; i < imageFids.size(); i++) {
                if (i == 0) {
                    fids += (imageFids.get(i) == null ? "" : imageFids.get(i));
                } else {
                    fids += ("," + (imageFids.get(i) == null ? "" : imageFids.get(i)));
                }
            }


            Logger.log("TAT", "提交参数、"
                    + " Brand:" + brand + "\n"
                    + " brand_name:" + brandName + "\n"
                    + " brand_series_name:" + brandSeriesName + "\n"
                    + " Mode:" + mode + "\n"
                    + " Price:" + currencyItem + priceStr + "\n"
                    + " Name:" + name + "\n"
                    + " Phone:" + phone + "\n"
                    + " Address:" + city + "\n"
                    + " Remark:" + remark + "\n"
                    + " Fid:" + fids
            );


            // Brand is not passed; submitSellRequest reads brandName and brandSeriesName from the
            // fields.
            submitSellRequest(mode, currencyItem, priceStr, name, phone, city, remark, fids);

        }
    }

    /**
     * 提交售卖表单
     */

    private void submitSellRequest(String productNum, String currenyShortName,
                                   String priceStr, String name, String phone, String cityCode, String remark, String fids) {
        Request<String> request = HttpRequestFactory.getInstance().createRequest(SellWatchActivity.this, ApiUrls.estimateUrl, 1);
        // brand_series_name is sent only when non-empty, so typed mode, which nulls it, leaves the
        // parameter out. The address text goes out as city_code.
        request.add("brand_name", brandName);
        if (!TextUtils.isEmpty(brandSeriesName)) {
            request.add("brand_series_name", brandSeriesName);
        }
        request.add("product_num", productNum);
        request.add("expectation_price", priceStr);
        request.add("currency", currenyShortName);
        request.add("contact", name);
        request.add("tel", phone);
        request.add("file_fid", fids);
        request.add("city_code", cityCode);

        // remark is left out when the field is empty.
        if (!"".equals(remark))
            request.add("remark", remark);

        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

                showLoadingDialog();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TAT", "提交极速售卖参数、response=" + response.get());

                try {
                    // Errcode 0 opens the success dialog and any other code opens the failure
                    // dialog; a body that isn't JSON or lacks errcode gives only a toast.
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String result = jsonObject.get("errcode").toString();
                    if ("0".equals(result)) {//成功
                        showResultDialog(0);
                    } else {//失败
                        showResultDialog(1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(SellWatchActivity.this.getString(R.string.sell_info_net_error));
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                showToast(SellWatchActivity.this.getString(R.string.sell_info_net_error));
            }

            @Override
            public void onFinish(int what) {

                hideLoadingDialog();
            }
        });
    }


    /**
     * 判断edittext输入框是否已经输入

     */
    private boolean isFieldFilled(EditText editText) {
        // True only for a non-null field with at least one character, whitespace included.
        if (editText != null) {
            Editable editable = editText.getText();
            if (editable != null && false == TextUtils.isEmpty(editable)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 验证图片是否全部输入

     */
    private boolean validateImages() {
        boolean full = false;
        // Slots 0, 1, 2, 3, 5 and 7 are required and checked in that order, and the toast for the
        // first empty one is shown; slots 4 and 6 may stay empty. If the list doesn't hold eight
        // entries, it returns false with no toast.
        if (imageFids.size() == 8) {
            if (imageFids.get(0) == null) {
                //正面图片
                showToast(this.getString(R.string.sell_info_positive_img_tip));
            } else if (imageFids.get(1) == null) {
                //背面图片
                showToast(this.getString(R.string.sell_info_back_img_tip));
            } else if (imageFids.get(2) == null) {
                //侧面图片1
                showToast(this.getString(R.string.sell_info_side1_img_tip));
            } else if (imageFids.get(3) == null) {
                //侧面图片2
                showToast(this.getString(R.string.sell_info_side2_img_tip));
            } else if (imageFids.get(5) == null) {
                //表扣
                showToast(this.getString(R.string.sell_info_clasp_img_tip));
            } else if (imageFids.get(7) == null) {
                //态卡
                showToast(this.getString(R.string.sell_info_card_img_tip));
            } else {
                full = true;
            }
        }
        return full;
    }

    /**
     * 弹出提交极速售卖后的框
     *
     * @param type 0=成功，1=失败
     */
    private void showResultDialog(final int type) {
        // The dialog is not cancelable, so the user must press the button. On success it opens
        // customer service and closes this screen. On failure the click does nothing more and the
        // AlertDialog button dismisses it, leaving the form filled for another try.
        new android.support.v7.app.AlertDialog.Builder(this).setCancelable(false).setMessage(
                type == 0 ? this.getString(R.string.sell_info_submit_suc) :
                        this.getString(R.string.sell_info_net_error))
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 0) {
                            //如果成功，则启动客户服务

                            startCustomerService(null);
                            dialog.dismiss();
                            SellWatchActivity.this.finish();
                        }
                    }
                }).create().show();
    }
}
