/*
 * Builds a dialog in code: a message above a row of two buttons, with 16 dp of padding. The dialog
 * is the click listener for both buttons. A click always dismisses it first, then passes the click
 * on to the OnButtonClick set through setOnButtonClickListener, if there is one.
 */
package com.dorrivik.tlcs.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a left and a right button; each closes the dialog and calls its callback.
 */
public class NormalDialog extends Dialog implements View.OnClickListener {

    public interface OnButtonClick {
        void OnRightClick();

        void OnLeftClick();
    }

    private final Button left;
    private final Button right;
    /**
     * Stays null until setOnButtonClickListener is called; it is read only when a button is
     * clicked, so it can be set after the dialog is shown.
     */
    private OnButtonClick onButtonClick;

    public NormalDialog(Context context, String message, String leftText, String rightText, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        // Converts 16 dp to pixels with the screen density; for example, a density of 2.0 gives 32
        // px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView tvMessage = new TextView(context);
        tvMessage.setText(message);
        root.addView(tvMessage);
        LinearLayout buttons = new LinearLayout(context);
        left = new Button(context);
        left.setText(leftText);
        right = new Button(context);
        right.setText(rightText);
        // A width of 0 with weight 1 on both buttons splits the row evenly between them.
        buttons.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        setContentView(root);
    }

    public void setOnButtonClickListener(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes before the listener check, so a click closes the dialog even when no
        // listener is set.
        dismiss();
        if (onButtonClick == null) {
            return;
        }
        // Any view other than right, which here can only be left, goes to OnLeftClick.
        if (v == right) {
            onButtonClick.OnRightClick();
        } else {
            onButtonClick.OnLeftClick();
        }
    }
}
