/*
 * Shows the engineers available to chat and opens a chat with one of them. With a network
 * connection, a Retrofit call fetches the list, replaces the local tblContactList table with it,
 * and then re-reads that table to render. Without a connection, or on a non-200 reply, the list is
 * rendered from whatever the table already holds. Before display, the current user's own row
 * (eng_id) is removed. Typing in the search box filters the adapter, but only once a load has
 * produced rows. A tap on a row comes back through this fragment as the click listener and adds a
 * ChatFragment on top of the list.
 */
package com.eltatec.fourwork.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.R;
import com.eltatec.fourwork.adapters.ChatUserListAdapter;
import com.eltatec.fourwork.interfaces.ApiInterface;
import com.eltatec.fourwork.interfaces.OnChatUserItemClickListener;
import com.eltatec.fourwork.models.ChatUserArrayList;
import com.eltatec.fourwork.models.ChatUserList;
import com.eltatec.fourwork.models.chatting.ChatMessage;
import com.eltatec.fourwork.models.chatting.ChatUser;
import com.eltatec.fourwork.retrofitclient.ApiClient;
import com.eltatec.fourwork.utils.DialogUtils;
import com.eltatec.fourwork.utils.NetworkUtils;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.Utils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatUserListFragment extends BaseFragment implements OnChatUserItemClickListener {

    /**
     * Copy of the whole server response; only its first element's inner list is used.
     */
    private ArrayList<ChatUserList> listChatUser;
    private RecyclerView rvUserList;
    private ChatUserListAdapter adapter;
    private OnChatUserItemClickListener listener;
    private TextView noResultFoundText;
    private ProgressBar loader;
    private ArrayList<ChatUserArrayList> chatUserArrayLists;
    private EditText etSearchUser;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<ChatUserArrayList> result;
    /**
     * Gates the search filter: it is false until a load finds rows, so typing before then does
     * nothing. Nothing in this class sets it back to false.
     */
    boolean hasData = false;
    /**
     * The one list handed to every adapter built here. Each load clears and refills it in place
     * rather than replacing it.
     */
    private List<ChatUserArrayList> list = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init() runs before the arguments are read. When a "ChatMessage" argument is present, the
        // chat with that message's participants opens straight away on top of this list, once:
        // a recreated fragment finds that chat restored.
        init();



        if (getArguments() != null && savedInstanceState == null) {
            ChatMessage chatMessage = (ChatMessage) getArguments().getSerializable("ChatMessage");
            ChatUser chatUser = new ChatUser();
            chatUser.setSender_Id(chatMessage.getSender_Id());
            chatUser.setSender_Name(chatMessage.getSender_Name());
            chatUser.setReceiver_Id(chatMessage.getReceiver_Id());
            chatUser.setReceiver_Name(chatMessage.getReceiver_Name());
            chatUser.setPhoto(chatMessage.getPhoto());
            chatUser.setType(chatMessage.getId());
            openChattingFragment(chatUser);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inherited context is set here, before apiChatUsers uses it. initView must run before
        // setListeners and apiChatUsers, because both use the views it looks up.
        context = getActivity();
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_chat_user_list, container, false);
        initView(view);
        setListeners(view);
        apiChatUsers();

        return view;
    }

    private void setListeners(View view) {

        rvUserList.setLayoutManager(new LinearLayoutManager(getContext()));
        // apiChatUsers is asynchronous, so onItemsLoadComplete runs before the reply arrives and
        // stops the spinner at once. The list itself updates later, when the callback renders it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                apiChatUsers();
                onItemsLoadComplete();
            }
        });

        view.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.closeKeyBoard(getActivity(), view.findViewById(R.id.ivBack));
                getActivity().onBackPressed();
            }
        });


        // Runs on both gaining and losing focus, since the boolean is not checked, so the keyboard
        // is closed either way.
        etSearchUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                Utils.closeKeyBoard(getActivity(), view);
            }
        });

        etSearchUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                     // The exception is caught so that a filter error only logs and leaves the
                     // typed text in place.
                     if (s!=null&&hasData) {
                        adapter.filter(s.toString(), noResultFoundText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void initView(View v) {
        rvUserList = v.findViewById(R.id.rvUserList);
        noResultFoundText =  v.findViewById(R.id.noResultFoundText);
        loader = v.findViewById(R.id.loader);
        etSearchUser = v.findViewById(R.id.etSearchUser);
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
    }

    /**
     * Every load path renders from this table, so online and offline show the same rows. An empty
     * table shows the no-result text; INVISIBLE keeps the list's layout space. A later load that
     * finds rows shows the list again.
     */
    private void getUsersFromDatabase() {
        SqliteDataBase sqliteDataBase = new SqliteDataBase(context);
        result = sqliteDataBase.getTblContactList();

        if (result.size() > 0) {

            hasData = true;
            noResultFoundText.setVisibility(View.GONE);
            rvUserList.setVisibility(View.VISIBLE);
            list.clear();
            list.addAll(result);
            updateChatList(list);
        } else {
            noResultFoundText.setVisibility(View.VISIBLE);
            rvUserList.setVisibility(View.INVISIBLE);
        }
    }

    private void apiChatUsers() {
        /*Api Call to Get all Engineer List*/
        if (NetworkUtils.isNetworkAvailable(context)) {
            loader.setVisibility(View.VISIBLE);
            // The base URL is read from the "base_url" preference on each call, so a changed URL
            // applies to the next load.
            ApiClient.setNewBaseUrl(PreferenceUtils.getString(context, "base_url")).create(ApiInterface.class)
                    .getChatUsers("api/engineerList/")
                    .enqueue(new Callback<List<ChatUserList>>() {
                        @Override
                        public void onResponse(Call<List<ChatUserList>> call, Response<List<ChatUserList>> response) {
                            // Only HTTP 200 replaces the cache. Any other status falls back to the
                            // rows already stored.
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                loader.setVisibility(View.GONE);
                                if (response.body() != null
                                        && response.body().size() > 0) {
                                    listChatUser = new ArrayList<>(response.body());

                                    SqliteDataBase sqliteDataBase = new SqliteDataBase(context);
                                    // The table is emptied before the new rows are checked. If the
                                    // first element has no inner list, the table stays empty and
                                    // only the dialog is shown.
                                    sqliteDataBase.truncateOneTableWithoutId("tblContactList");

                                    if (listChatUser.get(0).getChatUserArrayLists() != null) {
                                        new SqliteDataBase(context).addInTblContactList(listChatUser.get(0).getChatUserArrayLists());

                                        list.clear();
                                        // getUsersFromDatabase clears and refills this list again
                                        // from the table at once, so the table's contents are what
                                        // finally shows.
                                        list.addAll(listChatUser.get(0).getChatUserArrayLists());

                                        hasData = true;
                                        getUsersFromDatabase();

                                    } else {
                                        DialogUtils.showSingleBtnDialogue(context, "No user available", null);
                                    }

                                } else {
                                    DialogUtils.showSingleBtnDialogue(context, "No user available", null);
                                }

                            } else {
                                loader.setVisibility(View.GONE);
                                try {
                                    // A non-200 reply renders the cached contacts, so a server
                                    // error still shows the last fetched list.
                                    getUsersFromDatabase();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<List<ChatUserList>> call, Throwable t) {
                            // A failed request only shows the dialog; unlike a non-200 reply, it
                            // does not load the cached rows.
                            t.printStackTrace();
                            loader.setVisibility(View.GONE);
                            DialogUtils.showSingleBtnDialogue(context, "Connection Time out. Try Again", null);
                        }
                    });
        } else {
            loader.setVisibility(View.GONE);
            getUsersFromDatabase();
        }
    }

    private void updateChatList(List<ChatUserArrayList> list) {
        // Removal goes through the iterator because removing from the list inside a for-each would
        // throw ConcurrentModificationException. Every row whose engineer id equals eng_id is
        // dropped. For example, rows with ids 3, 7 and 3 and eng_id 3 leave only 7.
        for (Iterator<ChatUserArrayList> iterator = list.iterator(); iterator.hasNext(); ) {
            ChatUserArrayList chatUser = iterator.next();
            if (chatUser.getEngineer_id().equals(eng_id)) {
                // Remove the current element from the iterator and the list.
                try {
                    iterator.remove();
                } catch (Exception e) {
                    e.getMessage();
                    e.printStackTrace();
                }
            }
        }
        // A fresh adapter is built on each load, so a filter applied to the previous adapter does
        // not carry over. The click listener is whatever onAttach set, which is null after detach.
        adapter = new ChatUserListAdapter(getActivity(), list, listener);
        rvUserList.setAdapter(adapter);
    }

    private void onItemsLoadComplete() {
        // Update the adapter and notify data set changed

        if (chatUserArrayLists != null && chatUserArrayLists.size() > 0) {
            adapter = new ChatUserListAdapter(getActivity(), chatUserArrayLists, listener);
            adapter.notifyDataSetChanged();
        }

        // Stop refresh animation
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment is its own row-click listener. It is cleared on detach so that adapters
        // built later hold no reference to a detached fragment.
        listener = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the shared static Utils.fragmentName when this view is torn down; the other
        // fragments here do the same.
        Utils.fragmentName = "none";
    }

    @Override
    public void onUserItemClicked(ChatUser chatUser) {
        openChattingFragment(chatUser);
    }

    /**
     * add, not replace, keeps this list alive under the chat. addToBackStack lets Back pop just
     * the chat and return here. The class name serves as both the tag and the back-stack name.
     * getActivity() must be non-null, so this needs an attached fragment.
     */
    private void openChattingFragment(ChatUser chatUser) {
        ChatFragment chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CHAT_USER", chatUser);
        chatFragment.setArguments(bundle);
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container, chatFragment,ChatFragment.class.getName());
        fragmentTransaction.addToBackStack(ChatFragment.class.getName());
        fragmentTransaction.commit();
    }
}
