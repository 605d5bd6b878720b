/*
 * A settings screen with three rows handled in one onClick. The address row opens the address
 * manager. The currency row opens the currency picker for a result. Logout ends the screen and
 * reports an exit flag. When the picker reports rate_ok, that flag is passed on as this screen's
 * own result, which its caller reads when this screen finishes.
 */
package com.belbevik.swisstime24h.modules.login.ui;

import android.content.Intent;
import android.view.View;

import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.login.navigation.LoginNavigator;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;

/**
 * 设置：收货地址、货币、退出登录。货币改动后返回 rate_ok=true，退出登录返回 exit=true
 */
public class SettingActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * The only request code this screen starts an activity for. onActivityResult ignores results
     * that carry any other code.
     */
    private static final int REQUEST_RATE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews2() {
        findViewById(R.id.setting_address_tv).setOnClickListener(this);
        findViewById(R.id.setting_currency_tv).setOnClickListener(this);
        findViewById(R.id.setting_logout_tv).setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        setTitleText(R.string.setting);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_address_tv:
                // A plain start: the address manager returns nothing here.
                startActivity(LoginNavigator.createIntent(R.string.go_back, this, CollectAddressManagerActivity.class));
                break;
            case R.id.setting_currency_tv:
                LoginNavigator.toCurrencyChoose(R.string.go_back, this, REQUEST_RATE);
                break;
            case R.id.setting_logout_tv:
                Intent data = new Intent();
                data.putExtra("exit", true);
                // No logout happens on this screen. It only returns exit=true, and the caller has
                // to act on it.
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass. A cancelled picker, a missing Intent or rate_ok false leaves
        // any earlier result unchanged.
        if (requestCode == REQUEST_RATE && resultCode == RESULT_OK && data != null && data.getBooleanExtra("rate_ok", false)) {
            Intent result = new Intent();
            result.putExtra("rate_ok", true);
            // setResult only stores the result; the caller gets it when this screen finishes. A
            // later logout tap replaces it with exit=true.
            setResult(RESULT_OK, result);
        }
    }
}
