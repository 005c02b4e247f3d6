/*
 * Keeps a static handle on the running application, initialises the chat UI kit when the process
 * starts, and lazily builds one video cache proxy that is stored on the application object.
 */
package com.dorrivik.tlcs;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * 应用入口
 */
public class HcbApp extends Application {

    private static HcbApp instance;

    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TUIKit.init(this);
    }

    public static HcbApp getInstance() {
        return instance;
    }

    /**
     * The video cache of the app; one for the process.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        HcbApp app = (HcbApp) context.getApplicationContext();
        // The proxy is built on the first request and kept on the application, so every caller in
        // the process shares it; getApplicationContext must be this class for the cast above to
        // hold.
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
