package com.example.expenselibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.AppTest;
import com.example.expenselibrary.activities.DashBoardNew;
import com.example.expenselibrary.activities.SignInActivity;
import com.example.expenselibrary.utils.PreferenceUtils;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;

/** Expense module runs: the engineer signs in on the module's own sign-in screen (john.smith, id 1). */
public abstract class ExpenseTest extends AppTest {

    @Before
    public void expenseDevice() {
        // A spinner reports a selection when it lays out a changed one, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The provider Picasso's own manifest declares: it hands Picasso the app's context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        PreferenceUtils.put(app, "base_url", server.baseUrl());
    }

    /**
     * Storage as on a device, where the public folders lie under the storage root; and, as in a new
     * process, FileProvider reads its roots again (each test's folders are new).
     */
    @Before
    public void storageAsOnADevice() throws ReflectiveOperationException {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void fakeSpinnersAgain() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Plays the camera the screen opened: the photo goes where it asked, and no data comes back. Since
     * Android 7 a file Uri never reaches the camera (handing it out throws), so it must be a content Uri.
     */
    protected static void takePhoto(Activity screen) throws Exception {
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        ParcelFileDescriptor photo = screen.getContentResolver().openFileDescriptor(output, "w");
        try (OutputStream out = new FileOutputStream(photo.getFileDescriptor())) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Types the pair into SignInActivity and returns the screen it opens (or null after a toast). */
    protected Intent signInOnExpenseScreen(String email, String password) {
        deliverFcmToken();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(screen, R.id.et_username, email);
        type(screen, R.id.et_password, password);
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.btn_signIn).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return nextStarted(screen);
    }

    /** Signs in and opens the expense dashboard, once its list has come from the stand-in. */
    protected ActivityController<DashBoardNew> openDashboard() {
        ActivityController<DashBoardNew> dashboard =
                Robolectric.buildActivity(DashBoardNew.class, signInOnExpenseScreen("john.smith@example.com", "pass123")).setup();
        RecyclerView list = dashboard.get().findViewById(R.id.rvExpense);
        waitFor(() -> list.getAdapter() != null);
        return dashboard;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view that opens a date picker, and picks the day `days` from today. */
    protected static void pickDate(Activity activity, int id, int days) {
        activity.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
