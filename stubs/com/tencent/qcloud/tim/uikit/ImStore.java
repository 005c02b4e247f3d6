// Stand-in for the IM service behind TUIKit and the TIM SDK: one in-memory store for the process
// with the logged-in user, users' profiles and all one-to-one messages. Results and changes are
// delivered on the main thread, as the service's answers would arrive.
package com.tencent.qcloud.tim.uikit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImStore {

    /** One message between two users. */
    public static class Message {
        public final String from;
        public final String to;
        public final String text;

        Message(String from, String to, String text) {
            this.from = from;
            this.to = to;
            this.text = text;
        }
    }

    public static final String NICK = "Tag_Profile_IM_Nick";
    public static final String IMAGE = "Tag_Profile_IM_Image";
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static ImStore instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Map<String, Object>> profiles = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Runnable> listeners = new ArrayList<>();
    private String loginUser;

    public static synchronized ImStore get() {
        if (instance == null) {
            instance = new ImStore();
        }
        return instance;
    }

    /** Starts a new, empty store for the process (TUIKit.init). */
    static synchronized void reset() {
        instance = new ImStore();
    }

    void post(Runnable r) {
        main.post(r);
    }

    /** Logs userId in unless userId or the signature is empty; true when logged in. */
    synchronized boolean login(String userId, String userSig) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            return false;
        }
        loginUser = userId;
        return true;
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public void modifySelfProfile(final Map<String, Object> profile, final TIMCallBack callBack) {
        final int err;
        synchronized (this) {
            if (loginUser == null) {
                err = ERR_NOT_LOGGED_IN;
            } else if (profile == null || profile.isEmpty()) {
                err = ERR_INVALID_PARAMETERS;
            } else {
                err = 0;
                Map<String, Object> p = profiles.get(loginUser);
                if (p == null) {
                    p = new HashMap<>();
                    profiles.put(loginUser, p);
                }
                p.putAll(profile);
            }
        }
        if (err == 0) {
            changed();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) return;
                if (err == 0) callBack.onSuccess();
                else callBack.onError(err, err == ERR_NOT_LOGGED_IN ? "not logged in" : "profile is empty");
            }
        });
    }

    /** A profile field of a user (NICK or IMAGE), or null. */
    public synchronized Object getProfile(String userId, String key) {
        Map<String, Object> p = profiles.get(userId);
        return p == null ? null : p.get(key);
    }

    /** Sends text from one user to another; both users' lists and chats show it. */
    public void sendMessage(String fromUser, String toUser, String text) {
        if (TextUtils.isEmpty(fromUser) || TextUtils.isEmpty(toUser) || TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("sender, receiver and text are required");
        }
        synchronized (this) {
            messages.add(new Message(fromUser, toUser, text));
        }
        changed();
    }

    /** The messages between user and peer, oldest first. */
    public synchronized List<Message> getMessages(String user, String peer) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages) {
            if ((m.from.equals(user) && m.to.equals(peer)) || (m.from.equals(peer) && m.to.equals(user))) {
                out.add(m);
            }
        }
        return out;
    }

    /** The logged-in user's conversations, newest first: peer id, peer's nick (or id), last text. */
    public synchronized List<ConversationInfo> getConversations() {
        List<ConversationInfo> out = new ArrayList<>();
        if (loginUser == null) return out;
        LinkedHashMap<String, Message> last = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            String peer = m.from.equals(loginUser) ? m.to : m.to.equals(loginUser) ? m.from : null;
            if (peer != null && !last.containsKey(peer)) last.put(peer, m);
        }
        for (Map.Entry<String, Message> e : last.entrySet()) {
            Object nick = getProfile(e.getKey(), NICK);
            String title = nick == null || nick.toString().isEmpty() ? e.getKey() : nick.toString();
            out.add(new ConversationInfo(e.getKey(), title, e.getValue().text));
        }
        return out;
    }

    /** Runs listener on the main thread after each change of messages or profiles. */
    public synchronized void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void changed() {
        final List<Runnable> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Runnable r : copy) r.run();
            }
        });
    }
}
