/*
 * Builds a name line, an amount line and a pay button in code, then loads the order from the
 * server to fill the two lines. Pressing pay runs PayService.pay, and only when that returns true
 * is the server told through payOrder. A successful payOrder broadcasts EVT_DOORDER and closes the
 * screen. The order id is read from the arguments once and shared by both requests.
 */
package com.dorrivik.tlcs.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.tlcs.bean.ResultBean;
import com.dorrivik.tlcs.biz.EventCenter;
import com.dorrivik.tlcs.http.SpotsCallBack;
import com.dorrivik.tlcs.http.Url;
import com.dorrivik.tlcs.ui.fragment.TitleFragment;
import com.dorrivik.tlcs.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import payment.PayService;

/**
 * Pays the order in "orderId": its name and amount, and a pay button.
 */
public class PayOrderFra extends TitleFragment {

    TextView tvName, tvOrderMoney;
    Button btPay;
    private String orderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold orderId. It is kept in a field because both requests send it.
        orderId = getArguments().getString("orderId");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        tvName = new TextView(getContext());
        tvOrderMoney = new TextView(getContext());
        btPay = new Button(getContext());
        btPay.setText("立即支付");
        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of pay is used in the same click, so the server is only told after
                // pay reports completion. A false result leaves the screen open with a toast.
                if (PayService.pay()) {
                    payOrder();
                } else {
                    ToastUtil.show("支付未完成");
                }
            }
        });
        root.addView(tvName);
        root.addView(tvOrderMoney);
        root.addView(btPay);
        rootView = root;
        // Started after the views exist, because its callback writes into tvName and tvOrderMoney.
        orderDetail();
        return rootView;
    }

    private void orderDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getOrderById");
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                tvName.setText(resultBean.name);
                // The amount is prefixed with the yuan sign, so an orderMoney of 25.5 shows as
                // ¥25.5.
                tvOrderMoney.setText("¥" + resultBean.orderMoney);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /** Tells the server the payment went through. */
    private void payOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "payOrder");
        map.put("orderId", orderId);
        // userId, inherited from TitleFragment, is sent along with the order id.
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                eventCenter.sendType(EventCenter.EventType.EVT_DOORDER);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return "支付";
    }
}
