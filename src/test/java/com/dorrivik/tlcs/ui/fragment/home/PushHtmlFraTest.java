/*
 * Drives the HTML post screen under Robolectric: a logged-in user opens the rich editor, inserts a
 * picked image, hands the edited HTML back to the push screen and posts it. The result is then
 * checked in the backend's list of posts and in the detail screen. The helper edit builds the
 * editor activity from the intent the push screen started and fires onPageFinished by hand,
 * because the shadow WebView never finishes a page by itself. The second test posts with only a
 * title and no editor content.
 */
package com.dorrivik.tlcs.ui.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.TestSupport;
import com.dorrivik.tlcs.ui.activity.NaviActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.BackendState;
import jp.wasabeef.richeditor.RichEditor;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushHtmlFraTest {

    /** Opens the editor "edit" starts, its page loaded. */
    private static NaviActivity edit(NaviActivity push) {
        // Clicking edit starts the editor for a result; the intent the shadow recorded is then
        // built into a real activity, so the test holds both screens at once.
        push.findViewById(R.id.tvEdit).performClick();
        NaviActivity act = Robolectric.buildActivity(NaviActivity.class,
                shadowOf(push).getNextStartedActivityForResult().intent).setup().get();
        RichEditor editor = act.findViewById(R.id.richEditor);
        // Calling the client's onPageFinished directly makes the editor treat its page as loaded.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        return act;
    }

    @Test
    public void editsWithImageThenPostsAndEditsAgain() throws Exception {
        // Live reference to the backend's posts; after pushing, the new post is read from its last
        // element.
        List<BackendState.Hearth> hearths = TestSupport.backend().state().hearths;
        TestSupport.login("1", "sig-user-1");
        // Granted up front so permission checks on the image path pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE, RECORD_AUDIO, MODIFY_AUDIO_SETTINGS, CAMERA);
        NaviActivity push = TestSupport.open(PushHtmlFra.class, null).get();
        NaviActivity edit = edit(push);
        // Confirming an empty editor is refused with a toast, checked at once without waiting.
        edit.right.performClick();
        assertEquals("请编辑资讯内容", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.tvAddImage).performClick();
        // The picker's result is fed back with result code -1 (RESULT_OK) and a file URI from the
        // backend's data folder, as if that picture had been chosen.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, -1,
                new Intent().setData(Uri.fromFile(BackendState.dataFile("files/p1.png"))));
        RichEditor editor = edit.findViewById(R.id.richEditor);
        // Polls until the editor has evaluated JavaScript, which is the image insertion.
        TestSupport.waitFor(() -> shadowOf(editor).getLastEvaluatedJavascript() != null);
        // RE.insertImage('url', ''); the page then reports its HTML by its callback URL.
        String url = shadowOf(editor).getLastEvaluatedJavascript().split("'")[1];
        String html = "<p>正文</p><img src=\"" + url + "\">";
        // The re-callback URL is how the editor learns its current HTML; Uri.encode keeps the
        // quotes and Chinese text intact through the URL.
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://" + Uri.encode(html));
        edit.right.performClick();
        // Hands the editor's result intent back to the push screen with result code 1.
        shadowOf(push).receiveResult(edit.getIntent(), 1, shadowOf(edit).getResultIntent());
        // The preview takes the HTML as it is: its Chinese text and '%' widths stay intact.
        assertTrue(shadowOf((WebView) push.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.endsWith(html));

        // Editing again starts from the current HTML.
        assertEquals(html, ((RichEditor) edit(push).findViewById(R.id.richEditor)).getHtml());

        ((TextView) push.findViewById(R.id.etMessage)).setText("花园");
        push.findViewById(R.id.tvPush).performClick();
        TestSupport.waitFor(push::isFinishing);
        BackendState.Hearth h = hearths.get(hearths.size() - 1);
        // The stored post is compared as one '|'-joined string: uid 1, the typed title, type 1,
        // the HTML as content, and a list holding the one image URL.
        assertEquals("1|花园|1|" + html + "|[" + url + "]", h.uid + "|" + h.message + "|" + h.type + "|" + h.content + "|" + h.images);

        // Read back, the post is a web page whose body is that HTML.
        Bundle args = new Bundle();
        args.putString("id", h.id);
        HearthDetailFra detail = TestSupport.fragment(TestSupport.open(HearthDetailFra.class, args).get());
        TestSupport.waitFor(() -> shadowOf(detail.webView).getLastLoadedUrl() != null);
        // llInfo is hidden for a post shown as a web page.
        assertEquals(View.GONE, detail.llInfo.getVisibility());
        // Opens the URL the detail WebView was pointed at and checks that the HTML sits whole
        // inside its body.
        try (InputStream in = new URL(shadowOf(detail.webView).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<body>" + html + "</body>"));
        }
    }

    @Test
    public void postsWithTitleOnly() {
        List<BackendState.Hearth> hearths = TestSupport.backend().state().hearths;
        TestSupport.login("1", "sig-user-1");
        NaviActivity push = TestSupport.open(PushHtmlFra.class, null).get();
        ((TextView) push.findViewById(R.id.etMessage)).setText("花园");
        // A title alone is enough: nothing is edited, yet the post is stored with that message.
        push.findViewById(R.id.tvPush).performClick();
        TestSupport.waitFor(push::isFinishing);
        assertEquals("花园", hearths.get(hearths.size() - 1).message);
    }
}
