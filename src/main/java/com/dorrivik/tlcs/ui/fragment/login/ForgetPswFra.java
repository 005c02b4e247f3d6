/*
 * Resets a forgotten password in two steps over one server endpoint. The get-code button asks the
 * server to text a code to the typed phone; the confirm button sends the phone, the code and the
 * new password to reset it, then closes the screen. Both buttons share one click handler, which
 * tells them apart by comparing the clicked view with tvGetCode.
 */
package com.dorrivik.tlcs.ui.fragment.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.bean.ResultBean;
import com.dorrivik.tlcs.http.SpotsCallBack;
import com.dorrivik.tlcs.http.Url;
import com.dorrivik.tlcs.ui.fragment.TitleFragment;
import com.dorrivik.tlcs.utils.Md5;
import com.dorrivik.tlcs.utils.TimerUtil;
import com.dorrivik.tlcs.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class ForgetPswFra extends TitleFragment implements View.OnClickListener {

    EditText etAccount, etCode, etPsw;
    TextView tvGetCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_forget_psw, container, false);
        etAccount = rootView.findViewById(R.id.etAccount);
        etCode = rootView.findViewById(R.id.etCode);
        etPsw = rootView.findViewById(R.id.etPsw);
        tvGetCode = rootView.findViewById(R.id.tvGetCode);
        tvGetCode.setOnClickListener(this);
        rootView.findViewById(R.id.tvConfirm).setOnClickListener(this);
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "忘记密码";
    }

    @Override
    public void onClick(final View v) {
        // The map starts as the sendSms request. For confirm, the put calls below overwrite cmd
        // and add the reset fields, so phone is sent in both cases.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "sendSms");
        params.put("phone", etAccount.getText().toString().trim());
        if (v != tvGetCode) {
            if (etPsw.length() == 0) {
                ToastUtil.show("请输入新密码");
                return;
            }
            params.put("cmd", "resetPassword");
            params.put("code", etCode.getText().toString().trim());
            // The password is not trimmed, so leading or trailing spaces become part of it before
            // Md5.encode.
            params.put("password", Md5.encode(etPsw.getText().toString()));
        }
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                if (v == tvGetCode) {
                    // When the code request succeeds, the button is handed to TimerUtil. A failure
                    // of either request only runs the empty onError.
                    new TimerUtil(tvGetCode).timers();
                } else {
                    ToastUtil.show("密码已重置");
                    act.finishSelf();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
