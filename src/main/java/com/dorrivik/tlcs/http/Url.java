package com.dorrivik.tlcs.http;

/**
 * 服务器地址
 */
public class Url {
    /**
     * The backend's base address. The setting "tlcs.server" (a Java system property) points the
     * app at another server; without it the app talks to the backend on this machine.
     */
    public static String BASE = System.getProperty("tlcs.server", "http://127.0.0.1:8765/");

    public static String THE_SERVER_URL = BASE + "api";
    public static String THE_SERVER_UPLOADIMAGES = BASE + "uploadImages";
    public static String THE_SERVER_UPLOADIMAGE = BASE + "uploadImage";
    //用户协议
    public static String YHXY = BASE + "pages/yhxy.html";
    //关于我们
    public static String WDQY = BASE + "pages/wdqy.html";
}
