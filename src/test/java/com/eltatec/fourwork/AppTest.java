package com.eltatec.fourwork;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.eltatec.fourwork.services.MyFirebaseMessagingService;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.view.activities.EnterLicenseKeyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** Starts the server stand-in on a free port for each test and lets the main looper run while waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected LocalServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Retrofit delivers callbacks on the main thread only where it sees Android's VM name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        server = LocalServer.start(0);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The token FCM would hand over on first start. */
    protected void deliverFcmToken() {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-test-token");
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the activity started (the permission request it also starts has no component). */
    protected static Intent nextStarted(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    protected String pref(String key) {
        return PreferenceUtils.getString(app, key);
    }

    /** Signs in on the sign-in screen against the stand-in; returns the dashboard intent it starts. */
    protected Intent signIn(String user, String password) {
        deliverFcmToken();
        PreferenceUtils.put(app, "base_url", server.baseUrl());
        Activity signIn = Robolectric.buildActivity(EnterLicenseKeyActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.etLicenceKey)).setText(user);
        ((EditText) signIn.findViewById(R.id.etPassword)).setText(password);
        signIn.findViewById(R.id.btContinue).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(signIn)) != null);
        return next[0];
    }
}
