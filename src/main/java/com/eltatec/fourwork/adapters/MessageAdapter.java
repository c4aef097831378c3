/*
 * Shows a chat conversation. Each ChatMessage is laid out as sent or received by comparing its
 * sender id with the engineerId stored in preferences, and a null entry in the list stands for a
 * loading row. The constructor attaches a scroll listener to the given RecyclerView, which must
 * already use a LinearLayoutManager. When the remaining items beyond the last visible one fall
 * within visibleThreshold, the listener calls onLoadMore and sets isLoading. Once set, isLoading
 * stops further calls from this listener.
 */
package com.eltatec.fourwork.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.interfaces.OnLoadMoreListener;
import com.eltatec.fourwork.models.chatting.ChatMessage;
import com.eltatec.fourwork.utils.PreferenceUtils;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    /**
     * These ids are returned by getItemViewType and mapped to layouts in onCreateViewHolder.
     */
    private final int VIEW_TYPE_LOADING = 2;
    private final int VIEW_TYPE_MSG_SEND = 0;
    private final int VIEW_TYPE_MSG_RECEIVED = 1;
    /**
     * How many items may remain past the last visible position before more are requested.
     */
    private int visibleThreshold = 10;

    private ArrayList<ChatMessage> mMessages;
    private String userId;
    private int lastVisibleItem, totalItemCount;
    private boolean isLoading;
    private Context context;

    public MessageAdapter(RecyclerView rv, Context context, final OnLoadMoreListener onLoadMoreListener,
                          ArrayList<ChatMessage> messages) {
        mMessages = messages;
        // Read once at construction; every later sent/received decision compares against this
        // value.
        userId = PreferenceUtils.getString(context, "engineerId");
        this.context = context;
        // The cast requires a LinearLayoutManager to be set on rv before the adapter is built,
        // since findLastVisibleItemPosition comes from it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // With 50 items, a last visible position of 40 gives 50 <= 50, so a load is
                // requested; at position 39, 50 <= 49 fails and nothing happens.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // Set even when the listener is null, so the threshold check is not repeated
                    // on every scroll.
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The layout follows the type from getItemViewType. All three layouts share one ViewHolder
        // class, whose setters skip any view the inflated layout lacks.
        int layoutResId = -1;
        switch (viewType) {
            case VIEW_TYPE_MSG_SEND:
                layoutResId = R.layout.item_chat_msg_send;
                break;
            case VIEW_TYPE_MSG_RECEIVED:
                layoutResId = R.layout.item_chat_msg_received;
                break;
            case VIEW_TYPE_LOADING:
                layoutResId = R.layout.item_loading;
                break;
        }
        // inflate the item Layout
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        return new ViewHolder(v); // pass the view to View Holder
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ChatMessage chatMessage = mMessages.get(i);
        // A null entry is the loading row, which has only the progress bar.
        if (chatMessage == null) {
            viewHolder.setLoadMore();
            return;
        }
        // The setters check their views for null, so the same calls work for both the sent and the
        // received layout.
        viewHolder.setMessage(chatMessage.getMsg());
        viewHolder.setDp(chatMessage.getSender_Name());
        viewHolder.setTime(chatMessage.getMsg_Date());
        // messages from the head office show the profile picture instead of the initial
        if (chatMessage.getSender_Id().equals("00001")) {
            // Both views are set on every bind so a recycled holder does not keep the previous
            // sender's state.
            viewHolder.tvDp.setVisibility(View.GONE);
            viewHolder.ivProfilePic.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvDp.setVisibility(View.VISIBLE);
            viewHolder.ivProfilePic.setVisibility(View.GONE);
        }
        // Starts the progress bar only if this layout has one; message layouts without pbLoadMore
        // are left unchanged.
        viewHolder.setLoadMore();
    }

    @Override
    public int getItemCount() {
        return mMessages == null ? 0 : mMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets the loading type. Otherwise a message whose sender id equals the
        // stored engineerId uses the sent layout, and any other uses the received layout.
        if (mMessages.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return userId.equals(mMessages.get(position).getSender_Id()) ?
                    VIEW_TYPE_MSG_SEND : VIEW_TYPE_MSG_RECEIVED;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMessage, tvDp, tvMsgTime;
        private ImageView ivProfilePic;
        private ProgressBar progressBar;

        public ViewHolder(final View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            tvDp = itemView.findViewById(R.id.tvDp);
            tvMsgTime = itemView.findViewById(R.id.tvMsgTime);
            ivProfilePic = itemView.findViewById(R.id.ivProfilePic);
            progressBar = itemView.findViewById(R.id.pbLoadMore);
        }

        public void setMessage(String message) {
            if (tvMessage == null) {
                return;
            }
            tvMessage.setText(message);
        }

        public void setDp(String dpString) {
            if (tvDp != null && dpString != null) {
                // Shows only the first character of the sender name, so "Alex" is shown as "A".
                tvDp.setText(dpString.substring(0, 1));
            }
        }

        public void setTime(String time) {
            if (tvMsgTime != null) {
                tvMsgTime.setText(time);
            }
        }

        void setLoadMore() {
            if (progressBar != null) {
                // Indeterminate mode animates the bar without needing progress values.
                progressBar.setIndeterminate(true);
            }
        }
    }
}
