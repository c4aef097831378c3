/*
 * Turns the caller's ConvoUser list into tappable rows and routes a tap to the hosting activity.
 * onCreateViewHolder inflates the item_chat_user row shared with the contacts list, and
 * onBindViewHolder fills in the initial and name and sets a new click listener on the bound row.
 * The click builds a ChatFragment from the partner's name and id and passes it to
 * ChatTabActivity.replaceFragment, so the context given to the constructor must be that activity.
 */
package com.eltatec.fourwork.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.models.chatting.ConvoUser;
import com.eltatec.fourwork.view.activities.ChatTabActivity;
import com.eltatec.fourwork.view.fragments.ChatFragment;

import java.util.ArrayList;

/**
 * One row per chat partner, with the partner's initial and name. A tap opens the chat with that
 * partner in ChatTabActivity, which hosts the conversation tab, on the back stack so Back returns
 * to the tabs.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {
    /**
     * Kept as given, not copied: after the caller changes it, the caller must call a notify method
     * before the rows change.
     */
    private ArrayList<ConvoUser> listConvoUsers;
    private Context context;

    public ConversationAdapter(ArrayList<ConvoUser> listConvoUsers, Context context) {
        this.listConvoUsers = listConvoUsers;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A null name is shown blank, and trimming makes the initial the first visible letter: "
        // anna" shows "anna" with "A". An empty name leaves the initial blank instead of failing
        // in substring.
        String name = listConvoUsers.get(position).getName() == null ? "" : listConvoUsers.get(position).getName().trim();
        holder.tvName.setText(name);
        holder.tvDp.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the partner by the row's position at tap time, not the bound one, so a
                // row that moved since binding opens its own partner.
                ConvoUser convoUser = listConvoUsers.get(holder.getAdapterPosition());
                ((ChatTabActivity) context).replaceFragment(new ChatFragment(convoUser.getName(), convoUser.getId()), true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listConvoUsers.size();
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
