/*
 * Drives engineer 1 through the job screens. Each test signs in through JobScreens, taps views and
 * answers dialogs on the dashboard, then checks the text on screen against what reached the local
 * server state, the SQLite job table, the preferences or the calendar's static event list. Every
 * read or change of server state here goes through atServer, so it runs under the state's lock.
 * The visitsIn and eventIds helpers turn visit IDs into sorted sets, so lists from different
 * sources compare regardless of order.
 */
package com.eltatec.fourwork;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.models.new_jobs_list.JobDetails;
import com.eltatec.fourwork.utils.ApiHit;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.Utils;
import com.eltatec.fourwork.view.activities.ShowImagesActivity;
import com.eltatec.fourwork.view.fragments.ApplyLeave;
import com.eltatec.fourwork.view.fragments.CommentFragment;
import com.eltatec.fourwork.view.fragments.JobCompletionFragment;
import com.eltatec.fourwork.view.fragments.JobDetailsFragment;
import com.eltatec.fourwork.view.fragments.JobInProgressFragment;
import com.eltatec.fourwork.view.fragments.LeaveListView;
import com.eltatec.fourwork.view.fragments.PreviousJobsFragment;
import com.eltatec.fourwork.view.fragments.ProfileViewFragment;
import com.eltatec.fourwork.view.fragments.RouteToJobFragment;
import com.eltatec.fourwork.view.fragments.SiteNotesFragment;
import com.eltatec.fourwork.view.fragments.SiteReportFragment;
import com.eltatec.fourwork.view.fragments.TabsFragment;
import com.lorvenia.vatsal.mydynamiccalendar.AppConstants;
import com.lorvenia.vatsal.mydynamiccalendar.EventModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import localserver.ServerState;

/** Jobs 5-11 and 13 of jobs.md, each as John Smith (engineer 1) does it from the dashboard. */
public class JobWorkflowTest extends JobScreens {

    @Test
    public void currentJobsKeepTheMonthInSqliteAndOpenDetailsOnceGpsIsOn() {
        signIn();
        // The list must hold exactly these two visits in this order. SQLite is checked separately
        // against every visit of engineer 1 that starts in the current month.
        assertEquals(Arrays.asList("V1001", "V1021"), visitIds(jobList()));
        assertEquals(Arrays.asList("Critical", "High"), ChatTest.rows(jobList(), R.id.tvJobPriority));
        TreeSet<String> stored = new TreeSet<>();
        // Visit IDs go into a TreeSet so duplicate rows collapse and the comparison with visitsIn
        // ignores the table's row order.
        for (JobDetails job : new SqliteDataBase(app).getTblAllJobs()) stored.add(job.getVisitId());
        assertEquals(visitsIn(YearMonth.now()), stored);

        // With GPS off, tapping a job leaves the tabs on top and raises a dialog whose positive
        // button starts the system location settings action.
        gps(false);
        tapJob("V1021");
        assertTrue(top() instanceof TabsFragment);
        answer(BUTTON_POSITIVE);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(dashboard).getNextStartedActivity().getAction());

        // Once GPS is back on, the same tap opens the details screen.
        gps(true);
        tapJob("V1021");
        screen(JobDetailsFragment.class);
        assertEquals("Zone 2 inspection", text(R.id.tvJobTitle));
        assertEquals("Contoso Warehouse", text(R.id.tvSiteName));
        assertEquals("Priority-2", text(R.id.tvJobEngineer));
        assertEquals("START", text(R.id.btStartJob));
    }

    /** Apply leave takes the whole screen; back from it brings the tabs back under the leave list. */
    @Test
    public void currentJobsStillRefreshOnANewJobAfterTheTabsComeBack() {
        signIn();
        jobList();
        // The profile row belongs to the dashboard itself, not to the top fragment, so it is found
        // on the activity.
        dashboard.findViewById(R.id.llProfile).performClick();
        screen(ProfileViewFragment.class);
        click(R.id.btnHolidays);
        screen(LeaveListView.class);
        click(R.id.apply_leave);
        screen(ApplyLeave.class);
        dashboard.onBackPressed();
        screen(LeaveListView.class);
        // Adds engineer 1 as a secondary user of V1031 on the server. The lambda returns the
        // result of add only so that it fits Supplier.
        atServer(() -> {
            ServerState.SecondaryUser john = new ServerState.SecondaryUser();
            john.secondaryUserId = "1";
            john.secondaryUserName = "John Smith";
            john.secondaryUserVisitStatus = "2";
            john.priorityNo = "2";
            return server.state().visit("V1031").secondaryUsers.add(john);
        });
        // Nothing on screen is tapped after this, so V1031 can only appear if the push message
        // makes the rebuilt tabs reload the current jobs.
        deliverFcmMessage(Collections.singletonMap("notification_type", "New Job"));
        waitFor(() -> visitIds(jobList()).contains("V1031"));
    }

    @Test
    public void calendarPagesMonthsAndOpensTheJobsOfATappedDay() {
        signIn();
        jobList();
        ViewPager pager = dashboard.findViewById(R.id.viewpager);
        // The calendar sits on item 1 of the pager. Idle lets the page switch finish before its
        // arrows are clicked.
        pager.setCurrentItem(1);
        idle();
        dashboard.findViewById(com.lorvenia.vatsal.mydynamiccalendar.R.id.iv_previous).performClick();
        // Paging back must refill the calendar's static event list with exactly last month's
        // visits of engineer 1, compared as sorted sets.
        YearMonth previous = YearMonth.now().minusMonths(1);
        waitFor(() -> eventIds().equals(visitsIn(previous)));
        // The header shows the full month name followed by a four-digit year.
        assertEquals(previous.format(DateTimeFormatter.ofPattern("MMMM yyyy")), text(com.lorvenia.vatsal.mydynamiccalendar.R.id.tv_month_year));

        dashboard.findViewById(com.lorvenia.vatsal.mydynamiccalendar.R.id.iv_next).performClick();
        // Paging forward again must bring back the current month's visits before the grid is
        // inspected.
        waitFor(() -> eventIds().equals(visitsIn(YearMonth.now())));
        RecyclerView days = dashboard.findViewById(com.lorvenia.vatsal.mydynamiccalendar.R.id.recyclerView_dates);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The grid starts on Sunday, so today's cell sits after the blank cells before the 1st.
        // Example: if the 1st is a Wednesday (DAY_OF_WEEK 4, Sunday 1) and today is the 10th, the
        // position is 4 - 1 + 10 - 1 = 12.
        int today = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        View cell = days.findViewHolderForAdapterPosition(today).itemView;
        // A visible event mark shows that today has at least one visit.
        assertEquals(View.VISIBLE, cell.findViewById(com.lorvenia.vatsal.mydynamiccalendar.R.id.tv_event_simbol).getVisibility());
        cell.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The day dialog's content view holds the event list as its first child.
        RecyclerView events = (RecyclerView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Today has two events. The second row must open the details titled as V1021 and close the
        // dialog on the way.
        assertEquals(2, events.getAdapter().getItemCount());
        events.getChildAt(1).performClick();
        idle();
        screen(JobDetailsFragment.class);
        assertEquals("Zone 2 inspection", text(R.id.tvJobTitle));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void jobDetailsCancelsTheVisit() {
        signIn();
        tapJob("V1001");
        screen(JobDetailsFragment.class);
        // Confirming the cancel returns to the tabs, records status 7 for engineer 1, empties the
        // stored current visit ID and drops V1001 from the current list.
        click(R.id.btCancelJob);
        answer(BUTTON_POSITIVE);
        screen(TabsFragment.class);
        assertEquals("7", status("V1001"));
        assertEquals("", pref("visitId"));
        assertEquals(Arrays.asList("V1021"), visitIds(jobList()));
    }

    @Test
    public void completedJobDetailsOpenTheSiteReportAndAssignIt() {
        signIn();
        // Opens the completed jobs list from the drawer; tapJob then waits until its rows are laid
        // out.
        dashboard.findViewById(R.id.llSubCompletedJobs).performClick();
        tapJob("V1011");
        screen(JobDetailsFragment.class);
        assertEquals("Completed", text(R.id.tvJobStatus));
        click(R.id.btnSiteReport);
        // The site report is a separate activity started by intent. It carries the job as a
        // Serializable extra.
        Intent report = nextStarted(dashboard);
        assertEquals(SiteReportFragment.class.getName(), report.getComponent().getClassName());
        assertEquals("V1011", ((JobDetails) report.getSerializableExtra("mJobDetailsClone")).getVisitId());

        Spinner users = view(R.id.spinnerUsers);
        // The user list loads asynchronously, so selection 1 can only be set once all four entries
        // are there.
        waitFor(() -> users.getCount() == 4);
        users.setSelection(1);
        idle();
        // Connection lost: the loader goes, the report stays unassigned, the users come back empty.
        PreferenceUtils.put(app, "base_url", "http://127.0.0.1:1/");
        click(R.id.btnAssignSiteReport);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Completed", text(R.id.tvJobStatus));
        // A one-slot array lets the callback publish its list out of the lambda; null means no
        // answer yet.
        List<?>[] noUsers = new List<?>[1];
        // Calls the user-list request directly against the dead address, to show that it delivers
        // an empty list instead of none.
        new ApiHit().apiGetUsers(pref("base_url"), app, (ok, list) -> noUsers[0] = list);
        waitFor(() -> noUsers[0] != null);
        assertTrue(noUsers[0].isEmpty());
        // With the server address restored, the same button assigns the report. The server records
        // user 101, the entry at spinner position 1.
        PreferenceUtils.put(app, "base_url", server.baseUrl());
        click(R.id.btnAssignSiteReport);
        waitFor(() -> text(R.id.tvJobStatus).equals("Assigned"));
        assertEquals("101", atServer(() -> server.state().siteReportAssignments.get("V1011")));
        assertEquals("Site report assigned to Service Coordinator", lastToast());
        assertEquals(View.GONE, view(R.id.llAssignView).getVisibility());
    }

    /** Back before the assign answer comes; then a user list the server refuses (account disabled at the office). */
    @Test
    public void completedJobDetailsOutliveTheirAnswers() {
        signIn();
        dashboard.findViewById(R.id.llSubCompletedJobs).performClick();
        tapJob("V1011");
        screen(JobDetailsFragment.class);
        Spinner users = view(R.id.spinnerUsers);
        waitFor(() -> users.getCount() == 4);
        // No selection is made here, so the assignment goes to the spinner's first entry. Back is
        // pressed before the answer returns, and the toast must still appear when it does.
        view(R.id.btnAssignSiteReport).performClick();
        dashboard.onBackPressed();
        waitFor(() -> "Site report assigned to Office Manager".equals(lastToast()));
        screen(PreviousJobsFragment.class);

        // With engineer 1 removed from the server, the next user-list request is refused. The
        // details screen must still dismiss its loader.
        atServer(() -> server.state().engineers.remove(server.state().engineer("1")));
        tapJob("V1000");
        screen(JobDetailsFragment.class);
        Dialog loader = ShadowDialog.getLatestDialog();
        waitFor(() -> !loader.isShowing());
    }

    @Test
    public void routeToJobGoesOnRouteByTheChosenTransportThenArrives() {
        signIn();
        tapJob("V1001");
        screen(JobDetailsFragment.class);
        click(R.id.btStartJob);
        screen(RouteToJobFragment.class);
        Spinner modes = view(R.id.spMode);
        waitFor(() -> modes.getCount() == 6);
        // The route button stays disabled until a mode is chosen. Spinner position 2 is later
        // stored as transportId 2.
        assertFalse(view(R.id.btRouteToJob).isEnabled());
        modes.setSelection(2);
        idle();
        click(R.id.btRouteToJob);
        // Routing is done when the arrival button becomes enabled. By then the server holds status
        // 3 and the frame around the mode spinner is hidden.
        waitFor(() -> view(R.id.btArrvalOnSite).isEnabled());
        assertEquals("3", status("V1001"));
        assertEquals("2", pref("transportId"));
        assertEquals(View.GONE, view(R.id.flSpinner).getVisibility());

        // Arrival sends status 4 and opens the job in progress, showing V1001's title.
        click(R.id.btArrvalOnSite);
        screen(JobInProgressFragment.class);
        assertEquals("4", status("V1001"));
        assertEquals("Controller fault", text(R.id.tvTitle));
    }

    @Test
    public void routeButtonStaysOffWhileNoTransportModeIsLoaded() {
        signIn();
        // The modes are neither cached nor reachable when the route screen opens.
        waitFor(() -> Utils.loadArrayList("transportNames", app).size() == 5);
        // The list is emptied only after the sign-in load has stored its five names, so that load
        // cannot land after the empty list and refill it.
        Utils.saveArrayList(new ArrayList<>(), "transportNames", app);
        // Offline, the route screen can fetch no modes either.
        setOnline(false);
        tapJob("V1001");
        screen(JobDetailsFragment.class);
        click(R.id.btStartJob);
        screen(RouteToJobFragment.class);
        assertFalse(view(R.id.btRouteToJob).isEnabled());
    }

    @Test
    public void jobInProgressSignsOutOfTheJob() {
        arrivedAtV1001();
        // Sign-out sends status 11 and clears the stored visit. V1001 still stays in the current
        // list and can be started again.
        click(R.id.btnSignOut);
        answer(BUTTON_POSITIVE);
        screen(TabsFragment.class);
        assertEquals("11", status("V1001"));
        assertEquals("", pref("visitId"));
        assertEquals(Arrays.asList("V1001", "V1021"), visitIds(jobList()));
        tapJob("V1001");
        screen(JobDetailsFragment.class);
        assertEquals("START", text(R.id.btStartJob));
    }

    @Test
    public void siteNotesKeepTheIssueAndUpToFourCompressedPhotos() throws Exception {
        arrivedAtV1001();
        click(R.id.btSiteNotes);
        screen(SiteNotesFragment.class);
        // Saving with an empty issue is refused with a toast.
        click(R.id.btSave);
        assertEquals("Please enter the details of the issue", lastToast());

        // An 800-pixel and a 40-pixel picture. The large one is added once from the gallery and
        // twice from the camera, the small one once from the gallery, which makes four photos.
        File large = picture("large.png", 800);
        File small = picture("small.png", 40);
        addPhoto(true, large);
        addPhoto(true, small);
        addPhoto(false, large);
        addPhoto(false, large);
        // With four photos the add button opens no new picker, so the latest dialog is still the
        // one from the last add.
        Dialog picker = ShadowDialog.getLatestDialog();
        click(R.id.btnAddPhoto);
        assertSame(picker, ShadowDialog.getLatestDialog());

        RecyclerView photos = view(R.id.rvImages);
        // Tapping the third photo starts the viewer. Built from that intent, it pages over all
        // four photos and opens on index 2.
        photos.getChildAt(2).findViewById(R.id.ivHnSImage).performClick();
        Intent viewer = nextStarted(dashboard);
        ShowImagesActivity shown = Robolectric.buildActivity(ShowImagesActivity.class, viewer).setup().get();
        ViewPager pages = shown.findViewById(R.id.show_image_viewpager);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(2, pages.getCurrentItem());

        type(R.id.etIssueDetails, "Valve leaking");
        click(R.id.tbPartsRequired);
        type(R.id.etPartName, "Valve");
        type(R.id.etOtherSpecs, "22mm");
        ((Spinner) view(R.id.spQuantity)).setSelection(1);
        click(R.id.btSave);
        answer(BUTTON_POSITIVE);
        screen(JobInProgressFragment.class);
        // The preferences are joined so they can be checked at once. The parts toggle stores 1,
        // and spinner position 1 stores quantity 2.
        assertEquals("Valve leaking|1|Valve|22mm|2", pref("detailsOfIssue") + "|" + pref("partRequired") + "|"
                + pref("partName") + "|" + pref("otherSpecification") + "|" + pref("quantity"));
        // Images_Of_Issue keeps the photo paths comma-separated, in the order they were added.
        String[] images = pref("Images_Of_Issue").split(",");
        // The 40-pixel gallery photo keeps its own path. The three 800-pixel ones (index 0 from
        // the gallery, 2 and 3 from the camera) are rewritten into cache/images and must decode to
        // width 600. inJustDecodeBounds reads only the size.
        assertEquals(small.getPath(), images[1]);
        String compressed = new File(app.getCacheDir(), "images").getPath();
        for (int i : new int[]{0, 2, 3}) {
            assertEquals(compressed, new File(images[i]).getParent());
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(images[i], size);
            assertEquals(600, size.outWidth);
        }
    }

    @Test
    public void completionUploadsTheSiteReportNotesAndSignature() throws Exception {
        arrivedAtV1001();
        // Notes with one 40-pixel photo are saved first, so the completion carries them.
        click(R.id.btSiteNotes);
        type(R.id.etIssueDetails, "Valve leaking");
        File photo = picture("small.png", 40);
        addPhoto(true, photo);
        click(R.id.btSave);
        answer(BUTTON_POSITIVE);

        click(R.id.btComplete);
        screen(CommentFragment.class);
        // Saving with no comment is refused with a toast.
        click(R.id.btSave);
        assertEquals("Please enter comments", lastToast());
        click(R.id.btnSiteReport);
        // The report activity is built from the started intent. Waiting for its loader to close
        // lets it finish loading before back saves it.
        SiteReportFragment report = Robolectric.buildActivity(SiteReportFragment.class, nextStarted(dashboard)).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        report.onBackPressed();
        // Waits until the server holds V1001's report and removes it there. The containsKey check
        // at the end can then pass only if completing the job sends the report again.
        waitFor(() -> atServer(() -> server.state().siteReports.remove("V1001") != null));
        type(R.id.etComments, "Valve replaced");
        sign(view(R.id.signature_pad));
        click(R.id.btSave);
        screen(JobCompletionFragment.class);
        click(R.id.btCompleteJob);
        screen(TabsFragment.class);

        assertEquals("Visit completed", lastToast());
        assertEquals("5", status("V1001"));
        // Reads the first completion the server received.
        ServerState.Completion completion = atServer(() -> server.state().completions.get(0));
        assertEquals("Valve replaced|Valve leaking|5", completion.data.get("comment").getAsString() + "|"
                + completion.data.get("detailsOfIssue").getAsString() + "|" + completion.data.get("status").getAsString());
        // The 40-pixel photo was kept unchanged, so its bytes must arrive exactly as written.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), completion.issueImages.get(0).data);
        assertEquals("signature", completion.signature.partName);
        assertTrue(atServer(() -> server.state().siteReports.containsKey("V1001")));
        assertEquals("", pref("visitId"));
    }

    @Test
    public void incompleteVisitGoesUpWithItsCommentAsStatusSix() {
        arrivedAtV1001();
        click(R.id.btIncomplete);
        screen(CommentFragment.class);
        type(R.id.etComments, "Part on order");
        // A comment alone is not enough: without a signature the screen stays on top and asks for
        // one.
        click(R.id.btSave);
        assertEquals("Please sign", lastToast());
        assertTrue(top() instanceof CommentFragment);
        sign(view(R.id.signature_pad));
        click(R.id.btSave);
        screen(TabsFragment.class);
        assertEquals("Visit marked incomplete", lastToast());
        // The incomplete visit sends status 6 with its comment, no issue images and a non-empty
        // signature.
        assertEquals("6", status("V1001"));
        ServerState.Completion completion = atServer(() -> server.state().completions.get(0));
        assertEquals("Part on order", completion.data.get("comment").getAsString());
        assertTrue(completion.issueImages.isEmpty());
        assertTrue(completion.signature.data.length > 0);
    }

    @Test
    public void previousJobsListStaleCompletedAndIncompleteVisitsWithoutStartOrCancel() {
        signIn();
        // Drawer rows and expected titles are paired by index. Each pass collects the visible
        // visit IDs of that list.
        int[] drawerRows = {R.id.llSubStaleJobs, R.id.llSubCompletedJobs, R.id.llSubIncompletedJobs};
        String[] titles = {"Stale Jobs", "Completed Jobs", "Incompleted Jobs"};
        List<List<String>> lists = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            dashboard.findViewById(drawerRows[i]).performClick();
            screen(PreviousJobsFragment.class);
            assertEquals(titles[i], text(R.id.tvTitle));
            lists.add(visitIds(jobList()));
        }
        assertEquals(Arrays.asList(Arrays.asList("V1013"), Arrays.asList("V1000", "V1011"), Arrays.asList("V1010")), lists);

        // The incomplete visit V1010 opens details that show its status text and hide both the
        // start and the cancel button.
        tapJob("V1010");
        screen(JobDetailsFragment.class);
        assertEquals("In Complete", text(R.id.tvJobStatus));
        assertEquals(View.GONE, view(R.id.btStartJob).getVisibility());
        assertEquals(View.GONE, view(R.id.btCancelJob).getVisibility());
    }

    @Test
    public void previousJobsRefreshToNoJobsEmptiesTheListAndStopsOffline() throws Exception {
        signIn();
        dashboard.findViewById(R.id.llSubCompletedJobs).performClick();
        screen(PreviousJobsFragment.class);
        assertEquals(Arrays.asList("V1000", "V1011"), visitIds(jobList()));
        atServer(() -> {
            // With every job emptied on the server, a pull-to-refresh must show the no-jobs label
            // and clear the list.
            server.state().jobs.clear();
            return null;
        });
        SwipeRefreshLayout swipe = view(R.id.swipeRefreshLayout);
        pull(swipe);
        waitFor(() -> view(R.id.tvNoJobsLbl).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) view(R.id.rvNewJobs)).getChildCount());

        // Offline, a pull must end the refresh indicator even though it was switched on by hand.
        setOnline(false);
        swipe.setRefreshing(true);
        pull(swipe);
        assertFalse(swipe.isRefreshing());
    }

    /** Engineer 1's visits starting in the month, as the stand-in holds them. */
    private TreeSet<String> visitsIn(YearMonth month) {
        // A visit counts when engineer 1 has any status on it and its fromDate, parsed with
        // VISIT_TIME, falls in the month. The whole walk runs under the server lock.
        return atServer(() -> {
            TreeSet<String> ids = new TreeSet<>();
            for (ServerState.Job job : server.state().jobs) {
                for (ServerState.Visit visit : job.visits) {
                    if (server.state().statusOf(visit, "1") != null
                            && YearMonth.from(LocalDateTime.parse(visit.fromDate, ServerState.VISIT_TIME)).equals(month)) {
                        ids.add(visit.visitId);
                    }
                }
            }
            return ids;
        });
    }

    private static TreeSet<String> eventIds() {
        // Reads the calendar's static event list, which month paging refills. The IDs go into a
        // sorted set so they compare with visitsIn.
        TreeSet<String> ids = new TreeSet<>();
        for (EventModel event : AppConstants.eventList) ids.add(event.getId());
        return ids;
    }
}
