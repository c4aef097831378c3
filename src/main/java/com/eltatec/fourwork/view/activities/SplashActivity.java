/*
 * Opens the app: it asks for location, camera and storage or media permissions, and only once
 * every one is granted does it decide where to go. With a network, a stored base URL and a stored
 * token, it hands the token to two token managers, starts a transport-modes request without
 * waiting for it, and routes at once. Otherwise it routes after a one-second Timer. Routing goes
 * to the base-URL screen when no URL is stored, to the license-key screen when no token is stored,
 * and to the dashboard otherwise. A denial loops back through a dialog or the app settings page.
 */
package com.eltatec.fourwork.view.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.utils.ApiHit;
import com.eltatec.fourwork.utils.DialogUtils;
import com.eltatec.fourwork.utils.NetworkUtils;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.TextUtils;
import com.eltatec.fourwork.utils.TokenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    /**
     * Wrapped in an ArrayList because onCreate adds storage entries depending on the SDK level,
     * and the fixed-size list from Arrays.asList would throw on add.
     */
    private final List<String> multiplePermissionNameList =
            new ArrayList<>(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA));
    /**
     * Request code that onRequestPermissionsResult matches before acting on a result.
     */
    private final int multiplePermissionId = 14;
    /**
     * Kept so that onDestroy can cancel a pending delayed route.
     */
    private Timer opening;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // From API 33 the broad storage permissions are replaced by READ_MEDIA_IMAGES, so only one
        // of the two sets is requested.
        if (Build.VERSION.SDK_INT < 33) {
            multiplePermissionNameList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            multiplePermissionNameList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            multiplePermissionNameList.add(Manifest.permission.READ_MEDIA_IMAGES);
        }
        // When permissions are missing, a request is made and splashWorking waits for the result
        // callback instead.
        if (checkMultiplePermission())
            splashWorking();
    }

    /**
     * Requests only the permissions not yet granted and returns true only when none are missing;
     * for example, with camera granted but location not, just the two location permissions are
     * requested and false is returned.
     */
    private boolean checkMultiplePermission() {
        List<String> listPermissionNeeded = new ArrayList<>();
        for (String item : multiplePermissionNameList) {
            if (ContextCompat.checkSelfPermission(this, item) != PackageManager.PERMISSION_GRANTED)
                listPermissionNeeded.add(item);
        }
        if (!listPermissionNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionNeeded.toArray(new String[0]), multiplePermissionId);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as from an interrupted request, leads to no action.
        if (requestCode == multiplePermissionId && grantResults.length > 0) {
            // The first denied result decides the outcome; splashWorking is reached only when
            // every result is granted.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    boolean flag = false;
                    for (String p : permissions) {
                        // If any permission is still denied and the system shows no rationale for
                        // it (the user chose not to be asked again), the user is sent to app
                        // settings. Otherwise a dialog re-runs the check when it is dismissed.
                        if (!shouldShowRequestPermissionRationale(p) && checkSelfPermission(p) == PackageManager.PERMISSION_DENIED) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        openAppSettings();
                        return;
                    }
                    DialogUtils.showSingleBtnDialogue(this, "All Permission are Required for this app",
                            dialog -> checkMultiplePermission());
                    return;
                }
            }
            splashWorking();
        }
    }

    /**
     * Opens this package's app details page, where permissions that can no longer be requested
     * in-app can be granted by hand.
     */
    private void openAppSettings() {
        Intent intent;
        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void splashWorking() {
        init();
        PreferenceUtils.checkCurrentDate(this);
        String baseUrl = PreferenceUtils.getString(context, "base_url");
        // All three conditions are needed for the immediate route. If any is missing, the timer
        // path still routes through startDesiredActivity; for example, offline with a token
        // stored, the dashboard opens after one second.
        if (NetworkUtils.isNetworkAvailable(context) && !TextUtils.isNullOrEmpty(baseUrl)
                && !TextUtils.isNullOrEmpty(PreferenceUtils.getString(this, "token"))) {
            TokenManager.getInstance().setAuthToken(PreferenceUtils.getString(this, "token"));
            com.example.expenselibrary.utils.TokenManager.getInstance().setAuthToken(PreferenceUtils.getString(this, "token"));
            // The response callback is empty, so navigation never waits for this request.
            new ApiHit().apiGetTransportModes(false, baseUrl, context, response -> {
            });
            startDesiredActivity();
        } else
            splashTask();
    }

    /**
     * The checks run in order, and each branch finishes the splash so that back navigation does
     * not return here.
     */
    private void startDesiredActivity() {
        try {
            if (android.text.TextUtils.isEmpty(PreferenceUtils.getString(context, "base_url"))) {
                Intent i = new Intent(SplashActivity.this, EnterBaseUrlActivity.class);
                startActivity(i);
                SplashActivity.this.finish();
            } else if (android.text.TextUtils.isEmpty(PreferenceUtils.getString(context, "token"))) {
                Intent i = new Intent(SplashActivity.this, EnterLicenseKeyActivity.class);
                startActivity(i);
                SplashActivity.this.finish();
            } else {
                Intent i = new Intent(SplashActivity.this, DashbordActivity.class);
                startActivity(i);
                SplashActivity.this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The task runs on the Timer's own non-daemon thread, not the main thread, after 1 * 1000 =
     * 1000 ms.
     */
    public void splashTask() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                startDesiredActivity();
            }
        };
        opening = new Timer(false);
        opening.schedule(task, 1 * 1000);
    }

    /** Ends the timer's thread, and its task if it has not run yet. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (opening != null)
            opening.cancel();
    }
}
