/*
 * Shows a list of cancellation reasons fetched from the server and, once the user confirms, posts
 * a cancel request for the order whose id comes in the fragment arguments. initView hands the
 * shared listBeans list to the adapter, then getList fills that list and refreshes the adapter.
 * Tapping a row stores its name in reason. The confirm button sends cancelOrder only after a
 * reason has been picked, and a successful cancel broadcasts EVT_DOORDER before closing the
 * screen.
 */
package com.dorrivik.tlcs.ui.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.bean.DataListBean;
import com.dorrivik.tlcs.bean.ResultBean;
import com.dorrivik.tlcs.biz.EventCenter;
import com.dorrivik.tlcs.http.SpotsCallBack;
import com.dorrivik.tlcs.http.Url;
import com.dorrivik.tlcs.ui.fragment.TitleFragment;
import com.dorrivik.tlcs.ui.fragment.order.adapter.ReasonAdapter;
import com.dorrivik.tlcs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class CancelOrderFra extends TitleFragment implements View.OnClickListener{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    Unbinder unbinder;
    /**
     * The same list instance is given to ReasonAdapter and later filled in place, so it must not
     * be replaced after initView or the adapter would keep showing the old list.
     */
    List<DataListBean> listBeans;
    ReasonAdapter adapter;
    /**
     * Stays null until a row is tapped; onClick relies on that null to block the cancel request.
     */
    private String reason;//取消原因
    private String orderId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_cancle_order, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The key "orderId" matches the bundle that OrderDetailFra.onClickEvent builds before
        // opening this screen.
        orderId=getArguments().getString("orderId");
        tvConfirm.setOnClickListener(this);
        listBeans= new ArrayList<>();
        adapter= new ReasonAdapter(mContext,listBeans);
        adapter.setOnItemClickListener(new ReasonAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // A later tap overwrites the earlier choice, so only the last tapped row's name is
                // sent.
                reason=listBeans.get(position).name;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        getList();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getCancelList");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A null dataList leaves the list empty, but the adapter is still notified.
                if(resultBean.dataList!=null){
                    listBeans.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
    private void cancelOrder(String reason) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "cancelOrder");
        map.put("uid", userId);
        map.put("orderId", orderId);
        map.put("content", reason);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // OrderDetailFra listens for this event and closes itself, so the detail screen
                // underneath goes away as well.
                eventCenter.sendType(EventCenter.EventType.EVT_DOORDER);
                ToastUtil.show("取消成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
              if(reason!=null){
                  cancelOrder(reason);
              }else{
                  // With no reason tapped, this toast asks the user to choose one and no request
                  // is made.
                  ToastUtil.show("请选择取消原因");
              }
                break;
        }
    }
    @Override
    public String getTitleName() {
        return "取消订单";
    }
}
