/*
 * Shows a paged list of orders, filtered by a state string taken from the fragment arguments, and
 * lets the user act on each order. Pull-to-refresh resets to page 1 and load-more moves to the
 * next page. Both go through getList(), whose callback fills listBeans, the list the adapter
 * renders: page 1 replaces its contents and later pages append. A row click opens the order
 * detail, and the left and right row buttons pick cancel, pay, complete or check from the order's
 * type and status. A successful complete or check sends EVT_DOORDER, and onEvent answers it by
 * refreshing the list.
 */
package com.dorrivik.tlcs.ui.fragment.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.bean.DataListBean;
import com.dorrivik.tlcs.bean.ResultBean;
import com.dorrivik.tlcs.biz.ActivitySwitcher;
import com.dorrivik.tlcs.biz.EventCenter;
import com.dorrivik.tlcs.http.BaseCallback;
import com.dorrivik.tlcs.http.SpotsCallBack;
import com.dorrivik.tlcs.http.Url;
import com.dorrivik.tlcs.ui.fragment.CachableFrg;
import com.dorrivik.tlcs.ui.fragment.dialog.InputPswDialogFra;
import com.dorrivik.tlcs.ui.fragment.order.adapter.OrderListAdapter;
import com.dorrivik.tlcs.utils.StringUtil;
import com.dorrivik.tlcs.view.NormalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class OrderListFra extends CachableFrg {
    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    Unbinder unbinder;
    OrderListAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is changed in place and is only
     * assigned once, in initView. Replacing it would leave the adapter showing the old list.
     */
    List<DataListBean> listBeans;
    /**
     * The "1" default is overwritten in initView from the arguments. The value is sent as the
     * state filter of every list request.
     */
    private String state = "1";
    /**
     * page is the page last requested, counted from 1. totalPage comes from the last successful
     * response with a non-empty value, and it stops load-more once page reaches it.
     */
    private int page = 1, totalPage = 1;
    private String phone;

    @Override
    protected void initView() {
        tvNoData.setText("暂时没有订单");
        // Both events are registered, but onEvent acts only on EVT_DOORDER; both are unregistered
        // in onDestroy.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_DOORDER);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_CHANGEORDERTYPE);

        listBeans = new ArrayList<>();

        // getArguments() must be non-null here. If the "state" key is absent, state becomes null
        // and getList sends that null.
        state = getArguments().getString("state");

        adapter = new OrderListAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 3, no request is made and the footer is
                // marked as having no more data. Otherwise page is raised before the request, and
                // the failure callbacks lower it again.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page to 1 makes the success callback clear listBeans before adding the
                // new rows. The no-more-data flag is cleared so load-more works again after an
                // earlier last page.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });
        recyclerView.setAdapter(adapter);
        // autoRefresh fires onRefresh above, so the first page loads through the same path as a
        // manual pull.
        refreshLayout.autoRefresh();

        adapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // position indexes listBeans directly, which matches the adapter because both
                // share one list.
                bundle.putString("orderNum", listBeans.get(position).orderId);
                ActivitySwitcher.startFragment(getActivity(), OrderDetailFra.class, bundle);
            }
        });

        adapter.setOnButtonClickListener(new OrderListAdapter.OnButtonClickListener() {
            @Override
            public void OnLeftClick(int position) {
                Bundle bundle = new Bundle();

                // Orders of type "1" follow merchant_status and all others follow order_status.
                // Only status "1" opens the cancel screen; any other status does nothing. type and
                // the status being switched on must be non-null, or equals or the switch throws.
                if (listBeans.get(position).type.equals("1")) {
                    //商家通兑状态：1.待接单“取消订单”
                    switch (listBeans.get(position).merchant_status) {
                        case "1":
                            bundle.putString("orderId", listBeans.get(position).orderId);
                            ActivitySwitcher.startFragment(getActivity(), CancelOrderFra.class, bundle);
                            break;
                    }
                } else {

                    //待付款，可以取消
                    switch (listBeans.get(position).order_status) {
                        case "1":
                            bundle.putString("orderId", listBeans.get(position).orderId);
                            ActivitySwitcher.startFragment(getActivity(), CancelOrderFra.class, bundle);
                            break;
                    }
                }

            }

            @Override
            public void OnRightClick(int position) {
                Bundle bundle = new Bundle();
                // Same split on type as the left button. Type "1" with merchant_status "1" asks
                // for confirmation before completeOrder. For other types, order_status "1" opens
                // payment and "2" asks for a password before checkOrder; other statuses do
                // nothing.
                if (listBeans.get(position).type.equals("1")) {
                    switch (listBeans.get(position).merchant_status) {
                        case "1":

                            final String orderId = listBeans.get(position).orderId;
                            NormalDialog dialog = new NormalDialog(getContext(), "您确定已收预约完成吗？", "取消", "确定", true);
                            dialog.show();
                            dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    // The order id was read when the dialog was opened: the list
                                    // may have reloaded since.
                                    completeOrder(orderId);
                                }

                                @Override
                                public void OnLeftClick() {

                                }
                            });
                            break;
                    }
                } else {

                    //待付款去支付
                    switch (listBeans.get(position).order_status) {
                        case "1":
                            bundle.putString("orderId", listBeans.get(position).orderId);
                            ActivitySwitcher.startFragment(getActivity(), PayOrderFra.class, bundle);
                            break;

                        case "2":
                            //去核销
                            final String orderId = listBeans.get(position).orderId;
                            // The entered psw goes to checkOrder together with the order id
                            // captured above. The dialog is shown on the activity's fragment
                            // manager under the tag "Menu".
                            new InputPswDialogFra().setOnSuccessListener(new InputPswDialogFra.OnSuccessListener() {
                                @Override
                                public void onSuccess(String psw) {
                                    checkOrder(orderId, psw);
                                }
                            }).show(getActivity().getSupportFragmentManager(), "Menu");
                            break;


                    }
                }
            }
        });
    }

    /**
     * Posts the list request for the current page and state. Each of onSuccess, onFailure and
     * onError ends both the refresh and load-more animations, so the header and footer stop
     * spinning on success or failure.
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "orderList");
        map.put("uid", userId);
        map.put("state", state);
        map.put("nowPage", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Undoes the page++ from onLoadMore so a later load-more retries the same page;
                // page 1 is never lowered. Example: a failure on page 3 puts page back to 2.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // An empty totalPage keeps the previous value. A non-numeric one makes parseInt
                // throw NumberFormatException inside this callback, before the animations are
                // ended.
                if (!StringUtil.isEmpty(bean.totalPage)) {
                    totalPage = Integer.parseInt(bean.totalPage);
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // On page 1 the old rows are dropped before the new ones are added, so a refresh
                // replaces rather than appends.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                // A null dataList adds nothing; on page 1 that leaves the list empty.
                if (bean.dataList != null) {
                    listBeans.addAll(bean.dataList);
                }
                adapter.notifyDataSetChanged();

                // Only the RecyclerView's visibility follows the row count; llNoData's visibility
                // is not changed here.
                if (listBeans.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Same page rollback as onFailure, for a response that this callback reports as an
                // error.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Posts a checkOrder request. On success it sends EVT_DOORDER, which onEvent in this fragment
     * turns into a refresh. onError has an empty body, so a failed check leaves the list
     * unchanged.
     */
    private void checkOrder(String orderId, String merchantId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "checkOrder");
        map.put("id", orderId);
        map.put("merchant_id", merchantId);
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                eventCenter.sendType(EventCenter.EventType.EVT_DOORDER);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Same shape as checkOrder but without merchant_id. On success it sends EVT_DOORDER, so the
     * list reloads from page 1 through onEvent.
     */
    private void completeOrder(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "completeOrder");
        map.put("id", orderId);
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                eventCenter.sendType(EventCenter.EventType.EVT_DOORDER);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    protected int rootLayout() {
        // This layout must hold the refresh layout, recycler view and no-data views that
        // OrderListFra_ViewBinding looks up.
        return R.layout.layout_recyclerview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both event types registered in initView are unregistered, so a destroyed fragment is no
        // longer a registered listener.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_DOORDER);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_CHANGEORDERTYPE);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent evt) {

        // Only EVT_DOORDER is handled: autoRefresh goes through onRefresh and reloads from page 1.
        // Other event types reach no case and have no effect.
        switch (evt.type) {
            case EVT_DOORDER: {
                refreshLayout.autoRefresh();
            }
            break;
        }
    }


}
