package com.eltatec.fourwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;


import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.models.new_jobs_list.JobDetails;
import com.eltatec.fourwork.models.realm_model.JobApiData;
import com.eltatec.fourwork.models.realm_model.JobStatusApiData;
import com.eltatec.fourwork.services.MyFirebaseMessagingService;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.Utils;
import com.eltatec.fourwork.view.fragments.CommentFragment;
import com.eltatec.fourwork.view.fragments.JobCompletionFragment;
import com.eltatec.fourwork.view.fragments.JobDetailsFragment;
import com.eltatec.fourwork.view.fragments.JobInProgressFragment;
import com.eltatec.fourwork.view.fragments.RouteToJobFragment;
import com.eltatec.fourwork.view.fragments.TabsFragment;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import com.sun.net.httpserver.HttpServer;

import localserver.ServerState;

/** What the job screens rest on: which visits the list keeps, status by status, and the queues. */
public class JobRulesTest extends JobScreens {

    /**
     * Today: visits up to 4 (open or running) and signed-out ones (11) stay, finished ones go.
     * Another day: statuses below 5 but not 2 (so not merely assigned), and 9. The running job
     * comes first on a refresh.
     */
    @Test
    public void currentJobsKeepOpenVisitsOfTodayAndActiveOnesOfOtherDaysWithTheRunningJobFirst() throws Exception {
        LocalDate today = LocalDate.now();
        LocalDate other = today.withDayOfMonth(today.getDayOfMonth() <= 15 ? 28 : 1);
        atServer(() -> {
            for (String visitId : new String[]{"V1000", "V1003", "V1010", "V1011", "V1012", "V1013"}) {
                ServerState.Visit visit = server.state().visit(visitId);
                LocalDate day = visitId.equals("V1000") ? today : other;
                visit.fromDate = day.atTime(9, 0).format(ServerState.VISIT_TIME);
                visit.toDate = day.atTime(11, 0).format(ServerState.VISIT_TIME);
            }
            return null;
        });
        stageStatus("V1001", "1", "11");
        stageStatus("V1003", "1", "11");
        stageStatus("V1011", "1", "9");
        stageStatus("V1012", "1", "3");
        signIn();
        assertEquals(Arrays.asList("V1001", "V1011", "V1012", "V1021"), visitIds(jobList()));
        assertEquals(4, PreferenceUtils.getInt(app, "JOB_COUNT"));
        assertEquals("V1012", pref("visitId"));

        pull(dashboard.findViewById(R.id.swipeRefreshLayout));
        waitFor(() -> visitIds(jobList()).equals(Arrays.asList("V1012", "V1001", "V1011", "V1021")));
    }

    /** A visit the server sends without its start time is left out; the rest of the month still loads. */
    @Test
    public void aVisitWithoutAStartTimeIsLeftOut() throws Exception {
        signIn();
        jobList();
        // Between the app and the stand-in: V1001 comes without its fromDate.
        HttpServer relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        relay.createContext("/", exchange -> {
            URLConnection real = new URL(server.baseUrl() + exchange.getRequestURI().toString().substring(1)).openConnection();
            real.setRequestProperty("Access-Token", exchange.getRequestHeaders().getFirst("Access-Token"));
            byte[] body = new String(real.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
                    .replaceFirst("(\"visitId\":\"V1001\"[^}]*?)\"fromDate\":\"[^\"]*\",", "$1").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        relay.start();
        PreferenceUtils.put(app, "base_url", "http://127.0.0.1:" + relay.getAddress().getPort() + "/");
        pull(dashboard.findViewById(R.id.swipeRefreshLayout));
        waitFor(() -> visitIds(jobList()).equals(Arrays.asList("V1021")));
        relay.stop(0);
    }

    /** On route (3): other visits can't start or cancel; the running one continues to the arrival. */
    @Test
    public void aJobOnRouteBlocksOtherVisitsAndContinuesToArrival() {
        stageStatus("V1001", "1", "3");
        signIn();
        tapJob("V1021");
        screen(JobDetailsFragment.class);
        assertFalse(view(R.id.btStartJob).isEnabled());
        assertFalse(view(R.id.btCancelJob).isEnabled());
        click(R.id.ivBack);

        tapJob("V1001");
        screen(JobDetailsFragment.class);
        assertEquals("CONTINUE JOB", text(R.id.btStartJob));
        click(R.id.btStartJob);
        screen(RouteToJobFragment.class);
        assertEquals(View.GONE, view(R.id.flSpinner).getVisibility());
        assertFalse(view(R.id.btRouteToJob).isEnabled());
        click(R.id.btArrvalOnSite);
        screen(JobInProgressFragment.class);
        assertEquals("4", status("V1001"));
    }

    /** The primary engineer's own status on the visit is his, where the visit's overall status differs. */
    @Test
    public void thePrimaryEngineerWorksFromHisOwnStatusOnTheVisit() {
        atServer(() -> server.state().visit("V1001").primaryUserVisitStatus = "4");
        signIn();
        tapJob("V1001");
        screen(JobDetailsFragment.class);
        assertEquals("CONTINUE JOB", text(R.id.btStartJob));
        click(R.id.btStartJob);
        screen(JobInProgressFragment.class);
    }

    /** A job push refreshes the list, which forgets the status; start works it out again. */
    @Test
    public void startWorksOutTheEngineersStatusWhenNoneIsStored() {
        signIn();
        tapJob("V1001");
        screen(JobDetailsFragment.class);
        Bundle push = new Bundle();
        push.putString("notification_type", "Update Job");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        waitFor(() -> pref("statusId").isEmpty());

        click(R.id.btStartJob);
        screen(RouteToJobFragment.class);
        Spinner modes = view(R.id.spMode);
        waitFor(() -> modes.getCount() == 6);
        assertEquals("2", pref("statusId"));
        assertEquals(View.VISIBLE, view(R.id.flSpinner).getVisibility());
    }

    /** Offline, the status change is kept in SQLite (and the local list) instead of reaching the server. */
    @Test
    public void statusChangesWithoutANetworkAreQueued() {
        signIn();
        tapJob("V1001");
        screen(JobDetailsFragment.class);
        click(R.id.btStartJob);
        screen(RouteToJobFragment.class);
        Spinner modes = view(R.id.spMode);
        waitFor(() -> modes.getCount() == 6);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        modes.setSelection(1);
        idle();
        click(R.id.btRouteToJob);

        ArrayList<JobStatusApiData> queued = new SqliteDataBase(app).getTblJobStatusData();
        assertEquals(1, queued.size());
        assertEquals("V1001|3|1", queued.get(0).getJob_Id() + "|" + queued.get(0).getStatus_Id() + "|" + queued.get(0).getTransport_Id());
        for (JobDetails job : new SqliteDataBase(app).getTblAllJobs()) {
            if (job.getVisitId().equals("V1001")) assertEquals("3", Utils.getJobStatusOfSignedInUser(job, app));
        }
        assertTrue(PreferenceUtils.getBoolean(app, "IS_ANY_JOB_IN_DB"));
        assertEquals("2", status("V1001"));
    }

    /** A completion the server never answers is kept in SQLite, and the engineer is back on the list. */
    @Test
    public void aCompletionThatCannotBeSentIsQueued() {
        arrivedAtV1001();
        click(R.id.btComplete);
        screen(CommentFragment.class);
        type(R.id.etComments, "Valve replaced");
        sign(view(R.id.signature_pad));
        click(R.id.btSave);
        screen(JobCompletionFragment.class);
        server.stop();
        click(R.id.btCompleteJob);
        screen(TabsFragment.class);

        ArrayList<JobApiData> queued = new SqliteDataBase(app).getTblJobsToUpload();
        assertEquals(1, queued.size());
        assertEquals("V1001|5|Valve replaced", queued.get(0).getJobId() + "|" + queued.get(0).getStatusId() + "|" + queued.get(0).getComment());
        assertEquals("", pref("visitId"));
        assertEquals("4", status("V1001"));
    }
}
