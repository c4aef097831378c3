package com.eltatec.fourwork.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.eltatec.fourwork.interfaces.InternetCheck;
import com.eltatec.fourwork.utils.NetworkUtils;
import com.eltatec.fourwork.utils.Utils;

/**
 * On each received broadcast, it checks real internet access before acting.
 */
public class NetworkCheckReceiver extends BroadcastReceiver {

    public static final String CONNECTIVITY_FILTER = "Connectivity_Filter";
    @Override
    public void onReceive(Context context, Intent intent) {

        NetworkUtils.hasInternetAccess(context, new InternetCheck() {
            @Override
            public void yes() {
                try {
                    // Foreground screens get a CONNECTIVITY_FILTER broadcast with the "CONNECTED"
                    // flag. The upload service starts whether or not the app is in the foreground,
                    // but only if it is not already running. It is started as a foreground service,
                    // since a plain start from the background is refused from Android 8.
                    if (Utils.applicationInForeground(context)) {
                        Intent intent = new Intent(CONNECTIVITY_FILTER);
                        intent.putExtra("CONNECTED", true);
                        context.sendBroadcast(intent);
                    }
                    if (!Utils.isMyServiceRunning(context, JobUploadService.class)) {
                        Intent newIntent = new Intent(context, JobUploadService.class);
                        ContextCompat.startForegroundService(context, newIntent);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void no() {
                // Losing access only notifies the UI; the upload service is left running.
                if (Utils.applicationInForeground(context)) {
                    Intent intent = new Intent(CONNECTIVITY_FILTER);
                    intent.putExtra("CONNECTED", false);
                    context.sendBroadcast(intent);
                }
            }
        });
    }
}
