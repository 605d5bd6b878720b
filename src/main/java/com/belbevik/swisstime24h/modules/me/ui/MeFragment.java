/*
 * Shows the account tab: a header that switches between a logged-in name and avatar and a login
 * prompt, a menu of rows that open other screens, the app version and the chosen language. On each
 * resume it reads the login state from the application. When logged in, loadUserInfo shows the
 * cached UserInfo and then requestUserInfo fetches the server copy; showUserInfo both fills the
 * header and writes what it shows back to the cache. When logged out, menu taps that need an
 * account open the login screen instead. A result from the settings screen can log the user out or
 * post an event on the default EventBus.
 */
package com.belbevik.swisstime24h.modules.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.nanchen.compresshelper.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.application.BaseApplication;
import com.belbevik.swisstime24h.bean.IntWrappers;
import com.belbevik.swisstime24h.bean.UserInfo;
import com.belbevik.swisstime24h.listener.EventHandler;
import com.belbevik.swisstime24h.modules.login.bean.LanguageBean;
import com.belbevik.swisstime24h.modules.login.navigation.LoginNavigator;
import com.belbevik.swisstime24h.modules.me.launcher.NavigationHelper;
import com.belbevik.swisstime24h.ui.BaseLazyFragment;
import com.belbevik.swisstime24h.ui.MainActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.AppConstants;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.IntentHelper;
import com.belbevik.swisstime24h.utils.ObjectStore;
import com.belbevik.swisstime24h.utils.StorageManager;
import com.belbevik.swisstime24h.utils.UserSession;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseLazyFragment {

    /**
     * Request code passed with every login screen this fragment starts; onActivityResult below has
     * no case for it, so such a result falls to its default branch.
     */
    public static final int REQUEST_LOGIN = 4000;
    /**
     * Request code for the settings screen; onActivityResult reads its "exit" and "rate_ok"
     * extras.
     */
    public static final int REQUEST_SETTING = 4001;
    @BindView(R.id.fragment_title_right_iv)
    ImageView mTitleRightIv;
    @BindView(R.id.fragment_title_left_iv)
    ImageView mTitleLeftIv;
    @BindView(R.id.fragment_title_left_tv)
    TextView mTitleLeftTv;
    @BindView(R.id.slide_head_avr_iv)
    ImageView mHeadAvrIv;
    @BindView(R.id.slide_head_name_tv)
    TextView mHeadNameTv;
    @BindView(R.id.slide_head_login_rl)
    RelativeLayout mHeadLoginRl;
    @BindView(R.id.slide_head_unlogin_rl)
    LinearLayout mUnloginRl;
    @BindView(R.id.me_order_rl)
    RelativeLayout meOrderRl;
    @BindView(R.id.me_test_rl)
    RelativeLayout mTestRl;
    @BindView(R.id.me_evaluation_ll)
    RelativeLayout meEvaluationRl;
    @BindView(R.id.me_sell_ll)
    RelativeLayout meSellRl;
    @BindView(R.id.me_wish_rl)
    RelativeLayout mWishRl;
    @BindView(R.id.me_language_rl)
    RelativeLayout mLanguageRl;
    @BindView(R.id.me_service_rl)
    RelativeLayout mServiceRl;
    @BindView(R.id.me_setting_rl)
    RelativeLayout mSettingRl;
    @BindView(R.id.me_language_tv)
    TextView mLanguageTv;
    @BindView(R.id.me_version_tv)
    TextView meVersionTv;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Assigned only in showVersion; onResume and onViewClicked read the login state from it, so
     * showVersion must have run in onCreateView before either of them.
     */
    private BaseApplication application;

    public MeFragment() {
        // Required empty public constructor
    }

    /**
     * Cached login flag, refreshed from the application on every resume and every menu click, and
     * cleared when settings reports an exit.
     */
    private boolean loggedIn = false;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_me, null);
        // Binding must come first: setListeners and showVersion use the bound fields, which are
        // null before this call.
        unbinder= ButterKnife.bind(this, v);
        initViews(v);
        setListeners();
        showVersion();
        loadLanguage();
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host in the activity field used for navigation, toasts, requests and the
        // version lookup.
        this.activity = activity;
    }

    protected  void initViews(View v){}
    protected void setListeners() {

        // Only the test row gets a plain listener here; the other rows reach onViewClicked through
        // the @OnClick binding.
        mTestRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.startEvaRecord(R.string.go_back, activity, "");
            }
        });
    }

    public void showVersion() {
        application = (BaseApplication) activity.getApplication();
        // The host must be a MainActivity or this cast throws ClassCastException; requestUserInfo
        // and the service row make the same cast.
        String version = ((MainActivity) getActivity()).getVersionName(activity);
        meVersionTv.setText("SWISSTIME " + version );
    }

    /**
     * 加载已选的语言
     */
    protected void loadLanguage() {
        // Only the single-argument dispatch acts; the other two callbacks ignore the result and
        // leave the language label unchanged.
        StorageManager.getInstance().loadObject("SWISSTIME24H_SHARE_KEY_LANGUAGE_LIST", new EventHandler() {
            @Override
            public void dispatch(int eventCode, Object obj) {

            }

            @Override
            public void handleResult(Object obj) {
            }

            @Override
            public void dispatch(Object obj) {
                if (obj != null) {
                    List<LanguageBean> datas = (List<LanguageBean>) obj;
                    if (datas.size() > 0) {
                        // Each selected entry overwrites the label in turn, so if several are
                        // marked selected the last one wins; a null or empty list leaves the label
                        // unchanged.
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).isSelect()) {
                                mLanguageTv.setText(datas.get(i).getLanguage());
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {

    }

    @Override
    protected void onLazyLoad() {
        Logger.debug("TOT", "MeFragment 开始加载");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so the header follows a login or logout done on another screen;
        // when logged out, showUserInfo(null) also writes null into the cached user info.
        loggedIn = application.getLoginState();
        if (loggedIn) {
            loadUserInfo();
        } else {
            showUserInfo(null);
        }

    }

    /**
     * 首先从本地存储中加载，完成后，从网络请求用户信息
     */
    protected void loadUserInfo() {
        // The cached copy is shown first for a quick display; every callback path still calls
        // requestUserInfo, so the server copy always replaces it. Once the view is gone (the user
        // has left) neither is shown nor requested.
        StorageManager.getInstance().loadObject("SHARE_KEY_USER_INFO_BASE", new EventHandler() {
            // Both of these callbacks skip the cached display and go straight to the server
            // request.
            @Override
            public void dispatch(int eventCode, Object obj) {
                requestUserInfo();
            }

            @Override
            public void handleResult(Object obj) {
                requestUserInfo();
            }

            @Override
            public void dispatch(Object obj) {
                if (obj != null && getView() != null) {
                    UserInfo userInfo = (UserInfo) obj;
                    showUserInfo(userInfo);
                }
                requestUserInfo();
            }
        });
    }

    /**
     * Fills the header from ui, or for null resets it to the login prompt with the default head
     * image, then saves ui (null included) under the key string loadUserInfo reads, so the cache
     * follows what was last shown.
     */
    public void showUserInfo(UserInfo ui) {
        if (ui != null) {
            String username = ui.getUsername();
            // Only an exactly empty name falls back to the phone number.
            if ("".equals(username)) {
                mHeadNameTv.setText(ui.getTel());
            } else {
                mHeadNameTv.setText(username);
            }
            String avatarUrl = ui.getAvatar_pic();
            // With an empty avatar URL nothing is loaded and the image view keeps its previous
            // picture; only the null branch below resets it to the default image.
            if (!StringUtil.isEmpty(avatarUrl)) {
                ImageLoader.getInstance().displayImage(ui.getAvatar_pic(), mHeadAvrIv, AppConstants.getAvatarOptions());
            }

            mUnloginRl.setVisibility(View.GONE);
            mHeadLoginRl.setVisibility(View.VISIBLE);
        } else {
            mHeadNameTv.setText("");
            mHeadAvrIv.setImageResource(R.mipmap.slide_head);
            mUnloginRl.setVisibility(View.VISIBLE);
            mHeadLoginRl.setVisibility(View.GONE);
        }
        // A failed save is only printed; the header already shows the new state either way.
        try {
            ObjectStore.saveObject("SHARE_KEY_USER_INFO_BASE", ui);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束，释放内存
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with ButterKnife.bind in onCreateView; if the view is created again, onCreateView
        // binds the new one.
        unbinder.unbind();
    }

    @OnClick({R.id.me_language_rl, R.id.me_wish_rl, R.id.me_order_rl, R.id.me_evaluation_ll,R.id.me_sell_ll,
              R.id.me_setting_rl, R.id.me_service_rl, R.id.slide_head_unlogin_rl, R.id.slide_head_login_rl})
    public void onViewClicked(View view) {
        // Read again on each click so a login finished since the last resume counts. Language,
        // settings, customer service and the two header rows open without an account; wish list,
        // orders, evaluation and selling need one, and otherwise start the login screen with
        // REQUEST_LOGIN.
        loggedIn = application.getLoginState();
        switch (view.getId()) {
            case R.id.me_language_rl:
                NavigationHelper.startSelectLanguage(R.string.go_back, activity);
                break;
            case R.id.me_wish_rl:
                if (loggedIn) {
                    NavigationHelper.startWishList(R.string.go_back, activity);
                } else {
                    IntentHelper.startLoginForResult(activity, R.string.go_back, REQUEST_LOGIN);
                }
                break;
            case R.id.me_order_rl:
                if (loggedIn) {
                    LoginNavigator.startOrderList(R.string.go_back, activity, false, "", "","",false,false);
                } else {
                    IntentHelper.startLoginForResult(activity, R.string.go_back, REQUEST_LOGIN);
                }
                break;
            case R.id.me_evaluation_ll:
                if (loggedIn) {
                    NavigationHelper.startEvaWatch(R.string.go_back, activity);
                } else {
                    IntentHelper.startLoginForResult(activity, R.string.go_back, REQUEST_LOGIN);
                }
                break;
            case R.id.me_sell_ll:
                if (loggedIn) {
                    NavigationHelper.startSellWatch(R.string.go_back, activity);
                } else {
                    IntentHelper.startLoginForResult(activity, R.string.go_back, REQUEST_LOGIN);
                }
                break;
            case R.id.me_setting_rl:
                // Passes this fragment and REQUEST_SETTING, the code that onActivityResult below
                // handles.
                NavigationHelper.startSettingForResult(R.string.go_back, activity ,this , REQUEST_SETTING);
                break;
            case R.id.me_service_rl:
                ((MainActivity)getActivity()).startCustomerService(null);
                break;
            case R.id.slide_head_unlogin_rl:
                IntentHelper.startLoginForResult(activity, R.string.go_back, REQUEST_LOGIN);
                break;
            case R.id.slide_head_login_rl:
                NavigationHelper.startMyInfo(R.string.go_back, activity);
                break;
            default:
                break;
        }
    }

    /**
     * 请求用户信息
     */
    public void requestUserInfo( ) {
        // Nothing is requested once the view is gone, because the answer could only update
        // released views.
        if (getView() == null) {
            return;
        }
        Request<String> request = HttpRequestFactory.getInstance().createRequest(activity, ApiUrls.userInfoUrl, 0);
            ((MainActivity)getActivity()).request(0, request, new OnResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // The views are unbound in onDestroyView, so an answer arriving after it is dropped.
                if (getView() == null) {
                    return;
                }
                Logger.debug("TAT", "用户信息、response= " + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get().toString());
                    // errcode is compared as text, so a numeric 0 and a string "0" both match;
                    // codes other than "0" and "40211" change nothing.
                    String code = jsonObject.get("errcode").toString();
                    if ("0".equals(code)) {
                        // On success, Gson maps the "data" object to UserInfo, which showUserInfo
                        // shows and caches.
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        Gson gson = new Gson();
                        UserInfo ui = gson.fromJson(data.toString(), UserInfo.class);
                        showUserInfo(ui);
                    } else if ("40211".equals(code)) {
                        // For "40211" the header and cache are cleared before the session is
                        // logged out and the login screen is opened, here passing the fragment
                        // along with REQUEST_LOGIN.
                        showUserInfo(null);
                        Toast.makeText(activity, R.string.login_tips2, Toast.LENGTH_SHORT).show();
                        UserSession.logout(activity);
                        IntentHelper.startLoginForResult(activity,MeFragment.this, R.string.go_back, REQUEST_LOGIN);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failed request leaves whatever the header already shows.
            @Override
            public void onFailed(int what, Response<String> response) {
            }

            @Override
            public void onStart(int what) {
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK answers are handled, and among them only REQUEST_SETTING; the "exit"
        // extra is checked before "rate_ok".
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SETTING:
                    if (data != null && data.getBooleanExtra("exit", false)) {
                        // An exit from settings clears the header and cache, drops the local flag
                        // and logs the session out.
                        showUserInfo(null);
                        loggedIn = false;
                        UserSession.logout(activity);
                    } else {
                        if (data != null) {
                            boolean resultOk = data.getBooleanExtra("rate_ok", false);
                            if (resultOk) {
                                // A true "rate_ok" extra posts an IntBox holding 1 on the default
                                // EventBus.
                                EventBus.getDefault().post(new IntWrappers.IntBox(1));
                            }

                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }
}
