/*
 * Drives MainActivity against a backend reset to its seed data before each test. Without a saved
 * login it starts NaviActivity with LoginFra and finishes. With a login it shows the tabs, loads
 * user 1's nickname into the Mine tab, and opens PushFra from the push button. After being
 * recreated while profile answers are still pending, it keeps exactly two tab fragments with
 * selection still working.
 */
package com.dorrivik.tlcs.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.TestSupport;
import com.dorrivik.tlcs.ui.fragment.home.PushFra;
import com.dorrivik.tlcs.ui.fragment.login.LoginFra;
import com.dorrivik.tlcs.ui.fragment.main.HomeMineFra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Resetting before every test gives each test the same seed data.
        TestSupport.backend();
    }

    @Test
    public void withoutLoginOpensLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nothing has been saved by TestSupport.login here, so the expected first started activity
        // is NaviActivity hosting LoginFra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NaviActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoginFra.class.getName(), next.getStringExtra(NaviActivity.FRAGMENT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withLoginShowsTabsAndProfile() {
        TestSupport.login("1", "sig-1");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("消息", ((TextView) activity.findViewById(R.id.tvTabMessage)).getText().toString());
        activity.findViewById(R.id.tvTabMine).performClick();
        final TextView nick = activity.findViewById(R.id.tvNickName);
        TestSupport.waitFor(() -> nick.getText().length() > 0);
        // The expected nickname comes from the backend's seed for user 1 rather than a literal.
        assertEquals(TestSupport.backend().state().user("1").nickname, nick.getText().toString());
        activity.findViewById(R.id.tvPushVideo).performClick();
        // The push button should start NaviActivity with PushFra named in its fragment extra.
        assertEquals(PushFra.class.getName(), shadowOf(activity).getNextStartedActivity().getStringExtra(NaviActivity.FRAGMENT));
    }

    @Test
    public void rotationKeepsOnePairOfTabs() {
        TestSupport.login("1", "sig-1");
        MainActivity activity;
        // Rotated before the profile answers arrive: the old tabs get them after their views went.
        synchronized (TestSupport.backend().state()) {
            // The lock is released only after recreate, so any backend work that synchronizes on
            // the same state waits until the new activity exists.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.get().findViewById(R.id.tvTabMine).performClick();
            activity = controller.recreate().get();
        }
        // settle runs the main looper so the delayed answers are delivered after the recreation.
        TestSupport.settle();
        // Exactly two fragments means the recreated activity didn't add a second pair of tabs on
        // top of the restored ones.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        // The Mine tab, found by its tag "mine", was chosen before recreation and must still be
        // visible, with its tab marked selected.
        HomeMineFra mine = (HomeMineFra) activity.getSupportFragmentManager().findFragmentByTag("mine");
        assertTrue(mine.isVisible() && activity.findViewById(R.id.tvTabMine).isSelected());
        // Switching to the message tab must hide the Mine fragment and move the selected state to
        // the message tab.
        activity.findViewById(R.id.tvTabMessage).performClick();
        assertFalse(mine.isVisible() || activity.findViewById(R.id.tvTabMine).isSelected());
        assertTrue(activity.findViewById(R.id.tvTabMessage).isSelected());
    }
}
