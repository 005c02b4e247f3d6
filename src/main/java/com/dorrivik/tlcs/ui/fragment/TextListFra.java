/*
 * A base screen that builds a RecyclerView in code, posts {cmd: cmd(), uid: userId} to the API and
 * appends the answer's dataList rows to the list the adapter shows. Subclasses supply the command
 * and the title, and may override onItemClick, which does nothing here.
 */
package com.dorrivik.tlcs.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.tlcs.adapter.TextListAdapter;
import com.dorrivik.tlcs.bean.DataListBean;
import com.dorrivik.tlcs.bean.ResultBean;
import com.dorrivik.tlcs.http.SpotsCallBack;
import com.dorrivik.tlcs.http.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * A list of the user's rows (title, text, time) from the server call cmd() with the uid.
 */
public abstract class TextListFra extends TitleFragment implements TextListAdapter.OnItemClickListener {

    private final List<DataListBean> list = new ArrayList<>();

    protected abstract String cmd();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        final TextListAdapter adapter = new TextListAdapter(list, this);
        recyclerView.setAdapter(adapter);
        rootView = recyclerView;
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", cmd());
        map.put("uid", userId);
        // The list field outlives the view and is only ever appended to: each new view sends the
        // request again and adds the answer's rows after those already held.
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // dataList must be non-null here, since addAll with null throws
                // NullPointerException.
                list.addAll(resultBean.dataList);
                adapter.notifyDataSetChanged();
            }

            // Nothing to do on error: onResponse has already dismissed the dialog, and the list
            // keeps its rows.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
        return rootView;
    }

    @Override
    public void onItemClick(DataListBean item) {
    }
}
