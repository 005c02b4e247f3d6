/*
 * Loads the user's profile from the server when the view is created, filling the nickname field
 * and showing the avatar through PicassoUtil. The save button sends the edited nickname back; on
 * success it broadcasts EVT_EDITINFO and closes the screen. Only the nickname is sent, so the
 * avatar is shown here but not changed.
 */
package com.dorrivik.tlcs.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.bean.ResultBean;
import com.dorrivik.tlcs.biz.EventCenter;
import com.dorrivik.tlcs.http.SpotsCallBack;
import com.dorrivik.tlcs.http.Url;
import com.dorrivik.tlcs.ui.fragment.TitleFragment;
import com.dorrivik.tlcs.utils.PicassoUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 个人信息: the avatar and the nickname, which can be changed and saved.
 */
public class UserInfoFra extends TitleFragment implements View.OnClickListener {

    private ImageView ivIcon;
    private EditText etNickName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user_info, container, false);
        ivIcon = rootView.findViewById(R.id.ivIcon);
        etNickName = rootView.findViewById(R.id.etNickName);
        // btnSave is the only view using this listener, so onClick needs no id check.
        rootView.findViewById(R.id.btnSave).setOnClickListener(this);
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "userInfo");
        map.put("uid", userId);
        // Fired before the view is returned. The callback fills etNickName and ivIcon, which are
        // already assigned above.
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                etNickName.setText(resultBean.nickname);
                PicassoUtil.setImag(mContext, resultBean.icon, ivIcon);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "editUserInfo");
        map.put("uid", userId);
        // Sent exactly as typed, without trimming, so an empty field goes as an empty nickname.
        map.put("nickname", etNickName.getText().toString());
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The event is sent before finishSelf closes the screen.
                eventCenter.sendType(EventCenter.EventType.EVT_EDITINFO);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "个人信息";
    }
}
