/*
 * Registration screen that collects a phone number, an SMS code, a password and an agreement
 * checkbox. Tapping tvGetCode runs checkPhone, which asks the server whether the number is free
 * and only then calls getCode to send the SMS and start a countdown. Tapping tvConfirm checks that
 * a code was typed and calls userRegister. That method posts the MD5-hashed password together with
 * any third-party login fields taken from the fragment arguments. On a reply with a uid it stores
 * the session, opens MainActivity and finishes the host activity.
 */
package com.dorrivik.tlcs.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.dorrivik.tlcs.utils.StringUtil;
import com.dorrivik.tlcs.utils.StringUtils;
import com.dorrivik.tlcs.utils.TextChangedListener;
import com.dorrivik.tlcs.utils.TimerUtil;
import com.dorrivik.tlcs.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class RegisterFra extends TitleFragment implements View.OnClickListener {
   @BindView(R.id.etAccount)
   EditText etAccount;
   @BindView(R.id.etCode)
   EditText etCode;
   @BindView(R.id.tvGetCode)
   TextView tvGetCode;
   @BindView(R.id.etPsw)
   EditText etPsw;
   @BindView(R.id.cb_check_pass)
   CheckBox cbCheckPass;
   @BindView(R.id.tvConfirm)
   TextView tvConfirm;
   @BindView(R.id.tvAgree)
   TextView tvAgree;
   @BindView(R.id.cbAgree)
   CheckBox cbAgree;
   /**
    * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
    */
   Unbinder unbinder;

   /**
    * Mirrors cbAgree's checked state. It starts false, so userRegister refuses to proceed until
    * the box has been ticked at least once.
    */
   private boolean isAgree = false;
   /**
    * Filled from the sendSms reply when the server reports success.
    */
   String code;
   /**
    * Read from the fragment arguments in initView. Any that are absent stay null and are then left
    * out of the registration request.
    */
   private String loginType, openId, icon, nickname;

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
           savedInstanceState) {
      // Binding must follow inflation because ButterKnife finds the ids inside rootView, and
      // initView must follow binding because it uses the bound views.
      rootView = inflater.inflate(R.layout.fra_register, container, false);
      unbinder = ButterKnife.bind(this, rootView);
      initView();
      return rootView;
   }

   @Override
   public String getTitleName() {
      return "注册";
   }

   private void initView() {
      // getArguments() is dereferenced directly, so starting this fragment without an arguments
      // Bundle throws a NullPointerException here.
      loginType = getArguments().getString("loginType");
      openId = getArguments().getString("openId");
      icon = getArguments().getString("icon");
      nickname = getArguments().getString("nickname");
      tvGetCode.setOnClickListener(this);
      tvConfirm.setOnClickListener(this);
      tvAgree.setOnClickListener(this);
      TextChangedListener.StringWatcher(etPsw);

      cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isAgree = isChecked;
         }
      });
      cbCheckPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The text length is captured before the input type changes. setSelection then puts
            // the cursor back at the end of the password.
            int index = etPsw.getText().length();
            // checked hides the password, unchecked shows it
            etPsw.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType
                    .TYPE_TEXT_VARIATION_PASSWORD : InputType
                    .TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPsw.setSelection(index);
         }
      });
   }

   /**
    * Validates the number locally first, so the network call is skipped when the field is empty or
    * fails StringUtils.isMobile. Only a server state of "0" moves on to sending the code.
    */
   private void checkPhone() {
      if (TextUtils.isEmpty(etAccount.getText())) {
         ToastUtil.show("请输入手机号码");
         return;
      }
      if (!StringUtils.isMobile(etAccount.getText().toString())) {
         ToastUtil.show("手机号格式不正确");
         return;
      }
      Map<String, Object> params = new HashMap<>();
      params.put("cmd", "checkPhone");
      params.put("phone", etAccount.getText().toString());
      mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
         @Override
         public void onSuccess(Response response, ResultBean result) {
            // The reply can arrive after onDestroyView has nulled the bound fields. Returning when
            // the view is gone avoids touching those null views.
            if (getView() == null) {
               return;
            }
            if (result.state.equals("0")) {
               getCode();
            } else {
               ToastUtil.show("该手机号已注册！");
            }

         }


         @Override
         public void onError(Response response, int code, Exception e) {

         }
      });


   }


   /**
    * Repeats the empty and format checks on the trimmed phone because it reads the field again at
    * call time. Success is judged by getResult(), whereas checkPhone reads the state field.
    */
   private void getCode() {
      final String phone = etAccount.getText().toString().trim();
      if (TextUtils.isEmpty(phone)) {
         ToastUtil.show("请输入手机号");
         return;
      }
      if (!StringUtils.isMobile(phone)) {
         ToastUtil.show("输入的手机号格式不正确");
         return;
      }
      Map<String, Object> params = new HashMap<>();
      params.put("cmd", "sendSms");
      params.put("phone", phone);
      mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
         @Override
         public void onSuccess(Response response, ResultBean result) {
            if (getView() == null) {
               return;
            }
            if (result.getResult().equals("0")) {
               RegisterFra.this.code = result.code;
               // The countdown is attached to tvGetCode only after the server accepts the request,
               // so a failed send leaves the button as it was.
               TimerUtil timerUtil = new TimerUtil(tvGetCode);
               timerUtil.timers();
               ToastUtil.show("验证码已发送，其注意查收");
            } else {
               ToastUtil.show(result.getResultNote());
            }
         }

         @Override
         public void onError(Response response, int code, Exception e) {
            ToastUtil.show(getString(R.string.httperror));
         }
      });
   }


   /**
    * Checks run in this order: phone non-empty, password non-empty, then agreement. The first
    * failing check shows its toast and stops.
    */
   private void userRegister() {
      if (TextUtils.isEmpty(etAccount.getText())) {
         ToastUtil.show("请输入手机号码");
         return;
      }
      if (TextUtils.isEmpty(etPsw.getText())) {
         ToastUtil.show("请输入密码");
         return;
      }
      if (!isAgree) {
         ToastUtil.show("请同意用户协议");
         return;
      }
      Map<String, Object> params = new HashMap<>();
      params.put("cmd", "userRegist");
      params.put("phone", etAccount.getText().toString());
      params.put("code", etCode.getText().toString());
      // The password is hashed with Md5.encode before it goes into the request map, so the plain
      // text is not posted.
      params.put("password", Md5.encode(etPsw.getText().toString()));
      // Each third-party field is added only when its argument was supplied, so a plain phone
      // registration sends just phone, code and password.
      if (loginType != null)
         params.put("loginType", loginType);
      if (openId != null)
         params.put("openId", openId);
      if (icon != null)
         params.put("icon", icon);
      if (nickname != null)
         params.put("nickname", nickname);

      mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new
              SpotsCallBack<ResultBean>(mContext) {
         @Override
         public void onSuccess(Response response, ResultBean result) {
            // A non-null uid means the server returned a ready session. The other branch only
            // shows a toast, and act.finish() runs in both branches, so the host activity closes
            // either way.
            if (result.uid != null) {
               // The logout event is sent before the new uid, token and user type are written to
               // preferences and to AppConsts.userId.
               eventCenter.sendType(EventCenter.EventType.EVT_LOGOUT);
               SharePrefUtil.saveString(mContext, "uid", result.uid);
               SharePrefUtil.saveString(mContext, "token", result.rongYunToken);
               SharePrefUtil.saveString(mContext, "usertype", result.type);
               AppConsts.userId = result.uid;
               ActivitySwitcher.start(act, MainActivity.class);
            } else {
               ToastUtil.show("注册成功！");
            }
            act.finish();
         }

         @Override
         public void onError(Response response, int code, Exception e) {

         }
      });
   }


   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Runs after the superclass teardown. The unbinder's own check means onDestroyView must not
      // run twice for one bind.
      unbinder.unbind();
   }

   @Override
   public void onClick(View v) {
      // Only the tvAgree branch puts anything into this bundle.
      Bundle bundle = new Bundle();
      switch (v.getId()) {
         case R.id.tvGetCode:
            //发送验证码
            checkPhone();
            break;
         case R.id.tvConfirm:
            // The code is required here because userRegister itself never looks at etCode before
            // posting it.
            String codeT = etCode.getText().toString().trim();
            if (StringUtil.isEmpty(codeT)) {
               ToastUtil.show("请获取验证码");
               return;
            }
            if (StringUtil.isEmpty(codeT)) {
               ToastUtil.show("请输入验证码");
               return;
            }
            //用户注册
            userRegister();
            break;
         // Opens WebFra with a title and Url.YHXY as its page address.
         case R.id.tvAgree:
            bundle.putString("title", "用户协议");
            bundle.putString("url", Url.YHXY);
            ActivitySwitcher.startFragment(act, WebFra.class, bundle);
            break;
      }
   }


}
