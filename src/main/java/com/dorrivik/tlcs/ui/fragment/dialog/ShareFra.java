package com.dorrivik.tlcs.ui.fragment.dialog;

import android.support.v4.app.DialogFragment;

public class ShareFra extends DialogFragment {
}
