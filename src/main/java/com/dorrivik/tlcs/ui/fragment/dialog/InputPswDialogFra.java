package com.dorrivik.tlcs.ui.fragment.dialog;

import android.support.v4.app.DialogFragment;

public class InputPswDialogFra extends DialogFragment {

    public interface OnSuccessListener {
        void onSuccess(String psw);
    }

    private OnSuccessListener onSuccessListener;

    public InputPswDialogFra setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
        return this;
    }
}
