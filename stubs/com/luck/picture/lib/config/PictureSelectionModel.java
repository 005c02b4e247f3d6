// Stand-in for PictureSelector's PictureSelectionModel: keeps the picker settings and opens the
// system picker (ACTION_GET_CONTENT) from the activity for a result.
package com.luck.picture.lib.config;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {

    private final Activity activity;
    private final int mimeType;
    /**
     * Apart from the mime type and the two select limits, these settings are only stored and
     * change nothing about the picker. PictureSelector uses them for its theme, grid, camera,
     * compression and preselection.
     */
    private ImageEngine imageEngine;
    private int themeId;
    private int maxSelectNum = 1;
    private int maxVideoSelectNum = 1;
    private int imageSpanCount;
    private List<LocalMedia> selectionMedia;
    private boolean previewVideo;
    private boolean camera;
    private float sizeMultiplier;
    private boolean compress;
    private boolean hideBottomControls;
    private int minimumCompressSize;
    private boolean synOrAsy;
    private int videoMaxSecond;

    public PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel theme(int styleId) {
        themeId = styleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int num) {
        maxSelectNum = num;
        return this;
    }

    public PictureSelectionModel maxVideoSelectNum(int num) {
        maxVideoSelectNum = num;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        imageSpanCount = count;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> media) {
        selectionMedia = media;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        previewVideo = enable;
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        camera = enable;
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        sizeMultiplier = multiplier;
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        compress = enable;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        hideBottomControls = hide;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean syn) {
        synOrAsy = syn;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        videoMaxSecond = seconds;
        return this;
    }

    /** The result goes to the activity's onActivityResult with this request code. */
    public void forResult(int requestCode) {
        boolean video = mimeType == PictureMimeType.ofVideo();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(video ? "video/*" : "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only whether the limit is above one counts, so the system picker lets any number be
        // chosen, where PictureSelector stops at the limit.
        if ((video ? maxVideoSelectNum : maxSelectNum) > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
