package com.example.expenselibrary.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Patterns;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.expenselibrary.R;

import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers of the expense screens. Fragments go into R.id.flContainer of the hosting
 * activity.
 */
public class Utils {

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean emailValidator(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Takes no Context, so it asks the network interfaces directly: true when one besides loopback
     * is up.
     */
    public static boolean isOnline() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                    return true;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when this app's process is the foreground one.
     */
    public static boolean applicationInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static void replaceFragment(FragmentActivity activity, Fragment fragment, boolean addToBackStack) {
        if (addToBackStack) {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flContainer, fragment, fragment.getClass().getName())
                    .addToBackStack(fragment.getClass().getName())
                    .commitAllowingStateLoss();
        } else {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flContainer, fragment, fragment.getClass().getName())
                    .commitAllowingStateLoss();
        }
    }

    public static void addFragment(FragmentActivity activity, Fragment fragment, boolean addToBackStack) {
        if (addToBackStack) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.flContainer, fragment, fragment.getClass().getName())
                    .addToBackStack(fragment.getClass().getName())
                    .commitAllowingStateLoss();
        } else {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.flContainer, fragment, fragment.getClass().getName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Pops every back stack entry, the first one included.
     */
    public static void clearBackStack(FragmentActivity activity) {
        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Gives the list a linear layout in the given orientation (LinearLayoutManager.HORIZONTAL is 0,
     * VERTICAL is 1).
     */
    public static void setRecyclerView(RecyclerView recyclerView, Context context, int orientation) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
    }

    /**
     * Reads a dd/MM/yyyy date as UTC midnight and gives its date in the device's time zone, again
     * as dd/MM/yyyy. Text that does not parse is returned unchanged.
     */
    public static String convertUTCToCurrentTimezone(String utcDate) {
        SimpleDateFormat utcFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat localFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        localFormat.setTimeZone(TimeZone.getDefault());
        try {
            Date date = utcFormat.parse(utcDate);
            return localFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return utcDate;
        }
    }

    /**
     * The first address the Geocoder finds for the point, or null when it finds none or fails.
     */
    public static Address getAddress(Context context, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
