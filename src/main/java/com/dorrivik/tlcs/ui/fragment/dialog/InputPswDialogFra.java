/*
 * Shows a code field and a confirm button built in code; confirm trims the input, refuses an empty
 * value with a toast, and otherwise closes the dialog and passes the code to the listener set
 * through setOnSuccessListener.
 */
package com.dorrivik.tlcs.ui.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrivik.tlcs.utils.ToastUtil;

/**
 * Asks for a code; confirm hands the typed text to the listener and closes.
 */
public class InputPswDialogFra extends DialogFragment {

    public interface OnSuccessListener {
        void onSuccess(String psw);
    }

    private OnSuccessListener onSuccessListener;

    /**
     * Returns this so the call can be chained after construction. The listener must be set before
     * confirm is pressed, because onClick calls it without a null check.
     */
    public InputPswDialogFra setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText etPsw = new EditText(getContext());
        etPsw.setHint("请输入核销码");
        Button confirm = new Button(getContext());
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the text is trimmed, input of only spaces counts as empty, and " 1234 "
                // is delivered as "1234".
                String psw = etPsw.getText().toString().trim();
                if (psw.isEmpty()) {
                    ToastUtil.show("请输入核销码");
                    return;
                }
                dismiss();
                onSuccessListener.onSuccess(psw);
            }
        });
        root.addView(etPsw);
        root.addView(confirm);
        return root;
    }
}
