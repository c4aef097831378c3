/*
 * Robolectric tests for the module's sign-in, forgot-password and logout screens, run against the
 * local server. The first test signs in with a mixed-case email, checks the toast and the stored
 * profile, then logs out through the drawer's confirm dialog. The second checks that a wrong
 * password leads to no next screen, and that each bad entry puts its own error on a field without
 * leaving the screen. The third walks the forgot-password screen with an unknown and then a known
 * address. Meanwhile a java.util.logging handler collects what the HTTP client logs, and the test
 * checks the request path is logged but no address is.
 */
package com.example.expenselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.expenselibrary.activities.DashBoardNew;
import com.example.expenselibrary.activities.ForgotPasswordActivity;
import com.example.expenselibrary.activities.SignInActivity;
import com.example.expenselibrary.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

/** Job 29: the module's sign-in (through the app's ApiHit.login), forgot password, logout. */
public class SignInTest extends ExpenseTest {

    @Test
    public void signsInWithEmailAndLogsOutFromTheDrawer() {
        // The capitalised email still signs in, so the address is not matched case-sensitively.
        Intent next = signInOnExpenseScreen("John.Smith@example.com", "pass123");
        assertEquals(DashBoardNew.class.getName(), next.getComponent().getClassName());
        assertEquals("Login successful", lastToast());
        // The stored engineer id and name are read from preferences and joined, so one assertion
        // checks both.
        assertEquals("1 John Smith", pref("engineerId") + " " + pref("name"));

        DashBoardNew dashboard = Robolectric.buildActivity(DashBoardNew.class, next).setup().get();
        ((RecyclerView) dashboard.findViewById(R.id.drawer_list)).getChildAt(4).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the confirm button before the started screen and the
        // stored flags are checked.
        idle();
        assertEquals(SignInActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        // Logout clears the logged-in flag and resets CopiedData to false.
        assertFalse(PreferenceUtils.getBoolean(app, "isLogged"));
        assertEquals("false", pref("CopiedData"));
    }

    @Test
    public void refusesBadEntriesAndAWrongPassword() {
        // A rejected sign-in starts no screen, so the helper returns null once the toast appears.
        assertNull(signInOnExpenseScreen("john.smith@example.com", "wrong"));
        assertEquals("Invalid username or password", lastToast());
        Activity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Each case holds an email, a password and the expected error: a user name that is not an
        // email, a 3-character password, and an empty email.
        String[][] cases = {{"jsmith", "pass123", "Email must be valid."}, {"john.smith@example.com", "abc",
                "Password must be of 4-16 charcters."}, {"", "pass123", "Please enter email."}};
        for (String[] entry : cases) {
            type(screen, R.id.et_username, entry[0]);
            type(screen, R.id.et_password, entry[1]);
            screen.findViewById(R.id.btn_signIn).performClick();
            // The field expected to hold the error follows from the case: a password under 4
            // characters puts it on the password field, otherwise it is on the email field.
            EditText field = screen.findViewById(entry[1].length() < 4 ? R.id.et_password : R.id.et_username);
            // String.valueOf turns a missing error into the text null, so a missing error fails as
            // a mismatch instead of throwing.
            assertEquals(entry[2], String.valueOf(field.getError()));
        }
        idle();
        // None of the three entries may start a screen.
        assertNull(nextStarted(screen));
    }

    @Test
    public void sendsAResetLinkToAKnownEmailOnly() {
        // What the HTTP client writes to the log, as a device keeps it.
        List<String> logged = new ArrayList<>();
        // A handler added to the logger named after OkHttpClient collects each logged message into
        // the list.
        Logger log = Logger.getLogger(OkHttpClient.class.getName());
        Handler logcat = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        log.addHandler(logcat);
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.tv_forgot_password).performClick();
        Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, nextStarted(signIn)).setup().get();
        type(forgot, R.id.et_forgot_email, "nobody@example.com");
        forgot.findViewById(R.id.btn_send_reset_link).performClick();
        // The address is checked by the server, so waitFor polls until the unknown-address toast
        // is the last one shown.
        waitFor(() -> "Email is not registered with us.".equals(lastToast()));
        type(forgot, R.id.et_forgot_email, "ann.lee@example.com");
        forgot.findViewById(R.id.btn_send_reset_link).performClick();
        // startsWith is used because the toast text goes on past the address.
        waitFor(() -> lastToast().startsWith("A password reset link has been sent to ann.lee@example.com"));
        assertEquals(SignInActivity.class.getName(), nextStarted(forgot).getComponent().getClassName());
        synchronized (server.state()) {
            // Only the known address reaches the server's list of password resets.
            assertEquals("[ann.lee@example.com]", server.state().passwordResets.toString());
        }
        // The handler is removed before the checks, so a failed assertion does not leave it on the
        // shared logger.
        log.removeHandler(logcat);
        assertTrue(String.join("\n", logged).contains("api/UserForgotPassword"));
        // The request path appears in the log but no email address does.
        assertFalse(String.join("\n", logged).contains("@example.com"));
    }
}
