/*
 * Shows one item fetched by the "id" argument, either as a web page or as native text, video and
 * images. getHearthById picks the layout from the response type and fills the counts and texts. It
 * also sets the isLike, isCollect and zanNum state; onClick then flips that state locally while
 * sending likeHerath or collectHearth. The web path works through page scripts. After each load,
 * the page reports its height through the MyApp bridge so the view can be resized, and every img
 * tag is wired to jsCallJavaObj so a tap opens the image preview. Native images open the same
 * preview from imageList, which is built index-aligned with images.
 */
package com.dorrivik.tlcs.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.dorrivik.tlcs.HcbApp;
import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.adapter.ImageAdapter;
import com.dorrivik.tlcs.bean.ResultBean;
import com.dorrivik.tlcs.http.BaseCallback;
import com.dorrivik.tlcs.http.SpotsCallBack;
import com.dorrivik.tlcs.http.Url;
import com.dorrivik.tlcs.ui.activity.NaviActivity;
import com.dorrivik.tlcs.ui.fragment.TitleFragment;
import com.dorrivik.tlcs.ui.fragment.dialog.CommentDialogFra;
import com.dorrivik.tlcs.ui.fragment.dialog.ShareFra;
import com.dorrivik.tlcs.utils.StringUtil;
import com.dorrivik.tlcs.view.MyWebView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class HearthDetailFra extends TitleFragment implements View.OnClickListener, NaviActivity.NaviRightImageListener {
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvLikeNumber)
    TextView tvLikeNumber;
    @BindView(R.id.tvCommentNumber)
    TextView tvCommentNumber;
    @BindView(R.id.videoPlayer)
    JzvdStd videoPlayer;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.rvPic)
    RecyclerView rvPic;
    @BindView(R.id.webView)
    MyWebView myWebView;
    @BindView(R.id.ivIsLike)
    ImageView ivIsLike;
    @BindView(R.id.ivIsCollect)
    ImageView ivIsCollect;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;
    @BindView(R.id.llVideo)
    LinearLayout llVideo;
    @BindView(R.id.llCollect)
    LinearLayout llCollect;
    @BindView(R.id.llComment)
    LinearLayout llComment;
    @BindView(R.id.llLike)
    LinearLayout llLike;
    Unbinder unbinder;

    /**
     * Like count on screen; parsed from likeNumber and moved by one per like tap.
     */
    private int zanNum;
    /**
     * Like and collect flags mirror the server's "1" values and flip on every tap, before any
     * reply.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    /**
     * Passed to ImageAdapter and filled in place with addAll before notifyDataSetChanged.
     */
    List<String> images;
    ImageAdapter imageAdapter;
    /**
     * One preview entry per URL in images at the same index, so a tap at pos opens the matching
     * picture.
     */
    ArrayList<ImageInfo> imageList = new ArrayList();
    /**
     * Inner WebView of MyWebView; loading, settings and both script bridges go through it.
     */
    WebView webView;
    private String id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_detail_hearth, container, false);
        // Binding has to precede initView, which uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        // With no "id" argument nothing is fetched and the views stay empty. The request starts
        // before the adapter and WebView are set up below, so its reply is expected through the
        // callback after initView returns, since onSuccess uses images, imageAdapter and webView.
        id = getArguments().getString("id");
        if (id != null) {
            getHearthById(id);
        }

        images = new ArrayList<>();

        rvPic.setLayoutManager(new LinearLayoutManager(mContext));
        imageAdapter = new ImageAdapter(mContext, images);
        rvPic.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                // Sends the whole imageList with the tapped position, so pos must index imageList
                // as it indexes images.
                bundle.putSerializable("IMAGE_INFO", imageList);
                bundle.putInt("CURRENT_ITEM", pos);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        });

        llCollect.setOnClickListener(this);
        llComment.setOnClickListener(this);
        llLike.setOnClickListener(this);

        webView = myWebView.getWebView();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false;
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Scripts need the finished DOM. The second call reports the body height to resize
                // through MyApp, then setWebImageClick hooks the page's images.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                webView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
                setWebImageClick();
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        // JavaScript must be on for the resize and image-tap bridges.
        webSettings.setJavaScriptEnabled(true);

        // LOAD_NO_CACHE fetches every page from the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // A wide viewport with overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);


        // App cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes and kept in the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(mContext.getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        // Exposed to page scripts as jsCallJavaObj; showBigImg builds a one-entry preview list for
        // the tapped URL, so the preview starts at index 0.
        webView.addJavascriptInterface(new JsCallJavaObj() {
            @JavascriptInterface
            @Override
            public void showBigImg(String imageUrl) {
                ArrayList<ImageInfo> imageList2 = new ArrayList();
                ImageInfo imageInfo2 = new ImageInfo();
                imageInfo2.setThumbnailUrl(imageUrl);
                imageInfo2.setBigImageUrl(imageUrl);
                imageList2.add(imageInfo2);


                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("IMAGE_INFO", imageList2);
                bundle.putInt("CURRENT_ITEM", 0);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        }, "jsCallJavaObj");
        // Registers this fragment as MyApp; on API 17 and later only its @JavascriptInterface
        // method resize is callable from script.
        webView.addJavascriptInterface(this, "MyApp");
    }

    private void getHearthById(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "getHearthById");
        params.put("id", id);
        params.put("uid", userId);

        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }
                // Type "1" means a web item: only the URL is loaded and the native block is
                // hidden; any other type shows the native block instead.
                if (resultBean.type.equals("1")) {
                    llInfo.setVisibility(View.GONE);
                    myWebView.setVisibility(View.VISIBLE);
                    if (resultBean.url != null) {
                        webView.loadUrl(resultBean.url);
                    }
                } else {
                    llInfo.setVisibility(View.VISIBLE);
                    myWebView.setVisibility(View.GONE);

                    if (!StringUtil.isEmpty(resultBean.video_url)) {
                        LinkedHashMap<String, String> urlMap = new LinkedHashMap<>();
                        // The single quality entry plays the URL returned by HcbApp.getProxy
                        // rather than video_url itself; looping replays the clip when it ends.
                        urlMap.put("高清", HcbApp.getProxy(mContext).getProxyUrl(resultBean.video_url));
                        JZDataSource dataSource = new JZDataSource(urlMap, "");
                        dataSource.looping = true;
                        videoPlayer.setUp(dataSource, 0);
                        Glide.with(mContext).load(resultBean.cover).into(videoPlayer.thumbImageView);
                        llVideo.setVisibility(View.VISIBLE);
                    } else {
                        llVideo.setVisibility(View.GONE);
                    }


                    if (resultBean.images != null) {
                        // Each URL becomes a preview entry with the same thumbnail and big image,
                        // keeping imageList aligned with images.
                        images.addAll(resultBean.images);
                        for (int i = 0; i < images.size(); i++) {
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setThumbnailUrl(images.get(i));
                            imageInfo.setBigImageUrl(images.get(i));
                            imageList.add(imageInfo);
                        }
                    }
                    imageAdapter.notifyDataSetChanged();
                }

                // likeNumber must be a decimal integer string or parseInt throws
                // NumberFormatException; for example "12" sets zanNum to 12.
                zanNum=Integer.parseInt(resultBean.likeNumber);
                tvLikeNumber.setText(resultBean.likeNumber);
                tvCommentNumber.setText(resultBean.commentNumber);
                tvContent.setText(resultBean.content);
                tvMessage.setText(resultBean.message);
                tvTime.setText(resultBean.time);

                // A flag counts as set only when it equals "1"; null or any other value clears it
                // and shows the plain icon.
                if (resultBean.like != null && resultBean.like.equals("1")) {
                    isLike = true;
                    ivIsLike.setImageResource(R.mipmap.ic_zans);
                } else {
                    isLike = false;
                    ivIsLike.setImageResource(R.mipmap.ic_zan);
                }

                if (resultBean.collect != null && resultBean.collect.equals("1")) {
                    isCollect = true;
                    ivIsCollect.setImageResource(R.mipmap.ic_collected);
                } else {
                    isCollect = false;
                    ivIsCollect.setImageResource(R.mipmap.ic_collect);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Posts the collect toggle for this id and user; every callback is empty, so isCollect and the
     * icon change only through onClick.
     */
    private void collectHearth() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "collectHearth");
        params.put("id", id);
        params.put("uid", userId);

        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Posts the like toggle for this id and user; the reply is ignored, so zanNum and the icon are
     * kept by onClick alone.
     */
    private void likeHerath() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "likeHerath");
        params.put("id", id);
        params.put("uid", userId);

        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {


            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    /**
     * Page script calls this through MyApp with the body height in CSS pixels. Bridge calls arrive
     * off the UI thread, so the layout change is posted to it. For example, height 500 on a
     * density-2 screen gives (500 + 100) * 2 = 1200 pixels tall, at full screen width.
     */
    @JavascriptInterface
    public void resize(final float height) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setLayoutParams(new RelativeLayout
                        .LayoutParams(getResources()
                        .getDisplayMetrics().widthPixels,
                        (int) ((height + 100) * getResources()
                                .getDisplayMetrics().density)));
            }
        });
    }

    /**
     * Adds an onclick to each img present at call time, passing its src to
     * jsCallJavaObj.showBigImg; nothing runs while webView is unset.
     */
    private void setWebImageClick() {
        if (webView != null) {
            webView.loadUrl("javascript:(function(){" +
                    "var imgs=document.getElementsByTagName(\"img\");" +
                    "for(var i=0;i<imgs.length;i++){" +
                    "imgs[i].onclick=function(){" +
                    "window.jsCallJavaObj.showBigImg(this.src);}}})()");
        }
    }

    /**
     * Shape of the jsCallJavaObj bridge; the anonymous instance in initView supplies showBigImg.
     */
    private interface JsCallJavaObj {
        void showBigImg(String imageUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every Jzvd player on pause, so the video stops when the screen is left.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llLike:
                likeHerath();
                // The local toggle runs right after the request is sent. Liking adds one and shows
                // the filled icon; unliking subtracts one. For example, 12 becomes 13 on like and
                // 12 again on the next tap.
                isLike = !isLike;
                if (isLike) {
                    zanNum ++;
                    ivIsLike.setImageResource(R.mipmap.ic_zans);
                } else {
                    ivIsLike.setImageResource(R.mipmap.ic_zan);
                    zanNum--;
                }
                tvLikeNumber.setText(zanNum+"");
                break;
            case R.id.llCollect:
                collectHearth();
                // Flips isCollect and swaps the icon with no count to change.
                isCollect = !isCollect;
                if (isCollect) {
                    ivIsCollect.setImageResource(R.mipmap.ic_collected);
                } else {
                    ivIsCollect.setImageResource(R.mipmap.ic_collect);
                }
                break;
            case R.id.llComment:
                CommentDialogFra commentDialogFra = new CommentDialogFra();
                Bundle bundle = new Bundle();
                // The comment dialog receives the same item id.
                bundle.putString("id", id);
                commentDialogFra.setArguments(bundle);
                commentDialogFra.show(getActivity().getSupportFragmentManager(), "Menu");
                break;
        }
    }

    @Override
    public void onRightClicked(View v) {
        // Opens the share dialog from the title bar's share image.
        ShareFra shareFra = new ShareFra();
        shareFra.show(getActivity().getSupportFragmentManager(), "Menu");
    }

    @Override
    public String getTitleName() {
        return "详情";
    }

    @Override
    public int rightImg() {
        return R.mipmap.ic_share_top;
    }
}
