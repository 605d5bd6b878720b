/*
 * Lists the goods of one timed sale activity and reflects its countdown. The Intent supplies a
 * timer state, which is handed to the shared CountdownManager singleton, and an activity id, which
 * is sent as "acid" to the activity-info API. The reply fills the banner, the title and the goods
 * list. Countdown changes arrive through timerCallback, which is registered with the singleton
 * under this class's name and removed in onDestroy. The callback toggles the deadline bar and sets
 * the adapter status to 0, 1 or 2 by phase.
 */
package com.belbevik.swisstime24h.modules.home.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nanchen.compresshelper.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.home.adapter.KillWatchAdapter;
import com.belbevik.swisstime24h.modules.home.bean.KillInfoBean;
import com.belbevik.swisstime24h.modules.watch.bean.GoodsBean;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.utils.AppConstants;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.CountdownManager;
import com.belbevik.swisstime24h.utils.DensityUtils;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.ListViewHeightUtil;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KillActivity extends BaseTitleActivity {

    private ListView killListView;
    private KillWatchAdapter killAdapter;
    private ImageView logoImage;
    private TextView deadlineText;
    private ScrollView scrollView;
    private String activityId;

    private LinearLayout timerLayout;
    private CountDownTimer startTimer = null;
    private CountDownTimer endTimer = null;

    /**
     * Shared with killAdapter by reference, so updates must change this list in place. Assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<GoodsBean> goodsList = new ArrayList<>(2);
    private KillInfoBean killInfo = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_killzone;
    }

    @Override
    protected void initViews2() {
        logoImage = (ImageView) findViewById(R.id.kill_logo);
        deadlineText = (TextView) findViewById(R.id.deadline_time_tv);
        killListView = (ListView) findViewById(R.id.kill_list);
        timerLayout = (LinearLayout) findViewById(R.id.timer_ll);
        scrollView = (ScrollView) findViewById(R.id.kill_scroll);
    }

    @Override
    protected void initListeners() {
        // Registered under the class's toString, which is "class " plus the full name. onDestroy
        // must pass the same key and the same listener object to unregister it.
        CountdownManager.getInstance().addListener(KillActivity.class.toString(), timerCallback);
    }

    @Override
    protected void initData() {
        setTitle("");
        killAdapter = new KillWatchAdapter(goodsList, KillActivity.this);
        killListView.setAdapter(killAdapter);
    }

    @Override
    protected void initEvents() {

        if (getIntent() != null) {
            // A missing extra gives state 0.
            int state = getIntent().getIntExtra("timerState", 0);
            CountdownManager.getInstance().setState(state);
            activityId = getIntent().getStringExtra("aid");
        }

        requestActivityInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton would otherwise keep calling into this screen's views.
        CountdownManager.getInstance().removeListener(KillActivity.class.toString(), timerCallback);
    }


    private void requestActivityInfo() {
        Request request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.activityInfoUrl, 0);
        request.add("acid", activityId);

        // onStart, onFailed and onFinish are left empty, so a failed request shows nothing to the
        // user.
        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                Logger.debug("TAT", "秒杀活动列表页、response=" + response.get());
                try {
                    JSONObject jsonObj = new JSONObject(response.get().toString());

                    // Only errcode "0" updates the screen; any other code leaves it unchanged. A
                    // missing "errcode" or "data" key makes get throw a JSONException, which is
                    // caught below.
                    String errCode = jsonObj.get("errcode").toString();

                    if ("0".equals(errCode)) {
                        String dataStr = jsonObj.get("data").toString();
                        Gson gson = new Gson();

                        killInfo = gson.fromJson(dataStr, KillInfoBean.class);

                        if (killInfo != null) {
                            String start_time_str = killInfo.getBegin_time();
                            String end_time_str = killInfo.getEnd_time();
                            String now_time_str = killInfo.getS_time();

                            String tag = StringUtil.isEmpty(killInfo.getTag()) ? "" : killInfo.getTag();
                            String title = StringUtil.isEmpty(killInfo.getTitle()) ? "" : killInfo.getTitle();
                            // The server's acid replaces the id from the Intent. It falls back to
                            // an empty string rather than keeping the old value.
                            activityId = StringUtil.isEmpty(killInfo.getAcid()) ? "" : killInfo.getAcid();
                            setTitle(title);

                            // The banner is sized by DensityUtils before the cover image is loaded
                            // into it.
                            RelativeLayout.LayoutParams params = DensityUtils.getBannerLayoutParams(KillActivity.this);
                            logoImage.setLayoutParams(params);
                            ImageLoader.getInstance().displayImage(killInfo.getCover_pic(), logoImage, AppConstants.getNoCacheOptions());

                            List<GoodsBean> goodsData = killInfo.getGoods_data();
                            // A null goods list leaves the previous items, keyword and scroll
                            // position untouched.
                            if (goodsData != null) {

                                goodsList.clear();
                                goodsList.addAll(goodsData);
                                // The tag is handed to the adapter as its keyword before the
                                // refresh, so the redrawn rows use it.
                                killAdapter.setKeyword(tag);
                                killAdapter.notifyDataSetChanged();
                                // Inside the ScrollView the list does not size itself to all its
                                // rows, so its height is set from its children.
                                ListViewHeightUtil.setListViewHeightBasedOnChildren(killListView);

                                // Posted so the scroll runs after the pending layout, and the page
                                // starts at the top once the list has its new height.
                                scrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollView.fullScroll(View.FOCUS_UP);
                                    }
                                });
                            }
                        }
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


    /**
     * Ticks carry the formatted time. The finish and state callbacks set the adapter status and
     * show or hide the deadline bar: first phase gives 0, first finish or second phase gives 1,
     * and second finish or finished gives 2. killAdapter is null-checked because it is only
     * created in initData.
     */
    private CountdownManager.CountdownListener timerCallback = new CountdownManager.CountdownListener() {
        @Override
        public void onFirstTick(String time) {
            // Before the first phase ends, the bar shows the begin prefix followed by the time.
            // onSecondTick switches it to the remaining prefix.
            deadlineText.setText(getString(R.string.main_deadline_begin) + time);
            timerLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFirstFinish() {
            timerLayout.setVisibility(View.VISIBLE);
            if (killAdapter != null) {
                killAdapter.setStatus(1);
            }
        }

        @Override
        public void onSecondTick(String time) {
            deadlineText.setText(getString(R.string.main_deadline_remain) + time);
            timerLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSecondFinish() {
            deadlineText.setText(getString(R.string.main_deadline_end));
            timerLayout.setVisibility(View.GONE);
            if (killAdapter != null) {
                killAdapter.setStatus(2);
            }

        }

        @Override
        public void onStateFinished() {
            // Leaves the same text, bar visibility and status as onSecondFinish.
            deadlineText.setText(getString(R.string.main_deadline_end));
            timerLayout.setVisibility(View.GONE);

            if (killAdapter != null) {
                killAdapter.setStatus(2);
            }

        }

        @Override
        public void onStateFirstPhase() {
            // The state callbacks hide the bar; only the tick callbacks and onFirstFinish make it
            // visible.
            timerLayout.setVisibility(View.GONE);
            if (killAdapter != null) {
                killAdapter.setStatus(0);
            }
        }

        @Override
        public void onStateSecondPhase() {
            timerLayout.setVisibility(View.GONE);
            if (killAdapter != null) {
                killAdapter.setStatus(1);
            }
        }

    };

    // 判断当前栈顶的Activity是否为本页面
    private boolean isTopActivity() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String classname = cn.getClassName();

        return classname.contains(KillActivity.class.toString());
    }

}
