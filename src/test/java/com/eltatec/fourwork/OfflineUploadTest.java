/*
 * Checks that work queued in SQLite while offline is uploaded by JobUploadService once the
 * connection returns, and what stays queued when the upload fails. goOfflineWithQueues signs in,
 * goes offline and queues two status changes, a site report and a chat message; complete then adds
 * a finished job. Each test goes online, runs the service and waits with quiet until no HTTP call
 * is running and the main looper is idle, before reading the queue tables and the server state.
 * goOfflineWithQueues sets the dash and db fields, so it must run before the other helpers.
 */
package com.eltatec.fourwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.models.chatting.ChatMessage;
import com.eltatec.fourwork.models.new_jobs_list.JobDetails;
import com.eltatec.fourwork.retrofitclient.ApiClient;
import com.eltatec.fourwork.services.JobUploadService;
import com.eltatec.fourwork.utils.ApiHit;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.view.activities.DashbordActivity;
import com.eltatec.fourwork.view.fragments.SiteReportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import localserver.ServerState;
import okhttp3.OkHttpClient;

/** Job 22: work queued while the connection is gone goes up, queue by queue, when it returns. */
public class OfflineUploadTest extends AppTest {

    private DashbordActivity dash;
    private SqliteDataBase db;

    @Test
    public void queuedWorkGoesUpWhenTheConnectionReturns() throws Exception {
        JobDetails job = goOfflineWithQueues();
        // Opened offline, the report form shows the time on site from the queued report.
        SiteReportFragment cached = SiteReportTest.open(reportIntent(job));
        assertEquals("1h 15m", text(cached.findViewById(R.id.etTimeOnSite)));
        complete();

        // The connection returns while the app is in the background: no screen is told, uploads go.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 0, null);
        // IMPORTANCE_CACHED makes the process appear to be in the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        setOnline(true);
        // The app reacts to the connectivity broadcast; the wait then captures the service it
        // starts.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(sent -> "Connectivity_Filter".equals(sent.getAction())));
        assertEquals(JobUploadService.class.getName(), started[0].getComponent().getClassName());
        // Robolectric only records started services, so the service is built and started by hand
        // with the recorded intent.
        Robolectric.buildService(JobUploadService.class, started[0]).create().startCommand(0, 1);
        waitFor(this::quiet);

        // Every queue must be empty. The statuses arrive in queue order 3, 4, 5, and the
        // completion, the report and the message must all reach the server.
        assertEquals(0, queued());
        assertEquals("[3, 4, 5]", statusesSent().toString());
        synchronized (server.state()) {
            assertEquals("Done", server.state().completions.get(0).data.get("comment").getAsString());
            assertEquals("1h 15m", server.state().siteReports.get("V1001").getAsJsonObject("systemVisitType").get("timeOnSite").getAsString());
            assertEquals("On my way", server.state().messages.get(server.state().messages.size() - 1).msg);
        }
        // uploadProgress throws if the dialog was never shown, so this proves it appeared and was
        // closed.
        assertFalse(uploadProgress().isShowing());
    }

    @Test
    public void aLostConnectionKeepsEveryQueuedRow() throws Exception {
        goOfflineWithQueues();
        complete();
        setOnline(true);
        // Port 1 on localhost refuses connections, so every request fails and each queue keeps its
        // rows.
        PreferenceUtils.put(app, "base_url", "http://127.0.0.1:1/");
        Robolectric.buildService(JobUploadService.class).create().startCommand(0, 1);
        waitFor(this::quiet);
        assertEquals(2, db.getTblJobStatusData().size());
        assertEquals(1, db.getTblJobsToUpload().size());
        assertEquals(1, db.getTblSiteReport().size());
        assertEquals(1, db.getTblOfflineMessage().size());
    }

    /** A server error (500) ends the run: statuses, messages and a completed job stay queued. */
    @Test
    public void aServerErrorKeepsTheQueuedRows() throws Exception {
        // Port 0 lets the system pick a free port. Every path answers 500 with no body, which is
        // the length -1.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        String failingUrl = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
        goOfflineWithQueues();
        setOnline(true);
        PreferenceUtils.put(app, "base_url", failingUrl);
        // After the 500, both statuses and the message stay queued.
        upload();
        assertEquals(2, db.getTblJobStatusData().size());
        assertEquals(1, db.getTblOfflineMessage().size());

        // The statuses go up; the job, completed offline afterwards, then meets the error alone.
        PreferenceUtils.put(app, "base_url", server.baseUrl());
        upload();
        // The completion is queued offline only after the statuses have left, so the second
        // failing run meets the job alone.
        setOnline(false);
        complete();
        setOnline(true);
        PreferenceUtils.put(app, "base_url", failingUrl);
        upload();
        // The failing server is stopped before the check, so it is shut down even if the assertion
        // fails.
        failing.stop(0);
        assertEquals(1, db.getTblJobsToUpload().size());
    }

    @Test
    public void anAnswerRefusingTheVisitDropsStatusesAndJobsButKeepsTheReport() throws Exception {
        goOfflineWithQueues();
        complete();
        synchronized (server.state()) {
            // With V1001's primary user set to 3, the server's answers refuse the visit. The
            // queued statuses and the job are dropped without any status being recorded, while the
            // site report row stays.
            server.state().visit("V1001").primaryUserId = "3";
        }
        setOnline(true);
        Robolectric.buildService(JobUploadService.class).create().startCommand(0, 1);
        waitFor(this::quiet);
        assertEquals(0, db.getTblJobStatusData().size() + db.getTblJobsToUpload().size());
        assertEquals("[]", statusesSent().toString());
        assertEquals(1, db.getTblSiteReport().size());
    }

    /** Signed in with the day's jobs loaded, then offline: statuses 3 and 4, a site report and a message queued. */
    private JobDetails goOfflineWithQueues() {
        dash = signIn("jsmith", "pass123");
        db = new SqliteDataBase(app);
        JobDetails[] job = new JobDetails[1];
        // Waits until the sign-in load has stored V1001 in SQLite; the row found is used for the
        // report intent.
        waitFor(() -> (job[0] = db.getTblAllJobs().stream().filter(j -> j.getVisitId().equals("V1001")).findFirst().orElse(null)) != null);
        setOnline(false);
        // These preferences are set before the queued calls. Offline, each changeJobStatus call
        // adds one row, which gives the two rows checked below.
        PreferenceUtils.put(app, "visitId", "V1001");
        PreferenceUtils.put(app, "lat", "53.8");
        PreferenceUtils.put(app, "lang", "-1.55");
        for (String status : new String[]{"3", "4"}) {
            PreferenceUtils.put(app, "statusId", status);
            new ApiHit().changeJobStatus(dash, ok -> { });
        }
        // Typing a time on site and going back while offline queues the report.
        SiteReportFragment form = SiteReportTest.open(reportIntent(job[0]));
        type(form.findViewById(R.id.etTimeOnSite), "1h 15m");
        form.onBackPressed();
        ChatMessage message = new ChatMessage();
        message.setMsg("On my way");
        message.setSender_Id("1");
        message.setReceiver_Id("2");
        // Saved while offline, the message becomes the one offline message row.
        SqliteDataBase.saveMessagesApiData(dash, message);
        assertEquals(2, db.getTblJobStatusData().size());
        assertEquals(1, db.getTblSiteReport().size());
        return job[0];
    }

    /** The comment screen's completion of V1001 (status 5) with its signature file, queued offline. */
    private void complete() throws Exception {
        // A three-byte file is enough for the signature path that the completion carries.
        File signature = new File(app.getFilesDir(), "signature.png");
        try (FileOutputStream out = new FileOutputStream(signature)) {
            out.write(new byte[]{1, 2, 3});
        }
        PreferenceUtils.put(app, "statusId", "5");
        PreferenceUtils.put(app, "comment", "Done");
        PreferenceUtils.put(app, "Signature", signature.getPath());
        new ApiHit().completeJob(dash, ok -> { });
        assertEquals(1, db.getTblJobsToUpload().size());
    }

    private void upload() {
        Robolectric.buildService(JobUploadService.class).create().startCommand(0, 1);
        waitFor(this::quiet);
    }

    private Intent reportIntent(JobDetails job) {
        return new Intent(app, SiteReportFragment.class).putExtra("mJobDetailsClone", job);
    }

    private int queued() {
        // A null site report table counts as zero.
        return db.getTblJobStatusData().size() + db.getTblJobsToUpload().size() + db.getTblOfflineMessage().size()
                + (db.getTblSiteReport() == null ? 0 : db.getTblSiteReport().size());
    }

    /** No request in flight and no answer waiting for the main thread. */
    private boolean quiet() {
        // Reads the running-call count from the OkHttp client that ApiClient returns for the
        // server's base URL. Answers are posted to the main looper, so both must be idle.
        OkHttpClient http = (OkHttpClient) ApiClient.setNewBaseUrl(server.baseUrl()).callFactory();
        return http.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * Keeps only engineer 1's changes on V1001, in the order the server received them.
     */
    private List<String> statusesSent() {
        List<String> statuses = new ArrayList<>();
        synchronized (server.state()) {
            for (ServerState.StatusChange change : server.state().statusChanges) {
                if (change.visitId.equals("V1001") && change.engineerId.equals("1")) statuses.add(change.status);
            }
        }
        return statuses;
    }

    /** The dashboard's "Uploading Offline Jobs" dialog, once it has been shown. */
    private static ProgressDialog uploadProgress() {
        // Searches every dialog shown during the test by its message prefix, so a dismissed dialog
        // is still found.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && shadowOf((ProgressDialog) dialog).getMessage().toString().startsWith("Uploading Offline Jobs")) {
                return (ProgressDialog) dialog;
            }
        }
        throw new AssertionError("upload progress never shown");
    }
}
