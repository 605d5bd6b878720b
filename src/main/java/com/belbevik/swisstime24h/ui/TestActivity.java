/*
 * Test screen that requests the top-page recommendation list, shows the raw reply text and fills a
 * list with the parsed items. loadData must create the adapter before the reply arrives, since
 * onSucceed clears and refills it.
 */
package com.belbevik.swisstime24h.ui;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.home.adapter.RecommendAdapter;
import com.belbevik.swisstime24h.modules.home.bean.RecommendBean;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.DisplayHelper;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends BaseActivity {
	TextView contentText;

	private ListView watchListView; //主页精选的listview
	private RecommendAdapter recommendAdapter;
	/**
	 * Replaced by the parsed list on each reply that has items.
	 */
	private List<RecommendBean> recommendList = new ArrayList<>();//精选数据列表


	@Override
    protected int getLayoutResId() {
        return R.layout.test_layout;
    }

    @Override
    protected void initViews() {
		contentText = (TextView) findViewById(R.id.text);
		watchListView = (ListView) findViewById(R.id.home_watch_list);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
		int contentWidth = DisplayHelper.getInstance().getContentWidth(this); //获取内容宽度
		// The adapter is given the measured content width; the two trailing arguments are passed
		// as null.
		recommendAdapter = new RecommendAdapter(recommendList, this, contentWidth,null,null);
		watchListView.setAdapter(recommendAdapter);
    }

    @Override
    protected void initPresenter() {
		requestTopPage();
    }

	private void requestTopPage() {
		Request request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.watchTopPageUrl, 0);
		request(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onFailed(int what, Response<String> response) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Logger.debug("TAT","首页-推荐主题列表、response="+response.get());
				// The raw reply is shown before parsing, so it appears even when parsing fails.
				TestActivity.this.contentText.setText(""+response.get());
				try {
					JSONObject resultJson = new JSONObject(response.get().toString());
					String errcode = resultJson.get("errcode").toString();
					if("0".equals(errcode)){
						String data = resultJson.get("data").toString();
						// An empty array leaves the adapter's current items untouched; otherwise
						// the adapter is cleared and refilled with the parsed list.
						if(!"[]".equals(data)){
							Gson gson = new Gson();
							Type listType = new TypeToken<ArrayList<RecommendBean>>() {}.getType();
							recommendList = gson.fromJson(data, listType);
							recommendAdapter.clear();
							recommendAdapter.addRecommends(recommendList); //设置数据源
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish(int what) {

			}

		});
	}
}
