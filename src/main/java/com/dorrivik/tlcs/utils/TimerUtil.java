/*
 * Runs a one-minute countdown on a TextView that ticks once a second, shows the seconds left, and
 * puts the label back when it ends.
 */
package com.dorrivik.tlcs.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * A 60 s countdown on a "get code" button, which stays disabled meanwhile.
 */
public class TimerUtil {
    private final TextView textView;

    public TimerUtil(TextView textView) {
        this.textView = textView;
    }

    public void timers() {
        // The label is saved before counting starts so that onFinish can restore it.
        final CharSequence text = textView.getText();
        textView.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds the remaining time down, so 59500 ms shows as "59s".
                textView.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                textView.setText(text);
                textView.setEnabled(true);
            }
        }.start();
    }
}
