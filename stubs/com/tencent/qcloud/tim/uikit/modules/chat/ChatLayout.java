// Stand-in for TUIKit's ChatLayout: the messages of one conversation from the in-memory IM
// (ImStore), oldest first (the user's own on the right), and an input with a send button.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.ImStore;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Rebuilds every message row from ImStore on each refresh and scrolls to the bottom after layout;
 * while attached it listens to ImStore, so a sent message appears through that listener.
 */
public class ChatLayout extends LinearLayout {

    private final ScrollView scroll;
    private final LinearLayout messageList;
    private final EditText input;
    private final Button send;
    private ChatInfo chatInfo;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public ChatLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        scroll = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(VERTICAL);
        scroll.addView(messageList, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInput();
            }
        });
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the conversation with chatInfo's id (the peer's user id). */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        refresh();
    }

    public EditText getInput() {
        return input;
    }

    public Button getSendButton() {
        return send;
    }

    private void sendInput() {
        String me = ImStore.get().getLoginUser();
        String text = input.getText().toString().trim();
        // A missing chat, no logged-in user or blank trimmed text skips the send, so sendMessage's
        // exception is never reached from here.
        if (chatInfo == null || TextUtils.isEmpty(me) || TextUtils.isEmpty(text)) {
            return;
        }
        ImStore.get().sendMessage(me, chatInfo.getId(), text);
        input.setText("");
    }

    private void refresh() {
        messageList.removeAllViews();
        String me = ImStore.get().getLoginUser();
        if (chatInfo == null || me == null) return;
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (ImStore.Message m : ImStore.get().getMessages(me, chatInfo.getId())) {
            TextView tv = new TextView(getContext());
            tv.setText(m.text);
            tv.setPadding(pad, pad, pad, pad);
            tv.setGravity(m.from.equals(me) ? Gravity.END : Gravity.START);
            messageList.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ImStore.get().addListener(refresher);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        ImStore.get().removeListener(refresher);
        super.onDetachedFromWindow();
    }
}
