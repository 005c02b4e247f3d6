package com.dorrivik.tlcs.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorrivik.tlcs.ui.fragment.TitleFragment;

public class PayOrderFra extends TitleFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new FrameLayout(getContext());
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "支付";
    }
}
