/*
 * Tests the Mine tab of the main screen and the screens its rows open, with user 1 logged in
 * before each test. mineTab builds MainActivity, switches to the tab and waits for the nickname to
 * load. row opens a list screen and waits for a row holding a text, and clickPost clicks that row
 * and returns the intent it started. The tests check what each screen sends onward: fragment class
 * and arguments in NaviActivity intents, a dial intent, a cleared login, and rows built from data
 * put into the backend's state.
 */
package com.dorrivik.tlcs.ui.fragment.main;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.tlcs.AppConsts;
import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.TestSupport;
import com.dorrivik.tlcs.http.Url;
import com.dorrivik.tlcs.ui.activity.MainActivity;
import com.dorrivik.tlcs.ui.activity.NaviActivity;
import com.dorrivik.tlcs.ui.fragment.home.HearthDetailFra;
import com.dorrivik.tlcs.ui.fragment.login.LoginFra;
import com.dorrivik.tlcs.ui.fragment.order.UserOrderFra;
import com.dorrivik.tlcs.ui.fragment.system.MessageFra;
import com.dorrivik.tlcs.ui.fragment.system.SettingFra;
import com.dorrivik.tlcs.ui.fragment.system.WebFra;
import com.dorrivik.tlcs.ui.fragment.user.UserCollectFra;
import com.dorrivik.tlcs.ui.fragment.user.UserCommentFra;
import com.dorrivik.tlcs.ui.fragment.user.UserInfoFra;
import com.dorrivik.tlcs.utils.SharePrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.BackendServer;
import backend.BackendState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeMineFraTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.login("1", "sig-user-1");
    }

    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvTabMine).performClick();
        // A non-empty nickname marks the profile as loaded.
        TestSupport.waitFor(() -> nick(main).length() > 0);
        return main;
    }

    private static String nick(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tvNickName)).getText().toString();
    }

    /** The row of a list screen showing text, after the list has loaded. */
    private static View row(Class<? extends android.support.v4.app.Fragment> screen, String text) {
        final View list = TestSupport.fragment(TestSupport.open(screen, null).get()).getView();
        final ArrayList<View> found = new ArrayList<>();
        // Each poll searches the whole list again and adds to found, ending once anything matched.
        TestSupport.waitFor(() -> {
            list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        // The match is the text view; its parent is taken as the clickable row.
        return (View) found.get(0).getParent();
    }

    private static Intent clickPost(View row) {
        row.performClick();
        // The row's context is the NaviActivity hosting the list, whose next recorded intent is
        // the one the click started.
        return shadowOf((NaviActivity) row.getContext()).getNextStartedActivity();
    }

    @Test
    public void showsProfileAndRowsOpenTheirScreens() {
        MainActivity main = mineTab();
        assertEquals("小林", nick(main));
        // rows and screens are parallel arrays: the row at index i must open the screen at index
        // i.
        int[] rows = {R.id.llUserInfo, R.id.tvUserInfo, R.id.tvUserOrder, R.id.tvDfk, R.id.tvYyy, R.id.tvDsy,
                R.id.tvYsy, R.id.tvMessage, R.id.tvUserComment, R.id.tvUserCollect, R.id.tvSet, R.id.tvAboutUs, R.id.tvYhsz};
        Class<?>[] screens = {UserInfoFra.class, UserInfoFra.class, UserOrderFra.class, UserOrderFra.class,
                UserOrderFra.class, UserOrderFra.class, UserOrderFra.class, MessageFra.class, UserCommentFra.class,
                UserCollectFra.class, SettingFra.class, WebFra.class, WebFra.class};
        Intent[] started = new Intent[rows.length];
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // Taking each intent right after its click keeps it paired with its row.
            started[i] = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started[i].getStringExtra(NaviActivity.FRAGMENT));
        }
        // The orders row and the four after it open UserOrderFra at positions 0 to 4; for example
        // tvDfk, at index 3, gives position 1.
        for (int i = 2; i <= 6; i++) {
            assertEquals(i - 2, started[i].getBundleExtra(NaviActivity.ARGS).getInt("position"));
        }
        assertEquals(Url.WDQY, started[11].getBundleExtra(NaviActivity.ARGS).getString("url"));
        assertEquals(Url.YHXY, started[12].getBundleExtra(NaviActivity.ARGS).getString("url"));
        // Share shows a dialog fragment tagged Menu instead of starting an activity; settle lets
        // its transaction commit.
        main.findViewById(R.id.tvShare).performClick();
        TestSupport.settle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("Menu"));

        // Settings gets the customer-service phone and dials it.
        NaviActivity setting = Robolectric.buildActivity(NaviActivity.class, started[10]).setup().get();
        setting.findViewById(R.id.tvKf).performClick();
        Intent dial = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from the backend and is dialed with ACTION_DIAL, which needs no call
        // permission.
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void editedNicknameReloadsTab() {
        MainActivity main = mineTab();
        // UserInfoFra opens on its own, while the tab's MainActivity stays alive to show the
        // reload.
        NaviActivity info = TestSupport.open(UserInfoFra.class, null).get();
        EditText et = info.findViewById(R.id.etNickName);
        TestSupport.waitFor(() -> "小林".equals(et.getText().toString()));
        et.setText("新名字");
        info.findViewById(R.id.btnSave).performClick();
        // Saving updates the tab's nickname without rebuilding MainActivity, and closes the info
        // screen.
        TestSupport.waitFor(() -> "新名字".equals(nick(main)));
        assertTrue(info.isFinishing());
    }

    @Test
    public void logOutWithoutPhoneReturnsToLogin() {
        MainActivity main = mineTab();
        NaviActivity setting = TestSupport.open(SettingFra.class, null).get();
        // Clicked at once, without waiting for the settings data, so there is no phone to dial and
        // a toast shows instead.
        setting.findViewById(R.id.tvKf).performClick();
        assertEquals("暂无客服电话", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.tvLogout).performClick();
        // Logout writes empty strings rather than removing the keys; a missing key would return
        // the "x" default.
        assertEquals("", SharePrefUtil.getString(setting, "uid", "x"));
        assertEquals("", SharePrefUtil.getString(setting, "token", "x"));
        assertNull(AppConsts.userId);
        // Both activities finish and LoginFra is started.
        assertTrue(main.isFinishing() && setting.isFinishing());
        assertEquals(LoginFra.class.getName(), shadowOf(setting).getNextStartedActivity().getStringExtra(NaviActivity.FRAGMENT));
    }

    @Test
    public void listsShowBackendData() {
        // Data is put into the backend's state directly: a comment by user 1 on post 102, and post
        // 101 among user 1's collections.
        BackendState st = BackendServer.get().state();
        BackendState.Comment c = new BackendState.Comment();
        c.id = st.newId();
        c.hearthId = "102";
        c.uid = "1";
        c.content = "新的评论";
        c.time = BackendState.now();
        st.comments.add(c);
        st.collectionsOf("1").add("101");

        assertNotNull(row(MessageFra.class, "您购买的向日葵花束已发货"));
        // The comment row leads to its post: HearthDetailFra with id 102.
        Intent post = clickPost(row(UserCommentFra.class, "新的评论"));
        assertEquals(HearthDetailFra.class.getName(), post.getStringExtra(NaviActivity.FRAGMENT));
        assertEquals("102", post.getBundleExtra(NaviActivity.ARGS).getString("id"));
        // The collected post opens with id 101.
        assertEquals("101", clickPost(row(UserCollectFra.class, "春季养护指南")).getBundleExtra(NaviActivity.ARGS).getString("id"));
    }
}
