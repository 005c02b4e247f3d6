/*
 * A base for pages whose view is built once and then reused. The first onCreateView inflates
 * rootLayout(), binds views with ButterKnife and calls initView(); later calls return the same
 * view. The user id is read at attach time, and the view reference is dropped in onDestroy.
 */
package com.dorrivik.tlcs.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.tlcs.AppConsts;
import com.dorrivik.tlcs.biz.EventCenter;
import com.dorrivik.tlcs.http.OkHttpHelper;

import butterknife.ButterKnife;

/**
 * A tab page: its view is inflated once from rootLayout(), bound, then initView() runs; a page
 * that a pager destroys and adds again is set up anew.
 */
public abstract class CachableFrg extends Fragment implements EventCenter.EventListener {

    protected View rootView;
    protected String userId;
    protected OkHttpHelper mOkHttpHelper = OkHttpHelper.getInstance();
    protected EventCenter eventCenter = EventCenter.getInstance();

    protected abstract int rootLayout();

    protected abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read at attach, so it holds the login at that moment; MainActivity sets AppConsts.userId
        // before it adds its pages.
        userId = AppConsts.loginUserId(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(rootLayout(), container, false);
            ButterKnife.bind(this, rootView);
            initView();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only when the fragment itself is destroyed, not when its view is; a pager that
        // only destroys the view gets the same view back, and initView does not run again.
        rootView = null;
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
    }
}
