package com.dorrivik.tlcs.ui.fragment.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.tlcs.R;

import com.dorrivik.tlcs.ui.fragment.TitleFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

public class LoginFra extends TitleFragment {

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
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "登录";
    }
}
