/*
 * Starts activities directly, or wraps a fragment class in an Intent to NaviActivity. The Intent
 * carries the class name and an argument Bundle, and NaviActivity instantiates the fragment from
 * them.
 */
package com.dorrivik.tlcs.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorrivik.tlcs.ui.activity.NaviActivity;

/**
 * 页面跳转: a fragment screen opens in a NaviActivity with its arguments (an empty Bundle when
 * none is given).
 */
public class ActivitySwitcher {

    public static void start(Activity act, Class<?> activityCls) {
        act.startActivity(new Intent(act, activityCls));
    }

    public static void startFragment(Activity act, Class<? extends Fragment> frgCls) {
        startFragment(act, frgCls, null);
    }

    public static void startFragment(Activity act, Class<? extends Fragment> frgCls, Bundle args) {
        act.startActivity(fragmentIntent(act, frgCls, args));
    }

    /**
     * The result comes back to act's onActivityResult; NaviActivity passes such results on to the
     * fragment it hosts.
     */
    public static void startFrgForResult(Activity act, Class<? extends Fragment> frgCls, Bundle args, int requestCode) {
        act.startActivityForResult(fragmentIntent(act, frgCls, args), requestCode);
    }

    private static Intent fragmentIntent(Activity act, Class<? extends Fragment> frgCls, Bundle args) {
        Intent intent = new Intent(act, NaviActivity.class);
        // Only the class name travels, so the fragment needs a public no-argument constructor for
        // NaviActivity to build it by reflection.
        intent.putExtra(NaviActivity.FRAGMENT, frgCls.getName());
        intent.putExtra(NaviActivity.ARGS, args == null ? new Bundle() : args);
        return intent;
    }
}
