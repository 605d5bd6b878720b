/*
 * Lets the signed-in user edit name, surname, sex, birthday and avatar. fillUserInfo seeds the
 * inputs from the stored UserInfo, along with the sexValue, birthday and avatarFid fields. The sex
 * picker, the date picker and the avatar upload each overwrite one of those three fields. A new
 * avatar comes from the camera or the gallery; it is resolved to a file path, compressed and
 * uploaded, and only the returned fid is kept. The title's right button sends all fields in one
 * request and finishes with RESULT_OK when errcode is "0".
 */
package com.belbevik.swisstime24h.modules.login.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.nanchen.compresshelper.CompressHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.listener.ThrottledClickListener;
import com.belbevik.swisstime24h.bean.UserInfo;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends BaseTitleActivity {
    /**
     * Request codes for the camera and gallery intents; onActivityResult dispatches on them.
     */
    public static final int REQUEST_CAMERA = 0x11;
    public static final int REQUEST_ALBUM = 0x12;
    private RelativeLayout birthdayLayout;
    private RelativeLayout sexLayout;
    private FrameLayout avatarLayout;
    private ImageView avatarView;
    private EditText nameInput;
    private EditText lastNameInput;
    private TextView sexView;
    private TextView birthdayView;
    private String sexText;
    /**
     * Value sent as sex: "1" or "2" from the picker, or else whatever the stored profile held.
     */
    private String sexValue;
    /**
     * Target file for the camera shot. It must still be set when the result returns, because
     * onActivityResult builds the Uri from it, so it is kept in the saved state.
     */
    private File cameraFile;
    private String birthday;
    /**
     * File id from the last successful upload, or else the stored one. saveUserInfo sends it, so a
     * new avatar only reaches the profile once the user saves.
     */
    private String avatarFid;
    private OptionsPickerView sexPicker;
    private Uri imageUri;
    /**
     * Each tap hides the keyboard before it opens a picker or the photo sheet.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            hideKeyboard();
            if (id == R.id.infor_avr_fl) {
                showPhotoPicker();
            } else if (id == R.id.infor_sex_rl) {
                sexPicker.show();
            } else if (id == R.id.infor_date_rl) {
                showDatePicker();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initViews2() {
        avatarView = findViewById(R.id.my_info_avatar);
        nameInput = findViewById(R.id.infor_input_name_et);
        lastNameInput = findViewById(R.id.infor_input_last_name_et);
        sexView = findViewById(R.id.infor_input_sex_et);
        birthdayView = findViewById(R.id.infor_input_date_et);

        birthdayLayout = findViewById(R.id.infor_date_rl);
        sexLayout = findViewById(R.id.infor_sex_rl);
        avatarLayout = findViewById(R.id.infor_avr_fl);
    }

    @Override
    protected void initListeners() {
        avatarLayout.setOnClickListener(clickListener);
        sexLayout.setOnClickListener(clickListener);
        birthdayLayout.setOnClickListener(clickListener);
        // Name and surname are read when the button is tapped. Sex, birthday and avatar come from
        // the fields that the pickers and the upload set earlier.
        setRightBtnListener(new ThrottledClickListener() {
            @Override
            public void onSafeClick(View view) {
                String name = nameInput.getText().toString().trim();
                String lastName = lastNameInput.getText().toString().trim();
                if (!NetworkUtils.isNetworkConnected()) {
                    Toast.makeText(MyInfoActivity.this, R.string.connect_disable, Toast.LENGTH_SHORT).show();
                } else {
                    saveUserInfo(name, lastName);
                }
            }
        });
    }

    @Override
    protected void initData() {
        setTitleText(R.string.base_infor);
        setRightBtnText(R.string.save);
        // The order here fixes the picker indices: index 0 is the man label and index 1 the woman
        // label, which onOptionsSelect turns into "1" and "2".
        List<String> options = new ArrayList<>();
        options.add(getString(R.string.my_info_man));
        options.add(getString(R.string.my_info_woman));
        initSexPicker(options);
        // Runs after the picker is built; it only fills views and fields and sends nothing.
        fillUserInfo();
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // Restores the camera target if the activity was recreated while the camera was open.
        // Without it, cameraFile would be null when the camera result arrives.
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cameraFile", cameraFile);
    }

    private void initSexPicker(final List<String> options) {
        sexPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the chosen index; the label is taken from the same list the picker
                // displays.
                sexText = options.get(options1);
                // Picker index 0 maps to "1" (man) and index 1 to "2" (woman), the same values
                // fillUserInfo maps back to labels.
                sexValue = (options1 + 1) + "";
                sexView.setText(sexText);
            }
        })
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.sure))//确认按钮文字
                .build();
        // A single-column picker, so options2 and options3 are never read.
        sexPicker.setPicker(options);
    }

    private void showPhotoPicker() {
        new ActionSheetDialog(this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.SheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The camera opens only when the permission check returns true.
                                // The target file is chosen first so the result handler can find
                                // the photo.
                                if (PermissionUtils.checkPermissions(MyInfoActivity.this, 0)) {
                                    // Named by the current time to the second, placed under the
                                    // root of external storage.
                                    cameraFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
                                    IntentHelper.openCamera(MyInfoActivity.this, cameraFile, REQUEST_CAMERA);
                                }
                            }
                        })
                .addSheetItem(getString(R.string.photo_album), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.SheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (PermissionUtils.checkPermissions(MyInfoActivity.this, 1)) {
                                    IntentHelper.openGallery(MyInfoActivity.this, REQUEST_ALBUM);
                                }
                            }
                        })
                .show();
    }

    private void showDatePicker() {
        // startDate is used as the latest selectable day and endDate as the earliest.
        String startDate = "2000年12月31日";
        String endDate = "1918年1月1日";
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String strDayOfMonth;
                if (dayOfMonth < 10) {
                    strDayOfMonth = "0" + dayOfMonth;
                } else {
                    strDayOfMonth = dayOfMonth + "";
                }
                // DatePicker months are zero-based, so one is added before padding. Month index 4
                // and day 7 give "05" and "07", and the birthday ends in -05-07.
                monthOfYear = monthOfYear + 1;
                String strMonth;
                if (monthOfYear < 10) {
                    strMonth = "0" + monthOfYear;
                } else {
                    strMonth = monthOfYear + "";
                }
                birthday = year + "-" + strMonth + "-" + strDayOfMonth;
                birthdayView.setText(birthday);
            }
        }, 2000, 1, 1);
        DatePicker datePicker = dialog.getDatePicker();
        // Both strings must match the pattern in parseDateToMillis, which reads them in the
        // default time zone.
        long startLong = Long.parseLong(parseDateToMillis(startDate));
        long endLong = Long.parseLong(parseDateToMillis(endDate));
        datePicker.setMaxDate(startLong);
        datePicker.setMinDate(endLong);
        dialog.show();
    }

    /**
     * Parses text in a year, month, day pattern with unit characters after each part, and returns
     * epoch milliseconds as a string, or null when the text does not match.
     */
    public static String parseDateToMillis(String time) {
        String timestamp = null;
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            Date date = sdf.parse(time);
            timestamp = String.valueOf(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public static String getPhotoFileName() {
        Date currentDate = new Date(System.currentTimeMillis());
        // The quoted IMG is literal, so names are IMG_ followed by date digits, an underscore,
        // time digits and .jpg.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String fileName = format.format(currentDate) + ".jpg";
        return fileName;
    }

    private void handleSelectedImage(Uri uri, boolean isAlbum) {
        // A camera result is a file Uri whose path is the photo file itself; a gallery Uri has to
        // be resolved through the media store.
        String path = isAlbum ? getImagePathFromUri(uri) : uri.getPath();
        if (path != null) {
            uploadAvatar(path);
        } else {
            // A null path, from a null cursor or an empty result, shows the permission hint
            // instead of uploading.
            Toast.makeText(this, R.string.permission_tips2, Toast.LENGTH_LONG).show();
        }
    }

    private String getImagePathFromUri(Uri uri) {
        String filePathColumn[] = {MediaStore.Images.Media.DATA};
        // Asks only for the DATA column, which holds the file path of a media-store image.
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        // Only the first row is read, and no row gives no path. The column is looked up by name,
        // not position.
        String picturePath = null;
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return picturePath;
    }

    private void uploadAvatar(final String path) {
        File file = new File(path);
        // The compressed copy is what gets uploaded, while the preview below still loads the
        // original path.
        file = CompressHelper.getDefault(this).compressToFile(file);
        Logger.log("TAT", "file= " + file.getPath());
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.uploadUrl, 1);
        request.add("file", file);
        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {
                Logger.log("TAT", "开始上传");
                showLoadingDialog(getString(R.string.upload_image));
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                Logger.log("TAT", "上传图片、response=" + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        // fileinfo is turned into a string and parsed again, which works whether
                        // the server sends a nested object or a JSON string.
                        String fileInfo = jsonObject.get("fileinfo").toString();
                        JSONObject infoObject = new JSONObject(fileInfo);
                        // Only the fid is kept here; the profile changes when saveUserInfo sends
                        // it.
                        avatarFid = infoObject.get("fid").toString();
                        ImageLoader.getInstance().displayImage("file://" + path, avatarView,
                                AppConstants.getAvatarOptions());
                    } else {
                        setTitleText(R.string.err_40300);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int i, Response<String> response) {
                Logger.log("TOT", "上传图片失败、response=" + response);
                Toast.makeText(MyInfoActivity.this, R.string.upload_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int i) {
                // Runs after success or failure, closing the dialog opened in onStart.
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera writes to cameraFile, so the returned intent is not needed here;
                // cameraFile must have been set, or restored after recreation.
                imageUri = Uri.fromFile(cameraFile);
                handleSelectedImage(imageUri, false);
                break;
            case REQUEST_ALBUM:
                // A gallery reply without data is ignored, and the avatar stays as it was.
                if (data != null) {
                    imageUri = data.getData();
                    handleSelectedImage(imageUri, true);
                }
                break;
            default:
                break;
        }
    }

    private void fillUserInfo() {
        UserInfo userInfo = getUserInfo();
        // With no stored profile, the inputs stay empty and the sex, birthday and fid fields stay
        // null.
        if (userInfo == null) return;
        nameInput.setText(userInfo.getUsername());
        lastNameInput.setText(userInfo.getSurname());
        String avatarUrl = userInfo.getAvatar_pic();
        if (!"".equals(avatarUrl)) {
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView,
                    AppConstants.getAvatarOptions());
        }
        avatarFid = userInfo.getAvatar_fid();
        String sex = userInfo.getSex();
        birthday = userInfo.getBirthday();
        birthdayView.setText(birthday);
        // The raw value is kept, so saving without touching the picker sends it again; only "1"
        // and "2" get a label.
        sexValue = sex;
        if ("1".equals(sex)) {
            sexView.setText(R.string.my_info_man);
        } else if ("2".equals(sex)) {
            sexView.setText(R.string.my_info_woman);
        }
    }

    private void saveUserInfo(String userName, String lastName) {
        // Every field is sent whether or not it changed. The birthday string, in year-month-day
        // form, goes under the age key.
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.userInfoUrl, 3);
        request.add("age", birthday);
        request.add("avatar_fid", avatarFid);
        request.add("sex", sexValue);
        request.add("username", userName);
        request.add("surname", lastName);
        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                Logger.log("TAT", "修改信息、response= " + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    // Only success shows a toast and closes with RESULT_OK. Other codes and
                    // failures keep the screen open and show nothing.
                    if ("0".equals(errcode)) {
                        Toast.makeText(MyInfoActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int i, Response<String> response) {
            }

            @Override
            public void onFinish(int i) {
            }
        });
    }
}
