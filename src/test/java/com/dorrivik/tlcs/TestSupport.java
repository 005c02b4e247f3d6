package com.dorrivik.tlcs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.dorrivik.tlcs.ui.activity.NaviActivity;
import com.dorrivik.tlcs.utils.SharePrefUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the backend stand-in, a saved login, screens opened as the app opens them, and
 * waiting for answers that arrive on the main thread.
 */
public class TestSupport {

    /** Starts the backend stand-in (once) and resets it to its seed data. */
    public static BackendServer backend() {
        BackendServer server = BackendServer.start();
        server.reset();
        return server;
    }

    /** Saves a login as login and register do. */
    public static void login(String uid, String token) {
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "uid", uid);
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "token", token);
        AppConsts.userId = uid;
    }

    /** Opens a fragment screen in NaviActivity the way ActivitySwitcher.startFragment does. */
    public static ActivityController<NaviActivity> open(Class<? extends Fragment> frg, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NaviActivity.class);
        intent.putExtra(NaviActivity.FRAGMENT, frg.getName());
        intent.putExtra(NaviActivity.ARGS, args == null ? new Bundle() : args);
        return Robolectric.buildActivity(NaviActivity.class, intent).setup();
    }

    /** The fragment a NaviActivity hosts. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(NaviActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.navi_content);
    }

    /** Runs the main looper until condition holds, for at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /** Lets pending requests answer: waits a little and runs the main looper. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
