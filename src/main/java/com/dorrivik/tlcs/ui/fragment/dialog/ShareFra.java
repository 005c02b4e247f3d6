/*
 * Builds an alert dialog showing a recommendation line that names the app; its single button sends
 * that line as plain text through the system share chooser.
 */
package com.dorrivik.tlcs.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A dialog whose 分享 action hands a share text to the system share chooser.
 */
public class ShareFra extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The app label comes from the package manager, so a label Demo gives the text 推荐你使用Demo.
        // The string is final so the button listener can capture it.
        final String text = "推荐你使用" + getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager());
        return new AlertDialog.Builder(getActivity())
                .setMessage(text)
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        startActivity(Intent.createChooser(intent, "分享"));
                    }
                })
                .create();
    }
}
