/*
 * Sends a user with no saved uid to the login screen and closes. Otherwise it records the uid in
 * AppConsts and adds the message and mine fragments to one container, switching tabs by hiding one
 * fragment and showing the other. Two buttons open the publish screens through NaviActivity, and
 * an EVT_LOGOUT event from EventCenter closes the activity.
 */
package com.dorrivik.tlcs.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.tlcs.AppConsts;
import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.biz.ActivitySwitcher;
import com.dorrivik.tlcs.biz.ActivityWatcher;
import com.dorrivik.tlcs.biz.EventCenter;
import com.dorrivik.tlcs.ui.fragment.home.PushFra;
import com.dorrivik.tlcs.ui.fragment.home.PushHtmlFra;
import com.dorrivik.tlcs.ui.fragment.login.LoginFra;
import com.dorrivik.tlcs.ui.fragment.main.HomeMessageFra;
import com.dorrivik.tlcs.ui.fragment.main.HomeMineFra;
import com.dorrivik.tlcs.utils.SharePrefUtil;
import com.dorrivik.tlcs.utils.StringUtil;

/**
 * 首页: the Messages and Mine tabs and the two publish screens; without a saved login it opens
 * the login screen.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, EventCenter.EventListener {

    private TextView tvTabMessage;
    private TextView tvTabMine;
    private Fragment messageFra;
    private Fragment mineFra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uid = SharePrefUtil.getString(this, "uid", "");
        // An empty saved uid means no login. The login screen opens in a NaviActivity and this
        // activity finishes before any view is set; onDestroy's unregister then finds nothing to
        // remove.
        if (StringUtil.isEmpty(uid)) {
            ActivitySwitcher.startFragment(this, LoginFra.class);
            finish();
            return;
        }
        // Set before the fragments attach, because their onAttach reads the id through
        // AppConsts.loginUserId.
        AppConsts.userId = uid;
        ActivityWatcher.setCurAct(this);
        setContentView(R.layout.act_main);
        tvTabMessage = findViewById(R.id.tvTabMessage);
        tvTabMine = findViewById(R.id.tvTabMine);
        tvTabMessage.setOnClickListener(this);
        tvTabMine.setOnClickListener(this);
        findViewById(R.id.tvPushVideo).setOnClickListener(this);
        findViewById(R.id.tvPushHtml).setOnClickListener(this);
        // After a rotation the system has restored the pair already; take them back by tag.
        messageFra = getSupportFragmentManager().findFragmentByTag("message");
        mineFra = getSupportFragmentManager().findFragmentByTag("mine");
        // Only a fresh start finds no tagged fragment. Both fragments are added in one transaction
        // with mine hidden, so Messages is the tab shown first.
        if (messageFra == null) {
            messageFra = new HomeMessageFra();
            mineFra = new HomeMineFra();
            // commitNow applies the adds at once, so the isHidden reads below already see them.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, messageFra, "message")
                    .add(R.id.main_content, mineFra, "mine")
                    .hide(mineFra)
                    .commitNow();
        }
        // The tab highlights follow the restored visibility instead of assuming Messages; for
        // example, after a rotation on Mine, mine is not hidden and tvTabMine is selected.
        tvTabMine.setSelected(!mineFra.isHidden());
        tvTabMessage.setSelected(mineFra.isHidden());
        // Registered only after the login check, and unregistered in onDestroy so that EventCenter
        // does not keep a finished activity.
        EventCenter.getInstance().registEvent(this, EventCenter.EventType.EVT_LOGOUT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPushVideo || v.getId() == R.id.tvPushHtml) {
            // Both publish buttons share this branch, and the view id alone picks the fragment.
            ActivitySwitcher.startFragment(this, v.getId() == R.id.tvPushVideo ? PushFra.class : PushHtmlFra.class);
            return;
        }
        // Any other click comes from one of the two tabs, so a click that is not Mine means
        // Messages.
        boolean mine = v.getId() == R.id.tvTabMine;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides the other tab's fragment and shows the chosen one; tapping the tab already shown
        // leaves both as they are.
        transaction.hide(mine ? messageFra : mineFra).show(mine ? mineFra : messageFra).commitNow();
        tvTabMine.setSelected(mine);
        tvTabMessage.setSelected(!mine);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // Only EVT_LOGOUT is registered, so any event arriving here means logout.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().unregistEvent(this, EventCenter.EventType.EVT_LOGOUT);
    }
}
