/*
 * Runs a one-to-one chat between the signed-in engineer (eng_id) and another user passed in the
 * "CHAT_USER" argument. Messages are read from the local database and filtered to this pair by
 * refreshMessages, which rebuilds the list's adapter. Sending adds the message to the list at
 * once, then posts it to the server; on success it stores the returned messages and reloads,
 * otherwise it saves the message locally through SqliteDataBase. While the chat is resumed, a
 * receiver for "FCM_INTENT_FILTER" broadcasts reloads the messages, and
 * ApplicationLevel.activeChatUserId names the open conversation.
 */
package com.eltatec.fourwork.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.ApplicationLevel;
import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.R;
import com.eltatec.fourwork.adapters.MessageAdapter;
import com.eltatec.fourwork.interfaces.ApiInterface;
import com.eltatec.fourwork.interfaces.OnLoadMoreListener;
import com.eltatec.fourwork.models.MessageList;
import com.eltatec.fourwork.models.chatting.ChatMessage;
import com.eltatec.fourwork.models.chatting.ChatUser;
import com.eltatec.fourwork.retrofitclient.ApiClient;
import com.eltatec.fourwork.utils.NetworkUtils;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.TextUtils;
import com.eltatec.fourwork.utils.Utils;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener {


    /**
     * Set from the arguments in onCreate; both stay null when the fragment has no arguments.
     */
    private String other_user_id, other_user_name;

    private EditText etMessage;
    private TextView tvNoMsgLbl;

    /**
     * Null until a message is loaded or sent; refreshMessages replaces it only when the database
     * holds messages.
     */
    private ArrayList<ChatMessage> listChatMessages;
    private RecyclerView rvChat;


    /**
     * Created in onCreate and registered only between onResume and onPause.
     */
    private FcmBroadcastReceiver broadcastReceiver;

    /**
     * Puts the other user's name and id in the "CHAT_USER" argument (a ChatUser whose sender
     * fields name the other user), read in onCreate. The arguments outlive a recreation by the
     * system, which uses the no-arg constructor.
     */
    public ChatFragment(String name, String id) {
        ChatUser chatUser = new ChatUser();
        chatUser.setSender_Name(name);
        chatUser.setSender_Id(id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CHAT_USER", chatUser);
        setArguments(bundle);
    }

    public ChatFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init sets context and the loader dialog; onCreateView sets context again before it is
        // used.
        init();

        if (getArguments() != null) {
            ChatUser chatUser = (ChatUser) getArguments().getSerializable("CHAT_USER");
            other_user_id = chatUser.getSender_Id();
            other_user_name = chatUser.getSender_Name();
        }

        broadcastReceiver = new FcmBroadcastReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();

        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        initUI(view);

        // Opening the chat clears the stored message count and the job notification.
        PreferenceUtils.remove(context, "MESSAGE_COUNT");
        Utils.removeJobNotification(getActivity());

        refreshMessages();

        return view;
    }

    private void initUI(View view) {
        tvNoMsgLbl = view.findViewById(R.id.tvNoMsgLbl);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        etMessage = view.findViewById(R.id.etMessage);
        View imgBack = view.findViewById(R.id.ivBack);
        imgBack.setVisibility(View.GONE);

        tvTitle.setText(other_user_name);

        rvChat = view.findViewById(R.id.rvChat);
        LinearLayoutManager mRecyclerViewLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerViewLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Stacking from the end keeps the newest message at the bottom, next to the input.
        mRecyclerViewLayoutManager.setStackFromEnd(true);
        mRecyclerViewLayoutManager.setSmoothScrollbarEnabled(false);
        rvChat.setLayoutManager(mRecyclerViewLayoutManager);

        ImageView ivSend = view.findViewById(R.id.ivSend);
        ivSend.setOnClickListener(this);
    }


    private void refreshMessages() {
        SqliteDataBase dataBase = new SqliteDataBase(context);
        // With a null or empty table nothing changes: the list and the adapter keep their previous
        // state.
        ArrayList<ChatMessage> listDataBaseChatLog = dataBase.getTblAllMessages();

        if (listDataBaseChatLog != null && listDataBaseChatLog.size() > 0) {
            listChatMessages = new ArrayList<>();
            listChatMessages.clear();

            // Keep only the messages exchanged between the signed-in engineer and the other user
            for (int i = 0; i < listDataBaseChatLog.size(); i++) {
                ChatMessage chatDataFromDataBase = listDataBaseChatLog.get(i);
                // Messages missing a sender or receiver id are skipped.
                if (chatDataFromDataBase.getSender_Id() != null && chatDataFromDataBase.getReceiver_Id() != null) {
                    if ((((chatDataFromDataBase.getSender_Id().equals(other_user_id)) && (chatDataFromDataBase.getReceiver_Id().equals(eng_id))))
                            || ((((chatDataFromDataBase.getSender_Id().equals(eng_id))) && (chatDataFromDataBase.getReceiver_Id().equals(other_user_id))))) {

                        // Copied field by field, so the displayed list holds objects separate from
                        // those the database returned.
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setSender_Id(chatDataFromDataBase.getSender_Id());
                        chatMessage.setReceiver_Id(chatDataFromDataBase.getReceiver_Id());
                        chatMessage.setReceiver_Name(chatDataFromDataBase.getReceiver_Name());
                        chatMessage.setSender_Name(chatDataFromDataBase.getSender_Name());
                        chatMessage.setMsg_Date(chatDataFromDataBase.getMsg_Date());
                        chatMessage.setMsg(chatDataFromDataBase.getMsg());
                        chatMessage.setId(chatDataFromDataBase.getId());
                        chatMessage.setPhoto(chatDataFromDataBase.getPhoto());

                        listChatMessages.add(chatMessage);
                    }
                }
            }
            refreshAdapterOfRecyclerView();
        }
    }

    private void apiSendMessages(final String msg) {

        // The timestamp is taken in UTC before anything else, in "MM/dd/yyyy hh:mm:ss a" form, and
        // sent as timeStamp.
        final String msgTimeStamp = Utils.getUTCMessageDate("MM/dd/yyyy hh:mm:ss a", "UTC");
        final ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMsg(msg);
        chatMessage.setPhoto("");
        chatMessage.setId("");
        chatMessage.setSender_Id(eng_id);
        chatMessage.setReceiver_Id(other_user_id);

        if (listChatMessages == null)
            listChatMessages = new ArrayList<>();

        // Shown at once, before the network call, so the sender sees it even when offline or when
        // the request fails.
        listChatMessages.add(chatMessage);
        refreshAdapterOfRecyclerView();

        // The input field is cleared before the request; from here the text lives only in msg.
        etMessage.setText("");

        if (NetworkUtils.isNetworkAvailable(context)) {

            JsonObject paramObj = new JsonObject();
            paramObj.addProperty("senderId", eng_id);
            paramObj.addProperty("receiverId", other_user_id);
            paramObj.addProperty("Message", msg);
            paramObj.addProperty("timeStamp", msgTimeStamp);
            paramObj.addProperty("lat", PreferenceUtils.getString(getActivity(), "lat"));
            paramObj.addProperty("lang", PreferenceUtils.getString(getActivity(), "lang"));
            // The base URL is read from the "base_url" preference on each send.
            ApiInterface apiService = ApiClient.setNewBaseUrl(PreferenceUtils.getString(context, "base_url")).create(ApiInterface.class);
            Call<MessageList> call = apiService.postSendMessage(paramObj);
            call.enqueue(new Callback<MessageList>() {
                @Override
                public void onResponse(Call<MessageList> call, Response<MessageList> response) {
                    // Only HTTP 200 with a body counts as delivered; the returned data is stored
                    // in tblAllMessages and the list is rebuilt from the database.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (response.body() != null) {
                            MessageList chatMessageList = response.body();
                            SqliteDataBase dataBase = new SqliteDataBase(context);
                            dataBase.addInTblAllMessages(chatMessageList.getData(), "tblAllMessages");
                            refreshMessages();
                        } else {
                            // Any other outcome, whether no body, another status or a failed call,
                            // saves the message locally instead.
                            SqliteDataBase.saveMessagesApiData(context, chatMessage);
                        }
                    } else {
                        SqliteDataBase.saveMessagesApiData(context, chatMessage);
                    }
                }

                @Override
                public void onFailure(Call<MessageList> call, Throwable t) {
                    SqliteDataBase.saveMessagesApiData(context, chatMessage);
                }
            });
        } else {
            // Without a network the message is saved locally at once and no request is made.
            SqliteDataBase.saveMessagesApiData(context, chatMessage);
        }
    }

    @Override
    public void onLoadMore() {
    }

    private void refreshAdapterOfRecyclerView() {

        // A new adapter is built on every refresh rather than notifying the old one.
        MessageAdapter messageAdapter = new MessageAdapter(rvChat, context, this, listChatMessages);
        rvChat.setAdapter(messageAdapter);
        // Scrolls to the newest message; an empty list hides the chat and shows the no-message
        // label, which onClick hides again when a message is sent.
        if (listChatMessages.size() > 0) {
            rvChat.scrollToPosition(listChatMessages.size() - 1);
        } else {
            rvChat.setVisibility(View.INVISIBLE);
            tvNoMsgLbl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // The text is trimmed before the check, so a message of only spaces counts as empty and
        // gets a toast instead.
        String msg = etMessage.getText().toString().trim();
        if (!TextUtils.isNullOrEmpty(msg)) {
            tvNoMsgLbl.setVisibility(View.GONE);
            rvChat.setVisibility(View.VISIBLE);
            apiSendMessages(msg);

        } else {
            Utils.toast(context, "Type any message");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // ApplicationLevel.activeChatUserId holds the other user's id while this chat is visible, and ""
        // otherwise. It is set in both onStart and onResume and cleared in both onPause and
        // onStop.
        ApplicationLevel.activeChatUserId = other_user_id;
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationLevel.activeChatUserId = "";
    }

    @Override
    public void onPause() {
        super.onPause();
        ApplicationLevel.activeChatUserId = "";
        // Must pair with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        ApplicationLevel.activeChatUserId = other_user_id;

        // Each "FCM_INTENT_FILTER" broadcast reloads the messages from the database. Not exported:
        // the action comes only from the app's own messaging service.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter("FCM_INTENT_FILTER"), Context.RECEIVER_NOT_EXPORTED);
    }

    private class FcmBroadcastReceiver extends BroadcastReceiver {

        /**
         * Runs on the main thread, since it is registered without a handler, so refreshMessages
         * may touch views directly; any exception from the reload is caught and printed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                refreshMessages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
