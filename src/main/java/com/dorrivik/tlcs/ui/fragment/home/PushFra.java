/*
 * Lets the user publish a titled text post with at most one video attached. Tapping the picker
 * asks for media permissions, opens a video-only gallery, and hands the chosen file to
 * onActivityResult. That file, compressed on a worker thread when it is large, reaches mHandler on
 * the UI thread, which shows a preview, saves a thumbnail and starts the video and thumbnail
 * uploads. addDongTai then checks the form and waits until those uploads have filled videoUrl and
 * cover before it posts. The video, videoUrl, cover and videoImage fields are shared between these
 * steps and are cleared together by the delete button.
 */
package com.dorrivik.tlcs.ui.fragment.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.bean.ImageItem;
import com.dorrivik.tlcs.bean.ResultBean;
import com.dorrivik.tlcs.biz.EventCenter;
import com.dorrivik.tlcs.http.SpotsCallBack;
import com.dorrivik.tlcs.http.Url;
import com.dorrivik.tlcs.imageloader.GlideEngine;
import com.dorrivik.tlcs.ui.fragment.TitleFragment;
import com.dorrivik.tlcs.utils.BitmapUtil;
import com.dorrivik.tlcs.utils.FileSizeUtil;
import com.dorrivik.tlcs.utils.KeyboardUtil;
import com.dorrivik.tlcs.utils.ListUtil;
import com.dorrivik.tlcs.utils.StringUtil;
import com.dorrivik.tlcs.utils.ToastUtil;
import com.dorrivik.tlcs.utils.VideoUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import top.zibin.luban.Luban;

public class PushFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_vedio)
    ImageView ivVedio;
    @BindView(R.id.iv_delete_vedio)
    ImageView ivDeleteVedio;
    @BindView(R.id.fl_vedio)
    FrameLayout flVedio;
    @BindView(R.id.ivSelectImage)
    ImageView ivSelectImage;
    @BindView(R.id.tvPush)
    TextView tvPush;
    /**
     * Read only by upLoad, and only when videoImage is null; the thumbnail path of each item
     * becomes an image file to compress and upload.
     */
    private ArrayList<ImageItem> imagsPath = new ArrayList<>();
    /**
     * Server paths returned by the image upload in upLoad; addDongTai joins them with "|" when no
     * video URL exists.
     */
    private List<String> imageList = new ArrayList<>();

    /**
     * video is the local path (original or compressed), videoUrl its server URL, videoImage the
     * saved thumbnail file, cover the thumbnail's server path; coverPath is only reset in onClick.
     */
    private String video, coverPath, cover, videoUrl, videoImage;

    Unbinder unbinder;
    /**
     * Shown by compressVideo and dismissed by mHandler; it is cancelable, so the user can close it
     * if no message ever arrives.
     */
    private ProgressDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_push, container, false);
        // Binding must come before initView, which sets listeners on the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.right.setVisibility(View.VISIBLE);

        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("处理中，请稍候...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);

        ivDeleteVedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing video lets addDongTai post again without waiting; clearing videoUrl and
                // cover keeps the deleted video out of the request.
                video = null;
                videoUrl = null;
                cover = null;
                videoImage = null;
                flVedio.setVisibility(View.GONE);
                ivSelectImage.setVisibility(View.VISIBLE);
            }
        });

        tvPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDongTai();
            }
        });

        // While the text can scroll, the parent is told not to take the touch, so the field
        // scrolls instead of the page; the hold is released on ACTION_UP, and returning false lets
        // the EditText handle the event itself.
        etContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_content) {
                    if (canVerticalScroll(etContent)) {
                        //垂直可以滚动
                        v.getParent().requestDisallowInterceptTouchEvent(true);

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        ivSelectImage.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardUtil.hideKeyboard(act);
    }

    /*
     * EditText经常在scrollView中使用.导致一个页面有多个滚动条.需要过滤掉一个
     */

    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // When the text exactly fits, there is nothing to scroll; a negative difference also ends
        // up false below, because scrollY of 0 is not less than a negative number.
        if (scrollDifference == 0) {
            return false;
        }

        // Example: content 500 px high in 300 px of view gives a difference of 200, so scrollY 0
        // returns true through 0 < 199, and scrollY 199 returns true through scrollY > 0.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    private void pickImage() {
        // Before API 23, permissions are granted at install time, so the gallery opens straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPmsMedia();
        } else {
            pmsMediaSuccess();
        }
    }

    private void checkPmsMedia() {
        // Code 1003 matches the @PermissionGrant and the proxy, so a grant calls pmsMediaSuccess;
        // a denial does nothing.
        MPermissions.requestPermissions(this, 1003,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.CAMERA);
    }

    @PermissionGrant(1003)
    public void pmsMediaSuccess() {

        // Video-only gallery with a single choice; forResult(0) returns the selection to
        // onActivityResult under request code 0.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxVideoSelectNum(1)
                .imageSpanCount(3)
                .selectionMedia(localMedia)
                .previewVideo(true)
                .isCamera(false)
                .sizeMultiplier(0.5f)
                .compress(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .videoMaxSecond(301)
                .forResult(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtil.hideKeyboard(act);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets MPermissions call pmsMediaSuccess once code 1003 is granted.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    List<LocalMedia> localMedia = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the user leaves the picker without choosing anything.
        if (data == null) {
            return;
        }

        if (requestCode == 0) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only a single selection that has a path and is not an image is handled; anything
            // else leaves the form unchanged.
            if (selectList.size() == 1 && !StringUtil.isEmpty(selectList.get(0).getPath())
                    && !selectList.get(0).getMimeType().contains("image/")) {
                // getAndroidQToPath is preferred when the library filled it in; otherwise the
                // plain path is used.
                if (!StringUtil.isEmpty(selectList.get(0).getAndroidQToPath())) {
                    video = selectList.get(0).getAndroidQToPath();
                } else {
                    video = selectList.get(0).getPath();
                }

                // Videos under 3 MB are used as they are, larger ones are compressed first
                if (FileSizeUtil.getFileOrFilesSize(video, FileSizeUtil.SIZETYPE_MB) < 3) {
                    // Uses the same what=1 message as the compression thread, so both cases go
                    // through the same preview and upload step.
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("path", video);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                } else {
                    compressVideo(video);
                }
            }
        }
    }

    private void compressVideo(String videoPath) {
        // The output folder is created first so the compressor has somewhere to write.
        String outPutPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.dorrivik.bbs/video/";
        File file = new File(outPutPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        loadingDialog.show();

        // Compression blocks, so it runs on a new thread, and its result reaches the UI only
        // through mHandler.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String path = SiliCompressor.with(getActivity()).compressVideo(videoPath, outPutPath);

                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("path", path);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                    Log.e("path", path);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Built with the looper of the thread that creates the fragment, so the worker thread's
     * messages are handled there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Once the view is destroyed the message is dropped, so the unbound (null) views are
            // never touched.
            if (msg.what == 1 && getView() != null) {
                flVedio.setVisibility(View.VISIBLE);
                ivSelectImage.setVisibility(View.GONE);
                video = msg.getData().getString("path");

                // This line is also reached on the small-file path, where the dialog was never
                // shown.
                loadingDialog.dismiss();

                Bitmap bitmap = VideoUtil.getVideoThumb(video);
                ivVedio.setImageBitmap(bitmap);

                // Once videoImage is set, upLoad sends this thumbnail instead of the image list.
                videoImage = BitmapUtil.saveBitmap(mContext, bitmap);
                // Both uploads start at once and fill videoUrl and cover in their callbacks.
                // addDongTai waits for both while a video is chosen.
                upLoadVideo();
                upLoad();
            }
            return true;
        }
    });


    /**
     * Checks the title, then the content, then the upload state, and only then posts; each failed
     * check shows a toast and returns.
     */
    public void addDongTai() {
        if (TextUtils.isEmpty(etMessage.getText())) {
            ToastUtil.show("标题不能为空");
            return;
        }

        if (TextUtils.isEmpty(etContent.getText())) {
            ToastUtil.show("请输入资讯信息");
            return;
        }

        // A chosen video goes out only with its uploaded URL and, when it has a thumbnail, cover.
        if (video != null && (videoUrl == null || videoImage != null && cover == null)) {
            ToastUtil.show("视频上传中，请稍候");
            return;
        }

        String detail = etContent.getText().toString();

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "saveHearth");
        map.put("uid", userId);
        map.put("content", detail);
        map.put("message", etMessage.getText().toString());

        // A video URL takes priority; the images are sent only when there is no video.
        if (videoUrl != null) {
            map.put("video_url", videoUrl);
        } else {
            if (!ListUtil.isEmpty(imageList)) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < imageList.size(); i++) {
                    buffer.append(imageList.get(i) + "|");
                }

                // Drops the trailing separator, for example "a|b|" becomes "a|b".
                map.put("images", buffer.substring(0, buffer.length() - 1));
            }
        }

        if (cover != null) {
            map.put("cover", cover);
        }

        // On success, the post event is broadcast and the hosting activity closes; onError adds
        // nothing beyond SpotsCallBack.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean res) {
                ToastUtil.show("发布成功！");
                eventCenter.sendType(EventCenter.EventType.EVT_PUSHDT);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void upLoad() {
        Map<String, List<File>> fileMap = new HashMap<>();

        // With a thumbnail, that single file is uploaded; otherwise each entry in imagsPath is
        // compressed with Luban.
        if (videoImage != null) {
            List<File> files = new ArrayList<>();
            files.add(new File(videoImage));

            if (!ListUtil.isEmpty(files)) {
                fileMap.put("file", files);
            }
        } else {
            List<String> list = new ArrayList<>();

            for (int i = 0; i < imagsPath.size(); i++) {
                String filePath = imagsPath.get(i).getThumbnailPath();
                list.add(filePath);
            }

            List<File> lubanList = new ArrayList<>();

            try {
                // get() compresses on the calling thread; any failure is caught and leaves
                // lubanList empty.
                lubanList.addAll(Luban.with(mContext).load(list).get());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If no files were produced, the request is still sent, just without a file part.
            if (!ListUtil.isEmpty(lubanList)) {
                fileMap.put("file", lubanList);
            }
        }

        HashMap<String, Object> map = new HashMap<>();

        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGES, map, fileMap, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean res) {
                // The first returned path becomes the cover; in the image case an empty result
                // keeps the earlier imageList.
                if (videoImage != null) {
                    cover = res.objects.get(0);
                } else {
                    if (!ListUtil.isEmpty(res.objects)) {
                        imageList.clear();
                        imageList.addAll(res.objects);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void upLoadVideo() {

        Map<String, List<File>> fileMap = new HashMap<>();

        // When video is null, the request carries no file.
        if (video != null) {
            List<File> files = new ArrayList<>();
            files.add(new File(video));

            if (!ListUtil.isEmpty(files)) {
                fileMap.put("file", files);
            }
        }

        HashMap<String, Object> map = new HashMap<>();

        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGE, map, fileMap, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean res) {
                // The result is stored only if video is still set, so deleting the video before
                // the response arrives is not undone.
                if (!StringUtil.isEmpty(res.object) && video != null) {
                    videoUrl = res.object;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; this is why mHandler checks getView() first.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivSelectImage) {
            // Reset before each pick.
            coverPath = null;
            pickImage();
        }
    }

    @Override
    public String getTitleName() {
        return "发布";
    }
}
