// Stand-in for TUIKit's entry point: starts the in-memory IM (ImStore) and logs a user in.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {

    public static final int ERR_LOGIN = 6206;

    /** Starts a new, empty IM for the process; called once from the Application. */
    public static void init(Context context) {
        ImStore.reset();
    }

    /** Logs userId in; an empty userSig (or user id) is refused with onError. */
    public static void login(final String userId, final String userSig, final IUIKitCallBack callBack) {
        final ImStore store = ImStore.get();
        final boolean ok = store.login(userId, userSig);
        store.post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) return;
                if (ok) callBack.onSuccess(null);
                else callBack.onError("TUIKit", ERR_LOGIN, "userId or userSig is empty");
            }
        });
    }
}
