/*
 * Builds a reason field and a submit button in code. Submit trims the reason and rejects an empty
 * one with a toast; otherwise it sends a refund request with the user id, the order id from the
 * arguments and the reason. A successful reply broadcasts EVT_DOORDER, confirms with a toast and
 * closes the screen.
 */
package com.dorrivik.tlcs.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrivik.tlcs.bean.ResultBean;
import com.dorrivik.tlcs.biz.EventCenter;
import com.dorrivik.tlcs.http.SpotsCallBack;
import com.dorrivik.tlcs.http.Url;
import com.dorrivik.tlcs.ui.fragment.TitleFragment;
import com.dorrivik.tlcs.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Asks a refund of the order in "orderId", with a reason.
 */
public class RefundOrderFra extends TitleFragment {

    EditText etReason;
    Button btSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        etReason = new EditText(getContext());
        etReason.setHint("请输入退款原因");
        btSubmit = new Button(getContext());
        btSubmit.setText("提交");
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the reason is trimmed, a reason of only spaces is treated as empty and
                // nothing is sent.
                String reason = etReason.getText().toString().trim();
                if (reason.isEmpty()) {
                    ToastUtil.show("请输入退款原因");
                } else {
                    refundOrder(reason);
                }
            }
        });
        root.addView(etReason);
        root.addView(btSubmit);
        rootView = root;
        return rootView;
    }

    private void refundOrder(String reason) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "refundOrder");
        map.put("uid", userId);
        // orderId is read from the arguments at submit time, so the arguments must still hold it
        // then.
        map.put("orderId", getArguments().getString("orderId"));
        map.put("content", reason);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The broadcast and the toast both come before finishSelf ends the screen.
                eventCenter.sendType(EventCenter.EventType.EVT_DOORDER);
                ToastUtil.show("已申请退款");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return "申请退款";
    }
}
