/*
 * Lets the user edit an HTML article in a RichEditor and hand it back to the hosting activity. The
 * html field holds the current markup: it starts from the "html" argument and is replaced on every
 * editor change. Adding images is a chain of calls. pickImage asks for permission code 1003 on
 * Android M and later, and the gallery opens with request code 0. onActivityResult collects the
 * compressed paths into imagsPath. upLoad runs them through Luban, posts them and inserts each
 * returned URL into the editor. The right title button returns html with result code 1 and
 * finishes the activity.
 */
package com.dorrivik.tlcs.ui.fragment.home;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.actlink.NaviRightListener;
import com.dorrivik.tlcs.bean.ImageItem;
import com.dorrivik.tlcs.bean.ResultBean;
import com.dorrivik.tlcs.http.SpotsCallBack;
import com.dorrivik.tlcs.http.Url;
import com.dorrivik.tlcs.imageloader.GlideEngine;
import com.dorrivik.tlcs.ui.fragment.TitleFragment;
import com.dorrivik.tlcs.utils.KeyboardUtil;
import com.dorrivik.tlcs.utils.ListUtil;
import com.dorrivik.tlcs.utils.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.Response;

import top.zibin.luban.Luban;

public class EditHtmlFra extends TitleFragment implements NaviRightListener {
    @BindView(R.id.richEditor)
    RichEditor richEditor;
    @BindView(R.id.tvAddImage)
    TextView tvAddImage;
    Unbinder unbinder;
    /**
     * Latest editor markup; stays null if the argument is missing and nothing is typed, which
     * makes the right button refuse to return.
     */
    String html;

    /**
     * One holder per picked image, carrying the picker's compressed path; refilled on each pick
     * result and read only by upLoad.
     */
    private ArrayList<ImageItem> imagsPath = new ArrayList<>();
    List<LocalMedia> localMedia = new ArrayList<>();
    /**
     * URLs from the latest upload response; cleared before refilling so only that batch is
     * inserted.
     */
    private List<String> imageList = new ArrayList();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_edit_html, container, false);
        // Binding has to come before initView, which dereferences richEditor and tvAddImage; the
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        richEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Keeps html in step with each edit so onRightClicked returns what is on screen.
                html = text;
            }
        });

        // getArguments() must be non-null here; a missing "html" key leaves html null.
        html = getArguments().getString("html");
        richEditor.setHtml(html);
        richEditor.setPlaceholder("请输入资讯信息...");
        richEditor.setPadding(20, 20, 20, 20);

        tvAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        richEditor.focusEditor();
    }

    /**
     * Example: three picked images give three paths. Luban returns the processed files, and they
     * all go under the single key "file". If processing throws, the list stays empty and no "file"
     * entry is added, but the request is still posted with empty params.
     */
    private void upLoad() {
        Map<String, List<File>> files = new HashMap<>();
        List<String> paths = new ArrayList<>();
        List<File> chu_files = new ArrayList<>();

        for (int i = 0; i < imagsPath.size(); i++) {
            ImageItem imageItem = imagsPath.get(i);
            paths.add(imageItem.getThumbnailPath());
        }

        try {
            // get() returns the processed files in one call; any exception is printed and
            // swallowed so the request still goes out.
            chu_files.addAll(Luban.with(mContext).load(paths).get());
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (!ListUtil.isEmpty(chu_files)) {
            files.put("file", chu_files);
        }

        HashMap<String, Object> params = new HashMap<>();

        mOkHttpHelper.post_json_file(getContext(), Url.THE_SERVER_UPLOADIMAGES, params, files, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The reply can arrive after the view is destroyed, when the bound fields are
                // already null; returning early avoids touching richEditor then.
                if (getView() == null) {
                    return;
                }
                imageList.clear();
                imageList.addAll(resultBean.objects);

                // Each URL is inserted into the editor with an empty alt text, in response order.
                for (int i = 0; i < imageList.size(); i++) {
                    richEditor.insertImage(imageList.get(i), "");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void pickImage() {
        // Runtime permission requests exist only from API 23 (M); below that the gallery opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPmsMedia();
        } else {
            pmsMediaSuccess();
        }
    }

    private void checkPmsMedia() {
        // Code 1003 has to match @PermissionGrant(1003) and the proxy's switch; the grant comes
        // back through onRequestPermissionsResult.
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.CAMERA);
    }


    /**
     * Reached directly on pre-M devices or through the proxy once code 1003 is granted; opens an
     * image-only gallery of up to 9 picks, 3 per row, with no camera entry, answering in
     * onActivityResult under request code 0.
     */
    @PermissionGrant(1003)
    public void pmsMediaSuccess() {
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .imageSpanCount(3)
                .previewVideo(true)
                .isCamera(false)
                .sizeMultiplier(0.5f)
                .compress(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .videoMaxSecond(35)
                .forResult(0);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the fragment resumes, for example on return from the
        // gallery.
        KeyboardUtil.hideKeyboard(act);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions gets the result first so it can dispatch a grant of 1003 to
        // pmsMediaSuccess.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data; then nothing is changed or uploaded.
        if (data == null) {
            return;
        }

        if (requestCode == 0) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            localMedia = selectList;

            // Each pick replaces the previous selection rather than adding to it, so upLoad sends
            // only the new images.
            imagsPath.clear();

            for (int index = 0; index < selectList.size(); index++) {
                ImageItem imageItem = new ImageItem();
                // Takes getCompressPath, so the stored path relies on compression being on in
                // pmsMediaSuccess.
                imageItem.setThumbnailPath(selectList.get(index).getCompressPath());

                imagsPath.add(imageItem);
            }

            upLoad();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, richEditor and tvAddImage are null, which is why the upload callback checks
        // getView().
        unbinder.unbind();
    }

    @Override
    public void onRightClicked(View v) {
        // Only null is rejected; an empty string left by clearing the editor still passes.
        if (html==null){
            ToastUtil.show("请编辑资讯内容");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("html", html);
        // The caller reads result code 1 and the "html" extra; finishSelf then closes the host
        // activity.
        act.setResult(1, intent);
        act.finishSelf();
    }

    @Override
    public String getTitleName() {
        return "发布";
    }

    @Override
    public int rightText() {
        return R.string.add;
    }
}
