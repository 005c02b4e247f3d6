// Stand-in for ImmersionBar: sets the status bar colour and its light/dark icon mode on the
// window of a fragment's activity.
package com.gyf.immersionbar;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Fragment fragment;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private boolean autoDarkMode;

    private ImmersionBar(Fragment fragment) {
        this.fragment = fragment;
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment);
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    /** @param colorRes a colour resource id */
    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(fragment.getActivity(), colorRes);
        return this;
    }

    /** When on, dark icons are used on a light status bar colour, light icons otherwise. */
    public ImmersionBar autoDarkModeEnable(boolean enable) {
        autoDarkMode = enable;
        return this;
    }

    public void init() {
        // Below Lollipop this stub changes nothing, and below Marshmallow it sets the colour but
        // not the icon mode. ImmersionBar also tints KitKat status bars and older dark-font modes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = fragment.getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean dark = darkFont;
            if (autoDarkMode && Color.alpha(statusBarColor) != 0) {
                dark = (0.299 * Color.red(statusBarColor) + 0.587 * Color.green(statusBarColor)
                        + 0.114 * Color.blue(statusBarColor)) > 186;
            }
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
