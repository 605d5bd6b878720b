/*
 * Collects search filter choices and returns them to the calling screen as a FilterBean. Brand,
 * material, shape, fineness and function options are fetched from dictionary endpoints, and
 * diameter options come from BrandLoader. Each option list fills a bottom popup in which taps mark
 * HomeBrandBean items. Single-choice popups write the chosen id into a filter field through
 * applySelection. The function popup joins several ids into a comma-separated string when saved,
 * and the sex buttons set a code directly. The finish button checks the price text fields and, if
 * they pass, sends every filter field back with RESULT_OK, while the reset text clears them all.
 */
package com.belbevik.swisstime24h.modules.search.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.listener.ThrottledClickListener;
import com.belbevik.swisstime24h.modules.home.bean.HomeBrandBean;
import com.belbevik.swisstime24h.modules.search.adapter.HomeBrandAdapter;
import com.belbevik.swisstime24h.modules.search.adapter.SortPopAdapter;
import com.belbevik.swisstime24h.modules.search.bean.FilterBean;
import com.belbevik.swisstime24h.ui.BaseActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.BrandLoader;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.widget.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filter state lives in two places: the string filter fields, and the select flags on the option
 * beans, which popups show again when they reopen.
 */
public class SearchFilterActivity extends BaseActivity {

    private TextView manSexText, womanSexText, midSexText, finishText;

    private TextView titleText, rightText, brandTipsText, diameterTipsText, materialTipsText, shapeTipsText, finenessTipsText, functionTipsText;
    private ImageView backImage;
    private RelativeLayout brandXLayout, diameterXLayout, materialXLayout, shapeXLayout, finenessXLayout, functionXLayout;
    private EditText startPrice, endPrice;

    private PopupWindow mPopWindow1, mPopWindow2, mPopWindow3, mPopWindow4, mPopWindow5, mPopWindow6;
    private SortPopAdapter sortPopAdapter1, sortPopAdapter2, sortPopAdapter3, sortPopAdapter4, sortPopAdapter5, sortPopAdapter6;

    private View dialogView1, dialogView2, dialogView3, dialogView4, dialogView5, dialogView6;
    private ListView shortListView1, shortListView2, shortListView3, shortListView4, shortListView5, shortListView6;

    /**
     * One option list per popup. All but diameterList are refilled in place by loadDictList using
     * clear and addAll, while loadData replaces diameterList outright. A bean's select flag is
     * what its popup shows as chosen, and it stays set between openings.
     */
    private List<HomeBrandBean> brandList = new ArrayList<>();
    private List<HomeBrandBean> diameterList = new ArrayList<>();
    private List<HomeBrandBean> materialList = new ArrayList<>();
    private List<HomeBrandBean> shapeList = new ArrayList<>();
    private List<HomeBrandBean> finenessList = new ArrayList<>();
    private List<HomeBrandBean> functionList = new ArrayList<>();
    //  筛选传参

    private String brandId, sexCode, diameterLow, diameterHigh, materialId, shapeId, finenessId, functionIds, selectedName, selectedId, brandName;
    /**
     * Default price bounds. resetFilters restores them on reset.
     */
    private String maxPrice = "30000000", minPrice = "0";


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_filter;
    }

    @Override
    protected void initViews() {

        manSexText = (TextView) findViewById(R.id.filter_sex_man_tv);
        womanSexText = (TextView) findViewById(R.id.filter_sex_woman_tv);
        midSexText = (TextView) findViewById(R.id.filter_sex_mid_tv);
        finishText = (TextView) findViewById(R.id.filter_finish_tv);

        titleText = (TextView) findViewById(R.id.title_text_tv);
        rightText = (TextView) findViewById(R.id.title_right_text_tv);
        backImage = (ImageView) findViewById(R.id.title_back_iv);
        brandTipsText = (TextView) findViewById(R.id.filter_brand_tips_tv);
        diameterTipsText = (TextView) findViewById(R.id.filter_diameter_tips_tv);
        materialTipsText = (TextView) findViewById(R.id.filter_material_tips_tv);
        shapeTipsText = (TextView) findViewById(R.id.filter_shape_tips_tv);
        finenessTipsText = (TextView) findViewById(R.id.filter_fineness_tips_tv);
        functionTipsText = (TextView) findViewById(R.id.filter_function_tips_tv);

        startPrice = (EditText) findViewById(R.id.filter_start_price_et);
        endPrice = (EditText) findViewById(R.id.filter_end_price_et);

        brandXLayout = (RelativeLayout) findViewById(R.id.filter_brand_rl);
        diameterXLayout = (RelativeLayout) findViewById(R.id.filter_diameter_rl);
        materialXLayout = (RelativeLayout) findViewById(R.id.filter_material_rl);
        shapeXLayout = (RelativeLayout) findViewById(R.id.filter_shape_rl);
        finenessXLayout = (RelativeLayout) findViewById(R.id.filter_fineness_rl);
        functionXLayout = (RelativeLayout) findViewById(R.id.filter_function_rl);

        //  弹框初始化

        // dialog1
        dialogView1 = LayoutInflater.from(this).inflate(R.layout.dialog_default_list, null);
        dialogView2 = LayoutInflater.from(this).inflate(R.layout.dialog_default_list, null);
        dialogView3 = LayoutInflater.from(this).inflate(R.layout.dialog_default_list, null);
        dialogView4 = LayoutInflater.from(this).inflate(R.layout.dialog_default_list, null);
        dialogView5 = LayoutInflater.from(this).inflate(R.layout.dialog_default_list, null);
        dialogView6 = LayoutInflater.from(this).inflate(R.layout.dialog_default_list, null);

        shortListView1 = (ListView) dialogView1.findViewById(R.id.dialog_list);
        shortListView2 = (ListView) dialogView2.findViewById(R.id.dialog_list);
        shortListView3 = (ListView) dialogView3.findViewById(R.id.dialog_list);
        shortListView4 = (ListView) dialogView4.findViewById(R.id.dialog_list);
        shortListView5 = (ListView) dialogView5.findViewById(R.id.dialog_list);
        shortListView6 = (ListView) dialogView6.findViewById(R.id.dialog_list);


    }

    @Override
    protected void initListeners() {
        // The sex buttons use the plain listener, and every other control goes through
        // viewClickListener.
        manSexText.setOnClickListener(listener);
        womanSexText.setOnClickListener(listener);
        midSexText.setOnClickListener(listener);


        backImage.setOnClickListener(viewClickListener);
        rightText.setOnClickListener(viewClickListener);

        brandXLayout.setOnClickListener(viewClickListener);
        diameterXLayout.setOnClickListener(viewClickListener);
        materialXLayout.setOnClickListener(viewClickListener);
        shapeXLayout.setOnClickListener(viewClickListener);
        finenessXLayout.setOnClickListener(viewClickListener);
        functionXLayout.setOnClickListener(viewClickListener);
        finishText.setOnClickListener(viewClickListener);
    }

    @Override
    protected void loadData() {
        titleText.setText(R.string.search_filter);

        BrandLoader loader = new BrandLoader(this);
        // Diameter options are built locally, not fetched, which is why no loadDictList call uses
        // kind 1.
        diameterList = loader.getSizeFilterItems();

        // A brand passed in the starting intent preloads the brand filter and its label. Without
        // those extras, getStringExtra gives null, so brandId and brandName stay null.
        brandId = getIntent().getStringExtra("brandId");
        brandName = getIntent().getStringExtra("brandName");
        brandTipsText.setText(brandName);
    }

    @Override
    protected void initPresenter() {
        // Kinds 0, 2, 3, 4 and 5 choose which list onSucceed fills, matching the kind tags the
        // click handler passes to the popups; 1 is skipped because diameter is local.
        loadDictList(ApiUrls.brandDictUrl, 0);
        loadDictList(ApiUrls.coverMaterialDictUrl, 2);
        loadDictList(ApiUrls.shapeDictUrl, 3);
        loadDictList(ApiUrls.finenessDictUrl, 4);
        loadDictList(ApiUrls.funcDictUrl, 5);
    }

    /**
     * Maps a button index to the sex code sent in the filter: 0 gives "2", 1 gives "1", 2 gives
     * "3". Any other value, such as the -1 from resetFilters, sets the code to "" and unmarks all
     * three. The chosen text is selected and underlined, and the other two are not.
     */
    private void updateSexSelection(int sex) {
        if (sex == 0){
            womanSexText.setSelected(true);
            manSexText.setSelected(false);
            midSexText.setSelected(false);
            womanSexText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            manSexText.getPaint().setFlags(0);
            midSexText.getPaint().setFlags(0);
            sexCode = "2";
        }else if (sex == 1){
            womanSexText.setSelected(false);
            manSexText.setSelected(true);
            midSexText.setSelected(false);
            womanSexText.getPaint().setFlags(0);
            manSexText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            midSexText.getPaint().setFlags(0);
            sexCode = "1";
        }else if (sex == 2){
            womanSexText.setSelected(false);
            manSexText.setSelected(false);
            midSexText.setSelected(true);
            womanSexText.getPaint().setFlags(0);
            manSexText.getPaint().setFlags(0);
            midSexText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            sexCode = "3";
        }else {
            womanSexText.setSelected(false);
            manSexText.setSelected(false);
            midSexText.setSelected(false);
            womanSexText.getPaint().setFlags(0);
            manSexText.getPaint().setFlags(0);
            midSexText.getPaint().setFlags(0);
            sexCode = "";
        }
    }





    /**
     * 初始化弹框
     */
    private void showSingleSelectDialog(final List<HomeBrandBean> list, String title, final int kind) {
        // A new popup and adapter are built on every open, so the only state carried between
        // openings is the select flags on the list's beans.
        View popView = LayoutInflater.from(this).inflate(R.layout.dialog_default_list, null);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Every way of closing goes through this listener, which undoes the half-alpha dimming
        // applied just before showing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        ListView listView = (ListView) popView.findViewById(R.id.dialog_list);
        final HomeBrandAdapter adapter = new HomeBrandAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kind 5 taps do nothing here; the function filter is opened with
                // showMultiSelectDialog instead.
                if (kind == 5){
                    return;
                }else {
                    // One pass marks the tapped row and clears all others, so at most one bean
                    // stays selected. The tapped row's name and id go to applySelection, which
                    // sets the field for this kind. For example, tapping a diameter row with id
                    // "2" gives bounds 39 and 42.
                    for (int i = 0; i < list.size(); i++){
                        if (position == i){
                            list.get(i).setSelect(true);

                            selectedName = list.get(i).getName();
                            selectedId = list.get(i).getId();
                            applySelection(kind, selectedName, selectedId);
                        }else{
                            list.get(i).setSelect(false);
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // Picking an item also closes the popup; the close icon closes it without
                    // changing any filter.
                    popupWindow.dismiss();
                }
            }
        });
        popView.findViewById(R.id.dialog_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView titleTv = (TextView) popView.findViewById(R.id.dialog_title_tv);
        titleTv.setText(title);

        // The activity window drops to half alpha before the popup shows and returns to 1.0 in the
        // dismiss listener.
        setWindowAlpha(0.5f);
        popupWindow.showAtLocation((View) findViewById(R.id.contain_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Lets several function items be toggled; nothing is written to functionIds until the save
     * icon is pressed.
     */
    private void showMultiSelectDialog(final List<HomeBrandBean> list, String title) {
        View popView = LayoutInflater.from(this).inflate(R.layout.dialog_default_list, null);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        ListView listView = (ListView) popView.findViewById(R.id.dialog_list);
        final HomeBrandAdapter adapter = new HomeBrandAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped row flips its flag and the others keep theirs, so any number can
                // be selected. The popup stays open after each tap.
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        if (list.get(i).isSelect()) {
                            list.get(i).setSelect(false);
                        } else {
                            list.get(i).setSelect(true);
                        }


                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        ImageView closeIv = (ImageView) popView.findViewById(R.id.dialog_close_iv);
        // With the close icon hidden, the save icon or a touch outside closes this popup. Closing
        // without saving leaves functionIds and its label unchanged, even though the flags were
        // flipped.
        closeIv.setVisibility(View.GONE);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView titleTv = (TextView) popView.findViewById(R.id.dialog_title_tv);
        titleTv.setText(title);
        ImageView saveImg = (ImageView) popView.findViewById(R.id.dialog_save_iv);
        saveImg.setVisibility(View.VISIBLE);
        saveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save reads the flags from the list before the popup is dismissed.
                saveMultiSelection(list);
                popupWindow.dismiss();
            }
        });

        setWindowAlpha(0.5f);
        popupWindow.showAtLocation((View) findViewById(R.id.contain_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Joins the ids and names of the selected beans with commas. For example, selected ids "3" and
     * "7" with names A and B give functionIds "3,7" and the label "A,B". If nothing is selected,
     * both become "". An empty list leaves both untouched.
     */
    private void saveMultiSelection(List<HomeBrandBean> list) {

        if (list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            StringBuilder sb_ = new StringBuilder();
            List<String> nameList = new ArrayList<>();
            List<String> idList = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect()) {
                    idList.add(list.get(i).getId());
                    nameList.add(list.get(i).getName());
                }
            }

            if (idList.size() > 0) {
                for (int a = 0; a < idList.size(); a++) {
                    // The last element is appended without a trailing comma.
                    if (a == idList.size() - 1) {
                        sb.append(idList.get(a));
                    } else {
                        sb.append(idList.get(a));
                        sb.append(",");
                    }
                }
            }

            if (nameList.size() > 0) {
                for (int a = 0; a < nameList.size(); a++) {
                    if (a == nameList.size() - 1) {
                        sb_.append(nameList.get(a));
                    } else {
                        sb_.append(nameList.get(a));
                        sb_.append(",");
                    }
                }
            }
            functionIds = sb.toString();
            Logger.log("TAT", "function_id= "+functionIds);
            functionTipsText.setText(sb_.toString());

        }

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.filter_sex_man_tv) {
                updateSexSelection(1);

            } else if (id == R.id.filter_sex_woman_tv) {
                updateSexSelection(0);

            } else if (id == R.id.filter_sex_mid_tv) {
                updateSexSelection(2);
            }
        }
    };

    private ThrottledClickListener viewClickListener = new ThrottledClickListener() {
        @Override
        public void onSafeClick(View v) {
            // hideKeyboard runs before every action handled here, including back, reset and
            // finish.
            hideKeyboard();
            int id = v.getId();

            if (id == R.id.title_back_iv) {
                finish();
            } else if (id == R.id.title_right_text_tv) {

                resetFilters();

            } else if (id == R.id.filter_brand_rl) {

                // Each single-choice popup gets the current option list and a kind tag that
                // applySelection uses to choose which field to set.
                showSingleSelectDialog(brandList, getString(R.string.filter_brand), 0);

            } else if (id == R.id.filter_diameter_rl) {

                showSingleSelectDialog(diameterList, getString(R.string.sell_diameter), 1);

            } else if (id == R.id.filter_material_rl) {

                showSingleSelectDialog(materialList, getString(R.string.sell_material), 2);

            } else if (id == R.id.filter_shape_rl) {

                showSingleSelectDialog(shapeList, getString(R.string.sell_shape), 3);

            } else if (id == R.id.filter_fineness_rl) {

                showSingleSelectDialog(finenessList, getString(R.string.sell_watch_color), 4);

            } else if (id == R.id.filter_function_rl) {

                // The function popup gets a new ArrayList holding the same bean objects. Flags
                // toggled there therefore also show on functionList's beans, and resetFilters
                // clears them on those beans.
                List<HomeBrandBean> list = new ArrayList<>();
                list.addAll(functionList);
                showMultiSelectDialog(list, getString(R.string.sell_complex_function));

            } else if (id == R.id.filter_finish_tv) {
                finishWithFilter();

            }
        }
    };

    /**
     * Resets every filter to "all" and clears the selection marks, so the dialogs reopen with
     * nothing chosen. Prices return to the 0–30000000 defaults, but finishWithFilter reads the
     * text fields instead, so those fields are not used at finish.
     */
    private void resetFilters() {

        brandTipsText.setText(R.string.filter_all_brand);
        diameterTipsText.setText(R.string.filter_all);
        materialTipsText.setText(R.string.filter_all);
        shapeTipsText.setText(R.string.filter_all);
        finenessTipsText.setText(R.string.filter_all);
        functionTipsText.setText(R.string.filter_all);

        brandId = "";
        brandName = getString(R.string.filter_all_brand);
        sexCode = "";
        diameterLow = "";
        diameterHigh = "";
        materialId = "";
        shapeId = "";
        finenessId = "";
        functionIds = "";
        minPrice = "0";
        maxPrice = "30000000";

        startPrice.setText("");
        endPrice.setText("");
        updateSexSelection(-1);

        if (brandList.size() > 0) {
            for (int i = 0; i < brandList.size(); i++) {
                brandList.get(i).setSelect(false);
            }
        }
        if (diameterList.size() > 0) {
            for (int i = 0; i < diameterList.size(); i++) {
                diameterList.get(i).setSelect(false);
            }
        }
        if (materialList.size() > 0) {
            for (int i = 0; i < materialList.size(); i++) {
                materialList.get(i).setSelect(false);
            }
        }
        if (shapeList.size() > 0) {
            for (int i = 0; i < shapeList.size(); i++) {
                shapeList.get(i).setSelect(false);
            }
        }
        if (finenessList.size() > 0) {
            for (int i = 0; i < finenessList.size(); i++) {
                finenessList.get(i).setSelect(false);
            }
        }
        if (functionList.size() > 0) {
            for (int i = 0; i < functionList.size(); i++) {
                functionList.get(i).setSelect(false);
            }
        }

    }

    /**
     * The tag chooses which filter the chosen item sets: 0 brand, 1 diameter, 2 material, 3 shape,
     * 4 fineness. Any other tag changes nothing. Each case also puts the chosen name on that row's
     * label.
     */
    private void applySelection(int tag, String selectedName, String id) {
        Logger.log("TOT", "name=" + selectedName + " id=" + id);
        switch (tag) {

            case 0:
                brandTipsText.setText(selectedName);
                brandId = id;
                brandName = selectedName;
                break;
            case 1:
                diameterTipsText.setText(selectedName);
                // Diameter ids become a pair of low and high bounds: "0" gives 0 and 36, "1" gives
                // 36 and 39, "2" gives 39 and 42, "3" gives 42 and 45, and "4" gives 45 with "-1"
                // as the high bound. Any other id keeps the earlier bounds, though the label still
                // changes.
                if ("0".equals(id)) {
                    diameterLow = "0";
                    diameterHigh = "36";
                } else if ("1".equals(id)) {
                    diameterLow = "36";
                    diameterHigh = "39";
                } else if ("2".equals(id)) {
                    diameterLow = "39";
                    diameterHigh = "42";
                } else if ("3".equals(id)) {
                    diameterLow = "42";
                    diameterHigh = "45";
                } else if ("4".equals(id)) {
                    diameterLow = "45";
                    diameterHigh = "-1";
                }
                break;
            case 2:
                materialTipsText.setText(selectedName);
                materialId = id;
                break;
            case 3:
                shapeTipsText.setText(selectedName);
                shapeId = id;
                break;
            case 4:
                finenessTipsText.setText(selectedName);
                finenessId = id;
                break;
        }

    }

    /**
     * Sets the activity window's alpha. Exactly 1.0 clears FLAG_DIM_BEHIND, and any other value
     * sets it. Popups call this with 0.5 when shown and 1.0 when dismissed.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha; //0.0-1.0
        if (alpha == 1.0f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(params);
    }

    /**
     * Fetches one dictionary list and stores it in the list chosen by kind. Every request carries
     * brand_all=1.
     */
    private void loadDictList(String url, final int kind) {
        Request<String> request = HttpRequestFactory.getInstance().createRequest(this, url, 0);
        request.add("brand_all", "1");

        request(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                Logger.log("TAT", "kind=" + kind + " 列表、response=" + response.get());
                try {
                    // The list is replaced only when errcode is "0" and data is not the literal
                    // "[]". Any other errcode, or an empty array, keeps the old contents, and a
                    // JSON parse error is only printed.
                    JSONObject jsonObject = new JSONObject(response.get().toString());

                    String errorCode = jsonObject.get("errcode").toString();

                    if ("0".equals(errorCode)) {
                        String dataJson = jsonObject.get("data").toString();
                        if (!"[]".equals(dataJson)) {

                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<HomeBrandBean>>() {
                            }.getType();

                            List<HomeBrandBean> homeList = new ArrayList<>();
                            homeList = gson.fromJson(dataJson, type);

                            // Clearing and then adding keeps the same list object. A kind outside
                            // 0 and 2 to 5 is parsed but stored nowhere.
                            if (kind == 0) {
                                brandList.clear();
                                brandList.addAll(homeList);
                            } else if (kind == 2) {
                                materialList.clear();
                                materialList.addAll(homeList);
                            } else if (kind == 3) {
                                shapeList.clear();
                                shapeList.addAll(homeList);
                            } else if (kind == 4) {
                                finenessList.clear();
                                finenessList.addAll(homeList);
                            } else if (kind == 5) {
                                functionList.clear();
                                functionList.addAll(homeList);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves its list as it was, which is empty if nothing loaded before,
            // so that popup opens with no rows.
            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });


    }

    //    ==================== 拿到返回值

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; nothing shown here starts an activity for a result.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Checks the price text fields, then returns the filter. Both fields blank passes, and both
     * filled passes if low is not above high. For example, "500" and "800" pass, while "800" and
     * "500", or "500" and "", show err_price and keep the screen open.
     */
    private void finishWithFilter() {
        // These locals shadow the minPrice and maxPrice fields, so the bean receives the trimmed
        // text, which is "" for both when both fields are blank.
        String minPrice = startPrice.getText().toString().trim();
        String maxPrice = endPrice.getText().toString().trim();

        if ("".equals(minPrice) && !"".equals(maxPrice)){
            showToast(R.string.err_price);
        }else if (!"".equals(minPrice) && "".equals(maxPrice)){
            showToast(R.string.err_price);
        }else if ( !"".equals(minPrice) && !"".equals(maxPrice) && (Integer.valueOf(minPrice) > Integer.valueOf(maxPrice)) ){
            showToast(R.string.err_price);
        }else {
            FilterBean filterBean = new FilterBean();
            filterBean.setBrand_id(brandId);
            filterBean.setBrand_name(brandName);
            filterBean.setFineness_id(finenessId);
            filterBean.setSex(sexCode);
            filterBean.setMaterial_id(materialId);
            filterBean.setShap_id(shapeId);
            filterBean.setFunction_id(functionIds);
            // The diameter bounds come from applySelection's id table, and the sex value is the
            // code set by updateSexSelection.
            filterBean.setDiameter_l(diameterLow);
            filterBean.setDiameter_h(diameterHigh);
            filterBean.setPrice_l(minPrice);
            filterBean.setPrice_h(maxPrice);

            Intent intent = new Intent();
            // The caller reads the result under the key "INTENT_FLAG_OBJ". Every field is passed
            // as it stands, so an unset filter arrives as null, while one cleared by
            // resetFilters arrives as "".
            intent.putExtra("INTENT_FLAG_OBJ", filterBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
