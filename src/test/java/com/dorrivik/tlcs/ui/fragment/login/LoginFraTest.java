/*
 * Exercises the login screen against the test backend: phone and password login, QQ and WeChat
 * sign-in through a settable SocialSignIn, the forgotten-password flow and the agreement page.
 * setUp opens a fresh LoginFra before each test. The helper next waits until the screen either
 * starts an activity or shows a given toast, then returns the started intent, or null. Several
 * tests build that intent into a real NaviActivity to carry on in the next screen.
 */
package com.dorrivik.tlcs.ui.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrivik.tlcs.AppConsts;
import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.TestSupport;
import com.dorrivik.tlcs.http.Url;
import com.dorrivik.tlcs.ui.activity.MainActivity;
import com.dorrivik.tlcs.ui.activity.NaviActivity;
import com.dorrivik.tlcs.utils.Md5;
import com.dorrivik.tlcs.utils.SharePrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import signin.SocialSignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginFraTest {
    private BackendServer server;
    private NaviActivity activity;
    private LoginFra fra;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        activity = TestSupport.open(LoginFra.class, null).get();
        fra = TestSupport.fragment(activity);
    }

    /**
     * Both conditions are polled because a failed request ends in a toast and no activity; passing
     * "" lets only a started activity end the wait, since a missing toast reads as null.
     */
    private Intent next(String toast) {
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || toast.equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity also removes the intent, so later calls see only newer ones; null
        // here means the toast ended the wait.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loginNeedsAgreementAndRightPassword() {
        fra.etAccount.setText("13800000001");
        fra.etPsw.setText("654321");
        // With the agreement box unticked, login is refused at once with a toast.
        fra.tvLogin.performClick();
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        fra.cbAgree.setChecked(true);
        fra.tvLogin.performClick();
        // Wrong password: the error toast ends the wait and no activity was started.
        assertEquals(null, next("手机号或密码错误"));

        fra.etPsw.setText("123456");
        fra.tvLogin.performClick();
        // The right password opens MainActivity, stores token and user id, and finishes the login
        // screen.
        assertEquals(MainActivity.class.getName(), next("").getComponent().getClassName());
        assertEquals("sig-user-1", SharePrefUtil.getString(activity, "token", null));
        assertEquals("1", AppConsts.userId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void socialSignIn() {
        // Before any account is set in SocialSignIn, QQ sign-in fails with a toast.
        fra.ivQQ.performClick();
        assertEquals("授权失败，未登录", ShadowToast.getTextOfLatestToast());

        // An open id with no matching user leads to registration, with type, open id, icon and
        // nickname passed on as the register screen's arguments.
        SocialSignIn.setAccount("wx", "w2", "i", "新人");
        fra.ivWx.performClick();
        Intent register = next("");
        assertEquals(RegisterFra.class.getName(), register.getStringExtra(NaviActivity.FRAGMENT));
        Bundle args = register.getBundleExtra(NaviActivity.ARGS);
        assertEquals("wx|w2|i|新人", args.getString("loginType") + "|" + args.getString("openId")
                + "|" + args.getString("icon") + "|" + args.getString("nickname"));

        // An open id bound to user 1 logs straight in and saves uid 1.
        SocialSignIn.setAccount("wx", "wx-open-1", null, null);
        fra.ivWx.performClick();
        assertEquals(MainActivity.class.getName(), next("").getComponent().getClassName());
        assertEquals("1", SharePrefUtil.getString(activity, "uid", null));
    }

    @Test
    public void resetForgottenPassword() {
        fra.tvForgetPsw.performClick();
        NaviActivity reset = Robolectric.buildActivity(NaviActivity.class, next("")).setup().get();
        ForgetPswFra f = TestSupport.fragment(reset);
        f.etAccount.setText("13800000002");
        f.tvGetCode.performClick();
        // tvGetCode disabling itself marks the code request as sent; the code is then read
        // straight from the backend's state.
        TestSupport.waitFor(() -> !f.tvGetCode.isEnabled());
        f.etCode.setText(server.state().smsCodes.get("13800000002"));
        f.etPsw.setText("abc123");
        reset.findViewById(R.id.tvConfirm).performClick();
        TestSupport.waitFor(reset::isFinishing);
        // The backend keeps the MD5 of the new password, not the plain text.
        assertEquals(Md5.encode("abc123"), server.state().userByPhone("13800000002").password);
    }

    @Test
    public void agreementOpensWebPage() {
        fra.tvAgree.performClick();
        NaviActivity web = Robolectric.buildActivity(NaviActivity.class, next("")).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.navi_title)).getText().toString());
        WebView page = (WebView) TestSupport.fragment(web).getView();
        // The agreement opens a WebFra whose root view is the WebView loading Url.YHXY.
        assertEquals(Url.YHXY, shadowOf(page).getLastLoadedUrl());
    }
}
