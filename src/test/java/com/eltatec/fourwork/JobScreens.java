package com.eltatec.fourwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.utils.Utils;
import com.eltatec.fourwork.view.activities.DashbordActivity;
import com.eltatec.fourwork.view.fragments.JobDetailsFragment;
import com.eltatec.fourwork.view.fragments.JobInProgressFragment;
import com.lorvenia.vatsal.mydynamiccalendar.AppConstants;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.function.Supplier;

import localserver.ServerState;

/**
 * John Smith (engineer 1) on the dashboard, and the taps, photos and answers of his device. The
 * tests run on a tablet-sized screen so that every row of the job lists and the month grid is laid
 * out.
 */
@Config(qualifiers = "w600dp-h1200dp")
public abstract class JobScreens extends AppTest {

    private static TimeZone zone;
    protected DashbordActivity dashboard;

    /** The app reads "today" as UK (WET) time: the device, and so the stand-in beside it, is in the UK. */
    @BeforeClass
    public static void ukDevice() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
    }

    @AfterClass
    public static void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * A fresh process: location on, the Documents folder there (the public folders inside the
     * storage root, as on a device), the app's statics as loaded.
     */
    @Before
    public void device() {
        gps(true);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).mkdirs();
        Utils.FRAGMENT_NAME = "";
        AppConstants.main_calendar = Calendar.getInstance();
        AppConstants.eventList.clear();
    }

    protected void gps(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    protected void signIn() {
        dashboard = signIn("jsmith", "pass123");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen on top in the dashboard's container. */
    protected Fragment top() {
        List<Fragment> fragments = dashboard.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getId() == R.id.flContainer) return fragments.get(i);
        }
        return null;
    }

    protected <T extends Fragment> T screen(Class<T> type) {
        waitFor(() -> type.isInstance(top()) && top().getView() != null);
        return type.cast(top());
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) top().getView().findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    protected String text(int id) {
        return text(view(id));
    }

    protected void type(int id, String text) {
        type(view(id), text);
    }

    protected static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** The job list on screen (current or previous jobs) once it has rows. */
    protected RecyclerView jobList() {
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> (list[0] = dashboard.findViewById(R.id.rvNewJobs)).getChildCount() > 0);
        return list[0];
    }

    protected static List<String> visitIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ids.add(((TextView) list.getChildAt(i).findViewById(R.id.tvVisitId)).getText().toString());
        }
        return ids;
    }

    protected void tapJob(String visitId) {
        RecyclerView list = jobList();
        list.getChildAt(visitIds(list).indexOf(visitId)).performClick();
        idle();
    }

    /** Engineer 1's own status on the visit at the stand-in. */
    protected String status(String visitId) {
        return atServer(() -> server.state().statusOf(server.state().visit(visitId), "1"));
    }

    protected <T> T atServer(Supplier<T> read) {
        synchronized (server.state()) {
            return read.get();
        }
    }

    protected void stageStatus(String visitId, String engineerId, String status) {
        atServer(() -> {
            ServerState state = server.state();
            state.setStatus(state.visit(visitId), engineerId, status, "", "", LocalDateTime.now());
            return null;
        });
    }

    /** V1001 started earlier and arrived on site: the engineer continues it into the job in progress. */
    protected void arrivedAtV1001() {
        stageStatus("V1001", "1", "4");
        signIn();
        tapJob("V1001");
        screen(JobDetailsFragment.class);
        click(R.id.btStartJob);
        screen(JobInProgressFragment.class);
    }

    /** A photo of noise, width x width, as a PNG in the device's pictures. */
    protected static File picture(String name, int width) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Random random = new Random(width);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < width; y++) bitmap.setPixel(x, y, random.nextInt() | 0xff000000);
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Add photo on the site notes, then the gallery hands back the picture or the camera writes it. */
    protected void addPhoto(boolean fromGallery, File picture) throws IOException {
        click(R.id.btnAddPhoto);
        answer(fromGallery ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
        Intent request = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        if (fromGallery) {
            shadowOf(dashboard).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        } else {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // From Android 7 only content Uris may leave the app; the camera writes through it.
            assertEquals("content", output.getScheme());
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                Files.copy(picture.toPath(), out);
            }
            shadowOf(dashboard).receiveResult(request, Activity.RESULT_OK, null);
        }
        idle();
    }
}
