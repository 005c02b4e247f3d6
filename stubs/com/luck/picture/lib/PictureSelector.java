// Stand-in for PictureSelector: hands picking on to the system picker and turns the URIs it
// returns into LocalMedia with local file paths (content URIs are copied into the cache dir).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureSelectionModel;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * A null intent throws here, where PictureSelector returns an empty list. Items come from the
     * system picker's clip data or single URI, not from PictureSelector's result extra.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            LocalMedia media = toLocalMedia(uris.get(i), i);
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }

    private static LocalMedia toLocalMedia(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            String path = uri.getPath();
            return new LocalMedia(path, path, mimeOf(null, uri.getLastPathSegment()), null);
        }
        String mime = mimeOf(appContext.getContentResolver().getType(uri), uri.getLastPathSegment());
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        File copy = new File(appContext.getCacheDir(),
                "picked_" + System.currentTimeMillis() + "_" + index + (ext == null ? "" : "." + ext));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        String path = copy.getAbsolutePath();
        // One path fills path, compressPath and androidQToPath, since nothing is compressed.
        // PictureSelector sets compressPath only after compression.
        return new LocalMedia(path, path, mime, path);
    }

    /** The resolver's type when it has one, else the type of the name's extension. */
    private static String mimeOf(String resolverType, String name) {
        if (resolverType != null) {
            return resolverType;
        }
        String type = null;
        if (name != null && name.lastIndexOf('.') >= 0) {
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        return type != null ? type : "application/octet-stream";
    }
}
