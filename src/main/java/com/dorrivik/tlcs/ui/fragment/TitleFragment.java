package com.dorrivik.tlcs.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorrivik.tlcs.AppConsts;
import com.dorrivik.tlcs.biz.EventCenter;
import com.dorrivik.tlcs.http.OkHttpHelper;
import com.dorrivik.tlcs.ui.activity.NaviActivity;

/**
 * A screen shown in NaviActivity under a title bar with its title and right-hand action.
 */
public abstract class TitleFragment extends Fragment implements EventCenter.EventListener {

    protected View rootView;
    protected NaviActivity act;
    protected Context mContext;
    protected String userId;
    protected OkHttpHelper mOkHttpHelper = OkHttpHelper.getInstance();
    protected EventCenter eventCenter = EventCenter.getInstance();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof NaviActivity) {
            act = (NaviActivity) context;
        }
        userId = AppConsts.loginUserId(context);
    }

    public abstract String getTitleName();

    /**
     * The string res of the right-hand action's text, 0 for none.
     */
    public int rightText() {
        return 0;
    }

    /**
     * The mipmap res of the right-hand action's image, 0 for none.
     */
    public int rightImg() {
        return 0;
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
    }
}
