// Stand-in for TUIKit's ConversationListLayout: the logged-in user's conversations from the
// in-memory IM (ImStore), newest first, one row (title + last message) each.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.ImStore;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

/**
 * Each refresh rebuilds all rows from ImStore.getConversations, and a click reports the row index
 * with its ConversationInfo. Nothing shows before start; after it the list listens to ImStore
 * while attached, and a re-attach registers again and refreshes.
 */
public class ConversationListLayout extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    private OnItemClickListener onItemClickListener;
    private boolean started;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    void start() {
        if (!started) {
            started = true;
            if (isAttachedToWindow()) ImStore.get().addListener(refresher);
        }
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            ImStore.get().addListener(refresher);
            refresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ImStore.get().removeListener(refresher);
        super.onDetachedFromWindow();
    }

    private void refresh() {
        removeAllViews();
        List<ConversationInfo> items = ImStore.get().getConversations();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            final ConversationInfo info = items.get(i);
            final int position = i;
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(getContext());
            title.setText(info.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(Color.BLACK);
            TextView last = new TextView(getContext());
            last.setText(info.getLastMessage());
            last.setTextColor(Color.GRAY);
            last.setSingleLine(true);
            row.addView(title);
            row.addView(last);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(v, position, info);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
