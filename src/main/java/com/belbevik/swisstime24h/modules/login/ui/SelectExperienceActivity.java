package com.belbevik.swisstime24h.modules.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.login.adapter.ExperienceAdapter;
import com.belbevik.swisstime24h.modules.login.bean.ExperienceBean;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择自提体验店，返回所选的 ExperienceBean（INTENT_FLAG_OBJ）
 */
public class SelectExperienceActivity extends BaseTitleActivity {

    private ExperienceAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_experience;
    }

    @Override
    protected void initViews2() {
        ListView experienceLv = (ListView) findViewById(R.id.select_experience_lv);
        adapter = new ExperienceAdapter(new ArrayList<ExperienceBean>(), this);
        experienceLv.setAdapter(adapter);
        experienceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("INTENT_FLAG_OBJ", (ExperienceBean) adapter.getItem(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        showMessage(R.string.select_experience);
    }

    @Override
    protected void initEvents() {
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.vipListsUrl, 0);
        sendRequest(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                showLoadingDialog();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.get());
                    if ("0".equals(json.get("errcode").toString())) {
                        List<ExperienceBean> stores = new Gson().fromJson(json.get("data").toString(),
                                new TypeToken<ArrayList<ExperienceBean>>() {
                                }.getType());
                        adapter.clearExperiences();
                        adapter.addExperiences(stores);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                showToast(getString(R.string.connect_disable));
            }

            @Override
            public void onFinish(int what) {
                hideLoadingDialog();
            }
        });
    }
}
