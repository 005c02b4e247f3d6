/*
 * Shows one chat conversation by handing the ChatInfo from its arguments to a ChatLayout built in
 * code, and titles the bar with that chat's name.
 */
package com.dorrivik.tlcs.ui.fragment.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.tlcs.ui.fragment.TitleFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * One conversation (argument "chatInfo", a ChatInfo): its messages and an input that sends.
 * The title is the chat's name.
 */
public class ChatFra extends TitleFragment {

    private ChatInfo chatInfo() {
        // Read from the arguments on each call, so it survives recreation; it is null when there
        // are no arguments or no "chatInfo" entry.
        return getArguments() == null ? null : (ChatInfo) getArguments().getSerializable("chatInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ChatLayout chatLayout = new ChatLayout(getContext());
        chatLayout.setChatInfo(chatInfo());
        rootView = chatLayout;
        return rootView;
    }

    @Override
    public String getTitleName() {
        ChatInfo info = chatInfo();
        // Uses the fixed title when no ChatInfo was passed.
        return info == null ? "聊天" : info.getChatName();
    }
}
