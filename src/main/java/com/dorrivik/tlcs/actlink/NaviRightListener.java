package com.dorrivik.tlcs.actlink;

import android.view.View;

/**
 * Tap on the title bar's right-hand action.
 */
public interface NaviRightListener {
    void onRightClicked(View v);
}
