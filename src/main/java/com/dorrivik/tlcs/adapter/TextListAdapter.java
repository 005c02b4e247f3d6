/*
 * Binds each row to the item_text layout: the title goes in one TextView, and the content and time
 * go on two lines in another. A tap passes the row's bean to the listener given at construction.
 */
package com.dorrivik.tlcs.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.bean.DataListBean;

import java.util.List;

/**
 * A row per item: its title, then its text and time; a tap reports the item.
 */
public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(DataListBean item);
    }

    /**
     * Held by reference; the owner fills this list and then calls notifyDataSetChanged.
     */
    private final List<DataListBean> list;
    private final OnItemClickListener listener;

    public TextListAdapter(List<DataListBean> list, OnItemClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DataListBean item = list.get(position);
        holder.tvTitle.setText(item.title);
        // Concatenation turns a null content or time into the text "null"; for example, content
        // "Hi" and time "10:00" show as "Hi" above "10:00".
        holder.tvContent.setText(item.content + "\n" + item.time);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a check, so it must be non-null.
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvContent = itemView.findViewById(R.id.tvContent);
        }
    }
}
