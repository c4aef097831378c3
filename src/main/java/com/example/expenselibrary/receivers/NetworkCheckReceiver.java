package com.example.expenselibrary.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.example.expenselibrary.interfaces.InternetCheck;
import com.eltatec.fourwork.services.JobUploadService;
import com.example.expenselibrary.utils.NetworkUtils;
import com.example.expenselibrary.utils.Utils;

/**
 * Checks for internet access whenever this receiver fires. When online, it restarts the upload
 * service. The foreground app hears the result either way.
 */
public class NetworkCheckReceiver extends BroadcastReceiver {
    public static final String CONNECTIVITY_FILTER = "Connectivity_Filter";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.e("NetworkCheckReceiver", "onReceive");
        NetworkUtils.hasInternetAccess(context, new InternetCheck() {
            @Override
            public void yes() {
                if (Utils.applicationInForeground(context)) {
                    // Foreground screens register for CONNECTIVITY_FILTER and read the boolean
                    // "CONNECTED" extra, which is true here and false in no().
                    Intent intentCF = new Intent(CONNECTIVITY_FILTER);
                    intentCF.putExtra("CONNECTED", true);
                    context.sendBroadcast(intentCF);
                }
                Intent serviceIntent = new Intent(context, JobUploadService.class);
                // Stopping first means the upload service is recreated for a fresh run, not just
                // sent another start command while one is running. It is started as a foreground
                // service, since a plain start from the background is refused from Android 8.
                context.stopService(serviceIntent);
                ContextCompat.startForegroundService(context, serviceIntent);
            }

            @Override
            public void no() {
                Log.e("DataUploadService", "not running");
                if (Utils.applicationInForeground(context)) {
                    Intent intentCF = new Intent(CONNECTIVITY_FILTER);
                    intentCF.putExtra("CONNECTED", false);
                    context.sendBroadcast(intentCF);
                }
            }
        });
    }
}
