package com.belbevik.swisstime24h.ui;

import com.belbevik.swisstime24h.R;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener of a title-bar screen's request: shows the loading dialog while the request runs, hands the
 * data of an errcode 0 answer to onData, and tells the user when the server can't be reached.
 */
public abstract class DataListener implements OnResponseListener<String> {

    private final BaseTitleActivity activity;

    public DataListener(BaseTitleActivity activity) {
        this.activity = activity;
    }

    protected abstract void onData(String data) throws JSONException;

    @Override
    public void onStart(int what) {
        activity.showLoadingDialog();
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            JSONObject json = new JSONObject(response.get());
            // Any errcode other than "0" is dropped: onData is not called and no message is shown.
            if ("0".equals(json.get("errcode").toString())) {
                // data is passed on as text; an object or array arrives as its JSON string.
                onData(json.get("data").toString());
            }
        } catch (JSONException e) {
            // Parse errors and JSONExceptions from onData are only logged.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        activity.showToast(R.string.connect_disable);
    }

    @Override
    public void onFinish(int what) {
        // Called after success or failure, so the dialog opened in onStart is closed either way.
        activity.hideLoadingDialog();
    }
}
