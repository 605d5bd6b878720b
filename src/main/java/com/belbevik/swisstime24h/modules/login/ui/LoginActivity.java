/*
 * Runs phone-number login with an SMS verification code. The text watchers post a message to the
 * handler, and the handler enables the login button only while both fields hold text. The
 * send-code button starts a once-per-second countdown on the same handler and requests a code.
 * Tapping login checks the inputs and the network, then posts the phone, the code and the country
 * id. On errcode "0" it stores the token and the login state, returns RESULT_OK, starts a
 * user-info fetch and finishes. The country picker's reply sets countryId and countryCode, which
 * the later requests read.
 */
package com.belbevik.swisstime24h.modules.login.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.bean.UserInfo;
import com.belbevik.swisstime24h.bean.IntWrappers.IntBox;
import com.belbevik.swisstime24h.modules.wish.navigation.WishNavigator;
import com.belbevik.swisstime24h.ui.BaseActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.NetworkUtils;
import com.belbevik.swisstime24h.utils.ObjectStore;
import com.belbevik.swisstime24h.utils.PreferenceUtils;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * Request code for the country picker; onActivityResult matches on it to read the chosen
     * country from the reply.
     */
    public static final int REQUEST_COUNTRY = 0x00;

    private TextView countryCodeView;
    private TextView sendCodeButton;
    private TextView loginButton;
    private ImageView backButton;
    private EditText phoneInput;
    private EditText codeInput;

    private ImageView phoneClearButton;
    private ImageView codeClearButton;

    /**
     * These defaults hold until a country is picked. countryId goes with the login request and is
     * saved after login; countryCode is shown after a pick and goes with the SMS request.
     */
    private String countryId = "41";
    private String countryCode = "86";
    private String countryName = "";
    private String phoneNumber;
    private String verityCode;
    /**
     * Seconds left before the send-code button is enabled again. tickCountdown counts it down and
     * puts it back to 120 when it reaches zero.
     */
    private int countdownSeconds = 120;

    private static final int MSG_COUNTDOWN = 0x01;
    private static final int MSG_RESERVED_2 = 0x02;
    private static final int MSG_CHECK_BUTTON_STATE = 0x03;

    /**
     * This Handler is built with the thread that creates the activity. Watcher messages and
     * delayed countdown ticks are therefore handled one at a time on that thread, where the views
     * can be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    tickCountdown();
                    break;
                case MSG_CHECK_BUTTON_STATE:
                    // The login button is only enabled when both phone and code are filled in
                    String inputPhone = phoneInput.getText().toString().trim();
                    String inputCode = codeInput.getText().toString().trim();
                    // Both lengths are taken after trimming, so a field holding only spaces keeps
                    // the button disabled.
                    boolean loginEnabled = inputPhone.length() > 0 & inputCode.length() > 0;
                    if (loginEnabled) {
                        loginButton.setEnabled(true);
                    } else {
                        loginButton.setEnabled(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Setting the text to empty fires the matching watcher, which hides this clear icon
            // and re-checks the login button.
            if (id == R.id.login_phone_close_iv) {
                phoneInput.setText("");
            } else if (id == R.id.login_veritycode_close_iv) {
                codeInput.setText("");
            }
        }
    };

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.login_back_iv) {
                finish();
            } else if (id == R.id.login_btn_tv) {
                // Both values are stored in fields before the checks. The checks run in order, and
                // only the first failing one shows a toast, so nothing is sent until all of them
                // pass.
                phoneNumber = phoneInput.getText().toString().trim();
                verityCode = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(LoginActivity.this, R.string.input_phone_number, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(verityCode)) {
                    Toast.makeText(LoginActivity.this, R.string.input_veritycode, Toast.LENGTH_SHORT).show();
                } else if (!NetworkUtils.isNetworkConnected()) {
                    Toast.makeText(LoginActivity.this, R.string.connect_disable, Toast.LENGTH_SHORT).show();
                } else {
                    login(phoneNumber, verityCode);
                }
            } else if (id == R.id.login_country_code_tv) {
                // The picker is started for a result; its reply arrives in onActivityResult under
                // REQUEST_COUNTRY.
                WishNavigator.startSelectCountry(R.string.go_back, LoginActivity.this, REQUEST_COUNTRY);
            } else if (id == R.id.login_get_veritycode_tv) {
                // Only the phone number is required here; the code field is read but may be empty.
                phoneNumber = phoneInput.getText().toString().trim();
                verityCode = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(LoginActivity.this, R.string.input_phone_number, Toast.LENGTH_SHORT).show();
                } else if (!NetworkUtils.isNetworkConnected()) {
                    Toast.makeText(LoginActivity.this, R.string.connect_disable, Toast.LENGTH_SHORT).show();
                } else {
                    sendVerificationCode(phoneNumber);
                }
            }
        }
    };

    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon shows for any text, spaces included, while the button check trims the
            // text first.
            if (s.length() > 0) {
                phoneClearButton.setVisibility(View.VISIBLE);
            } else {
                phoneClearButton.setVisibility(View.GONE);
            }
            // The button state is decided in the handler from both fields, because this watcher
            // only sees the phone text.
            handler.sendEmptyMessage(MSG_CHECK_BUTTON_STATE);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                codeClearButton.setVisibility(View.VISIBLE);
            } else {
                codeClearButton.setVisibility(View.GONE);
            }
            // Same check as for the phone field, so typing in either field can enable or disable
            // login.
            handler.sendEmptyMessage(MSG_CHECK_BUTTON_STATE);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        // Every view that the listeners and watchers use is looked up here, so the listeners can
        // only be attached after this has run.
        backButton = findViewById(R.id.login_back_iv);
        countryCodeView = findViewById(R.id.login_country_code_tv);
        phoneInput = findViewById(R.id.login_input_phone_et);
        codeInput = findViewById(R.id.login_input_veritycode_et);

        phoneClearButton = findViewById(R.id.login_phone_close_iv);
        codeClearButton = findViewById(R.id.login_veritycode_close_iv);

        sendCodeButton = findViewById(R.id.login_get_veritycode_tv);
        loginButton = findViewById(R.id.login_btn_tv);
    }

    @Override
    protected void initListeners() {
        codeClearButton.setOnClickListener(clearClickListener);
        phoneClearButton.setOnClickListener(clearClickListener);

        backButton.setOnClickListener(buttonClickListener);
        countryCodeView.setOnClickListener(buttonClickListener);
        loginButton.setOnClickListener(buttonClickListener);
        sendCodeButton.setOnClickListener(buttonClickListener);

        phoneInput.addTextChangedListener(phoneTextWatcher);
        codeInput.addTextChangedListener(codeTextWatcher);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initPresenter() {
    }

    private void login(String phone, String code) {
        // Sends the trimmed phone, the code, a fixed terminal value and the country id, either
        // picked or left at its default.
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.loginUrl, 1);
        request.add("tel", phone);
        request.add("code", code);
        request.add("terminal", "1");
        request.add("country_id", countryId);
        // onStart shows the loading view, and both onSucceed and onFinish hide it, so it is gone
        // whatever the outcome.
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {
                showLoading();
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                Logger.log("TAT", "登录");
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    // errcode is read through toString, so a numeric 0 and the string "0" both
                    // match. A missing key throws JSONException, which is only printed.
                    String errcode = jsonObject.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        // The Authorization value from the body is what gets saved under the uid
                        // key.
                        String uid = jsonObject.getString("Authorization");
                        ObjectStore.putBoolean("SHARE_KEY_USER_LOGIN_STATE", true);
                        PreferenceUtils.putString(LoginActivity.this, "SHARE_KEY_UID", uid);
                        PreferenceUtils.putString(LoginActivity.this, "SHARE_KEY_COUNTRYID", countryId);
                        // The result is set before finish so the caller receives RESULT_OK. The
                        // profile fetch is started first; it reports by storing the profile and
                        // posting an event, not through this screen.
                        setResult(RESULT_OK);
                        fetchUserInfo();
                        finish();
                    } else if ("40207".equals(errcode)) {
                        showToast(R.string.login_err_40207);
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
                hideLoading();
            }
        });
    }

    /**
     * The countdown starts at once, before the request is sent, so the button stays disabled
     * whatever the server answers.
     */
    private void sendVerificationCode(String phone) {
        handler.sendEmptyMessage(MSG_COUNTDOWN);
        requestVerificationCode(phone);
    }

    // Ticks the resend countdown once per second, then restores the button
    private void tickCountdown() {
        // Each tick shows the current value, schedules the next tick and then decrements. Starting
        // from 120, the label shows 120 down to 1, and the 121st tick, about two minutes later,
        // restores the button and resets the counter.
        if (countdownSeconds > 0) {
            sendCodeButton.setText(getResources().getString(R.string.send_message_tips_right, countdownSeconds));
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(ContextCompat.getColor(this, R.color.default_hint_font));
            handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
            countdownSeconds--;
        } else {
            countdownSeconds = 120;
            sendCodeButton.setText(getResources().getString(R.string.login_get_veritycode));
            sendCodeButton.setTextColor(ContextCompat.getColor(this, R.color.default_font_black));
            sendCodeButton.setEnabled(true);
        }
    }

    private void requestVerificationCode(String phone) {
        // The dialing code chosen in the picker, not countryId, is sent with this request.
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.smsUrl, 1);
        request.add("tel", phone);
        request.add("country_id", countryCode);
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                Logger.log("TAT", "获取验证码、response= " + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    // Only success shows a toast. Other codes and parse errors show nothing, and
                    // the countdown keeps running either way.
                    if ("0".equals(errcode)) {
                        Toast.makeText(LoginActivity.this, R.string.has_send, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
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

    public void fetchUserInfo() {
        // Called right after login has saved the token, with no parameters of its own.
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.userInfoUrl, 0);
        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                Logger.log("TAT", "用户信息、response= " + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        // The data member is cast, so it must be a JSON object; Gson then maps its
                        // text onto UserInfo.
                        JSONObject dataObject = (JSONObject) jsonObject.get("data");
                        Gson gson = new Gson();
                        UserInfo userInfo = gson.fromJson(dataObject.toString(), UserInfo.class);
                        // The profile is saved under a fixed key, and an IntBox(1) is posted on
                        // the default EventBus for subscribers. A failed save surfaces as the
                        // IOException caught below.
                        ObjectStore.saveObject("SHARE_KEY_USER_INFO_BASE", userInfo);
                        EventBus.getDefault().post(new IntBox(1));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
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

    @Override
    protected void onDestroy() {
        // The countdown and button checks end with the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick keeps the previous country values and label.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_COUNTRY:
                // The reply carries all three values as string extras; the label shows the dialing
                // code with a leading plus.
                if (data != null) {
                    countryName = data.getStringExtra("country");
                    countryId = data.getStringExtra("country_id");
                    countryCode = data.getStringExtra("country_code");
                    countryCodeView.setText("+" + countryCode);
                }
                break;
            default:
                break;
        }
    }
}
