/*
 * Screen for paying an order by bank transfer and uploading proof of it. On start,
 * loadTransferInfo fetches the receiving bank account and the order's goods for bill_sn. It fills
 * the copyable account fields and captures bankId for the later submission. The user adds up to
 * four proof pictures from the camera or the gallery. Each picture is compressed and uploaded, and
 * the server's file id is recorded beside the picture's path in two lists kept in step. Submitting
 * posts bank_id, bill_sn and the comma-joined file ids; on success the activity finishes with
 * RESULT_OK and topaid=true. Short tips fade in over the error-tip view and, for MSG_HIDE_TIP,
 * fade out two seconds later through messageHandler.
 */
package com.belbevik.swisstime24h.modules.watch.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.nanchen.compresshelper.CompressHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.listener.ThrottledClickListener;
import com.belbevik.swisstime24h.modules.watch.adapter.PicSelectAdapter;
import com.belbevik.swisstime24h.modules.watch.bean.PayPriceBean;
import com.belbevik.swisstime24h.modules.watch.bean.TransferBean;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.AppConstants;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.IntentHelper;
import com.belbevik.swisstime24h.utils.NetworkUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转账页面
 */

public class TransferActivity extends BaseTitleActivity {
    /**
     * Message ids for messageHandler: MSG_HIDE_TIP schedules the fade-out, while MSG_SHOW_TIP
     * reaches a case that does nothing.
     */
    private static final int MSG_HIDE_TIP = 0;
    private static final int MSG_SHOW_TIP = 1;
    private static final int MSG_RESERVED = 2;
    /**
     * Request code of the camera Intent; the gallery picker reports under the literal 188 instead.
     */
    public static final int REQUEST_CAMERA = 17;
    public static final int REQUEST_PHOTO_ALBUM = 18;
    private TextView accountNameText;
    private TextView accountIdText;
    private TextView accountBankText;
    private TextView accountNameCopyText;
    private TextView accountIdCopyText;
    private TextView accountBankCopyText;
    private TextView submitText;
    private ImageView coverImage;
    private ImageView orderImage;
    private TextView goodsNameText;
    private TextView goodsPriceText;
    private TextView unusedTextA;
    private TextView unusedTextB;
    private PicSelectAdapter pictureAdapter;
    private TextView errTipsText;
    private RecyclerView recyclerView;
    private View unusedView;
    private RelativeLayout unusedLayout;
    private ImageView unusedImage;
    private LayoutInflater unusedInflater;
    private String unusedString;
    /**
     * Target file chosen just before the camera is launched; onActivityResult reads it back for
     * REQUEST_CAMERA, so it must be set before that result arrives.
     */
    private File photoFile;
    private Uri photoUri;
    private int unusedCode;
    private int unusedIndex;
    private View wearLayout;

    private String billSn;   //商品编号
    /**
     * Filled only by fillTransferInfo. If bank data never loaded, submit sends it as null.
     */
    private String bankId; //银行ID
    private PayPriceBean payPrice;
    private Context context = this;
    /**
     * The same list object is handed to PicSelectAdapter. Once initViews runs it always ends with
     * a null placeholder that draws the add button, so it holds the number of pictures plus one.
     */
    private List<String> imagePaths = new ArrayList<>(); //图片地址列表
    /**
     * Server file ids, in upload order, one for each path in imagePaths (a deleted picture takes
     * its id along). Joined with commas, they form the file_fid parameter on submit.
     */
    private List<String> fileIds = new ArrayList<>(); //远程校验的图片ID列表
    private List<LocalMedia> localMedia = new ArrayList<>();
    private List<String> unusedList = new ArrayList<>();
    /**
     * Read from the "watch" extra, defaulting to true.
     */
    private boolean watch = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_accounts;
    }

    @Override
    protected void initViews2() {
        accountNameCopyText = (TextView) findViewById(R.id.account_name_copy_tv);
        accountIdCopyText = (TextView) findViewById(R.id.account_id_copy_tv);
        accountBankCopyText = (TextView) findViewById(R.id.account_bank_copy_tv);
        errTipsText = (TextView) findViewById(R.id.err_tips_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        goodsPriceText = (TextView) findViewById(R.id.item_goods_price_tv);
        goodsNameText = (TextView) findViewById(R.id.item_goods_name_tv);
        orderImage = (ImageView) findViewById(R.id.item_order_avr_iv);
        submitText = (TextView) findViewById(R.id.account_submit_tv);
        wearLayout = findViewById(R.id.wear_layout);
        accountNameText = (TextView) findViewById(R.id.account_name_tv);
        accountIdText = (TextView) findViewById(R.id.account_id_tv);
        accountBankText = (TextView) findViewById(R.id.account_bank_tv);
    }

    @Override
    protected void initListeners() {
        accountNameCopyText.setOnClickListener(copyClickListener);
        accountIdCopyText.setOnClickListener(copyClickListener);
        accountBankCopyText.setOnClickListener(copyClickListener);
        // Submission happens only while the network is connected; otherwise the tap is dropped
        // with no message.
        submitText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (NetworkUtils.isNetworkConnected()) {
                    submitTransferProof();
                }
            }
        });
    }

    @Override
    protected void initData() {
        setTitleText(R.string.transfer_submit);

        Intent intent = getIntent();
        // The serialized extra under "INTENT_FLAG_OBJ" is cast to PayPriceBean, and a different
        // type there would throw ClassCastException.
        payPrice = (PayPriceBean) intent.getSerializableExtra("INTENT_FLAG_OBJ");
        billSn = intent.getStringExtra("bill_sn");
        watch = intent.getBooleanExtra("watch", true);

        // setFlags replaces all paint flags with just the underline flag, so the copy labels read
        // as links.
        accountNameCopyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        accountIdCopyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        accountBankCopyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        initViews();
    }

    private void initViews() {
        pictureAdapter = new PicSelectAdapter(this, imagePaths);
        // A four-column grid matches the four-picture limit enforced in choosePicture.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        pictureAdapter.setDeleteListener(pictureDeleteListener);
        pictureAdapter.setAddListener(pictureAddListener);
        recyclerView.setAdapter(pictureAdapter);

        //添加空项，方便图片添加按钮显示
        imagePaths.add(null);
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvents() {
        // Runs after initData, so billSn is already read when the transfer-info request is built.
        loadTransferInfo();
    }

    private ThrottledClickListener copyClickListener = new ThrottledClickListener() {
        @Override
        public void onSafeClick(View view) {
            int id = view.getId();
            // Uses the legacy android.text.ClipboardManager, whose setText takes the CharSequence
            // shown in the matching account field.
            ClipboardManager cmb = (ClipboardManager) context
                    .getSystemService(context.CLIPBOARD_SERVICE);
            if (id == R.id.account_name_copy_tv) { //复制开户名
                cmb.setText(accountNameText.getText());
            } else if (id == R.id.account_id_copy_tv) { //复制账户号码
                cmb.setText(accountIdText.getText());
            } else if (id == R.id.account_bank_copy_tv) { //复制开户银行
                cmb.setText(accountBankText.getText());
            }
            // Any click on one of the three copy labels shows the tip and lets it auto-hide after
            // two seconds.
            showTip(context.getString(R.string.account_copy_suc), MSG_HIDE_TIP); //复制成功
        }
    };

    private PicSelectAdapter.OnDeleteListener pictureDeleteListener = new PicSelectAdapter.OnDeleteListener() {
        // Reset on each call, because the listener object is reused for every delete.
        boolean allFilled = true;

        @Override
        public void onDelete(int pos) { //移除一个图片路径，之后判断图片路径是否都不为空
            allFilled = true;
            imagePaths.remove(pos);
            // Removing at the same index from both lists works because each upload puts its path
            // and its id at the same position, ahead of the trailing placeholder.
            fileIds.remove(pos);
            for (int i = 0; i < imagePaths.size(); i++) {
                if (imagePaths.get(i) == null) {
                    allFilled = false;
                }
            }

            // If the deleted item was the null placeholder itself, no nulls remain, so a fresh
            // placeholder is appended to bring the add button back.
            if (allFilled) { //如果都填充了，需要再添加空项到列表中
                imagePaths.add(null);
            }
            pictureAdapter.notifyDataSetChanged();
        }
    };

    private PicSelectAdapter.OnAddListener pictureAddListener = new PicSelectAdapter.OnAddListener() {
        @Override
        public void onAdd(int pos) {
            choosePicture();
        }
    };

    private void showTip(String msg, int flag) {
        errTipsText.setText(msg);
        errTipsText.setVisibility(View.VISIBLE);
        // Starting from alpha 0 and clearing any old listener means a fade-out already running can
        // no longer set the view to GONE after this new tip appears.
        errTipsText.setAlpha(0f);
        errTipsText.animate().alpha(0.8f).setDuration(500).setListener(null);
        if (flag == MSG_HIDE_TIP) {
            // Two seconds after the 500 ms fade-in, the handler fades the tip out and hides it.
            messageHandler.sendEmptyMessageDelayed(MSG_HIDE_TIP, 2000);
        } else {
            messageHandler.sendEmptyMessageDelayed(MSG_SHOW_TIP, 2000);
        }
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_TIP:
                    // Setting GONE in onAnimationEnd removes the tip from the layout only after it
                    // is fully transparent.
                    errTipsText.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            errTipsText.setVisibility(View.GONE);
                        }
                    });
                    break;
                case MSG_SHOW_TIP:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // The picture path comes from the file handed to the camera, not from the
                    // returned Intent, which may carry no data.
                    photoUri = Uri.fromFile(photoFile);
                    String picPath = photoUri.getPath();
                    if (picPath != null) {
                        //上传图片
                        uploadImage(picPath);
                    }
                    break;
                // 188 is the request code passed to forResult in openPictureSelector.
                case 188: //图片选择结果回调
                    if (data != null) {
                        localMedia = PictureSelector.obtainMultipleResult(data);
                        List<String> paths = new ArrayList<>();
                        for (int i = 0; i < localMedia.size(); i++) {
                            LocalMedia media = localMedia.get(i);
                            // A cropped picture's cut path wins over its original path.
                            if (media.isCut()) { //判断是否裁剪
                                paths.add(media.getCutPath());
                            } else { //没有裁剪
                                paths.add(media.getPath());
                            }
                        }
                        if (paths.size() > 0) {
                            //上传图片
                            uploadImage(paths.get(0));
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 对图片进行上传
     * @param filePath 需要上传的图片路径
     */
    private void uploadImage(final String filePath) {

        //先对图片进行压缩，然后再进行上传
        File file = CompressHelper.getDefault(TransferActivity.this).compressToFile(new File(filePath));
        Logger.log("TAT", "file= " + file.getPath());
        //请求的URL＋设置参数
        Request<String> request = HttpRequestFactory.getInstance().createRequest(TransferActivity.this, ApiUrls.uploadUrl, 1);
        request.add("file", file);
        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                showLoadingDialog(getString(R.string.upload_image));
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TAT", "上传图片、response=" + response.get());
                try {
                    JSONObject jObject = new JSONObject(response.get().toString());
                    // errcode is compared as text, so 0 and "0" both count as success.
                    boolean yesResult = ("" + jObject.get("errcode")).equals("0");
                    if (yesResult) {
                        // fileinfo is read as a string and parsed again to get fid; a missing key
                        // throws and lands in the catch, which shows the upload-error toast.
                        String fileInfo = jObject.get("fileinfo").toString();
                        JSONObject fileData = new JSONObject(fileInfo);
                        String fid = fileData.get("fid").toString();

                        // Appending the id at the end and the path just before the placeholder
                        // keeps the two lists index-aligned.
                        int fidIndex = fileIds.size();
                        // Inserting at size-1 puts the path before the null placeholder: [p1,
                        // null] has size 2, so p2 goes to index 1, giving [p1, p2, null]. An empty
                        // list falls back to index 0.
                        int pathIndex = (imagePaths.size() - 1 < 0) ? 0 : (imagePaths.size() - 1);
                        fileIds.add(fidIndex, fid);
                        imagePaths.add(pathIndex, filePath);
                        // setPictures gets the same list again, so the adapter keeps showing the
                        // placeholder as the add button.
                        pictureAdapter.setPictures(imagePaths);
                        pictureAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(TransferActivity.this, R.string.upload_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                Toast.makeText(TransferActivity.this, R.string.upload_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                hideLoadingDialog();
            }
        });
    }

    private void choosePicture() {
        // With the placeholder counted, four pictures make the size 5, so a fifth is refused while
        // three pictures (size 4) still allow one more.
        if (imagePaths.size() > 4) {
            Toast.makeText(TransferActivity.this, R.string.account_transfer_max_tips, Toast.LENGTH_SHORT).show();
        } else {
            //上传选择摄像头或者相册
            sheetDialog = new ActionSheetDialog(TransferActivity.this);
            // Not cancelable and not dismissed by outside touches, so the sheet closes only
            // through its own items.
            sheetDialog.builder().setCancelable(false).setCanceledOnTouchOutside(false);
            sheetDialog.addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.SheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The camera starts only if PermissionUtils.checkPermissions with code
                            // 0 returns true; otherwise the tap does nothing here.
                            if (PermissionUtils.checkPermissions(TransferActivity.this, 0)) {
                                // The photo goes in the root of external storage under a
                                // time-based name.
                                photoFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
                                IntentHelper.openCamera(TransferActivity.this, photoFile, REQUEST_CAMERA);
                            }
                        }
                    });
            sheetDialog.addSheetItem(getString(R.string.photo_album), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.SheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Gallery access is checked with code 1 before the picker opens.
                            if (PermissionUtils.checkPermissions(TransferActivity.this, 1)) {
                                openPictureSelector(1);
                            }
                        }
                    });
            sheetDialog.show();
        }
    }

    private void openPictureSelector(int mode) {
        //打开图片选择器，结果以请求码188回调onActivityResult
        PictureSelector.create(TransferActivity.this)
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

    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text, so names are IMG_ followed by date and time to the
        // second, and two photos taken within the same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 添加转账证明
     * <p>
     * 参数：
     * bank_id：银行主键
     * bill_sn：订单系列号
     * file_fid：上传文件的fid(以逗号分隔)
     */
    private void submitTransferProof() {
        // Submitting needs at least one uploaded picture; without one, only a toast appears.
        if (fileIds.size() < 1) {
            Toast.makeText(TransferActivity.this, R.string.account_transfer_none_tips, Toast.LENGTH_SHORT).show();
        } else {
            String fids = "";
            // Joins the ids with commas and no trailing comma, so ["a1","b2"] becomes "a1,b2".
            for (int i = 0; i < fileIds.size(); i++) {
                if (i == 0) {
                    fids = fids + fileIds.get(i);
                } else {
                    fids = fids + "," + fileIds.get(i);
                }
            }
            // Uses the same certifyPayUrl as loadTransferInfo, but with flag 1 and a JSON body
            // rather than a query parameter.
            Request<JSONObject> request = HttpRequestFactory.getInstance().createJsonObjectRequest(TransferActivity.this, ApiUrls.certifyPayUrl, 1);
            Map<String, String> map = new HashMap<>();
            map.put("bank_id", bankId);
            map.put("bill_sn", billSn);
            map.put("file_fid", fids);
            request.setDefineRequestBodyForJson(new Gson().toJson(map).toString());
            sendRequest(0, request, new OnResponseListener<JSONObject>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<JSONObject> response) {
                    Logger.log("TAT", "添加转账证明、response= " + response.get());
                    try {
                        // The response is turned into a string and parsed again before errcode is
                        // read.
                        JSONObject json = new JSONObject(response.get() + "");
                        String errcode = json.get("errcode").toString();
                        // Only errcode "0" closes the page; any other code leaves it open with no
                        // message.
                        if ("0".equals(errcode)) {
                            Toast.makeText(TransferActivity.this, R.string.transfer_submit_suc, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // topaid=true tells the caller that proof was submitted.
                            intent.putExtra("topaid", true);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(TransferActivity.this, R.string.sell_info_net_error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailed(int what, Response<JSONObject> response) {

                }

                @Override
                public void onFinish(int what) {

                }
            });
        }
    }

    private ActionSheetDialog sheetDialog = null;
    private TransferBean transferInfo = null;

    /**
     * 获取转账证明相关信息
     * <p>
     * 参数：
     * bill_sn：订单系列号
     */
    private void loadTransferInfo() {
        // Fetches the bank account to pay into and the order summary for billSn.
        Request<String> request = HttpRequestFactory.getInstance().createRequest(TransferActivity.this, ApiUrls.certifyPayUrl, 0);
        request.add("bill_sn", billSn);
        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.log("TAT", "转账证明信息、response=" + response.get());
                try {
                    JSONObject jObject = new JSONObject(response.get().toString());
                    boolean yesResult = ("" + jObject.get("errcode")).equals("0");
                    if (yesResult) {

                        String transferInfoStr = jObject.get("data").toString();
                        // An empty JSON array means there is no transfer info, so the fields keep
                        // their layout defaults and bankId stays null.
                        if (!"[]".equals(transferInfoStr)) {
                            Gson gson = new Gson();
                            transferInfo = gson.fromJson(transferInfoStr, TransferBean.class);
                            fillTransferInfo();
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

            }
        });

    }

    /**
     * 填充转账信息
     */
    private void fillTransferInfo() {
        // The two sections fill separately, so a response with only bank data or only order data
        // still shows that part.
        if (transferInfo != null) {
            //银行信息
            if (transferInfo.getBank_data() != null) {
                TransferBean.BankDataBean bankInfo = transferInfo.getBank_data();
                accountNameText.setText(bankInfo.getCompany_name());
                accountIdText.setText(bankInfo.getBank_code());
                accountBankText.setText(bankInfo.getBank_name());
                // The only place bankId is set, and submitTransferProof sends it as bank_id.
                bankId = bankInfo.getBank_id();
            }

            //订单商品信息
            if (transferInfo.getOrder_data() != null) {
                TransferBean.OrderDataBean orderGoods = transferInfo.getOrder_data();
                // Loads the cover picture with AppConstants' no-cache options.
                ImageLoader.getInstance().displayImage(orderGoods.getCover_pic(), orderImage, AppConstants.getNoCacheOptions());
                goodsNameText.setText(orderGoods.getTitle());
                goodsPriceText.setText(orderGoods.getPrice());
                // The goods section becomes visible only once order data has arrived.
                wearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
