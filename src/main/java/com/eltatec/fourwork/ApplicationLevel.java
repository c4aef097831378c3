package com.eltatec.fourwork;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.eltatec.fourwork.services.NetworkCheckReceiver;

/**
 * The app's Application class (named in the manifest). It holds state shared between screens and
 * services of the running process.
 */
public class ApplicationLevel extends Application {

    /**
     * Id of the user whose chat is on screen, or "" when no chat is visible. The messaging service
     * reads it to deliver a message to the open chat instead of notifying.
     */
    public static String activeChatUserId = "";

    /**
     * Connectivity changes reach NetworkCheckReceiver for as long as the app runs, so queued
     * uploads go up when the connection returns, whatever screen is open.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(new NetworkCheckReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
