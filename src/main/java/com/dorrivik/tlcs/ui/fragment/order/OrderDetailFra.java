/*
 * Shows one order fetched by id, with two bottom buttons whose actions depend on the order's kind
 * and status. initView registers for EVT_DOORDER, then orderDetail loads the order and fills the
 * layout. Type "1" orders follow merchant_status and all other orders follow order_status; each
 * status shows its own progress panel and sets the button labels. onClick passes the tapped
 * button's label to onClickEvent, which opens the cancel, refund or pay screen, or runs
 * completeOrder or checkOrder. Any EVT_DOORDER, including the ones these requests send, closes the
 * screen.
 */
package com.dorrivik.tlcs.ui.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorrivik.tlcs.ui.fragment.dialog.InputPswDialogFra;
import com.dorrivik.tlcs.utils.PicassoUtil;
import com.dorrivik.tlcs.utils.ToastUtil;
import com.dorrivik.tlcs.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class OrderDetailFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.llCancelOrderState)
    LinearLayout llCancelOrderState;
    @BindView(R.id.tvCancelOrderTime1)
    TextView tvCancelOrderTime1;
    @BindView(R.id.tvCancelOrderTime2)
    TextView tvCancelOrderTime2;
    @BindView(R.id.llOrderState)
    LinearLayout llOrderState;
    @BindView(R.id.ivState)
    ImageView ivState;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvOrderType)
    TextView tvOrderType;
    @BindView(R.id.tvOrderId)
    TextView tvOrderId;
    @BindView(R.id.tvCreateDate)
    TextView tvCreateDate;
    @BindView(R.id.llMoney)
    LinearLayout llMoney;
    @BindView(R.id.tvOrderMoney)
    TextView tvOrderMoney;
    @BindView(R.id.ivLogo)
    RoundedImageView ivLogo;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvApplyName)
    TextView tvApplyName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvOrderTime1)
    TextView tvOrderTime1;
    @BindView(R.id.tvOrderTime2)
    TextView tvOrderTime2;
    @BindView(R.id.ivOrderState2)
    ImageView ivOrderState2;
    @BindView(R.id.tvOrderTime3)
    TextView tvOrderTime3;
    @BindView(R.id.ivOrderState3)
    ImageView ivOrderState3;
    @BindView(R.id.tvOrderTime4)
    TextView tvOrderTime4;
    @BindView(R.id.ivOrderState4)
    ImageView ivOrderState4;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.llPayTime)
    LinearLayout llPayTime;
    @BindView(R.id.tvPayTime)
    TextView tvPayTime;
    @BindView(R.id.llUseDate)
    LinearLayout llUseDate;
    @BindView(R.id.tvUseDate)
    TextView tvUseDate;
    @BindView(R.id.llEndDate)
    LinearLayout llEndDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.llShopOrderState)
    LinearLayout llShopOrderState;
    @BindView(R.id.tvShopOrderTime1)
    TextView tvShopOrderTime1;
    @BindView(R.id.tvShopOrderTime2)
    TextView tvShopOrderTime2;
    @BindView(R.id.ivShopOrderState2)
    ImageView ivShopOrderState2;
    Unbinder unbinder;

    /**
     * Read from the "orderNum" argument. It is passed to other screens under the key "orderId" and
     * sent to the server as both orderId and id.
     */
    private String orderId;
    @BindView(R.id.llRefundOrderState)
    LinearLayout llRefundOrderState;
    @BindView(R.id.tvRefundTime1)
    TextView tvRefundTime1;
    @BindView(R.id.tvRefundTime2)
    TextView tvRefundTime2;
    @BindView(R.id.ivRefundOrderState2)
    ImageView ivRefundOrderState2;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_order_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Registering here means an EVT_DOORDER sent by CancelOrderFra, or by this fragment's own
        // requests, reaches onEvent.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_DOORDER);

        orderId = getArguments().getString("orderNum");
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        orderDetail();
    }


    /**
     * 订单详情
     */
    private void orderDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getOrderById");
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The buttons are hidden first. Only reservation status "1" and product statuses
                // "1" and "2" make them visible again.
                llBottom.setVisibility(View.GONE);
                tvOrderId.setText(resultBean.orderId);//订单号
                tvCreateDate.setText(resultBean.createDate);//创建时间
                tvApplyName.setText(resultBean.applyName);//申请人
                tvPhone.setText(resultBean.phone);//联系方式
                PicassoUtil.setImag(mContext, resultBean.logo, ivLogo);
                // Type "1" is a reservation tied to a shop. Any other type is treated as a product
                // order with an amount.
                if (resultBean.type.equals("1")) {//1预约订单 2商品订单
                    tvOrderType.setText("店铺信息");
                    llMoney.setVisibility(View.GONE);//订单金额
                    tvName.setText(resultBean.name);//店铺名称
                    tvName.setVisibility(View.VISIBLE);
                    tvContent.setText(resultBean.content);
                    // Status "1" shows the cancel and complete buttons, "2" adds the use date with
                    // no buttons, and "6" switches to the cancellation panel. Any other value
                    // changes none of the state views.
                    switch (resultBean.merchant_status) {//1 已预约 2已使用 6已取消
                        case "1":
                            llShopOrderState.setVisibility(View.VISIBLE);
                            llBottom.setVisibility(View.VISIBLE);
                            tvState.setText("已预约");
                            ivState.setImageResource(R.mipmap.ic_order_time);
                            // These exact strings are what onClickEvent switches on. Renaming a
                            // label here without changing the matching case there leaves the
                            // button doing nothing.
                            tvLeft.setText("取消预约");
                            tvRight.setText("预约完成");
                            tvShopOrderTime1.setText(resultBean.createDate);
                            // The second step marker gets the bg_rect_cccccc_50dp background
                            // because a booked reservation has not been used yet.
                            ivShopOrderState2.setBackgroundResource(R.drawable.bg_rect_cccccc_50dp);
                            break;
                        case "2":
                            llShopOrderState.setVisibility(View.VISIBLE);
                            llBottom.setVisibility(View.GONE);
                            tvState.setText("已使用");
                            ivState.setImageResource(R.mipmap.ic_order_ysy_tag);
                            tvShopOrderTime1.setText(resultBean.createDate);
                            tvShopOrderTime2.setText(resultBean.use_date);
                            break;
                        case "6":
                            llCancelOrderState.setVisibility(View.VISIBLE);
                            tvState.setText("已取消");
                            llBottom.setVisibility(View.GONE);
                            ivState.setImageResource(R.mipmap.ic_order_yqx);
                            tvCancelOrderTime1.setText(resultBean.createDate);
                            tvCancelOrderTime2.setText(resultBean.cancel_date);
                            break;
                    }
                } else {
                    tvOrderType.setText("商品信息");
                    llMoney.setVisibility(View.VISIBLE);//订单金额
                    tvName.setVisibility(View.GONE);//店铺名称
                    tvContent.setText(resultBean.name);
                    tvOrderMoney.setText(resultBean.orderMoney);//订单金额
                    // Product statuses: "1" unpaid, "2" paid, "3" used, "4" refund in progress,
                    // "5" refunded, "6" cancelled. Each one picks the order, refund or cancel
                    // progress panel.
                    switch (resultBean.order_status) {//1 未付款 2 已付款 3已使用
                        case "1":
                            llOrderState.setVisibility(View.VISIBLE);
                            llBottom.setVisibility(View.VISIBLE);
                            tvState.setText("待付款");
                            ivState.setImageResource(R.mipmap.ic_order_dfk_tag);
                            tvLeft.setText("取消订单");
                            tvRight.setText("去支付");
                            tvOrderTime1.setText(resultBean.createDate);
                            // With status "1" only the creation step has happened, so steps 2 to 4
                            // get the bg_rect_cccccc_50dp background. Status "2" does this only
                            // for steps 3 and 4, and status "3" for none.
                            ivOrderState2.setBackgroundResource(R.drawable.bg_rect_cccccc_50dp);
                            ivOrderState3.setBackgroundResource(R.drawable.bg_rect_cccccc_50dp);
                            ivOrderState4.setBackgroundResource(R.drawable.bg_rect_cccccc_50dp);
                            break;
                        case "2"://2 已付款 3已使用 6:用户已取消   5：退款成功
                            tvPayTime.setVisibility(View.VISIBLE);
                            llOrderState.setVisibility(View.VISIBLE);
                            llBottom.setVisibility(View.VISIBLE);
                            tvState.setText("待使用");
                            ivState.setImageResource(R.mipmap.ic_order_time);
                            // A paid order offers verification on the right and a refund request
                            // on the left. Both labels are matched in onClickEvent.
                            tvRight.setText("去核销");
                            tvLeft.setText("申请退款");
                            tvOrderTime1.setText(resultBean.createDate);
                            tvOrderTime2.setText(resultBean.pay_time);
                            ivOrderState3.setBackgroundResource(R.drawable.bg_rect_cccccc_50dp);
                            ivOrderState4.setBackgroundResource(R.drawable.bg_rect_cccccc_50dp);

                            tvPayTime.setText(resultBean.pay_time);
                            break;
                        case "3":
                            tvPayTime.setVisibility(View.VISIBLE);
                            tvUseDate.setVisibility(View.VISIBLE);
                            tvEndDate.setVisibility(View.VISIBLE);
                            llOrderState.setVisibility(View.VISIBLE);
                            llBottom.setVisibility(View.GONE);
                            tvState.setText("已使用");
                            ivState.setImageResource(R.mipmap.ic_order_ysy);
                            tvOrderTime1.setText(resultBean.createDate);
                            tvOrderTime2.setText(resultBean.pay_time);
                            // The single use_date fills step 3, step 4, the use date row and the
                            // end date row.
                            tvOrderTime3.setText(resultBean.use_date);
                            tvOrderTime4.setText(resultBean.use_date);

                            tvPayTime.setText(resultBean.pay_time);
                            tvUseDate.setText(resultBean.use_date);
                            tvEndDate.setText(resultBean.use_date);
                            break;
                        case "4":
                            llRefundOrderState.setVisibility(View.VISIBLE);
                            tvState.setText("退款中");
                            llBottom.setVisibility(View.GONE);
                            ivState.setImageResource(R.mipmap.ic_order_tk);
                            tvRefundTime1.setText(resultBean.createDate);
                            // While a refund is in progress, step 2 gets the bg_rect_cccccc_50dp
                            // background and tvRefundTime2 stays unset. Status "5" fills it with
                            // refundTime instead.
                            ivRefundOrderState2.setBackgroundResource(R.drawable.bg_rect_cccccc_50dp);
                            break;
                        case "5":
                            llRefundOrderState.setVisibility(View.VISIBLE);
                            tvState.setText("已退款");
                            llBottom.setVisibility(View.GONE);
                            ivState.setImageResource(R.mipmap.ic_order_tk);
                            tvRefundTime1.setText(resultBean.createDate);
                            tvRefundTime2.setText(resultBean.refundTime);
                            break;
                        case "6":
                            llCancelOrderState.setVisibility(View.VISIBLE);
                            tvState.setText("已取消");
                            llBottom.setVisibility(View.GONE);
                            ivState.setImageResource(R.mipmap.ic_order_yqx);
                            tvCancelOrderTime1.setText(resultBean.createDate);
                            tvCancelOrderTime2.setText(resultBean.cancel_date);
                            break;
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * 完成预约
     *
     * @param id
     */
    private void completeOrder(String id) {
        // Completes a reservation for the current user, using this fragment's orderId as id. On
        // success it broadcasts EVT_DOORDER and closes the screen.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "completeOrder");
        map.put("id", id);
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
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

    private void checkOrder(String orderId, String merchant_id) {
        // Verifies a paid product order. The string entered in InputPswDialogFra arrives as
        // merchant_id and is sent with the order id and user id. On success it broadcasts
        // EVT_DOORDER and closes the screen.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "checkOrder");
        map.put("id", orderId);
        map.put("merchant_id", merchant_id);
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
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

    private void onClickEvent(String str) {
        // Both buttons route here with their current label, so the action follows whatever
        // orderDetail wrote. Every screen opened gets the order id under "orderId", which
        // CancelOrderFra reads. A label that matches no case, for example one left unset when
        // loading fails, does nothing.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        switch (str) {
            case "取消订单":
                ActivitySwitcher.startFragment(getActivity(), CancelOrderFra.class, bundle);//取消订单
                break;
            // Cancelling a reservation opens the same CancelOrderFra used to cancel an unpaid
            // product order.
            case "取消预约":
                ActivitySwitcher.startFragment(getActivity(), CancelOrderFra.class, bundle);//取消预约
                break;
            case "申请退款":
                ActivitySwitcher.startFragment(act, RefundOrderFra.class, bundle);//退款
                break;
            case "去支付":
                ActivitySwitcher.startFragment(getActivity(), PayOrderFra.class, bundle);//去支付
                break;

            case "预约完成":
                // Completion runs only from the right-hand button's callback; the left callback
                // does nothing here.
                NormalDialog dialog = new NormalDialog(getContext(), "您确定已收预约完成吗？", "取消", "确定", true);
                dialog.show();
                dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        completeOrder(orderId);
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                });
                break;

            case "去核销":
                // The dialog's success callback returns the entered string, which becomes
                // checkOrder's merchant_id. The dialog is shown on the activity's fragment manager
                // with the tag "Menu".
                new InputPswDialogFra().setOnSuccessListener(new InputPswDialogFra.OnSuccessListener() {

                    @Override
                    public void onSuccess(String s) {
                        checkOrder(orderId, s);
                    }
                }).show(getActivity().getSupportFragmentManager(), "Menu");
                break;
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        // Any EVT_DOORDER closes this screen, for example after CancelOrderFra cancels this order
        // and broadcasts it.
        if (event.type.equals(EventCenter.EventType.EVT_DOORDER)) {
            act.finishSelf();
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
            case R.id.tvLeft:
                // The label text, not the view id, decides the action, so the same button can
                // cancel, refund or verify depending on the loaded status.
                onClickEvent(tvLeft.getText().toString());
                break;
            case R.id.tvRight:
                onClickEvent(tvRight.getText().toString());
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "订单详情";
    }

    @PermissionGrant(1003)
    public void pmsPhoneSuccess() {

    }

    @PermissionDenied(1003)
    public void pmsPhoneError() {
        // On denial of request 1003, a toast asks the user to set the phone permission.
        ToastUtil.show("请设置电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches results for code 1003 through OrderDetailFra$$PermissionProxy to
        // pmsPhoneSuccess or pmsPhoneError.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
