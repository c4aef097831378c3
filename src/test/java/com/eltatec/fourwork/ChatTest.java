/*
 * Tests the chat screens against the local server with user 1 (jsmith) signed in: the contact list
 * and its search, opening a ChatFragment, sending online and offline, the conversation list built
 * from stored messages, and keeping the chat partner when the screen is recreated. Every test
 * reaches ChatTabActivity by clicking a dashboard view and building the activity from the Intent
 * that click started. Lists are read through rows, which lays out a RecyclerView so its children
 * can be read as rows. sendAs plays a second engineer by calling the server over plain HTTP.
 */
package com.eltatec.fourwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.models.chatting.ChatMessage;
import com.eltatec.fourwork.models.realm_model.MessageApiData;
import com.eltatec.fourwork.view.activities.ChatTabActivity;
import com.eltatec.fourwork.view.activities.DashbordActivity;
import com.eltatec.fourwork.view.fragments.ChatFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import localserver.ServerState;

/** Jobs 18-20: conversations, contacts and the chat, with engineer 1 (John Smith) signed in. */
public class ChatTest extends AppTest {

    @Test
    public void contactsComeFromTheServerAndSearchOpensTheChat() {
        ChatTabActivity chats = openChats(signIn("jsmith", "pass123"), R.id.llMessage);
        RecyclerView contacts = chats.findViewById(R.id.rvUserList);
        waitFor(() -> contacts.getAdapter() != null);
        // Three contacts are stored, but only two rows are listed, so one stored contact does not
        // appear in the list.
        assertEquals(3, new SqliteDataBase(app).getTblContactList().size());
        assertEquals(Arrays.asList("Ann Lee", "Ravi Patel"), rows(contacts, R.id.tvName));

        // "zz" matches no name, so the no-result text is shown.
        search(chats, "zz");
        assertEquals(View.VISIBLE, chats.findViewById(R.id.noResultFoundText).getVisibility());
        // The lowercase "pat" still finds "Ravi Patel".
        search(chats, "pat");
        assertEquals(Collections.singletonList("Ravi Patel"), rows(contacts, R.id.tvName));
        tapRow(contacts, 0);
        assertEquals("Ravi Patel", title(openChat(chats)));
        // Opening the chat records the partner's id; AppTest clears this value before each test.
        assertEquals("3", ApplicationLevel.activeChatUserId);
    }

    @Test
    public void contactsShowWhenARefreshFindsThemAfterAnEmptyLoad() throws ReflectiveOperationException {
        DashbordActivity dashboard = signIn("jsmith", "pass123");
        // With no network, the first load of contacts finds nothing.
        setOnline(false);
        ChatTabActivity chats = openChats(dashboard, R.id.llMessage);
        RecyclerView contacts = chats.findViewById(R.id.rvUserList);
        View noResult = chats.findViewById(R.id.noResultFoundText);
        assertEquals(View.VISIBLE, noResult.getVisibility());

        setOnline(true);
        // Calls the layout's refresh listener directly, as a finished pull would.
        pull(chats.findViewById(R.id.swipeRefreshLayout));
        waitFor(() -> contacts.getAdapter() != null);
        assertEquals(View.VISIBLE, contacts.getVisibility());
        assertEquals(View.GONE, noResult.getVisibility());
        assertEquals(Arrays.asList("Ann Lee", "Ravi Patel"), rows(contacts, R.id.tvName));
    }

    @Test
    public void chatSendsThroughTheServerShowsBothSidesAndTakesALivePush() throws IOException {
        ChatTabActivity chats = openChats(signIn("jsmith", "pass123"), R.id.llMessage);
        Fragment chat = openChatWith(chats, "ann");
        send(chat, "On my way");
        // Three messages means the two already on the server between users 1 and 2, plus the one
        // just sent.
        waitFor(() -> thread(chat).size() == 3);
        // Index 2 is the new message, because the server held two before (the offline test checks
        // that count).
        ServerState.ChatMessage sent = server.state().messages.get(2);
        assertEquals("1 2 On my way", sent.senderId + " " + sent.receiverId + " " + sent.msg);
        assertEquals(Arrays.asList("Can you cover zone 2 with me today?", "Yes, see you there.", "On my way"), thread(chat));

        // Ann signs in on the server and sends to user 1. The message she stored is then delivered
        // as an FCM data message.
        deliverFcmMessage(PushTest.chatData(sendAs("alee", "pass234", "1", "Great, thanks")));
        waitFor(() -> thread(chat).size() == 4);
        assertEquals("Great, thanks", thread(chat).get(3));
        // No notification is posted for a push that arrives while the chat with its sender is
        // open.
        assertEquals(0, shadowOf(PushTest.notifications(app)).size());
    }

    @Test
    public void offlineMessageIsQueuedAndShown() {
        ChatTabActivity chats = openChats(signIn("jsmith", "pass123"), R.id.llMessage);
        Fragment chat = openChatWith(chats, "ann");
        setOnline(false);
        send(chat, "Running late");

        // Offline, the message goes into the offline table instead of to the server.
        List<MessageApiData> queued = new SqliteDataBase(app).getTblOfflineMessage();
        assertEquals(1, queued.size());
        assertEquals("1 2 Running late", queued.get(0).getSender() + " " + queued.get(0).getReceiver() + " " + queued.get(0).getMessage());
        // The server still holds only its two original messages.
        assertEquals(2, server.state().messages.size());
        // Offline, the thread shows only the queued message.
        assertEquals(Collections.singletonList("Running late"), thread(chat));
    }

    @Test
    public void conversationsGroupBothDirectionsByPartnerNewestFirstAndOpenTheThread() {
        DashbordActivity dashboard = signIn("jsmith", "pass123");
        // John's messages with Ann and Ravi, stored as the app stores them.
        new SqliteDataBase(app).addInTblAllMessages(new ArrayList<>(Arrays.asList(
                message("2", "Ann Lee", "1", "John Smith", "from Ann", "01/02/2030 09:00:00 AM"),
                message("3", "Ravi Patel", "1", "John Smith", "from Ravi", "01/01/2030 09:00:00 AM"),
                message("1", "John Smith", "2", "Ann Lee", "to Ann", "01/03/2030 09:00:00 AM"),
                message("1", "John Smith", "3", "Ravi Patel", "to Ravi", "01/04/2030 09:00:00 AM"))), "tblAllMessages");
        // Ravi's newest message is dated 01/04 and Ann's is 01/03. Ravi comes first whichever of
        // day or month leads the date.
        ChatTabActivity chats = openChats(dashboard, R.id.ivMessage);
        assertEquals(Arrays.asList("Ravi Patel", "Ann Lee"), rows(chats.findViewById(R.id.conversationRecyclerView), R.id.tvName));

        // Row 1 is Ann's conversation, given the order asserted above.
        tapRow(chats.findViewById(R.id.conversationRecyclerView), 1);
        Fragment chat = openChat(chats);
        assertEquals("Ann Lee", title(chat));
        // Ann's thread holds both directions, oldest first: 01/02 from Ann, then 01/03 to Ann.
        assertEquals(Arrays.asList("from Ann", "to Ann"), thread(chat));
        RecyclerView.Adapter<?> adapter = ((RecyclerView) chat.getView().findViewById(R.id.rvChat)).getAdapter();
        // MessageAdapter's view types: 0 = sent (own), 1 = received.
        assertEquals(Arrays.asList(1, 0), Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1)));
    }

    @Test
    public void anOpenChatKeepsItsPartnerWhenTheScreenIsRecreated() {
        DashbordActivity dashboard = signIn("jsmith", "pass123");
        new SqliteDataBase(app).addInTblAllMessages(new ArrayList<>(Collections.singletonList(
                message("2", "Ann Lee", "1", "John Smith", "from Ann", "01/02/2030 09:00:00 AM"))), "tblAllMessages");
        dashboard.findViewById(R.id.ivMessage).performClick();
        ActivityController<ChatTabActivity> controller = Robolectric.buildActivity(ChatTabActivity.class, nextStarted(dashboard)).setup();
        tapRow(controller.get().findViewById(R.id.conversationRecyclerView), 0);
        openChat(controller.get());

        // Rebuilds the activity. The fragment found afterwards must still be the chat with Ann.
        controller.recreate();
        Fragment chat = openChat(controller.get());
        assertEquals("Ann Lee", title(chat));
        assertEquals(Collections.singletonList("from Ann"), thread(chat));
        assertEquals("2", ApplicationLevel.activeChatUserId);
    }

    private static ChatMessage message(String from, String fromName, String to, String toName, String text, String date) {
        ChatMessage message = new ChatMessage();
        message.setSender_Id(from);
        message.setSender_Name(fromName);
        message.setReceiver_Id(to);
        message.setReceiver_Name(toName);
        message.setMsg(text);
        message.setMsg_Date(date);
        return message;
    }

    /**
     * Both dashboard entry views used here start ChatTabActivity.
     */
    private static ChatTabActivity openChats(DashbordActivity dashboard, int entry) {
        dashboard.findViewById(entry).performClick();
        return Robolectric.buildActivity(ChatTabActivity.class, nextStarted(dashboard)).setup().get();
    }

    private static Fragment openChatWith(ChatTabActivity chats, String name) {
        RecyclerView contacts = chats.findViewById(R.id.rvUserList);
        // Waits until the contact list has an adapter; until then there are no rows to filter or
        // tap.
        waitFor(() -> contacts.getAdapter() != null);
        search(chats, name);
        // Row 0 is the first row left after the search.
        tapRow(contacts, 0);
        return openChat(chats);
    }

    private static Fragment openChat(ChatTabActivity chats) {
        // Lets the pending fragment transaction run before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment chat = chats.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(ChatFragment.class, chat.getClass());
        return chat;
    }

    /**
     * Setting the text is enough: the tests show that the list filters as the text changes.
     */
    private static void search(ChatTabActivity chats, String text) {
        ((EditText) chats.findViewById(R.id.etSearchUser)).setText(text);
    }

    private static void send(Fragment chat, String text) {
        ((EditText) chat.getView().findViewById(R.id.etMessage)).setText(text);
        // Online the message reaches the server; offline it is queued locally.
        chat.getView().findViewById(R.id.ivSend).performClick();
    }

    private static String title(Fragment chat) {
        return ((TextView) chat.getView().findViewById(R.id.tvTitle)).getText().toString();
    }

    private static List<String> thread(Fragment chat) {
        return rows(chat.getView().findViewById(R.id.rvChat), R.id.tvMessage);
    }

    /** The text of view textId in each row of the list, laid out tall enough to hold them all. */
    static List<String> rows(RecyclerView list, int textId) {
        // Measuring 5000 pixels tall lets a short list lay out every row. Child i is then row i,
        // which tapRow relies on.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static void tapRow(RecyclerView list, int position) {
        // Lays the list out first so the row to tap exists as a child.
        rows(list, R.id.tvName);
        list.getChildAt(position).performClick();
    }

    /** Another engineer's device sends a message through the stand-in; returns what it stored. */
    private ServerState.ChatMessage sendAs(String user, String password, String receiverId, String text) throws IOException {
        // Signs in as the other engineer and reads the session token from the reply's "token"
        // field.
        JsonObject login = post("api/v1/user/login", null, "{\"userName\":\"" + user + "\",\"password\":\"" + password + "\"}");
        // Sends the message under that token.
        post("api/v1/chat/message", login.get("token").getAsString(), "{\"receiverId\":\"" + receiverId + "\",\"Message\":\"" + text + "\"}");
        // Locks the server state while reading the newest stored message.
        synchronized (server.state()) {
            return server.state().messages.get(server.state().messages.size() - 1);
        }
    }

    /**
     * Posts JSON to a server path, adding the Access-Token header only when a token is given, and
     * parses the reply as a JSON object.
     */
    private JsonObject post(String path, String token, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) connection.setRequestProperty("Access-Token", token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws an IOException here on an error status, so a failed call fails
        // the test.
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }
}
