/*
 * Drives a first launch from the splash screen to the dashboard. Each screen is built from the
 * Intent the previous screen started, which nextStarted picks out. Because the answers come back
 * from the network on other threads, each step then waits in waitFor until that Intent appears.
 */
package com.eltatec.fourwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.eltatec.fourwork.view.activities.DashbordActivity;
import com.eltatec.fourwork.view.activities.EnterBaseUrlActivity;
import com.eltatec.fourwork.view.activities.EnterLicenseKeyActivity;
import com.eltatec.fourwork.view.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/**
 * The README's start command: launcher, permission gate, server URL typed in, sign-in, dashboard.
 * -Dserver, -Duser and -Dpassword point it at a running server; otherwise it uses its own.
 */
public class AppRunTest extends AppTest {

    @Test
    public void startsSignsInAndReachesTheDashboard() throws Exception {
        // The FCM token is handed over before any screen starts.
        deliverFcmToken();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Grants exactly the permissions the splash screen asked for, read back from its last
        // request.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Robolectric shows no permission dialog, so the result callback is called directly with
        // every permission granted.
        splash.onRequestPermissionsResult(14, asked, granted);
        // A one-slot array, so the waitFor lambda can store the Intent it finds.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(splash)) != null);
        report(next[0]);

        Activity urlScreen = Robolectric.buildActivity(EnterBaseUrlActivity.class, next[0]).setup().get();
        String url = System.getProperty("server", server.baseUrl());
        ((EditText) urlScreen.findViewById(R.id.etBaseUrl)).setText(url.replaceAll("/$", ""));
        urlScreen.findViewById(R.id.btDone).performClick();
        waitFor(() -> (next[0] = nextStarted(urlScreen)) != null);
        // The stored base_url must equal the URL with its trailing slash. For example,
        // server.baseUrl() ends in "/", since ChatTest appends paths directly to it.
        assertEquals(url, pref("base_url"));
        report(next[0]);

        Activity signIn = Robolectric.buildActivity(EnterLicenseKeyActivity.class, next[0]).setup().get();
        ((EditText) signIn.findViewById(R.id.etLicenceKey)).setText(System.getProperty("user", "jsmith"));
        ((EditText) signIn.findViewById(R.id.etPassword)).setText(System.getProperty("password", "pass123"));
        signIn.findViewById(R.id.btContinue).performClick();
        waitFor(() -> (next[0] = nextStarted(signIn)) != null);
        report(next[0]);
        // Sign-in must lead straight to the dashboard and not to some other screen.
        assertEquals(DashbordActivity.class.getName(), next[0].getComponent().getClassName());
        // Runs the dashboard through its lifecycle so any failure while it is created fails the
        // test.
        Robolectric.buildActivity(DashbordActivity.class, next[0]).setup();
    }

    private static void report(Intent intent) {
        System.out.println("Reached: " + intent.getComponent().getShortClassName());
    }
}
