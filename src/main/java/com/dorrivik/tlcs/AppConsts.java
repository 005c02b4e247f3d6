package com.dorrivik.tlcs;

import android.content.Context;

import com.dorrivik.tlcs.utils.SharePrefUtil;
import com.dorrivik.tlcs.utils.StringUtil;

/**
 * 全局常量
 */
public class AppConsts {
    /**
     * The logged-in user's id; set at login, read by the fragment bases.
     */
    public static String userId;

    /**
     * The logged-in user's id: userId, else the saved "uid".
     */
    public static String loginUserId(Context context) {
        return StringUtil.isEmpty(userId) ? SharePrefUtil.getString(context, "uid", "") : userId;
    }
}
