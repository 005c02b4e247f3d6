/*
 * Signs a user in either by phone and password or through a wx or qq social account, and both ways
 * end in one server call handled by post. A reply without a uid opens RegisterFra, carrying the
 * social account data if there is any. A reply with a uid stores the session, opens MainActivity
 * and sends EVT_LOGOUT; this fragment also listens for that event and answers it by finishing its
 * activity. ButterKnife binds the views in onCreateView, and onDestroyView releases them together
 * with the event registration.
 */
package com.dorrivik.tlcs.ui.fragment.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.tlcs.AppConsts;
import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.bean.ResultBean;
import com.dorrivik.tlcs.biz.ActivitySwitcher;
import com.dorrivik.tlcs.biz.EventCenter;
import com.dorrivik.tlcs.http.SpotsCallBack;
import com.dorrivik.tlcs.http.Url;
import com.dorrivik.tlcs.ui.activity.MainActivity;
import com.dorrivik.tlcs.ui.fragment.TitleFragment;
import com.dorrivik.tlcs.ui.fragment.system.WebFra;
import com.dorrivik.tlcs.utils.Md5;
import com.dorrivik.tlcs.utils.SharePrefUtil;
import com.dorrivik.tlcs.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.Response;
import signin.SocialSignIn;

public class LoginFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etPsw)
    EditText etPsw;
    @BindView(R.id.cb_check_pass)
    CheckBox cbCheckPass;
    @BindView(R.id.llPsw)
    LinearLayout llPsw;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.tvForgetPsw)
    TextView tvForgetPsw;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvAgree)
    TextView tvAgree;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.cbAgree)
    CheckBox cbAgree;
    @BindView(R.id.ivWx)
    ImageView ivWx;
    @BindView(R.id.ivQQ)
    ImageView ivQQ;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_login, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // All six clickable views share onClick, which routes by view id.
        for (View v : new View[]{tvRegister, tvForgetPsw, tvLogin, tvAgree, ivWx, ivQQ}) {
            v.setOnClickListener(this);
        }
        cbCheckPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked gives the masked password variation and unchecked gives the visible one;
                // each is combined with the text class.
                etPsw.setInputType(InputType.TYPE_CLASS_TEXT | (isChecked ? InputType.TYPE_TEXT_VARIATION_PASSWORD
                        : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
                // Moves the cursor to the end of the text so it stays after the last character
                // once the input type changes.
                etPsw.setSelection(etPsw.length());
            }
        });
        // closes when a login or RegisterFra ends logged in
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGOUT);
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "登录";
    }

    private void login() {
        // The checks run in the order phone, password, agreement, so only the first failing one
        // shows its toast. The phone is sent untrimmed, and the password goes through Md5.encode.
        if (etAccount.length() == 0) {
            ToastUtil.show("请输入手机号码");
            return;
        }
        if (etPsw.length() == 0) {
            ToastUtil.show("请输入密码");
            return;
        }
        if (!cbAgree.isChecked()) {
            ToastUtil.show("请同意用户协议");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "userLogin");
        params.put("phone", etAccount.getText().toString());
        params.put("password", Md5.encode(etPsw.getText().toString()));
        // No register bundle is passed, so a password login that the server answers without a uid
        // opens RegisterFra with no arguments.
        post(params, null);
    }

    /** A known account logs in, a new one goes on to RegisterFra. */
    private void thirdLogin(String platform) {
        // A null account means sign-in gave no account; the toast is shown and nothing is sent.
        SocialSignIn.Account account = SocialSignIn.signIn(platform);
        if (account == null) {
            ToastUtil.show("授权失败，未登录");
            return;
        }
        // The bundle holds the social profile for RegisterFra, while the request itself carries
        // only loginType and openId.
        Bundle bundle = new Bundle();
        bundle.putString("loginType", platform);
        bundle.putString("openId", account.openId);
        bundle.putString("icon", account.icon);
        bundle.putString("nickname", account.nickname);
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "thirdLogin");
        params.put("loginType", platform);
        params.put("openId", account.openId);
        post(params, bundle);
    }

    /**
     * Shared by both login paths. The reply's uid decides between opening RegisterFra and
     * finishing the login.
     */
    private void post(Map<String, Object> params, final Bundle register) {
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                if (result.uid == null) {
                    ActivitySwitcher.startFragment(act, RegisterFra.class, register);
                    return;
                }
                // The three keys saved here are the ones SettingFra blanks on logout; token is
                // filled from rongYunToken.
                SharePrefUtil.saveString(mContext, "uid", result.uid);
                SharePrefUtil.saveString(mContext, "token", result.rongYunToken);
                SharePrefUtil.saveString(mContext, "usertype", result.type);
                AppConsts.userId = result.uid;
                ActivitySwitcher.start(act, MainActivity.class);
                // Sent after MainActivity is started. This fragment is registered for this type,
                // so its onEvent finishes the login screen.
                eventCenter.sendType(EventCenter.EventType.EVT_LOGOUT);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        act.finishSelf();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogin:
                login();
                break;
            case R.id.tvRegister:
                ActivitySwitcher.startFragment(act, RegisterFra.class);
                break;
            case R.id.tvForgetPsw:
                ActivitySwitcher.startFragment(act, ForgetPswFra.class);
                break;
            case R.id.tvAgree:
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", Url.YHXY);
                ActivitySwitcher.startFragment(act, WebFra.class, bundle);
                break;
            case R.id.ivWx:
                thirdLogin("wx");
                break;
            case R.id.ivQQ:
                thirdLogin("qq");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGOUT);
        unbinder.unbind();
    }
}
