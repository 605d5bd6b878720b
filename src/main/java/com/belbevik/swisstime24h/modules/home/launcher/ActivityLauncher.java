/*
 * Starts one of three screens from a given Activity. Each method builds an Intent with the
 * inherited createIntent, passing the caller's flags and the target class. It then adds the extras
 * that screen reads back and calls startActivity on the caller.
 */
package com.belbevik.swisstime24h.modules.home.launcher;

import android.app.Activity;
import android.content.Intent;

import com.nanchen.compresshelper.StringUtil;
import com.belbevik.swisstime24h.modules.home.ui.AdvertisementActivity;
import com.belbevik.swisstime24h.modules.home.ui.KillActivity;
import com.belbevik.swisstime24h.ui.TestActivity;
import com.belbevik.swisstime24h.utils.IntentHelper;

public class ActivityLauncher extends IntentHelper {

    public static void openAdvertisement(int flags, Activity fromWhere, String title, String url) {

        // No activity is started when url is rejected by StringUtil.isEmpty, so callers get no feedback for a
        // missing link.
        if (!StringUtil.isEmpty(url)) {
            Intent intent = createIntent(flags, fromWhere, AdvertisementActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            fromWhere.startActivity(intent);
        }
    }


    public static void openTest(int flags, Activity fromWhere) {

        Intent intent = createIntent(flags, fromWhere, TestActivity.class);
        fromWhere.startActivity(intent);
    }


    /**
     * The extra keys "timerState" and "aid" must match what KillActivity.initEvents reads.
     * timerState falls back to 0 there when the extra is absent.
     */
    public static void openKill(int flags, Activity fromWhere, String activityid, int timerstate) {
        Intent intent = createIntent(flags, fromWhere, KillActivity.class);
        intent.putExtra("timerState", timerstate);
        intent.putExtra("aid", activityid);
        fromWhere.startActivity(intent);

    }
}
