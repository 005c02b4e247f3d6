/*
 * Checks registration against the test backend: a sign-up carried over from WeChat, whose open id
 * is stored with the new user and which then logs in, and a sign-up refused for a phone already
 * taken and for a wrong SMS code. The helper toast waits until the latest toast matches the given
 * text.
 */
package com.dorrivik.tlcs.ui.fragment.login;

import android.os.Bundle;

import com.dorrivik.tlcs.TestSupport;
import com.dorrivik.tlcs.ui.activity.MainActivity;
import com.dorrivik.tlcs.ui.activity.NaviActivity;
import com.dorrivik.tlcs.utils.Md5;
import com.dorrivik.tlcs.utils.SharePrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.BackendState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterFraTest {

    private static void toast(String t) {
        TestSupport.waitFor(() -> t.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerBoundToWeChatLogsIn() {
        BackendServer server = TestSupport.backend();
        // The login screen is opened first so the test can see that a finished registration also
        // closes it.
        NaviActivity login = TestSupport.open(LoginFra.class, null).get();
        Bundle args = new Bundle();
        args.putString("loginType", "wx");
        args.putString("openId", "w2");
        // loginType and openId are what social sign-in passes on; with them the new account is
        // bound to open id w2.
        NaviActivity activity = TestSupport.open(RegisterFra.class, args).get();
        RegisterFra fra = TestSupport.fragment(activity);
        fra.etAccount.setText("13900000009");
        fra.tvGetCode.performClick();
        TestSupport.waitFor(() -> !fra.tvGetCode.isEnabled());
        // The real code is read from the backend's state once the request has disabled the button.
        fra.etCode.setText(server.state().smsCodes.get("13900000009"));
        fra.etPsw.setText("pass12");
        fra.cbAgree.setChecked(true);
        fra.tvConfirm.performClick();
        TestSupport.waitFor(activity::isFinishing);

        BackendState.User u = server.state().userByPhone("13900000009");
        // Password stored as MD5, with the WeChat open id w2 beside it.
        assertEquals(Md5.encode("pass12") + "|w2", u.password + "|" + u.wxOpenId);
        assertEquals(u.uid, SharePrefUtil.getString(activity, "uid", null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void takenPhoneAndWrongCodeAreRefused() {
        TestSupport.backend();
        NaviActivity activity = TestSupport.open(RegisterFra.class, null).get();
        RegisterFra fra = TestSupport.fragment(activity);
        fra.etAccount.setText("13800000001");
        // A phone already held by user 1 is refused as soon as a code is asked for.
        fra.tvGetCode.performClick();
        toast("该手机号已注册！");

        fra.etAccount.setText("13900000008");
        // A code that was never sent is refused: nothing starts and the screen stays open.
        fra.etCode.setText("000000");
        fra.etPsw.setText("pass12");
        fra.cbAgree.setChecked(true);
        fra.tvConfirm.performClick();
        toast("验证码错误");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
