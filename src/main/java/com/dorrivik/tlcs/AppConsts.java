package com.dorrivik.tlcs;

/**
 * 全局常量
 */
public class AppConsts {
    /**
     * The logged-in user's id; set at login, read by the fragment bases.
     */
    public static String userId;
}
