/*
 * Runs the app's main screen: four tab fragments share one container and tab clicks switch between
 * them by hiding the shown one and showing the chosen one, with the tab texts' selected state
 * tracking the choice. At start it asks the server for the latest version. When the server version
 * is newer it offers an update, downloads the APK through a NoHttp download queue behind a
 * progress dialog, checks the package name and signature, then opens the system installer. It also
 * requests runtime permissions and shows the chosen currency in the title bar. startDownload and
 * installApk depend on downloadQueue and downloadDir, which are set in loadData.
 */
package com.belbevik.swisstime24h.ui;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nanchen.compresshelper.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.bean.UpdateInfo;
import com.belbevik.swisstime24h.modules.home.launcher.RateConverter;
import com.belbevik.swisstime24h.modules.home.ui.HomeFragment;
import com.belbevik.swisstime24h.modules.login.bean.CurrencyBean;
import com.belbevik.swisstime24h.modules.me.launcher.NavigationHelper;
import com.belbevik.swisstime24h.modules.me.ui.MeFragment;
import com.belbevik.swisstime24h.modules.search.ui.SearchFragment;
import com.belbevik.swisstime24h.modules.wish.ui.SellFragment;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.ApkUpdater;
import com.belbevik.swisstime24h.utils.AppConstants;
import com.belbevik.swisstime24h.utils.CountdownManager;
import com.belbevik.swisstime24h.utils.FileUtils;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.IntentHelper;
import com.belbevik.swisstime24h.utils.KefuUtils;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Bundle key for selectedIndex, written in onSaveInstanceState and read back in initData.
     */
    public static final String SELECT_INDEX_KEY = "PRV_SELECT_INDEX";
    private ImageView titleLeftImage;
    private ImageView countryImage;
    private TextView languageText;
	private TextView homeTabText,searchTabText,collectTabText,serviceTabText;

	private boolean isLoggedIn = false;
	/**
	 * Indices match TAB_HOME..TAB_ME; filled either with new fragments in initContentView or,
	 * after recreation, with the ones the fragment manager restored.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private int selectedIndex;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
	 * the first press always show the hint.
	 */
	private long lastBackPressTime = 0;

	/**
	 * The fragment now visible; the tab listener hides it before showing the next one.
	 */
	private Fragment currentFragment;

	public static final int TAB_HOME = 0;
	public static final int TAB_SEARCH = 1;
	public static final int TAB_SELL = 2;
	public static final int TAB_ME = 3;
	/**
	 * Only REQUEST_RATE is acted on in onActivityResult below.
	 */
	public static final int REQUEST_LOGIN = 2;
	public static final int REQUEST_REGISTER = 3;
	public static final int REQUEST_RATE = 4;
	public static final int MODE_NORMAL = 0;
	public static final int MODE_FORCE = 1;

	/**
	 * Request code passed to ActivityCompat.requestPermissions in requestPermissions.
	 */
	private static final int PERMISSION_REQUEST_CODE = 10086;


	private ProgressDialog progressDialog;
	private DownloadQueue downloadQueue;
	/**
	 * Last path segment of the update URL; installApk joins it to downloadDir to find the saved
	 * file.
	 */
	private String apkFileName = "";
	private String downloadDir;
	private String apkUrl;
    private ApkUpdater versionHelper;

    private View.OnClickListener headClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.slide_head_unlogin_rl) {
				IntentHelper.startLoginForResult(MainActivity.this, R.string.go_back, 0);//登录
			} else if (id == R.id.slide_head_login_rl) {
				NavigationHelper.startMyInfo(R.string.go_back, MainActivity.this);
			}
		}
	};

	/**
	 * 底部的点击事件
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Maps the clicked tab view to its fragment and highlight; an unknown id leaves
			// targetFragment null, so nothing changes.
			Fragment targetFragment = null;

            int id = v.getId();
            isLoggedIn = getBaseApplication().getLoginState();
            if (id == R.id.main_tab1) {
                targetFragment = fragments.get(TAB_HOME);
				selectTab(TAB_HOME);
            } else if (id == R.id.main_tab2) {
                targetFragment = fragments.get(TAB_SEARCH);
                selectTab(TAB_SEARCH);
            } else if (id == R.id.main_tab3) {
				targetFragment = fragments.get(TAB_SELL);
				selectTab(TAB_SELL);
            } else if (id == R.id.main_tab4) {
				targetFragment = fragments.get(TAB_ME);
				selectTab(TAB_ME);
            }

            if (targetFragment != null) {
				if (currentFragment != null) {
					// Hiding a fragment does not pause it, so the outgoing fragment's onPause is
					// called directly, with onResume called on the incoming one below.
					currentFragment.onPause();
				}

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                // onResume is only called on a fragment already in the manager; initContentView
                // adds all four up front.
                if (targetFragment.isAdded()) {
                    targetFragment.onResume();
                }

				// Hide and show go in one transaction; clicking the current tab hides and reshows
				// the same fragment, so it stays visible.
				if (currentFragment != null) {
					transaction.hide(currentFragment);
				}
				transaction.show(targetFragment);
				currentFragment = targetFragment;
                transaction.commit();
            }

		}

	};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        titleLeftImage = (ImageView) findViewById(R.id.main_title_left_iv);
        languageText = (TextView) findViewById(R.id.main_title_language_tv);
        countryImage = (ImageView) findViewById(R.id.main_title_country_iv);
		homeTabText = (TextView) findViewById(R.id.main_home_tv);
		searchTabText = (TextView) findViewById(R.id.main_search_tv);
		collectTabText = (TextView) findViewById(R.id.main_collect_tv);
		serviceTabText = (TextView) findViewById(R.id.main_service_tv);
    }

    @Override
    protected void initListeners() {
		findViewById(R.id.main_tab1).setOnClickListener(tabClickListener);
		findViewById(R.id.main_tab2).setOnClickListener(tabClickListener);
		findViewById(R.id.main_tab3).setOnClickListener(tabClickListener);
		findViewById(R.id.main_tab4).setOnClickListener(tabClickListener);
    }

    @Override
    protected void loadData() {
		//跟新相关配置
		downloadQueue = NoHttp.newDownloadQueue(3);
		// A NoHttp queue with three download threads; the directory ends with a separator so
		// installApk can append the file name directly.
		downloadDir = FileUtils.getPreferredFilesDir(this) + File.separator + "swisstime24h"  + File.separator + "update" + File.separator ;
		versionHelper= new ApkUpdater(this);
    }

    @Override
    protected void initPresenter() {
		// Starts the version check, asks for permissions and fills the title-bar currency, in that
		// order.
		checkUpdate(); //检查升级
		requestPermissions(); //权限关联
		refreshCurrency(); //刷新币种
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
		// On a fresh start the fragments are created and added; after recreation the fragment
		// manager has already restored them, so they are found by tag instead of being added a
		// second time.
		if (savedInstanceState == null) {
			initContentView();
		} else {
			fragmentManager = MainActivity.this.getSupportFragmentManager();
			// Tags are the fragment class names used in initContentView; newInstance is called
			// here only to get that class.
			fragments.add(fragmentManager.findFragmentByTag(HomeFragment.newInstance().getClass().getName()));
			fragments.add(fragmentManager.findFragmentByTag(SearchFragment.newInstance().getClass().getName()));
			fragments.add(fragmentManager.findFragmentByTag(SellFragment.newInstance().getClass().getName()));
			fragments.add(fragmentManager.findFragmentByTag(MeFragment.newInstance().getClass().getName()));

			// getInt gives 0 (TAB_HOME) if the key is missing.
			selectedIndex = savedInstanceState.getInt(SELECT_INDEX_KEY);
			selectTab(selectedIndex);
			currentFragment = fragments.get(selectedIndex);
			Logger.debug("TAT","复活吧，我的勇士");
			super.initData(savedInstanceState);
		}
    }

    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SELECT_INDEX_KEY, selectedIndex);
	}

	protected void initContentView() {
		fragments.add(HomeFragment.newInstance());
		fragments.add(SearchFragment.newInstance());
		fragments.add(SellFragment.newInstance());
		fragments.add(MeFragment.newInstance());

		fragmentManager = MainActivity.this.getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// Each fragment is tagged with its class name so that initData can find it after the
		// activity is recreated.
		fragmentTransaction.add(R.id.main_content, fragments.get(TAB_HOME), HomeFragment.newInstance().getClass().getName());
		fragmentTransaction.add(R.id.main_content, fragments.get(TAB_SEARCH), SearchFragment.newInstance().getClass().getName());
		fragmentTransaction.add(R.id.main_content, fragments.get(TAB_SELL), SellFragment.newInstance().getClass().getName());
		fragmentTransaction.add(R.id.main_content, fragments.get(TAB_ME), MeFragment.newInstance().getClass().getName());
		currentFragment = fragments.get(TAB_HOME);
		// Only the home fragment starts visible; the other three are added but hidden.
		fragmentTransaction.show(fragments.get(TAB_HOME));
		fragmentTransaction.hide(fragments.get(TAB_SEARCH));
		fragmentTransaction.hide(fragments.get(TAB_SELL));
		fragmentTransaction.hide(fragments.get(TAB_ME));
		fragmentTransaction.commit();
		selectTab(TAB_HOME);
	}

	/**
	 * Records index and updates only the tab texts' selected state; switching fragments is left to
	 * the caller. An index outside 0..3 is stored but changes no text.
	 */
	public void selectTab(int index){
		selectedIndex = index;
		switch (index){
			case TAB_HOME:
				homeTabText.setSelected(true);
				searchTabText.setSelected(false);
				collectTabText.setSelected(false);
				serviceTabText.setSelected(false);
				break;
			case TAB_SEARCH:
				homeTabText.setSelected(false);
				searchTabText.setSelected(true);
				collectTabText.setSelected(false);
				serviceTabText.setSelected(false);
				break;
			case TAB_SELL:
				homeTabText.setSelected(false);
				searchTabText.setSelected(false);
				collectTabText.setSelected(true);
				serviceTabText.setSelected(false);
				break;
			case TAB_ME:
				homeTabText.setSelected(false);
				searchTabText.setSelected(false);
				collectTabText.setSelected(false);
				serviceTabText.setSelected(true);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here, so the default back behaviour never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitOnDoubleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void exitOnDoubleBack() {
		// Example: with lastBackPressTime 0, a press at 10000 ms gives 10000 > 2000, shows the
		// hint and stores 10000; a press at 11500 gives 1500, so the app exits.
		long time = System.currentTimeMillis() - lastBackPressTime;
		if (time > 2000) {
			Snackbar.make(getWindow().getDecorView(), R.string.app_exit, Snackbar.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			// Sends the task to the background, finishes this activity and ends the process.
			moveTaskToBack(true); //使程序达到类似后台运行效果
			finish();
			System.exit(0);
		}
	}

	private void finishIfNotFinishing() {
		if (!isFinishing()) {
			finish();
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful REQUEST_RATE result carrying rate_ok true refreshes the home list and
        // the title currency and cancels the CountdownManager timers.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
				case REQUEST_RATE:
					if(data!=null){
						boolean rate_ok = data.getBooleanExtra("rate_ok", false);
						if(rate_ok){
							((HomeFragment)fragments.get(TAB_HOME)).refresh();
							refreshCurrency();
							CountdownManager.getInstance().cancelTimers();
						}
					}
					break;
            }
        }
    }

	/**
	 * 刷新标题栏的币种
	 */
	private void refreshCurrency() {
		// A null currency leaves the title text and flag as they were.
		CurrencyBean bean = RateConverter.getCurrency();
		if(bean!=null){
			languageText.setText(bean.getShort_name());
			ImageLoader.getInstance().displayImage(bean.getFlag(), countryImage, AppConstants.getNoCacheOptions());
		}
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the download queue along with the activity.
        downloadQueue.stop();
    }

    //////////////////// 检查更新 ////////////////////////////////////////////////

	/**
	 * 检查更新
	 */
	private void checkUpdate() {
		// Version request with terminal set to "1"; the reply is handled in onSucceed, and a
		// failure is ignored.
		Request request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.versionUrl, 0);
		request.add("terminal","1");
		request(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onFailed(int what, Response<String> response) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Logger.debug("TOT","检查更新、response= "+response.get());
				try {
					// The reply must be JSON holding errcode and data; any parse or field error is
					// caught and printed, and no dialog appears.
					JSONObject resultJson = new JSONObject(response.get().toString());
					String errcode = resultJson.get("errcode").toString();
					if("0".equals(errcode)){
						String data = resultJson.get("data").toString();
						Gson gson = new Gson();
						final UpdateInfo info = gson.fromJson(data, UpdateInfo.class);
						String serverVersion = info.getVersion(); //服务器版本号

                        String currentVersion = getVersionName(MainActivity.this); //当前版本号
                        // An empty server or local version skips the check; getVersionName returns
                        // "" when the package lookup fails.
                        if(!StringUtil.isEmpty(serverVersion) && !StringUtil.isEmpty(currentVersion)) {
                            int sVersion = KefuUtils.parseDigits(serverVersion); //服务器版本号
                            int cVersion = KefuUtils.parseDigits(currentVersion); //当前版本号
                            // Both version strings are turned into ints by KefuUtils.parseDigits;
                            // the dialog appears only when the server's is strictly larger.
                            if (sVersion > cVersion) {
                                showUpdateDialog(info);
                            }
                        }
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish(int what) {
				
			}

		});
	}

    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    public String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        // Stays "" if the package info cannot be read.
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

	/**
	 * 弹框
	 */
	private void showUpdateDialog(final UpdateInfo info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle(R.string.update_tips);
		builder.setMessage(info.getDetails());
		builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Stored in a field because startDownload reads it later.
				apkUrl = info.getFile_path();
				if(!StringUtil.isEmpty(apkUrl)){
					String[] splitFile = apkUrl.split("/");
					// Example: "files/app/app-2.apk" splits on "/" and gives "app-2.apk".
					apkFileName = splitFile[splitFile.length-1];
					Logger.debug("TAT","更新地址：" + apkUrl+"  fileName="+apkFileName);
					prepareDownload();
				}
			}
		});
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// With is_force 0 the dialog closes and the app carries on; any other value
				// finishes the activity.
				if (info.getIs_force() == 0) {
					Logger.debug("TAT","非强制");
				}else{
					finishIfNotFinishing();
					Logger.debug("TAT","强制");
				}
			}
		});
		Dialog dialog = builder.create();
		// Not cancelable, so back or outside taps cannot dismiss it and the user must press one of
		// the two buttons.
		dialog.setCancelable(false); //设置false 表示不可取消
		dialog.show();
	}

    ////////////////////////// 下载apk逻辑 /////////////////////////////////////////////////////

	/**
	 * 准备下载进度框并开始下载
	 */
	public void prepareDownload() {
		// The dialog is configured here but only shown in downloadListener.onStart.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("download...");
		progressDialog.setMessage(getString(R.string.download_status_downloading));
		progressDialog.setCanceledOnTouchOutside(false); //触摸屏幕的时候不会取消对话框
		progressDialog.setCancelable(false);  //返回键不会取消对话框
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); //水平进度条对话框
		progressDialog.setMax(100); //最大进度为100
		startDownload();
	}


	/**
	 * 开始下载
	 */
	private void startDownload() {
		// Saves to downloadDir/apkFileName, the same path installApk checks.
		DownloadRequest downloadRequest = new DownloadRequest(apkUrl, RequestMethod.GET, downloadDir, apkFileName, true, true);
		downloadQueue.add( 0, downloadRequest, downloadListener);
	}

    private DownloadListener downloadListener = new DownloadListener() {
		/**
		 * 开始下载了。
		 *
		 */
		@Override
		public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
			// A zero total would divide by zero, so the progress stays unset. Example: rangeSize
			// 5,000,000 of allCount 20,000,000 gives 100*5,000,000/20,000,000 = 25; multiplying
			// first in long keeps the fraction.
			progressDialog.show();
			if (allCount == 0)
				return;
			int progress = (int) (100 * rangeSize / allCount);
			progressDialog.setProgress(progress);
		}

		/**
		 * 进度更新。
		 */
		@Override
		public void onProgress(int what, int progress, long downCount, long allCount) {
			// Progress arrives as a percentage, matching setMax(100).
			progressDialog.setProgress(progress);
		}

		/**
		 * 下载完成。
		 */
		@Override
		public void onFinish(int what, String filePath) {
			Toast.makeText(MainActivity.this, R.string.download_status_finish, Toast.LENGTH_SHORT).show();
			progressDialog.dismiss();
            // The dialog is closed before the install check and installer launch.
            installApk();
		}

		/**
		 * 下载失败的时候回调。
		 */
		@Override
		public void onDownloadError(int what, Exception exception) {
			// Picks a message by exception class, falling back to the generic one for any other
			// type.
			com.yanzhenjie.nohttp.Logger.e(exception);
			String msg = getString(R.string.download_error);
			String error;
			if (exception instanceof ServerError)
				error = getString(R.string.download_error_server);
			else if (exception instanceof NetworkError)
				error = getString(R.string.download_error_network);
			else if (exception instanceof StorageReadWriteError)
				error = getString(R.string.download_error_storage);
			else if (exception instanceof StorageSpaceNotEnoughError)
				error = getString(R.string.download_error_space);
			else if (exception instanceof TimeoutError)
				error = getString(R.string.download_error_timeout);
			else if (exception instanceof UnKnownHostError)
				error = getString(R.string.download_error_un_know_host);
			else if (exception instanceof URLError)
				error = getString(R.string.download_error_url);
			else
				error = getString(R.string.download_error_un);
			// The error text fills the placeholder in the download_error string.
			msg = String.format(Locale.getDefault(), msg, error);
			Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
			progressDialog.dismiss();
		}

		/**
		 * 当取消下载的时候回调。
		 */
		@Override
		public void onCancel(int what) {
		}
	};



	/**
	 * 安装apk
	 */
	private void installApk(){
		// Same folder and name the download request wrote to.
		File file = new File(downloadDir+apkFileName);
		Logger.debug("TAT","安装包："+file);
		if(!file.exists()){
			Logger.debug("TAT","文件不存在");
			return;
		}
		// A file whose package name or signature differs from this app is deleted and the generic
		// error is shown instead of installing it.
		if(!matchesInstalledSignature(file)){
			Logger.debug("TAT","安装包签名不一致");
			file.delete();
			Toast.makeText(MainActivity.this, getString(R.string.download_error_un), Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// From Android N a file Uri cannot be shared with the installer, so a content Uri from
		// FileProvider is used, with read access granted; its authority must match a provider
		// declared for this package.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//判读版本是否在7.0以上
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri apkUri = FileProvider.getUriForFile(this, getPackageName()+".fileprovider", file);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}
		intent.putExtra("INTENT_FLAG_SOURCE", true);
		startActivity(intent);
		// This activity closes once the installer is launched.
		finish();
	}

	/**
	 * 校验安装包的包名和签名与当前应用一致
	 */
	private boolean matchesInstalledSignature(File file) {
		PackageManager manager = getPackageManager();
		// Returns null if the file cannot be parsed as a package; a null archive, missing
		// signatures or a different package name all fail.
		PackageInfo archive = manager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element and in order, so the
			// archive must carry exactly the installed app's signatures.
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 请求存储、录音、电话和相机权限
	 */
	private void requestPermissions() {
		// Below Android M these permissions are granted at install, so nothing is requested.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int audioRecordingPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
			int callPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
			int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);


			// If any one of the four is missing, all four are requested in a single call.
			if (writePermission != PackageManager.PERMISSION_GRANTED ||
					audioRecordingPermission != PackageManager.PERMISSION_GRANTED ||
					cameraPermission != PackageManager.PERMISSION_GRANTED ||
					callPhonePermission != PackageManager.PERMISSION_GRANTED) {
				String[] permissions = new String[]{
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.RECORD_AUDIO,
						Manifest.permission.CALL_PHONE,
						Manifest.permission.CAMERA,

				};
				ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
			}
		}

	}

	/**
	 * 弹框提示登录状态
	 */
	private void showLoginHelp() {
		// Cancel just closes the dialog; confirm opens the login screen for a result.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.prompt);
		builder.setMessage(R.string.login_help_tips);
		builder.setNegativeButton(R.string.cancel, null);
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				IntentHelper.startLoginForResult(MainActivity.this, R.string.go_back, 0);//登录
			}
		});
		builder.create().show();
	}
}
