/*
 * Drives the app's first screens under Robolectric against a local server held by the shared test
 * base: the splash screen's routing and permission prompts, the server-URL screen, sign-in, and
 * the dashboard reached after sign-in. Tests seed shared preferences such as base_url or token and
 * then build a fresh activity, so what is stored before setup decides where each screen goes. The
 * helpers splashGoesTo and signInScreen build a new activity on every call, which lets one test
 * try several stored states in turn. Server state is changed only while holding the lock on
 * server.state().
 */
package com.eltatec.fourwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.Utils;
import com.eltatec.fourwork.view.activities.ChatTabActivity;
import com.eltatec.fourwork.view.activities.DashbordActivity;
import com.eltatec.fourwork.view.activities.EnterBaseUrlActivity;
import com.eltatec.fourwork.view.activities.EnterLicenseKeyActivity;
import com.eltatec.fourwork.view.activities.SplashActivity;
import com.eltatec.fourwork.view.fragments.PreviousJobsFragment;
import com.eltatec.fourwork.view.fragments.ProfileViewFragment;
import com.example.expenselibrary.activities.DashBoardNew;
import com.fourworks.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Arrays;

/** Jobs 1-4: start, server URL, sign-in and dashboard, with their error paths. */
public class StartSignInTest extends AppTest {

    /**
     * Builds a new splash screen, answers its permission request as fully granted if it made one,
     * and returns the class name of the first activity it starts; request code 14 is handed back
     * to onRequestPermissionsResult as it stands.
     */
    private String splashGoesTo() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The last requested permission is null when the screen asked for nothing, and then no
        // result is delivered.
        if (shadowOf(splash).getLastRequestedPermission() != null) {
            String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
            // Grants in the shadow package as well as in the result array, so any later permission
            // check by the screen agrees with the callback.
            shadowOf(app).grantPermissions(asked);
            int[] granted = new int[asked.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(14, asked, granted);
        }
        // A one-slot array lets the lambda keep the intent it found, since a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(splash)) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void splashRoutesByStoredUrlAndToken() {
        // With a base URL but no token the splash leads to sign-in; once a token is stored too, it
        // leads to the dashboard. Preferences persist between the two splashGoesTo calls.
        PreferenceUtils.put(app, "base_url", server.baseUrl());
        assertEquals(EnterLicenseKeyActivity.class.getName(), splashGoesTo());
        PreferenceUtils.put(app, "token", "stored-token");
        assertEquals(DashbordActivity.class.getName(), splashGoesTo());
    }

    /** A denied permission is asked for again; once the system no longer asks, the app's settings open. */
    @Test
    public void splashAsksAgainAfterADenialAndOpensSettingsOnceTheSystemStopsAsking() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // A rationale of true stands for a first denial the system will still prompt about; the
        // screen should show a dialog and not open settings.
        for (String permission : asked) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        splash.onRequestPermissionsResult(14, asked, denied);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // openedSettings empties the queue of started activities, so the later check sees only
        // what starts after this point.
        assertFalse(openedSettings(splash));

        // A rationale of false stands for the system no longer prompting; the same denied result
        // must now open the application details settings.
        for (String permission : asked) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        splash.onRequestPermissionsResult(14, asked, denied);
        assertTrue(openedSettings(splash));
    }

    /** Whether the activity has opened the app's settings since the last look. */
    private static boolean openedSettings(Activity activity) {
        boolean opened = false;
        // Pops every queued started intent instead of stopping at the first match, so the queue is
        // empty afterwards and each call reports only new starts.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            opened |= Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.getAction());
        }
        return opened;
    }

    @Test
    public void serverUrlScreenRefusesEmptyAndDeadUrlsAndClears() throws Exception {
        EnterBaseUrlActivity screen = Robolectric.buildActivity(EnterBaseUrlActivity.class).setup().get();
        EditText url = screen.findViewById(com.eltatec.fourwork.R.id.etBaseUrl);
        // Done with an untouched field must be refused with the empty-URL error.
        screen.findViewById(com.eltatec.fourwork.R.id.btDone).performClick();
        assertEquals(app.getString(R.string.err_enter_base_url), lastToast());

        int deadPort;
        // Binding port 0 lets the OS pick a free port; the socket is closed on leaving the try, so
        // nothing listens there and a connect to it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        url.setText("http://127.0.0.1:" + deadPort);
        screen.findViewById(com.eltatec.fourwork.R.id.btDone).performClick();
        // The URL check is asynchronous, so the test waits for its toast; base_url stays empty
        // afterwards, showing a refused URL is not stored.
        waitFor(() -> app.getString(R.string.entered_url_not_valid).equals(lastToast()));
        assertEquals("", pref("base_url"));

        View clear = screen.findViewById(com.eltatec.fourwork.R.id.btn_clear);
        // The clear button shows while the field holds text; clicking it empties the field and
        // hides the button again.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", url.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    /**
     * Stores the local server's URL first so the request goes there, then builds the screen, fills
     * both fields and clicks Continue; the screen is returned so callers can see what it started.
     */
    private EnterLicenseKeyActivity signInScreen(String user, String password) {
        PreferenceUtils.put(app, "base_url", server.baseUrl());
        EnterLicenseKeyActivity screen = Robolectric.buildActivity(EnterLicenseKeyActivity.class).setup().get();
        ((EditText) screen.findViewById(com.eltatec.fourwork.R.id.etLicenceKey)).setText(user);
        ((EditText) screen.findViewById(com.eltatec.fourwork.R.id.etPassword)).setText(password);
        screen.findViewById(com.eltatec.fourwork.R.id.btContinue).performClick();
        return screen;
    }

    @Test
    public void signInRefusesMissingFieldsWrongPasswordAndMissingPushId() {
        // Each empty field is refused with its own toast.
        signInScreen("", "pass123");
        assertEquals("Please enter the username", lastToast());
        signInScreen("jsmith", "");
        assertEquals("Please enter the password", lastToast());

        // Before a push token has been delivered, correct credentials only raise a dialog and no
        // token is stored.
        signInScreen("jsmith", "pass123");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("", pref("token"));

        // With the push token in place the wrong password reaches the server; the refusal stores
        // no token and starts no activity.
        deliverFcmToken();
        Activity screen = signInScreen("jsmith", "wrong");
        waitFor(() -> "Invalid username or password".equals(lastToast()));
        assertEquals("", pref("token"));
        assertEquals(null, nextStarted(screen));
    }

    /** A profile whose token payload holds base64url's own letters ("_" for this name) signs in like any other. */
    @Test
    public void signInReadsAUrlSafeTokenPayload() {
        // Changed while holding the same lock other tests use when reading server state.
        synchronized (server.state()) {
            server.state().engineer("1").lastName = "Dvořák";
        }
        deliverFcmToken();
        Activity screen = signInScreen("jsmith", "pass123");
        waitFor(() -> nextStarted(screen) != null);
        // The stored name is first name, a space, then last name, here "John" plus the changed
        // surname.
        assertEquals("John Dvořák", pref("name"));
    }

    @Test
    public void passwordButtonShowsAndHidesThePassword() {
        EnterLicenseKeyActivity screen = Robolectric.buildActivity(EnterLicenseKeyActivity.class).setup().get();
        EditText password = screen.findViewById(com.eltatec.fourwork.R.id.etPassword);
        View toggle = screen.findViewById(com.eltatec.fourwork.R.id.btn_view_password);
        // The first click shows the password as plain text class only; the second restores the
        // text class ORed with the password variation.
        toggle.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType());
        toggle.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void signInStoresProfileAndDashboardShowsItAndOpensItsRows() {
        deliverFcmToken();
        Activity screen = signInScreen("jsmith", "pass123");
        Intent[] next = new Intent[1];
        // The intent sign-in started is kept and reused below to build the dashboard with whatever
        // extras it carries.
        waitFor(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals("John Smith", pref("name"));
        assertEquals("1", pref("engineerId"));
        assertEquals("john.smith@example.com", pref("emailId"));
        // Device registration for engineer id 1 is awaited on its own, separate from the screen
        // change.
        waitFor(() -> server.state().devices.containsKey("1"));

        // Set before the dashboard is built so its message badge reads 2.
        PreferenceUtils.put(app, "MESSAGE_COUNT", 2);
        DashbordActivity dashboard = Robolectric.buildActivity(DashbordActivity.class, next[0]).setup().get();
        assertEquals("John Smith", ((TextView) dashboard.findViewById(com.eltatec.fourwork.R.id.tvName)).getText().toString());
        // The avatar shows the first letter of the stored name, "J" from "John Smith".
        assertEquals("J", ((TextView) dashboard.findViewById(com.eltatec.fourwork.R.id.tvProfilePic)).getText().toString());
        assertEquals(R.drawable.online_offline, shadowOf(dashboard.findViewById(com.eltatec.fourwork.R.id.availableStatus).getBackground()).getCreatedFromResId());
        assertEquals(app.getString(R.string.version), ((TextView) dashboard.findViewById(com.eltatec.fourwork.R.id.version)).getText().toString());
        TextView messages = dashboard.findViewById(com.eltatec.fourwork.R.id.tvMsgCount);
        assertEquals(View.VISIBLE, messages.getVisibility());
        assertEquals("2", messages.getText().toString());
        // Leave types arrive asynchronously into a stored list; the server supplies three, the
        // first being "Annual leave".
        waitFor(() -> Utils.loadArrayList("LeaveTypeName", app).size() == 3);
        assertEquals("Annual leave", Utils.loadArrayList("LeaveTypeName", app).get(0));

        // Expense and message rows start other activities, while profile and completed jobs swap
        // the fragment in flContainer, which the test waits for.
        dashboard.findViewById(com.eltatec.fourwork.R.id.llExpense).performClick();
        assertEquals(DashBoardNew.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        dashboard.findViewById(com.eltatec.fourwork.R.id.llMessage).performClick();
        assertEquals(ChatTabActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        dashboard.findViewById(com.eltatec.fourwork.R.id.llProfile).performClick();
        waitFor(() -> dashboard.getSupportFragmentManager().findFragmentById(com.eltatec.fourwork.R.id.flContainer) instanceof ProfileViewFragment);
        dashboard.findViewById(com.eltatec.fourwork.R.id.llSubCompletedJobs).performClick();
        waitFor(() -> dashboard.getSupportFragmentManager().findFragmentById(com.eltatec.fourwork.R.id.flContainer) instanceof PreviousJobsFragment);
    }
}
