/*
 * Lets the user publish a titled post whose body is HTML written in EditHtmlFra. The edit button
 * opens that editor for a result and passes it the current HTML. onActivityResult keeps the HTML
 * it gets back, pulls its image addresses into imageList, and previews it in the WebView with
 * images scaled to the view's width. The publish button sends the title, the HTML and the joined
 * image list through saveHearthToo, and closes the screen once the server reports success.
 */
package com.dorrivik.tlcs.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.bean.ResultBean;
import com.dorrivik.tlcs.biz.ActivitySwitcher;
import com.dorrivik.tlcs.biz.EventCenter;
import com.dorrivik.tlcs.http.SpotsCallBack;
import com.dorrivik.tlcs.http.Url;
import com.dorrivik.tlcs.ui.fragment.TitleFragment;
import com.dorrivik.tlcs.utils.HtmlUtil;
import com.dorrivik.tlcs.utils.KeyboardUtil;
import com.dorrivik.tlcs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class PushHtmlFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tvPush)
    TextView tvPush;

    Unbinder unbinder;
    /**
     * Null until the editor returns HTML; saveHearthToo sends it even when it is null.
     */
    private String content;
    private List<String> imageList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_push_html, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Created here so the size check in saveHearthToo works before any edit has been made.
        imageList = new ArrayList<>();

        tvPush.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
    }

    public void saveHearthToo() {
        // Only the title is required; missing content is not checked.
        if (TextUtils.isEmpty(etMessage.getText())) {
            ToastUtil.show("标题不能为空");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "saveHearthToo");
        map.put("uid", userId);
        // The joined list drops its trailing "|", so ["a","b"] is sent as "a|b"; with an empty
        // list no images key is sent.
        if(imageList.size()>0){
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < imageList.size(); i++) {
                buffer.append(imageList.get(i) + "|");
            }
            map.put("images", buffer.substring(0, buffer.length() - 1));
        }
        map.put("content", content);
        map.put("message", etMessage.getText().toString());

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

    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtil.hideKeyboard(act);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        if (requestCode == 0) {
            // JavaScript is enabled so the onload script added below can run.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            content = data.getStringExtra("html");
            // A result without HTML returns before imageList is replaced, so the earlier content
            // and images are kept.
            if (content == null) {
                return;
            }

            // Replaces the list, so only images in the latest HTML are posted.
            imageList = HtmlUtil.filterImages(content);

            // Numeric size attributes are rewritten, for example width="640" becomes width="100%"
            // and height="480" becomes height="auto".
            String htmlText = content.replaceAll("width=\"\\d+\"", "width=\"100%\"");
            htmlText = htmlText.replaceAll("height=\"\\d+\"", "height=\"auto\"");
            // The script sets every img to full width and auto height on load, which also covers
            // images that the attribute rewrite above did not reach.
            String css = "<script type='text/javascript'> window.onload = function() {" +
                    "var $img = document.getElementsByTagName('img');" +
                    "for(var p in  $img){" +
                    "$img[p].style.width = '100%'; $img[p].style.height ='auto'" +
                    "}" +
                    "}</script>" + htmlText;
            // Only the preview is altered; content still holds the HTML exactly as the editor
            // returned it.
            webView.loadDataWithBaseURL(null, css, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPush: {
                saveHearthToo();
                break;
            }
            case R.id.tvEdit: {
                Bundle bundle = new Bundle();
                // Passing the current HTML lets the editor start from it; request code 0 matches
                // the check in onActivityResult.
                bundle.putString("html", content);
                ActivitySwitcher.startFrgForResult(act, EditHtmlFra.class, bundle, 0);
                break;
            }
        }
    }

    @Override
    public String getTitleName() {
        return "发布";
    }
}
