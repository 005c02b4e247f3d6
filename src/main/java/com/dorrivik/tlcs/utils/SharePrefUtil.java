/*
 * Stores and reads strings in one private preferences file named "tlcs", which every caller of
 * these methods shares.
 */
package com.dorrivik.tlcs.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("tlcs", Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background, while getString sees the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }
}
