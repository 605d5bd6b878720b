/*
 * Hands a payment to an external wallet app by opening a custom-scheme URI built from the "action"
 * extra. This happens only when the launching Intent also sets isOpen to true. If no installed app
 * handles the URI, nothing is launched. Either way, the page's result button finishes with
 * RESULT_OK so the caller can carry on.
 */
package com.belbevik.swisstime24h.modules.watch.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.widget.Logger;

import java.nio.charset.Charset;
import java.util.List;

public class VHKDActivity extends BaseTitleActivity {
    /**
     * Initialized to an empty string, and replaced by the extra, which may be null;
     * TextUtils.isEmpty covers both cases.
     */
    private String action = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vhkd_result;
    }

    @Override
    protected void initViews2() {
        findViewById(R.id.vhkd_result_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns RESULT_OK with no data whether or not the wallet was launched.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        action = getIntent().getStringExtra("action");
        boolean isOpen = getIntent().getBooleanExtra("isOpen", false);

        // Both conditions are required: a non-empty action and isOpen=true.
        if (!TextUtils.isEmpty(action) && isOpen) {
            Logger.log("TOT", "调起VHKD");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // action is Base64 encoded with the platform default settings, then URI-encoded into
            // the data query parameter.
            Uri uri = Uri.parse("idcwwallet://idcwpay?data=" +
                    Uri.encode(new String(Base64.encode(action.getBytes(), Base64.DEFAULT), Charset.defaultCharset())) + "&appId=YOUR_APP_ID");
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Only where the wallet app is installed; else this page stays with its result button.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Logger.log("TOT", "666");
    }


    @Override
    protected void initEvents() {

    }

    /**
     * Returns true when at least one activity matches a plain Intent with the given action under
     * MATCH_DEFAULT_ONLY; unlike initData, it checks only the action string, with no data URI.
     */
    public boolean isActionAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo.size() > 0) {
            return true;
        }
        return false;
    }

}
