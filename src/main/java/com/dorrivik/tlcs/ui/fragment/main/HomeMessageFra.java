/*
 * Shows the signed-in user's chat conversation list from the TUIKit IM library. After IM login
 * succeeds, it fetches the user's profile from the app server and sets up the conversation list.
 * The profile fetch copies the avatar and nickname into shared preferences and the IM profile, and
 * tapping a conversation opens ChatFra. The layout is bound in onCreateView and released in
 * onDestroyView, so the async callbacks check getView() before touching it.
 */
package com.dorrivik.tlcs.ui.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.bean.ResultBean;
import com.dorrivik.tlcs.biz.ActivitySwitcher;
import com.dorrivik.tlcs.http.BaseCallback;
import com.dorrivik.tlcs.http.Url;
import com.dorrivik.tlcs.ui.fragment.CachableFrg;
import com.dorrivik.tlcs.ui.fragment.chat.ChatFra;
import com.dorrivik.tlcs.utils.SharePrefUtil;
import com.dorrivik.tlcs.utils.ToastUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class HomeMessageFra extends CachableFrg implements View.OnClickListener {

    @BindView(R.id.conversation_layout)
    ConversationLayout conversationLayout;
    Unbinder unbinder;

    @Override
    protected int rootLayout() {
        return R.layout.fra_home_message;
    }

    @Override
    protected void initView() {
        // The IM login uses the "token" preference as its credential, or an empty string if none
        // is stored. The list setup and profile sync run only after login succeeds, and only while
        // the view stands; on error the IM's message is shown.
        TUIKit.login(userId, SharePrefUtil.getString(getContext(),"token",""), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Login can finish after the view is gone and conversationLayout has been unbound
                // to null, so a late result is dropped here.
                if (getView() == null) {
                    return;
                }
                // getUserInfo returns once its request is posted, and init does not wait for the
                // server's reply.
                getUserInfo();
                init();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.show(errMsg);
            }
        });
    }

    private void init() {
        conversationLayout.initDefault();
        conversationLayout.getTitleBar().setVisibility(View.GONE);
        conversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                // Each tap builds a fresh ChatInfo from the tapped row's id and title, with the
                // type set to C2C, and passes it to ChatFra under the "chatInfo" key, so ChatFra
                // has to read that key as a Serializable.
                Bundle bundle = new Bundle();
                ChatInfo info=new ChatInfo();
                info.setId(conversationInfo.getId());
                info.setChatName(conversationInfo.getTitle());
                info.setType(TIMConversationType.C2C);
                bundle.putSerializable("chatInfo", info);
                ActivitySwitcher.startFragment(getActivity(), ChatFra.class, bundle);
            }
        });
    }
    /**
     * Asks the app server for this user's profile with cmd "userInfo" and the inherited userId;
     * failures and errors do nothing, and only a successful response has an effect.
     */
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "userInfo");
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }
            @Override
            public void onFailure(Request request, Exception e) {
            }
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Same guard as after login: the response may arrive after the view has been
                // destroyed.
                if (getView() == null) {
                    return;
                }
                // Avatar and nickname are saved before the IM update, so the preferences hold them
                // whatever the IM call returns.
                SharePrefUtil.saveString(getContext(), "userhead", bean.icon);
                SharePrefUtil.saveString(getContext(), "username", bean.nickname);
                HashMap<String, Object> profileMap = new HashMap<>();
                // Both IM fields are sent only when the avatar is non-empty; with an empty icon
                // the nickname is left out too and an empty map is passed.
                if (!TextUtils.isEmpty(bean.icon)) {
                    profileMap.put("Tag_Profile_IM_Image", bean.icon);
                    profileMap.put("Tag_Profile_IM_Nick", bean.nickname);
                }
                // The outcome of the IM profile update is not acted on.
                TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });

            }
            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
            @Override
            public void onResponse(Response response) {
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View createView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view the superclass has just created, because the binder looks its
        // views up inside it.
        unbinder = ButterKnife.bind(this, createView);
        return createView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets conversationLayout back to null; a second call would throw
        // IllegalStateException.
        unbinder.unbind();
    }
}
