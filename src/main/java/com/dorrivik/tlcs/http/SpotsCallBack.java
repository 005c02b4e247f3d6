/*
 * Wraps a request in a progress dialog the user cannot cancel. The dialog shows in onBeforeRequest
 * and closes when the answer or the failure arrives, and a failure also shows the httperror text
 * as a toast. Subclasses still supply onSuccess and onError.
 */
package com.dorrivik.tlcs.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.dorrivik.tlcs.HcbApp;
import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.utils.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows a progress dialog while the request runs.
 */
public abstract class SpotsCallBack<T> extends BaseCallback<T> {

    private ProgressDialog dialog;

    public SpotsCallBack(Context context) {
        // A dialog needs an activity's window, so any other context gets no dialog, and the show
        // and dismiss steps then do nothing.
        if (context instanceof Activity) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onBeforeRequest(Request request) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        dismiss();
        ToastUtil.show(HcbApp.getInstance().getString(R.string.httperror));
    }

    @Override
    public void onResponse(Response response) {
        dismiss();
    }

    private void dismiss() {
        // Checking isShowing makes this a no-op when the dialog was never shown or is already
        // closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
