// Stand-in for the IM SDK's TIMFriendshipManager: changes the logged-in user's profile in the
// in-memory IM store (ImStore).
package com.tencent.imsdk;

import com.tencent.qcloud.tim.uikit.ImStore;

import java.util.HashMap;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Stores the given profile fields (e.g. "Tag_Profile_IM_Nick") for the logged-in user. */
    public void modifySelfProfile(HashMap<String, Object> profile, TIMCallBack callBack) {
        ImStore.get().modifySelfProfile(profile, callBack);
    }
}
