/*
 * Provides static helpers that each build an Intent with IntentHelper.createIntent from a go-back
 * label id, the caller and a target screen, then add that screen's extras and start it. Helpers
 * that take a requestCode use startActivityForResult, so the calling Activity gets the outcome in
 * onActivityResult under that code. The others use startActivity and expect no result. Every extra
 * key is a plain string literal that the target screen must read under the same name.
 */
package com.belbevik.swisstime24h.modules.login.navigation;

import android.app.Activity;
import android.content.Intent;

import com.belbevik.swisstime24h.modules.login.bean.PeopleBean;
import com.belbevik.swisstime24h.modules.login.ui.CurrencyActivity;
import com.belbevik.swisstime24h.modules.login.ui.EditAddressActivity;
import com.belbevik.swisstime24h.modules.login.ui.SelectExperienceActivity;
import com.belbevik.swisstime24h.modules.watch.ui.MyOrderActivity;
import com.belbevik.swisstime24h.utils.IntentHelper;

/**
 * Launch helpers for the login module's screens; login itself is IntentHelper.startLoginActivity.
 */
public class LoginNavigator extends IntentHelper {

    /**
     * 打开选择货币页面
     */
    public static void toCurrencyChoose(int goBackId, Activity context, int requestCode) {
        // Without the isSaveInShared extra the currency screen saves the choice and returns rate_ok.
        Intent intent = createIntent(goBackId, context, CurrencyActivity.class);
        // The result comes back under requestCode. SettingActivity, for example, checks it for
        // rate_ok.
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开订单列表，result为true时订单列表再打开支付结果页
     */
    public static void startOrderList(int goBackId, Activity context, boolean result, String billSn, String amount, String transId, boolean paypal, boolean resultOk) {
        Intent intent = createIntent(goBackId, context, MyOrderActivity.class);
        // If a key here does not match what the target reads, Android raises no error. The reader
        // just gets its default value, such as false or null.
        intent.putExtra("result", result);
        intent.putExtra("bill_sn", billSn);
        intent.putExtra("amount", amount);
        intent.putExtra("trans_id", transId);
        intent.putExtra("paypal", paypal);
        intent.putExtra("result_ok", resultOk);
        context.startActivity(intent);
    }

    /**
     * 编辑或新增收货地址，isEdit为true时bean为要编辑的地址
     */
    public static void startEditAddress(int goBackId, Activity context, int requestCode, boolean must, boolean isEdit, PeopleBean bean) {
        // Both address helpers open EditAddressActivity. This one adds must, isEdit and the bean,
        // and waits for a result.
        Intent intent = createIntent(goBackId, context, EditAddressActivity.class);
        intent.putExtra("must", must);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("INTENT_FLAG_OBJ", bean);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 新增收货地址
     */
    public static void openAddAddress(int goBackId, Activity context) {
        Intent intent = createIntent(goBackId, context, EditAddressActivity.class);
        // Unlike startEditAddress, this passes no must flag and no bean, and it returns no result.
        intent.putExtra("isEdit", false);
        context.startActivity(intent);
    }

    /**
     * 选择体验店，结果INTENT_FLAG_OBJ为ExperienceBean
     */
    public static void openExperienceStoreForResult(int goBackId, Activity context, int requestCode) {
        Intent intent = createIntent(goBackId, context, SelectExperienceActivity.class);
        // The chosen store arrives in onActivityResult under requestCode, as
        // SelectExperienceActivity sets it.
        context.startActivityForResult(intent, requestCode);
    }
}
