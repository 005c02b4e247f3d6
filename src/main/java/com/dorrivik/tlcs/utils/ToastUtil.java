/*
 * Shows a short toast through the application instance from HcbApp, so callers need no Context.
 */
package com.dorrivik.tlcs.utils;

import android.widget.Toast;

import com.dorrivik.tlcs.HcbApp;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(HcbApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
