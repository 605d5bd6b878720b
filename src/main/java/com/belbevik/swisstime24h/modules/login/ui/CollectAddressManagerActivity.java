/*
 * Shows the user's addresses in a list, reloads them each time the screen resumes, and lets the
 * user toggle an edit mode, delete an entry or make one the default. All server work goes through
 * requestAddresses, whose method number picks the action. Delete reads deleteId and
 * deletePosition, and set-default reads selectedBean, so the listeners fill these fields before
 * calling it. A delete changes the local list in place, while a set-default triggers a fresh list
 * load.
 */
package com.belbevik.swisstime24h.modules.login.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbevik.swisstime24h.R;
import com.belbevik.swisstime24h.modules.login.adapter.AddressAdapter;
import com.belbevik.swisstime24h.modules.login.bean.PeopleBean;
import com.belbevik.swisstime24h.modules.login.navigation.LoginNavigator;
import com.belbevik.swisstime24h.ui.BaseTitleActivity;
import com.belbevik.swisstime24h.utils.ApiUrls;
import com.belbevik.swisstime24h.utils.HttpRequestFactory;
import com.belbevik.swisstime24h.utils.NetworkUtils;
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
 * 地址管理-列表
 *
 */

public class CollectAddressManagerActivity extends BaseTitleActivity {

    public final static int MODE_LIST = 0;
    /**
     * Request code handed to the address editor for both add and edit. Results are not read here,
     * because onResume reloads the list when the editor closes.
     */
    public final static int REQUEST_EDIT_ADDRESS = 1;
    private RelativeLayout addLayout;
    private RelativeLayout editLayout;
    private TextView editTextView;
    private ListView addressList;
    /**
     * Address chosen to become default. The select listener sets it just before
     * requestAddresses(3) reads its id.
     */
    private PeopleBean selectedBean;

    /**
     * Mirrors the adapter's edit mode so the toggle knows which way to flip and which label to
     * show.
     */
    private boolean editMode = false;
    private List<PeopleBean> addresses = new ArrayList<>();
    private AddressAdapter addressAdapter;
    /**
     * Captured when a delete is tapped, then read after the confirm dialog by requestAddresses(2)
     * and its success handler.
     */
    private String deleteId;
    private int deletePosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_address;
    }

    @Override
    protected void initViews2() {
        editLayout = findViewById(R.id.collect_edit_rl);
        addLayout = findViewById(R.id.collect_add_rl);
        editTextView = findViewById(R.id.collect_edit_tv);
        addressList = findViewById(R.id.collect_add_list);

    }

    @Override
    protected void initListeners() {

        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no addresses the toggle does nothing, so edit mode can't be entered on an
                // empty list.
                if (addresses.size() > 0) {
                    if (editMode) {
                        addressAdapter.setEditMode(false);
                        editTextView.setText(R.string.collect_edit);
                        editMode = false;
                    } else {
                        addressAdapter.setEditMode(true);
                        editTextView.setText(R.string.cancel);
                        editMode = true;
                    }
                }
            }
        });

        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // noMore is true for zero or one address, e.g. 1 address gives true and 2 give
                // false. It is passed to the editor with no bean and the edit flag off, since this
                // is an add.
                boolean noMore = addresses.size() <= 1;
                LoginNavigator.startEditAddress(R.string.go_back, CollectAddressManagerActivity.this, REQUEST_EDIT_ADDRESS, noMore, false, null);
            }
        });
    }

    @Override
    protected void initData() {

        setTitleText(R.string.collect_address);

        addressAdapter = new AddressAdapter(addresses, this);
        addressList.setAdapter(addressAdapter);
        addressAdapter.setEditListener(editListener);
        addressAdapter.setDeleteListener(deleteListener);
        addressAdapter.setSelectListener(defaultListener);
    }

    private AddressAdapter.OnEditListener editListener = new AddressAdapter.OnEditListener() {
        @Override
        public void onEdit(int position) {
            Logger.debug("TAT", "editItem position= " + position);
            // Same noMore rule as the add button, but the tapped bean goes along with the edit
            // flag set, so the editor opens prefilled.
            boolean noMore = addresses.size() <= 1;
            PeopleBean bean = addresses.get(position);
            LoginNavigator.startEditAddress(R.string.go_back, CollectAddressManagerActivity.this, REQUEST_EDIT_ADDRESS, noMore, true, bean);
        }

    };

    private AddressAdapter.OnDeleteListener deleteListener = new AddressAdapter.OnDeleteListener() {
        @Override
        public void onDelete(int position) {
            Logger.debug("TAT", "deleteItem position=" + position);
            deleteId = addresses.get(position).getId();
            deletePosition = position;
            showDeleteDialog();
        }
    };

    private AddressAdapter.OnSelectListener defaultListener = new AddressAdapter.OnSelectListener() {
        @Override
        public void onSelect(int position) {
            // A lone address is left as it is. With two or more, tapping an entry whose is_default
            // is not "1" sends set-default, but only while the network is up; offline the tap is
            // dropped.
            if (addresses.size() > 0) {
                if (addresses.size() == 1) {

                } else if (!"1".equals(addresses.get(position).getIs_default())) {
                    selectedBean = addresses.get(position);
                    if (NetworkUtils.isNetworkConnected()) {
                        requestAddresses(3);
                    }
                }
            }
        }
    };

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also picks up changes made in the editor, since onActivityResult does
        // nothing.
        requestAddresses(0);
    }

    /**
     * method 0：获取地址列表  2：删除一条地址记录  3：设为默认地址
     */
    private void requestAddresses(final int method) {
        // The method number goes straight into createRequest. Only 2 and 3 add parameters, so a
        // list load sends none.
        Request<String> req = HttpRequestFactory.getInstance().createRequest(this, ApiUrls.userAddressUrl, method);
        if (method == 2) {
            req.add("id", deleteId);
        } else if (method == 3) {
            req.add("id", selectedBean.getId());
            req.add("is_default", "1");
            Logger.debug("TOT", "id=" + selectedBean.getId());
        }


        sendRequest(0, req, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Logger.debug("TAT", "地址列表、method=" + method + " response=" + response.get());
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.get().toString());
                    String errcode = jsonObject.get("errcode").toString();
                    // Any errcode other than "0" leaves the list untouched, and a JSON parse error
                    // is only printed.
                    if ("0".equals(errcode)) {
                        if (method == 2) {
                            //删除一条记录
                            addresses.remove(deletePosition);
                            // The removal is by stored position, not by id, so deletePosition must
                            // still index the entry whose id was sent.
                            addressAdapter.clearAddresses();
                            addressAdapter.addAddresses(addresses);
                        } else if (method == 0) {
                            //获取地址列表
                            String data = jsonObject.get("data").toString();
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<PeopleBean>>() {
                            }.getType();
                            // The parsed list replaces the field and is then pushed into the
                            // adapter, e.g. a data array of three objects yields three rows.
                            addresses = gson.fromJson(data, type);
                            addressAdapter.clearAddresses();
                            addressAdapter.addAddresses(addresses);
                        } else if (method == 3) {
                            //设为默认后刷新列表
                            requestAddresses(0);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }

            @Override
            public void onFinish(int what) {
                // Runs after success and failure alike, so the edit link hides whenever the list
                // ends up empty.
                updateEditVisibility();
            }
        });

    }

    /**
     * Left empty without calling super; the list is refreshed through onResume instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void showDeleteDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        // Cancel only closes the dialog. The positive button sends the delete with the id captured
        // by the delete listener.
        builder.setMessage(R.string.confirm_delete_address).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestAddresses(2);
            }
        });
        builder.create().show();
    }

    private void updateEditVisibility() {
        if (addresses.size() > 0) {
            editTextView.setVisibility(View.VISIBLE);
        } else {
            editTextView.setVisibility(View.GONE);
        }
    }


}
