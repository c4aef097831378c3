package com.eltatec.fourwork.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.interfaces.OnChatUserItemClickListener;
import com.eltatec.fourwork.models.ChatUserArrayList;
import com.eltatec.fourwork.models.chatting.ChatUser;
import com.eltatec.fourwork.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts list. Rows show the contact's initial and name; a tap hands the listener a ChatUser
 * describing the chat to open. As in the other ways a chat is opened (ChatTabActivity and the
 * "ChatMessage" argument of ChatUserListFragment), the sender fields name the partner, here the
 * tapped contact, and the receiver fields the signed-in engineer. filter narrows the rows shown
 * without touching the caller's list.
 */
public class ChatUserListAdapter extends RecyclerView.Adapter<ChatUserListAdapter.ViewHolder> {
    private Context context;
    private List<ChatUserArrayList> listAllUsers;
    private List<ChatUserArrayList> listShownUsers;
    private OnChatUserItemClickListener listener;

    public ChatUserListAdapter(Context context, List<ChatUserArrayList> listUsers, OnChatUserItemClickListener listener) {
        this.context = context;
        this.listAllUsers = listUsers;
        this.listShownUsers = new ArrayList<>(listUsers);
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ChatUserArrayList user = listShownUsers.get(position);
        String name = user.getEngineer_name() == null ? "" : user.getEngineer_name().trim();
        holder.tvName.setText(name);
        holder.tvDp.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is null once the fragment is detached.
                if (listener != null) {
                    ChatUserArrayList tappedUser = listShownUsers.get(holder.getAdapterPosition());
                    ChatUser chatUser = new ChatUser();
                    chatUser.setSender_Id(tappedUser.getEngineer_id());
                    chatUser.setSender_Name(tappedUser.getEngineer_name());
                    chatUser.setReceiver_Id(PreferenceUtils.getString(context, "engineerId"));
                    chatUser.setReceiver_Name(PreferenceUtils.getString(context, "name"));
                    chatUser.setPhoto(tappedUser.getImage_url());
                    listener.onUserItemClicked(chatUser);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listShownUsers.size();
    }

    /**
     * Shows the contacts whose name contains the text, ignoring case; empty text shows them all.
     * The no-result view is shown when nothing matches.
     */
    public void filter(String text, TextView noResultFoundText) {
        String query = text.trim().toLowerCase();
        listShownUsers.clear();
        for (ChatUserArrayList user : listAllUsers) {
            if (query.isEmpty() || (user.getEngineer_name() != null && user.getEngineer_name().toLowerCase().contains(query))) {
                listShownUsers.add(user);
            }
        }
        noResultFoundText.setVisibility(listShownUsers.size() == 0 ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDp, tvName;

        ViewHolder(View view) {
            super(view);
            tvDp = view.findViewById(R.id.tvDp);
            tvName = view.findViewById(R.id.tvName);
        }
    }
}
