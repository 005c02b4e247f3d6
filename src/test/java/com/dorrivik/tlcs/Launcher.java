/*
 * Saves a login for user 1 with the token the backend state holds for that user, opens
 * MainActivity, and switches to the Mine tab. It waits for the nickname to load before dumping the
 * screen's text depth first, indenting one space for each level.
 */
package com.dorrivik.tlcs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.tlcs.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * Starts the app as the seeded user: the backend stand-in, then MainActivity under Robolectric,
 * and prints the texts the first screen shows. Run: mvn -B -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        BackendServer server = TestSupport.backend();
        // The token is read from the backend's seeded user rather than written here, so it matches
        // what the backend holds.
        TestSupport.login("1", server.state().user("1").token);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tvTabMine).performClick();
        final TextView nick = activity.findViewById(R.id.tvNickName);
        // The nickname arrives through an asynchronous request, and waiting for it makes the dump
        // show the loaded profile.
        TestSupport.waitFor(() -> nick.getText().length() > 0);
        System.out.println("backend: " + server.baseUrl());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that isn't VISIBLE is skipped together with all its children, so hidden tabs
        // print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text print no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
