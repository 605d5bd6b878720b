/*
 * A store picker. initViews2 attaches an empty ExperienceAdapter and a click handler to a
 * ListView, and initEvents requests the store list. onData replaces the adapter's contents with
 * the parsed stores. Tapping a row returns that store object under INTENT_FLAG_OBJ with RESULT_OK
 * and closes the screen. LoginNavigator.openExperienceStoreForResult is the launcher that reads
 * this result.
 */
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
import com.belbevik.swisstime24h.ui.DataListener;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.yanzhenjie.nohttp.rest.Request;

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
        // Starts with an empty list, so nothing can be tapped until onData fills it.
        adapter = new ExperienceAdapter(new ArrayList<ExperienceBean>(), this);
        experienceLv.setAdapter(adapter);
        experienceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Reads the store at the tapped position and casts it to ExperienceBean before
                // storing it.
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
        setTitleText(R.string.select_experience);
    }

    @Override
    protected void initEvents() {
        // Requests vipListsUrl with the same 0 argument and request id pattern used by the country
        // picker.
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.vipListsUrl, 0);
        sendRequest(0, request, new DataListener(this) {
            @Override
            protected void onData(String data) {
                // The TypeToken keeps ExperienceBean as the element type, so Gson builds store
                // objects instead of generic maps.
                List<ExperienceBean> stores = new Gson().fromJson(data, new TypeToken<ArrayList<ExperienceBean>>() {
                }.getType());
                // Clearing first means a repeat response replaces the list rather than appending
                // duplicate stores after the old ones.
                adapter.clearExperiences();
                adapter.addExperiences(stores);
            }
        });
    }
}
