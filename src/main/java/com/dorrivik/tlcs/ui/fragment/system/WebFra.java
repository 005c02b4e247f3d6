/*
 * Shows a page in a WebView built in code, taking both the URL and the title from the arguments.
 */
package com.dorrivik.tlcs.ui.fragment.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorrivik.tlcs.ui.fragment.TitleFragment;

/**
 * A web page: arguments "title" (the title) and "url" (the page).
 */
public class WebFra extends TitleFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        webView.loadUrl(getArguments().getString("url"));
        rootView = webView;
        return rootView;
    }

    @Override
    public String getTitleName() {
        // Read from the arguments on every call, so they must be set before the title is asked
        // for.
        return getArguments().getString("title");
    }
}
