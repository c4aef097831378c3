package com.eltatec.fourwork;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.RuntimeEnvironment;

import com.eltatec.fourwork.services.MyFirebaseMessagingService;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.view.activities.DashbordActivity;
import com.eltatec.fourwork.view.activities.EnterLicenseKeyActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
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
        // A new process: no chat on screen (the static outlives the previous test's activities).
        ApplicationLevel.activeChatUserId = "";
        // Utils.addFragment skips a fragment of the class it added last; a test's last screen stays named.
        com.eltatec.fourwork.utils.Utils.fragmentName = "none";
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

    /** A data message as FCM hands it to the app. */
    protected void deliverFcmMessage(Map<String, String> data) {
        Bundle bundle = new Bundle();
        data.forEach(bundle::putString);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    /** Signs in on the app's sign-in screen against the stand-in and opens the dashboard it starts. */
    protected DashbordActivity signIn(String user, String password) {
        PreferenceUtils.put(app, "base_url", server.baseUrl());
        deliverFcmToken();
        Activity signIn = Robolectric.buildActivity(EnterLicenseKeyActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.etLicenceKey)).setText(user);
        ((EditText) signIn.findViewById(R.id.etPassword)).setText(password);
        signIn.findViewById(R.id.btContinue).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(signIn)) != null);
        return Robolectric.buildActivity(DashbordActivity.class, next[0]).setup().get();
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

    protected void setOnline(boolean online) {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The list pulled down: at the end of its spinner, the layout calls the app's refresh listener. */
    protected static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    protected static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /** One stroke across the pad, as a finger draws it. */
    protected static void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 80, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 150, 90, 0));
    }
}
