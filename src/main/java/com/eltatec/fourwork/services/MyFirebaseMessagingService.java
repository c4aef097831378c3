/*
 * Handles Firebase Cloud Messaging events: each new non-empty device token is saved in
 * preferences, and incoming data payloads become either job alerts or chat messages. Payloads are
 * dropped while no engineerId is stored. Job payloads raise a notification and a
 * JOB_DETAILS_INTENT_FILTER broadcast. Every other payload is parsed into a ChatMessage and stored
 * locally, then either broadcast to the open chat or counted and notified. sendNotification
 * chooses the target screen, channel and fixed id from its type argument.
 */
package com.eltatec.fourwork.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.eltatec.fourwork.ApplicationLevel;
import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.R;
import com.eltatec.fourwork.models.chatting.ChatMessage;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.TextUtils;
import com.eltatec.fourwork.view.activities.ChatTabActivity;
import com.eltatec.fourwork.view.activities.DashbordActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Action of the broadcast, limited to this package, that hands a ChatMessage to the chat
     * screen open for its sender.
     */
    public static final String FCM_INTENT_FILTER = "FCM_INTENT_FILTER";
    /**
     * Action broadcast, with no extras, after a New Job or Update Job payload.
     */
    public static final String JOB_DETAILS_INTENT_FILTER = "JOB_DETAILS_INTENT_FILTER";
    /**
     * Used as fixed notification ids, so a new job alert replaces the previous job alert and a new
     * message alert replaces the previous message alert.
     */
    public final static int JOB_NOTIFICATION = 0, MESSAGE_NOTIFICATION = 1;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        try {
            Log.e("firebase", "onNewToken");
            if (!TextUtils.isNullOrEmpty(token))
                PreferenceUtils.put(this, "fcm_device_id", token);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        try {
        // Without a stored engineerId the payload is dropped before anything is shown, stored or
        // broadcast.
        if (TextUtils.isNullOrEmpty(PreferenceUtils.getString(this, "engineerId")))
            return;
            if (remoteMessage.getData().size() > 0) {
                // A payload without a notification_type key makes the get calls below throw, and
                // the outer catch swallows it, so nothing is shown for that message.
                Map<String, String> data = new HashMap<>(remoteMessage.getData());

                // Types are compared case-insensitively, so "new job" also matches. Job alerts
                // pass an empty title, which sendNotification replaces with the app name.
                if (data.get("notification_type").equalsIgnoreCase("New Job")) {
                    sendNotification("job", "New Job Received", "", null);
                    Intent intent = new Intent(JOB_DETAILS_INTENT_FILTER);
                    sendBroadcast(intent);
                } else if (data.get("notification_type").equalsIgnoreCase("Update Job")) {
                    sendNotification("job", "A Job Updated", "", null);
                    Intent intent = new Intent(JOB_DETAILS_INTENT_FILTER);
                    sendBroadcast(intent);
                } else {

                    // The flat string map becomes a JSON object and then a ChatMessage, so payload
                    // keys must match ChatMessage's field or serialized names, or those fields
                    // stay null.
                    Gson gson = new Gson();
                    JsonElement json = gson.toJsonTree(data);
                    ChatMessage chatMessage = gson.fromJson(json, ChatMessage.class);

                    ArrayList<ChatMessage> chatMessages = new ArrayList<>();
                    chatMessages.add(chatMessage);

                    // The message is stored before the display choice, so it is in tblAllMessages
                    // whether or not its chat is open.
                    SqliteDataBase dataBase = new SqliteDataBase(getBaseContext());
                    dataBase.addInTblAllMessages(chatMessages, "tblAllMessages");

                    // When activeChatUserId equals the sender id, the message goes straight to the open
                    // screen, with no notification and no counter change.
                    if (!TextUtils.isNullOrEmpty(ApplicationLevel.activeChatUserId) &&
                            ApplicationLevel.activeChatUserId.equalsIgnoreCase(chatMessages.get(0).getSender_Id())) {

                        Intent intent = new Intent(FCM_INTENT_FILTER);
                        intent.setPackage(getPackageName());
                        intent.putExtra("ChatMessage", chatMessage);
                        sendBroadcast(intent);

                    } else {
                        // The unread counter is kept in preferences, so a stored 2 becomes 3. The
                        // sender's name becomes the notification title.
                        int count = PreferenceUtils.getInt(getBaseContext(), "MESSAGE_COUNT");
                        PreferenceUtils.put(getBaseContext(), "MESSAGE_COUNT", count + 1);
                        sendNotification("message", chatMessage.getMsg(), chatMessage.getSender_Name(), chatMessage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Type "job" targets DashbordActivity on channel_0 with id 0. Any other type targets
     * ChatTabActivity on channel_1 with id 1, adding the ChatMessage as notification_data when one
     * is given.
     */
    private void sendNotification(String type, String text, String title, ChatMessage chatMessage) {
        Intent intent;
        String channelId;
        int notificationId;
        if (type.equalsIgnoreCase("job")) {
            intent = new Intent(this, DashbordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            channelId = "channel_0";
            notificationId = JOB_NOTIFICATION;

        } else {
            intent = new Intent(this, ChatTabActivity.class);
            if (chatMessage != null)
                intent.putExtra("notification_data", chatMessage);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationId = MESSAGE_NOTIFICATION;
            channelId = "channel_1";
        }

        // Both types use request code 0, but their intents name different activities, so each gets
        // its own PendingIntent. FLAG_UPDATE_CURRENT swaps in the newest extras, and FLAG_ONE_SHOT
        // lets the intent fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Bitmap icon = BitmapFactory.decodeResource(
                this.getResources(),
                R.drawable.ic_notification);

        NotificationCompat.Builder notificationBuilder = null;

        // Falls back to the app name when no title is given
        if (title.length() > 0) {
            notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_noti)
                    .setLargeIcon(icon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_noti)
                    .setLargeIcon(icon)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from Android 8. The type string becomes the channel's visible name,
        // and creating an existing id again leaves the user's settings for it unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, type, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
