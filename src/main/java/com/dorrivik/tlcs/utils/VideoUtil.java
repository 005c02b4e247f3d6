package com.dorrivik.tlcs.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class VideoUtil {
    /**
     * The first frame of the video at path, or null when it can't be read.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
