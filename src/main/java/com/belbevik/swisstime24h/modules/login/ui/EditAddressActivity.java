/*
 * Form for adding a new address or changing an existing one, sent to the same address endpoint the
 * list screen uses. initData reads the launch extras to choose add or edit mode, prefill the
 * fields and fix the default flag. The country and phone-code views open a country picker, and its
 * replies come back through onActivityResult into countryId, countryName and telCode. The save
 * button checks the network and each required field in turn, then submitAddress posts the values,
 * with requestMode set to 1 for add or 3 for edit.
 */
package com.belbevik.swisstime24h.modules.login.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nanchen.compresshelper.StringUtil;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.listener.ThrottledClickListener;
import com.belbevik.swisstime24h.modules.login.bean.PeopleBean;
import com.belbevik.swisstime24h.modules.wish.navigation.WishNavigator;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.NetworkUtils;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * add/edit address
 *
 */

public class EditAddressActivity extends BaseTitleActivity {

    private EditText nameInput;
    private EditText addressInput;
    private EditText streetInput;
    private EditText provinceInput;
    private EditText phoneInput;
    private TextView countryView;
    private TextView countryCodeView;
    private ImageView defaultIcon;
    private RelativeLayout defaultLayout;
    private EditText postalCodeInput;

    /**
     * State of the default toggle, sent as is_default "1" or "0".
     */
    private boolean isDefault = false;
    /**
     * Set from the isEdit extra. When true, addressId is sent as id so the existing entry is the
     * one changed.
     */
    private boolean isEdit = false;
    /**
     * Empty until a country is picked or the edited address supplies one. Validation checks this
     * id, not the label text.
     */
    private String countryId = "";
    private String countryName = "";
    /**
     * Passed to createRequest as the method: 1 for a new address, 3 when editing.
     */
    private int requestMode = 1;
    private String addressId = "";
    /**
     * Phone prefix shown after "+". A new address starts at 86, shown as "+86", until the picker
     * or the edited bean changes it.
     */
    private String telCode = "86";
    /**
     * From the must extra. When true the address is forced to be default and the toggle is
     * disabled.
     */
    private boolean mustDefault;

    /**
     * Both codes open the same country picker; the code tells onActivityResult whether to take the
     * phone prefix or the country from the reply.
     */
    public final static int REQUEST_TEL_CODE = 1;
    public final static int REQUEST_COUNTRY = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initViews2() {
        nameInput = findViewById(R.id.edit_input_name_et);
        addressInput = findViewById(R.id.edit_input_address_et);
        streetInput = findViewById(R.id.edit_input_street_et);
        provinceInput = findViewById(R.id.edit_input_province_et);
        countryView = findViewById(R.id.edit_input_country_et);
        phoneInput = findViewById(R.id.edit_input_phone_et);
        countryCodeView = findViewById(R.id.edit_country_code_tv);
        defaultLayout = findViewById(R.id.edit_default_rl);
        defaultIcon = findViewById(R.id.edit_default_iv);
        postalCodeInput = findViewById(R.id.edit_input_postal_code_et);
    }

    @Override
    protected void initListeners() {

        setRightBtnListener(new ThrottledClickListener() {
            @Override
            public void onSafeClick(View v) {
                String name = nameInput.getText().toString().trim();
                String address = addressInput.getText().toString().trim();
                String street = streetInput.getText().toString().trim();
                String province = provinceInput.getText().toString().trim();
                countryView.getText().toString().trim();
                String phone = phoneInput.getText().toString().trim();
                String postalCode = postalCodeInput.getText().toString().trim();

                // With no network only a toast shows, and nothing is checked or sent.
                if (!NetworkUtils.isNetworkConnected()) {
                    Toast.makeText(EditAddressActivity.this, R.string.connect_disable, Toast.LENGTH_SHORT).show();
                } else {
                    // Fields are checked in form order and only the first empty one is reported,
                    // e.g. an empty name and phone show just the name tip. Values are trimmed, so
                    // spaces alone count as empty.
                    if (TextUtils.isEmpty(name)) {
                        showToast(R.string.address_input_name);
                    } else if (TextUtils.isEmpty(address)) {
                        showToast(R.string.address_input_add);
                    } else if (TextUtils.isEmpty(street)) {
                        showToast(R.string.address_input_street);
                    } else if (TextUtils.isEmpty(province)) {
                        showToast(R.string.address_input_province);
                    } else if (TextUtils.isEmpty(countryId)) {
                        showToast(R.string.address_input_country);
                    } else if (TextUtils.isEmpty(phone)) {
                        showToast(R.string.address_input_phone);
                    } else if (TextUtils.isEmpty(postalCode)) {
                        showToast(R.string.address_input_postal_code);
                    } else {
                        submitAddress(name, address, street, province, postalCode, phone);
                    }
                }
            }
        });

        defaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the default flag and its icon. After mustDefault disables the layout, this
                // no longer runs, so the flag stays true.
                if (isDefault) {
                    isDefault = false;
                    defaultIcon.setImageResource(R.mipmap.icon_normal_address_);
                } else {
                    isDefault = true;
                    defaultIcon.setImageResource(R.mipmap.icon_selected_address_);
                }
            }
        });

        countryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishNavigator.startSelectCountry(R.string.go_back, EditAddressActivity.this, REQUEST_COUNTRY);
            }
        });

        countryCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishNavigator.startSelectCountry(R.string.go_back, EditAddressActivity.this, REQUEST_TEL_CODE);
            }
        });

    }

    @Override
    protected void initData() {

        setTitleText(R.string.add_address);
        setRightBtnText(R.string.save);

        // Both extras default to false, so a bare launch opens an empty add form.
        mustDefault = getIntent().getBooleanExtra("must", false);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {

            // In edit mode the INTENT_FLAG_OBJ extra must hold a PeopleBean. Every field, the
            // country and the phone prefix are copied from it, and its id is kept for the update.
            PeopleBean bean = (PeopleBean) getIntent().getSerializableExtra("INTENT_FLAG_OBJ");
            addressId = bean.getId();
            nameInput.setText(bean.getReceiver());
            addressInput.setText(bean.getAddress());
            streetInput.setText(bean.getStreet());
            provinceInput.setText(bean.getProv());
            phoneInput.setText(bean.getReceiver_tel());
            postalCodeInput.setText(bean.getPostcode());
            countryId = bean.getCountry_id();
            telCode = bean.getTel_code();
            countryName = bean.getCountry_name();
            countryCodeView.setText("+" + telCode);

            // Only is_default "1" counts as default; any other value shows the unselected icon.
            if ("1".equals(bean.getIs_default())) {
                isDefault = true;
                defaultIcon.setImageResource(R.mipmap.icon_selected_address_);
            } else {
                isDefault = false;
                defaultIcon.setImageResource(R.mipmap.icon_normal_address_);
            }
            // 3 is the same method number the list screen uses to set a default, here sent with
            // the full set of fields.
            requestMode = 3;
        } else {
            requestMode = 1;
        }

        //第一次需要默认选中
        if (mustDefault) {
            // Applied after the edit prefill, so it overrides a bean that is not default.
            isDefault = true;
            defaultIcon.setImageResource(R.mipmap.icon_selected_address_);
            defaultLayout.setEnabled(false);
        }

        // With no country name yet, the label shows a hint in the hint color; a known name shows
        // in the normal text color.
        if (StringUtil.isEmpty(countryName)) {
            countryView.setText(getString(R.string.infor_select_country));
            countryView.setTextColor(getResources().getColor(R.color.hint_color));
        } else {
            countryView.setText(countryName);
            countryView.setTextColor(getResources().getColor(R.color.default_font_black));
        }

    }

    @Override
    protected void initEvents() {

    }

    /**
     * 保存地址
     */
    private void submitAddress(String name, String address, String street, String province, String postalCode, String phone) {

        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.userAddressUrl, requestMode);
        request.add("receiver", name);
        request.add("address", address);
        request.add("street", street);
        request.add("prov", province);
        request.add("postcode", postalCode);
        request.add("receiver_tel", phone);
        request.add("country_id", countryId);
        request.add("tel_code", telCode);

        // Default is always sent explicitly, so an edit can clear it as well as set it.
        if (isDefault) {
            request.add("is_default", "1");
        } else {
            request.add("is_default", "0");
        }

        // Only edits carry id; an add leaves it out.
        if (isEdit) {
            request.add("id", addressId);
        }

        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.debug("TAT", "修改地址 response=" + response.get());
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    if ("0".equals(errcode)) {
                        // The screen closes only when errcode is "0". On any other code, parse
                        // error or failure, a tip shows and the screen stays open with its input
                        // kept.
                        finish();
                    } else {
                        showToast(R.string.sell_info_net_error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(R.string.sell_info_net_error);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                showToast(R.string.sell_info_net_error);
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or empty replies leave the current values untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TEL_CODE) {
                if (data != null) {
                    // Only the phone prefix changes here. The country stays as it was, so the
                    // prefix and the country can differ.
                    telCode = data.getStringExtra("country_code");
                    countryCodeView.setText("+" + telCode);
                }
            } else if (requestCode == REQUEST_COUNTRY) {
                if (data != null) {
                    // Picking a country sets its id and name but not telCode.
                    countryId = data.getStringExtra("country_id");
                    countryName = data.getStringExtra("country");
                    countryView.setText(countryName);
                    countryView.setTextColor(getResources().getColor(R.color.default_font_black));
                }
            }
        }
    }

}
