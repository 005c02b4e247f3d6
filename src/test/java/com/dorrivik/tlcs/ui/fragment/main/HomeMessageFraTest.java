/*
 * Tests the messages tab of the main screen, which lists IM conversations in a TUIKit conversation
 * layout and opens a chat on click. The other user's side is played by calling TUIKit and ImStore
 * directly, so messages reach user 1 without a second device. start logs in with a given token,
 * builds MainActivity and lets pending work settle; list and shows read the conversation list and
 * search a view tree for a text.
 */
package com.dorrivik.tlcs.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.TestSupport;
import com.dorrivik.tlcs.ui.activity.MainActivity;
import com.dorrivik.tlcs.ui.activity.NaviActivity;
import com.dorrivik.tlcs.ui.fragment.chat.ChatFra;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.tim.uikit.ImStore;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeMessageFraTest {

    @Before
    public void setUp() {
        // A fresh backend for each test.
        TestSupport.backend();
    }

    private static MainActivity start(String token) {
        TestSupport.login("1", token);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        return activity;
    }

    private static ConversationListLayout list(MainActivity activity) {
        return ((ConversationLayout) activity.findViewById(R.id.conversation_layout)).getConversationList();
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so
        // part of a message is enough.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void listsConversationFromAnotherUserAndOpensIt() {
        // User 2's phone: logs in, names itself, and writes to user 1.
        TUIKit.login("2", "sig-user-2", null);
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("Tag_Profile_IM_Nick", "阿杰");
        TIMFriendshipManager.getInstance().modifySelfProfile(profile, null);
        // Sent while user 2 is logged in, before start logs in user 1.
        ImStore.get().sendMessage("2", "1", "你好，在吗");

        MainActivity activity = start("sig-user-1");
        final ConversationListLayout list = list(activity);
        TestSupport.waitFor(() -> list.getChildCount() == 1 && shows(list, "你好，在吗"));
        // The layout's own title bar is hidden inside the main screen.
        assertEquals(View.GONE, ((ConversationLayout) activity.findViewById(R.id.conversation_layout)).getTitleBar().getVisibility());
        // The profile from the backend's userInfo reaches the IM profile.
        TestSupport.waitFor(() -> "小林".equals(ImStore.get().getProfile("1", "Tag_Profile_IM_Nick")));

        // Clicking the row opens ChatFra in a NaviActivity titled with the sender's nickname, not
        // the user id.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatFra.class.getName(), next.getStringExtra(NaviActivity.FRAGMENT));
        NaviActivity chat = Robolectric.buildActivity(NaviActivity.class, next).setup().get();
        assertEquals("阿杰", ((TextView) chat.findViewById(R.id.navi_title)).getText().toString());
        TestSupport.settle();
        // The chat shows the message that was sent before it opened.
        assertEquals(true, shows(TestSupport.fragment(chat).getView(), "你好，在吗"));
    }

    @Test
    public void sentMessageShowsInChatAndAsLastMessage() {
        MainActivity activity = start("sig-user-1");
        // A message arriving after user 1 has logged in creates the conversation row.
        ImStore.get().sendMessage("2", "1", "你好");
        final ConversationListLayout list = list(activity);
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        NaviActivity chat = Robolectric.buildActivity(NaviActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        final ChatLayout chatLayout = (ChatLayout) TestSupport.fragment(chat).getView();

        chatLayout.getInput().setText("在的");
        chatLayout.getSendButton().performClick();
        TestSupport.waitFor(() -> shows(chatLayout, "在的"));
        // Sending clears the input box.
        assertEquals("", chatLayout.getInput().getText().toString());
        // The row swaps its last message for the reply, so the earlier text no longer shows in the
        // list.
        TestSupport.waitFor(() -> shows(list, "在的") && !shows(list, "你好"));
        assertEquals("在的", ImStore.get().getConversations().get(0).getLastMessage());
    }

    @Test
    public void withoutTokenLoginFailsAndListStaysEmpty() {
        ImStore.get().sendMessage("2", "1", "你好");
        // An empty token makes the IM login fail, so the waiting message never appears.
        MainActivity activity = start("");
        assertNull(ImStore.get().getLoginUser());
        assertEquals(0, list(activity).getChildCount());
    }
}
