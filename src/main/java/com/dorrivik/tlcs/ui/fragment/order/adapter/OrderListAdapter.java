/*
 * Displays orders in a RecyclerView, one item_order row each, and reports taps back to the owner
 * through two optional listener interfaces. onBindViewHolder first resets the row, then picks
 * labels, icon and button set from the item's type. Type "1" rows read merchant_status, and every
 * other type reads order_status and also shows the amount. Taps on the row and on the two bottom
 * buttons are forwarded with the position the row had when it was bound. The listeners are set by
 * the caller and are checked for null before each call from the row.
 */
package com.dorrivik.tlcs.ui.fragment.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.bean.DataListBean;
import com.dorrivik.tlcs.utils.PicassoUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Held as passed in, not copied. getItemCount and every bind read it directly, so the owner
     * must notify the adapter after changing it.
     */
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Receives the left and right button taps. It may stay null, in which case the button
     * listeners set in onBindViewHolder do nothing.
     */
    private OnButtonClickListener onButtonClickListener;

    public OrderListAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Listeners are reattached on each bind, so a recycled holder reports its current position
        // rather than the one it was first bound at.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        holder.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.OnRightClick(position);
                }
            }
        });

        holder.tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.OnLeftClick(position);
                }
            }
        });

        // Tags carry the position as an Integer so that onClick can recover it by casting.
        holder.tvRight.setTag(position);
        holder.tvLeft.setTag(position);

        // Start from a neutral row, with the bottom bar hidden unless a case below needs buttons.
        // This way a holder reused from a payable or booked order does not keep stale buttons.
        holder.llBottom.setVisibility(View.GONE);
        // recycled holders may have the left button hidden from an earlier bind
        holder.tvLeft.setVisibility(View.VISIBLE);
        holder.tvOrderId.setText("订单编号：" + list.get(position).orderId);

        PicassoUtil.setImag(context, list.get(position).logo, holder.ivLogo);

        // Type "1" rows show the name as a title and the content below it, with no amount. Other
        // types put the name in the content line and show the amount row.
        if (list.get(position).type.equals("1")) {
            holder.llMoney.setVisibility(View.GONE);
            holder.tvName.setText(list.get(position).name);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvContent.setText(list.get(position).content);
            // Only merchant statuses "1", "2" and "6" are handled. Just "1" shows the buttons,
            // with cancel on the left and complete on the right.
            switch (list.get(position).merchant_status) {
                case "1":
                    holder.llBottom.setVisibility(View.VISIBLE);
                    holder.tvState.setText("已预约");
                    holder.ivState.setImageResource(R.mipmap.ic_order_time);
                    holder.tvLeft.setText("取消预约");
                    holder.tvRight.setText("预约完成");
                    break;
                case "2":
                    holder.llBottom.setVisibility(View.GONE);
                    holder.tvState.setText("已使用");
                    holder.ivState.setImageResource(R.mipmap.ic_order_ysy);
                    break;
                case "6":
                    holder.tvState.setText("已取消");
                    holder.llBottom.setVisibility(View.GONE);
                    holder.ivState.setImageResource(R.mipmap.ic_order_yqx);
                    break;
            }

        } else {
            holder.llMoney.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.GONE);
            holder.tvContent.setText(list.get(position).name);
            holder.tvOrderMoney.setText(list.get(position).orderMoney);
            // Example: order_status "2" shows the bar with only the right button, labelled for
            // redemption, since the left one is hidden below. Statuses "3" to "6" show a state
            // label and icon with no buttons.
            switch (list.get(position).order_status) {
                case "1":
                    holder.llBottom.setVisibility(View.VISIBLE);
                    holder.tvState.setText("待付款");
                    holder.ivState.setImageResource(R.mipmap.ic_order_dfk_tag);
                    holder.tvLeft.setText("取消订单");
                    holder.tvRight.setText("去支付");
                    break;
                case "2":
                    holder.llBottom.setVisibility(View.VISIBLE);
                    holder.tvState.setText("待使用");
                    holder.ivState.setImageResource(R.mipmap.ic_order_time);
                    holder.tvRight.setText("去核销");
                    // Undone by the reset at the top of the next bind, so the left button returns
                    // for rows that need it.
                    holder.tvLeft.setVisibility(View.GONE);
                    break;
                case "3":
                    holder.llBottom.setVisibility(View.GONE);
                    holder.tvState.setText("已使用");
                    holder.ivState.setImageResource(R.mipmap.ic_order_ysy_tag);
                    break;
                case "4":
                    holder.tvState.setText("退款中");
                    holder.llBottom.setVisibility(View.GONE);
                    holder.ivState.setImageResource(R.mipmap.ic_order_tk);
                    break;
                case "5":
                    holder.tvState.setText("已退款");
                    holder.llBottom.setVisibility(View.GONE);
                    holder.ivState.setImageResource(R.mipmap.ic_order_tk);
                    break;
                case "6":
                    holder.tvState.setText("已取消");
                    holder.llBottom.setVisibility(View.GONE);
                    holder.ivState.setImageResource(R.mipmap.ic_order_yqx);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Relies on the tags set in onBindViewHolder. The view id decides which callback gets the
        // position.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.tvLeft:
                onButtonClickListener.OnLeftClick(position);
                break;
            case R.id.tvRight:
                onButtonClickListener.OnRightClick(position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through the matching binding class.
     * Each row's views are therefore found once per holder rather than on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.tvOrderId)
        TextView tvOrderId;
        @BindView(R.id.tvState)
        TextView tvState;
        @BindView(R.id.ivState)
        ImageView ivState;
        @BindView(R.id.ivLogo)
        RoundedImageView ivLogo;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvOrderMoney)
        TextView tvOrderMoney;
        @BindView(R.id.llMoney)
        LinearLayout llMoney;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvLeft)
        TextView tvLeft;
        @BindView(R.id.tvRight)
        TextView tvRight;
        @BindView(R.id.llBottom)
        LinearLayout llBottom;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gets the adapter position of the tapped row, as captured when the row was bound.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    /**
     * Left and right map to the tvLeft and tvRight buttons of the bottom bar. Their meaning
     * depends on the row's status, such as cancel and pay for an unpaid order.
     */
    public interface OnButtonClickListener {
        void OnLeftClick(int position);

        void OnRightClick(int position);
    }
}
