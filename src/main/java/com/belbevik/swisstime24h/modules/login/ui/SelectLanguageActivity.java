/*
 * A language picker. The list comes from BrandLoader's languages, with the entry whose code equals
 * the stored LANGUAGE preference ticked. Tapping a row rebuilds the list with that row ticked and
 * saves three things: the app code under LANGUAGE, the server code under APP_LANGUAGE, and the
 * rebuilt list under LANGUAGE_LIST. It then applies the locale and restarts MainActivity in a
 * fresh task. languages is the state shared between building the list and handling a tap.
 */
package com.belbevik.swisstime24h.modules.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.login.adapter.LanguageAdapter;
import com.belbevik.swisstime24h.modules.login.bean.LanguageBean;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.ui.MainActivity;
import com.belbevik.swisstime24h.utils.BrandLoader;
import com.belbevik.swisstime24h.utils.LocaleUtils;
import com.belbevik.swisstime24h.utils.PreferenceUtils;
import com.belbevik.swisstime24h.utils.StorageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择语言：保存所选语言（SHARE_KEY_LANGUAGE、SWISSTIME24H_SHARE_KEY_LANGUAGE 及语言列表），
 * 应用后以新语言重新打开主页
 */
public class SelectLanguageActivity extends BaseTitleActivity {

    private List<LanguageBean> languages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_language;
    }

    @Override
    protected void initViews2() {
        // If the stored code matches no entry's code, including when it is null, no row is ticked.
        languages = marked(PreferenceUtils.getString(this, StorageManager.ShareKeys.LANGUAGE));
        ListView languageLv = (ListView) findViewById(R.id.select_language_lv);
        languageLv.setAdapter(new LanguageAdapter(this, languages));
        languageLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectLanguage(position);
            }
        });
    }

    /**
     * The app's languages, the one with this code marked as selected.
     */
    private ArrayList<LanguageBean> marked(String code) {
        ArrayList<LanguageBean> list = new ArrayList<>();
        for (LanguageBean bean : new BrandLoader(this).getLanguages()) {
            // New objects are needed because LanguageBean has no setter for select. When codes are
            // unique, at most one entry is ticked. For example, with entries A, B and C and code
            // B, only B gets true.
            list.add(new LanguageBean(bean.getLanguage(), bean.getCode(), bean.getServer_code(), bean.getCode().equals(code)));
        }
        return list;
    }

    private void selectLanguage(int position) {
        // Rebuilding from BrandLoader relies on it returning the same order each time. That way,
        // position in the new list names the same language as position in languages.
        ArrayList<LanguageBean> list = marked(languages.get(position).getCode());
        LanguageBean chosen = list.get(position);
        PreferenceUtils.putString(getApplicationContext(), StorageManager.ShareKeys.LANGUAGE, chosen.getCode());
        // Two values are stored: the app locale code, and the server code used for the server
        // side.
        PreferenceUtils.putString(getApplicationContext(), StorageManager.ShareKeys.APP_LANGUAGE, chosen.getServer_code());
        StorageManager.getInstance().saveObject(StorageManager.ShareKeys.LANGUAGE_LIST, list);
        // The locale is applied before MainActivity starts, so the new screens load their
        // resources in the chosen language.
        LocaleUtils.setLocale(getApplicationContext(), chosen.getCode());
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every Activity in the task. No screen still
        // showing the old language stays on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        setTitleText(R.string.select_language);
    }

    @Override
    protected void initEvents() {

    }
}
