/*
 * Shows the customer service line and a logout entry. Tapping the line opens the dialer with the
 * number from the arguments. Any other click logs out: it blanks the stored session, clears the
 * user id, sends EVT_LOGOUT and swaps this screen for LoginFra.
 */
package com.dorrivik.tlcs.ui.fragment.system;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.tlcs.AppConsts;
import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.biz.ActivitySwitcher;
import com.dorrivik.tlcs.biz.EventCenter;
import com.dorrivik.tlcs.ui.fragment.TitleFragment;
import com.dorrivik.tlcs.ui.fragment.login.LoginFra;
import com.dorrivik.tlcs.utils.SharePrefUtil;
import com.dorrivik.tlcs.utils.StringUtil;
import com.dorrivik.tlcs.utils.ToastUtil;

/**
 * 设置: dials customer service ("phone") and logs out.
 */
public class SettingFra extends TitleFragment implements View.OnClickListener {

    private String phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_setting, container, false);
        phone = getArguments().getString("phone");
        TextView tvKf = rootView.findViewById(R.id.tvKf);
        // A non-empty phone is added to the label after a space; with no phone, the label stays as
        // laid out.
        if (!StringUtil.isEmpty(phone)) {
            tvKf.append(" " + phone);
        }
        tvKf.setOnClickListener(this);
        rootView.findViewById(R.id.tvLogout).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only tvKf and tvLogout have this listener, so every other click is a logout.
        if (v.getId() == R.id.tvKf) {
            if (StringUtil.isEmpty(phone)) {
                ToastUtil.show("暂无客服电话");
            } else {
                // ACTION_DIAL opens the dialer with the number filled in and places no call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
            return;
        }
        //退出登录
        for (String key : new String[]{"uid", "token", "usertype"}) {
            // Blanks the three keys that LoginFra saves on login, rather than removing them.
            SharePrefUtil.saveString(mContext, key, "");
        }
        AppConsts.userId = null;
        eventCenter.sendType(EventCenter.EventType.EVT_LOGOUT);
        ActivitySwitcher.startFragment(act, LoginFra.class);
        act.finishSelf();
    }

    @Override
    public String getTitleName() {
        return "设置";
    }
}
