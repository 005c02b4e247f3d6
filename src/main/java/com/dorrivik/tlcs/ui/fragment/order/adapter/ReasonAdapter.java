/*
 * Lists reasons by name with a check icon beside each and keeps at most one selected. Tapping a
 * row's icon stores its position in selectPositon and rebinds all rows so the icons match the new
 * choice. It then tells the optional listener which position was picked.
 */
package com.dorrivik.tlcs.ui.fragment.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.bean.DataListBean;

import java.util.List;

public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ViewHolder> {

    private Context context;
    private List<DataListBean> list;
    /**
     * -1 means nothing is selected. No row index can equal it, so every row starts unchecked.
     */
    private int selectPositon = -1;
    private OnItemClickListener onItemClickListener;

    public ReasonAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reason, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the icon takes taps; touching the title text does not change the selection.
        holder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPositon = position;
                // The full rebind is what unchecks the old choice. For example, with row 2
                // selected, tapping row 4 sets 4, and row 2 redraws with the unselected icon.
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        holder.tvTitle.setText(list.get(position).name);

        if (position == selectPositon) {
            holder.ivCheck.setImageResource(R.mipmap.shaixuan_xuanzhong);
        } else {
            holder.ivCheck.setImageResource(R.mipmap.shaixuan_weixuan);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.ivCheck)
        ImageView ivCheck;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
