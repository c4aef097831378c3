package com.example.expenselibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.example.expenselibrary.interfaces.InternetCheck;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Connectivity checks. isNetworkAvailable only asks the system whether a network is connected;
 * hasInternetAccess also checks that the app's server answers.
 */
public class NetworkUtils {

    private static final int SERVER_CHECK_TIMEOUT_MS = 10000;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isConnectingToInternet(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Without a connected network, no() is called at once. Otherwise the stored "base_url" server
     * is contacted on a worker thread: any HTTP answer, whatever its code, counts as access. The
     * result reaches internetCheck on the main thread.
     */
    public static void hasInternetAccess(Context context, final InternetCheck internetCheck) {
        if (!isNetworkAvailable(context)) {
            internetCheck.no();
            return;
        }
        final String baseUrl = PreferenceUtils.getString(context, "base_url");
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reachable;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl).openConnection();
                    connection.setConnectTimeout(SERVER_CHECK_TIMEOUT_MS);
                    connection.setReadTimeout(SERVER_CHECK_TIMEOUT_MS);
                    connection.getResponseCode();
                    connection.disconnect();
                    reachable = true;
                } catch (IOException e) {
                    reachable = false;
                }
                final boolean hasAccess = reachable;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (hasAccess) {
                            internetCheck.yes();
                        } else {
                            internetCheck.no();
                        }
                    }
                });
            }
        }).start();
    }
}
