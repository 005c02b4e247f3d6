/*
 * A dialog that loads the comments on the post whose id is in its arguments and lets the user send
 * a new one. Loading posts cmd commentList with the id and fills the ListView with one text row
 * per comment. Sending posts cmd addComment with the id, the login uid and the trimmed text, then
 * clears the input and loads the list again.
 */
package com.dorrivik.tlcs.ui.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivik.tlcs.AppConsts;
import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.bean.DataListBean;
import com.dorrivik.tlcs.bean.ResultBean;
import com.dorrivik.tlcs.http.OkHttpHelper;
import com.dorrivik.tlcs.http.SpotsCallBack;
import com.dorrivik.tlcs.http.Url;
import com.dorrivik.tlcs.utils.StringUtil;
import com.dorrivik.tlcs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * The comments of the post "id" (newest first) and an input to add one.
 */
public class CommentDialogFra extends DialogFragment {

    private ListView lvComment;
    private EditText etComment;
    private String id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_dialog_comment, container, false);
        lvComment = view.findViewById(R.id.lvComment);
        etComment = view.findViewById(R.id.etComment);
        view.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addComment();
            }
        });
        // The arguments must hold "id"; with no arguments at all, getArguments returns null and
        // this line throws.
        id = getArguments().getString("id");
        // Runs after the views are found, because its callback writes to lvComment.
        getComments();
        return view;
    }

    private void getComments() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "commentList");
        params.put("id", id);
        // While attached, getContext is the hosting activity, so SpotsCallBack shows its dialog
        // during this load.
        OkHttpHelper.getInstance().post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                List<String> rows = new ArrayList<>();
                for (DataListBean bean : resultBean.dataList) {
                    // Each row is the nickname, two spaces and the time, then the content on its
                    // own line; for example, nickname "user1", time "12:30" and content "Nice"
                    // give "user1  12:30" above "Nice".
                    rows.add(bean.nickname + "  " + bean.time + "\n" + bean.content);
                }
                // Each load sets a new adapter, so the list shows only the latest answer, in the
                // order the server sent it.
                lvComment.setAdapter(new ArrayAdapter<>(lvComment.getContext(), android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void addComment() {
        // Trimmed before the check, so input of only spaces counts as empty and nothing is sent.
        String content = etComment.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show("请输入评论内容");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "addComment");
        params.put("id", id);
        // Uses the saved uid when AppConsts.userId is not set.
        params.put("uid", AppConsts.loginUserId(getContext()));
        params.put("content", content);
        OkHttpHelper.getInstance().post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The input is cleared only on success, so a failed send keeps the text for
                // another try.
                etComment.setText("");
                // Reloads the whole list to show the new comment instead of inserting it locally.
                getComments();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
