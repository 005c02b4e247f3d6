/*
 * Publishes video posts through PushFra and checks what reaches the backend. The pick helper
 * returns a file of zero bytes as the video picker's result. Files of 3 MiB or more also get a
 * copy written under external storage, and pushing is refused while that copy is still being
 * written. The tests cover removing a picked video, the toast for a missing title, and posting
 * with or without a readable first frame.
 */
package com.dorrivik.tlcs.ui.fragment.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.TestSupport;
import com.dorrivik.tlcs.ui.activity.NaviActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.BackendState;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class PushFraTest {

    /** Picks a video of size bytes, whose first frame can be read or not; waits for the uploads. */
    private static void pick(NaviActivity act, int size, boolean frame) throws Exception {
        File video = new File(act.getCacheDir(), "v.mp4");
        Files.write(video.toPath(), new byte[size]);
        act.findViewById(R.id.ivSelectImage).performClick();
        // -1 is Activity.RESULT_OK, and the result's data is the file's URI, standing for the
        // chosen video.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, -1,
                new Intent().setData(Uri.fromFile(video)));
        String path = video.getPath();
        // 3 << 20 is 3,145,728 bytes; at this size or larger, the pick takes the compression path.
        if (size >= 3 << 20) {
            // Pushed while the video is still compressed and uploaded: nothing goes out yet.
            act.findViewById(R.id.tvPush).performClick();
            assertEquals("视频上传中，请稍候", ShadowToast.getTextOfLatestToast());
            // Compressed: the copy gets the frame once complete.
            File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.dorrivik.bbs/video");
            // Polls up to 500 times at 20 ms, about ten seconds, until the folder's first file has
            // reached the original size.
            for (int i = 0; i < 500 && (dir.list().length == 0 || dir.listFiles()[0].length() < size); i++) {
                Thread.sleep(20);
            }
            path = dir.listFiles()[0].getPath();
        }
        PushFra frg = TestSupport.fragment(act);
        // Without a frame, only videoUrl is awaited, because no cover can be made.
        if (!frame) {
            TestSupport.waitFor(() -> getField(frg, "videoUrl") != null);
            return;
        }
        // Registers an 8x8 bitmap as the frame at time 1 for that path, so the retriever has a
        // frame to return.
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // videoUrl and cover are private fields of the fragment, read by reflection; once both are
        // set, the helper's uploads are done.
        TestSupport.waitFor(() -> getField(frg, "videoUrl") != null && getField(frg, "cover") != null);
        assertNotNull(((ImageView) act.findViewById(R.id.iv_vedio)).getDrawable());
    }

    private static NaviActivity open() {
        TestSupport.login("1", "sig-user-1");
        // Grants the storage, audio and camera permissions up front so the fragment's permission
        // checks pass under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE, RECORD_AUDIO, MODIFY_AUDIO_SETTINGS, CAMERA);
        return TestSupport.open(PushFra.class, null).get();
    }

    @Test
    public void picksRemovesAndPostsVideo() throws Exception {
        List<BackendState.Hearth> hearths = TestSupport.backend().state().hearths;
        NaviActivity act = open();
        pick(act, 1000, true);
        // Deleting the video shows the select button again and clears videoUrl.
        act.findViewById(R.id.iv_delete_vedio).performClick();
        assertTrue(act.findViewById(R.id.ivSelectImage).isShown());
        assertNull(getField(TestSupport.fragment(act), "videoUrl"));

        int before = hearths.size();
        ((TextView) act.findViewById(R.id.et_content)).setText("正文");
        act.findViewById(R.id.tvPush).performClick();
        // Content alone is refused while the title is still empty.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) act.findViewById(R.id.etMessage)).setText("晨跑");
        // The second pick is 3 MiB, so this post also goes through the compressed-copy path.
        pick(act, 3 << 20, true);
        act.findViewById(R.id.tvPush).performClick();
        TestSupport.waitFor(act::isFinishing);
        BackendState.Hearth h = hearths.get(before);
        // The new post must carry user 1, the title and content typed above, and type 2, with URLs
        // ending in .mp4 and .jpg.
        assertEquals("1|晨跑|正文|2", h.uid + "|" + h.message + "|" + h.content + "|" + h.type);
        assertTrue(h.video_url.endsWith(".mp4") && h.cover.endsWith(".jpg"));
    }

    @Test
    public void videoWithoutFramePostsWithoutCover() throws Exception {
        List<BackendState.Hearth> hearths = TestSupport.backend().state().hearths;
        NaviActivity act = open();
        pick(act, 1000, false);
        ((TextView) act.findViewById(R.id.etMessage)).setText("晨跑");
        ((TextView) act.findViewById(R.id.et_content)).setText("正文");
        act.findViewById(R.id.tvPush).performClick();
        TestSupport.waitFor(act::isFinishing);
        // The newest post on the backend is the one just pushed, and it has a video URL but no
        // cover.
        BackendState.Hearth h = hearths.get(hearths.size() - 1);
        assertTrue(h.video_url.endsWith(".mp4") && h.cover == null);
    }
}
