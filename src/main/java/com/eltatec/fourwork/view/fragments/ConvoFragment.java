/*
 * Lists one conversation per chat partner, built from locally stored messages. Messages are read
 * newest first, and each is mapped to the other participant. Only the first time each partner id
 * appears is kept, so the list is ordered by each partner's latest message.
 */
package com.eltatec.fourwork.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.R;
import com.eltatec.fourwork.adapters.ConversationAdapter;
import com.eltatec.fourwork.models.chatting.ChatMessage;
import com.eltatec.fourwork.models.chatting.ConvoUser;

import java.util.ArrayList;

public class ConvoFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private ArrayList<ConvoUser> list;
    private TextView noConvoFound;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = new ArrayList<>();
        initUI(view);
        // The list is rebuilt from the database each time the view is created.
        refreshMessages();
    }

    private void initUI(View view) {
        recyclerView = view.findViewById(R.id.conversationRecyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);
        noConvoFound = view.findViewById(R.id.noConvoFoundText);
    }

    public void refreshMessages() {
        SqliteDataBase db = new SqliteDataBase(getActivity());
        // Sorting by Msg_Date descending is what puts the most recent partner first, and makes the
        // kept name the one from that partner's newest message.
        ArrayList<ChatMessage> chatMessageList = db.getChatMessageWithQuery("select * from tblAllMessages order by Msg_Date desc");

        if (chatMessageList != null && chatMessageList.size() > 0) {

            list = new ArrayList<>();
            list.clear();
            ArrayList<String> userIds = new ArrayList<>();
            for (int i = 0; i < chatMessageList.size(); i++) {
                String name = chatMessageList.get(i).getSender_Name();
                String id = chatMessageList.get(i).getSender_Id();
                // If the current engineer (eng_id, compared ignoring case) sent the message, the
                // partner is the receiver; otherwise it is the sender. For example, newest-first
                // messages A→me, me→A, me→B give ids A, A, B and the list [A, B].
                if (eng_id.equalsIgnoreCase(id)) {
                    id = chatMessageList.get(i).getReceiver_Id();
                    name = chatMessageList.get(i).getReceiver_Name();
                }
                // userIds holds the ids already added, so each partner appears only once.
                if (!userIds.contains(id)) {
                    ConvoUser convoUser = new ConvoUser();
                    convoUser.setId(id);
                    convoUser.setName(name);
                    try {
                        list.add(convoUser);
                        userIds.add(convoUser.getId());
                    } catch (Exception ignored) {
                    }
                }

            }

            if (list.size() <= 0) {
                noConvoFound.setVisibility(View.VISIBLE);
            } else {
                noConvoFound.setVisibility(View.GONE);
            }

            ConversationAdapter adapter = new ConversationAdapter(list, getActivity());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // With no stored messages, only the empty text is shown; no new adapter is set.
            noConvoFound.setVisibility(View.VISIBLE);
        }
    }
}
