/*
 * Calls MyFirebaseMessagingService directly with what a push would carry. It then checks the
 * stored token, the SQLite job and message tables, the dashboard badge, the posted notifications
 * and the screens they open. A new-job push makes a signed-in dashboard fetch its jobs again. Chat
 * pushes are stored and notified only while an engineer is signed in. chatData is package-visible
 * so other tests can deliver the same messages.
 */
package com.eltatec.fourwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.models.new_jobs_list.JobDetails;
import com.eltatec.fourwork.services.MyFirebaseMessagingService;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.view.activities.ChatTabActivity;
import com.eltatec.fourwork.view.activities.DashbordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.ServerState;

/** Job 21: what FCM hands to MyFirebaseMessagingService. */
public class PushTest extends AppTest {

    /** The data FCM carries for a message the stand-in keeps for its receiver, under ChatMessage's keys. */
    static Map<String, String> chatData(ServerState.ChatMessage message) {
        // notification_type selects the handling; the other keys copy the message's fields one to
        // one.
        Map<String, String> data = new HashMap<>();
        data.put("notification_type", "Chat");
        data.put("id", message.id);
        data.put("senderId", message.senderId);
        data.put("senderName", message.senderName);
        data.put("receiverId", message.receiverId);
        data.put("receiverName", message.receiverName);
        data.put("msg", message.msg);
        data.put("msgDate", message.msgDate);
        data.put("photo", message.photo);
        return data;
    }

    static NotificationManager notifications(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void tokenIsStoredAndAnEmptyOneKeepsIt() {
        // Creates the service through Robolectric's controller so onNewToken runs on a created
        // instance.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("token-1");
        // An empty token is ignored, leaving the first one stored under fcm_device_id.
        service.onNewToken("");
        assertEquals("token-1", pref("fcm_device_id"));
    }

    @Test
    public void newJobPostsANotificationAndRefreshesTheDashboardJobs() {
        DashbordActivity dashboard = signIn("jsmith", "pass123");
        waitFor(() -> visits().contains("V1001"));
        View badge = dashboard.findViewById(R.id.tvJobCount);
        // The badge stays hidden while only the seeded jobs are listed.
        assertEquals(View.GONE, badge.getVisibility());
        // Adding engineer 1 as a secondary user of V1031 puts that visit into the engineer's jobs
        // on the next fetch.
        synchronized (server.state()) {
            ServerState.SecondaryUser john = new ServerState.SecondaryUser();
            john.secondaryUserId = "1";
            john.secondaryUserName = "John Smith";
            john.secondaryUserVisitStatus = "2";
            john.priorityNo = "2";
            server.state().visit("V1031").secondaryUsers.add(john);
        }
        // A new-job push carries only its type; the visit itself arrives through the refetch.
        deliverFcmMessage(Collections.singletonMap("notification_type", "New Job"));
        waitFor(() -> visits().contains("V1031"));
        assertEquals(View.VISIBLE, badge.getVisibility());

        Notification notification = shadowOf(notifications(app)).getNotification(MyFirebaseMessagingService.JOB_NOTIFICATION);
        assertEquals("New Job Received", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's pending intent targets the dashboard.
        assertEquals(DashbordActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void chatPushWithNoChatOpenIsStoredAndItsNotificationOpensTheChat() {
        signIn("jsmith", "pass123");
        ServerState.ChatMessage m1 = server.state().messages.get(0);
        // The first seeded message, delivered with no chat screen open.
        deliverFcmMessage(chatData(m1));
        // A second sender's message while the first notification is still unopened.
        ServerState.ChatMessage m2 = new ServerState.ChatMessage();
        m2.id = "M9";
        m2.senderId = "3";
        m2.senderName = "Ravi Patel";
        m2.receiverId = m1.receiverId;
        m2.receiverName = m1.receiverName;
        m2.msg = "Filters are in the van.";
        m2.msgDate = m1.msgDate;
        m2.photo = "";
        deliverFcmMessage(chatData(m2));
        // Both messages are stored and counted, although they come from two senders.
        assertEquals(2, new SqliteDataBase(app).getTblAllMessages().size());
        assertEquals(2, PreferenceUtils.getInt(app, "MESSAGE_COUNT"));

        // Both chat pushes share one notification id, so it now shows the later sender and text.
        Notification notification = shadowOf(notifications(app)).getNotification(MyFirebaseMessagingService.MESSAGE_NOTIFICATION);
        assertEquals("Ravi Patel", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(m2.msg, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // Starting the chat screen with the notification's own intent opens the conversation with
        // the later sender, showing only that message.
        ChatTabActivity chats = Robolectric.buildActivity(ChatTabActivity.class, open).setup().get();
        Fragment chat = chats.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(Collections.singletonList(m2.msg), ChatTest.rows(chat.getView().findViewById(R.id.rvChat), R.id.tvMessage));
        // Opening marks that sender's chat as the active one and clears the unread count.
        assertEquals(m2.senderId, ApplicationLevel.activeChatUserId);
        assertEquals(0, PreferenceUtils.getInt(app, "MESSAGE_COUNT"));
    }

    @Test
    public void chatPushIsDroppedWhenNoEngineerIsSignedIn() {
        // There is no sign-in first, so nothing is stored and no notification is posted.
        deliverFcmMessage(chatData(server.state().messages.get(0)));
        assertTrue(new SqliteDataBase(app).getTblAllMessages().isEmpty());
        assertEquals(0, shadowOf(notifications(app)).size());
    }

    private List<String> visits() {
        List<String> visits = new ArrayList<>();
        // Visit ids from the SQLite job table, which the dashboard fills from its fetch.
        for (JobDetails job : new SqliteDataBase(app).getTblAllJobs()) {
            visits.add(job.getVisitId());
        }
        return visits;
    }
}
