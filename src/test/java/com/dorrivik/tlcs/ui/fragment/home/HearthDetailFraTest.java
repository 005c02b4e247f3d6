/*
 * Opens HearthDetailFra inside NaviActivity for seeded posts and checks both what it shows and
 * what it sends to the backend. Post 102 is a text post with two images, and tapping one opens the
 * preview at that image. Post 101 is a web post: its page URL is loaded, and liking, unliking,
 * collecting and sharing each update the screen at once and then reach the backend. Further tests
 * cover recreation before the answer arrives and adding comments.
 */
package com.dorrivik.tlcs.ui.fragment.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.TestSupport;
import com.dorrivik.tlcs.ui.activity.NaviActivity;
import com.dorrivik.tlcs.ui.fragment.dialog.ShareFra;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.BackendServer;
import backend.BackendState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HearthDetailFraTest {

    /**
     * The backend state after reset, read to check what the fragment wrote.
     */
    private BackendState state;

    @Before
    public void setUp() {
        state = TestSupport.backend().state();
        // Logs in as user 1, whose likes, collections and comments the tests later read from the
        // state.
        TestSupport.login("1", "sig-user-1");
    }

    /**
     * Passes the post id as the "id" argument, then settles so the detail request has answered
     * before the checks.
     */
    private static NaviActivity open(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        NaviActivity activity = TestSupport.open(HearthDetailFra.class, args).get();
        TestSupport.settle();
        return activity;
    }

    private static String text(NaviActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(NaviActivity a, int id) {
        // Returns the resource id the ImageView's drawable was made from, so icons can be compared
        // as R.mipmap ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects the views under root whose text contains the given string; any match counts as
        // shown.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void textPostShowsImagesAndTapOpensPreviewAtThatImage() {
        NaviActivity a = open("102");
        assertEquals("周末的花园", text(a, R.id.tvMessage));
        assertEquals("2024-03-02 15:10:00", text(a, R.id.tvTime));
        assertEquals("周末在花园里拍了几张照片。", text(a, R.id.tvContent));
        assertEquals("1", text(a, R.id.tvLikeNumber));
        assertEquals("1", text(a, R.id.tvCommentNumber));
        // Post 102 has neither a page nor a video, so the web view and the video block are both
        // hidden.
        assertEquals(View.GONE, a.findViewById(R.id.webView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.llVideo).getVisibility());
        final RecyclerView rv = a.findViewById(R.id.rvPic);
        // The image list fills in after layout, so the test waits until both item views exist.
        TestSupport.waitFor(() -> rv.getChildCount() == 2);

        // Tapping the second image must start ImagePreviewActivity with CURRENT_ITEM 1 and both
        // images as ImageInfo, the second pointing at p2.png on the backend.
        rv.getChildAt(1).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("CURRENT_ITEM", -1));
        ArrayList<ImageInfo> infos = (ArrayList<ImageInfo>) preview.getSerializableExtra("IMAGE_INFO");
        assertEquals(2, infos.size());
        assertEquals(state.url("files/p2.png"), infos.get(1).getBigImageUrl());
    }

    @Test
    public void webPostLoadsUrlLikeUnlikeCollectAndShare() {
        NaviActivity a = open("101");
        // For post 101 the text block is hidden, and the web view loads the page URL from the
        // backend instead.
        assertEquals(View.GONE, a.findViewById(R.id.llInfo).getVisibility());
        HearthDetailFra f = TestSupport.fragment(a);
        assertEquals(state.url("pages/hearth1.html"), shadowOf(f.webView).getLastLoadedUrl());
        assertEquals("2", text(a, R.id.tvLikeNumber));
        // A count of 2 with ic_zans means the seed already has user 1 liking post 101, so the
        // first tap unlikes it.
        assertEquals(R.mipmap.ic_zans, icon(a, R.id.ivIsLike));

        // The count and icon change straight away; the waits afterwards check that the backend's
        // like count follows, first to 1 and then back to 2.
        a.findViewById(R.id.llLike).performClick();
        assertEquals("1", text(a, R.id.tvLikeNumber));
        assertEquals(R.mipmap.ic_zan, icon(a, R.id.ivIsLike));
        TestSupport.waitFor(() -> state.likeCount("101") == 1);
        a.findViewById(R.id.llLike).performClick();
        assertEquals("2", text(a, R.id.tvLikeNumber));
        TestSupport.waitFor(() -> state.likeCount("101") == 2);

        // Collecting switches the icon to ic_collected and adds 101 to user 1's collections on the
        // backend.
        a.findViewById(R.id.llCollect).performClick();
        assertEquals(R.mipmap.ic_collected, icon(a, R.id.ivIsCollect));
        TestSupport.waitFor(() -> state.collectionsOf("1").contains("101"));

        // The activity's right view opens ShareFra tagged "Menu". Its positive button must start a
        // chooser that wraps an ACTION_SEND intent.
        a.right.performClick();
        TestSupport.settle();
        ShareFra share = (ShareFra) a.getSupportFragmentManager().findFragmentByTag("Menu");
        ((AlertDialog) share.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void rotatedBeforeTheAnswerShowsThePost() {
        ActivityController<NaviActivity> c;
        // The lock is held across both open and recreate, so backend work that synchronizes on the
        // same state waits until the recreated activity exists. The title must still appear
        // afterwards.
        synchronized (state) {
            Bundle args = new Bundle();
            args.putString("id", "102");
            c = TestSupport.open(HearthDetailFra.class, args).recreate();
        }
        TestSupport.settle();
        assertEquals("周末的花园", text(c.get(), R.id.tvMessage));
    }

    @Test
    public void commentIsAddedAndEmptyOneRefused() {
        NaviActivity a = open("102");
        // The comment button opens a dialog fragment tagged "Menu" that lists the post's comments,
        // including the seeded one.
        a.findViewById(R.id.llComment).performClick();
        TestSupport.settle();
        View dialog = a.getSupportFragmentManager().findFragmentByTag("Menu").getView();
        final View list = dialog.findViewById(R.id.lvComment);
        TestSupport.waitFor(() -> shows(list, "照片拍得真好"));
        int before = state.comments.size();

        // With the input empty, Send only shows the toast.
        dialog.findViewById(R.id.btnSend).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        TextView input = dialog.findViewById(R.id.etComment);
        input.setText("花开得真好");
        dialog.findViewById(R.id.btnSend).performClick();
        // After a successful send the new comment is listed and the input is cleared. The backend
        // also gains exactly one comment, by user 1 on post 102.
        TestSupport.waitFor(() -> shows(list, "花开得真好"));
        assertEquals("", input.getText().toString());
        assertEquals(before + 1, state.comments.size());
        assertTrue(state.comments.get(before).uid.equals("1") && state.comments.get(before).hearthId.equals("102"));
    }
}
