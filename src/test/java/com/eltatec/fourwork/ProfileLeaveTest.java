/*
 * Drives the dashboard's profile, timesheet and leave screens under Robolectric while signed in as
 * engineer 1. It checks what they draw against rows staged in the local server's state and against
 * the app's SQLite cache. Each test starts with openProfile, which also sets the dashboard field
 * that top() reads, then clicks views and waits for the fragment in flContainer or for cached rows
 * to change. Every read or write of server.state() holds that object's monitor, and one test holds
 * it across a click to keep the server's answer back. Leaves are found on screen by their From and
 * applied dates, and the status codes read 0 as Pending, 1 as Approved and 3 as Cancelled.
 */
package com.eltatec.fourwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.adapters.ExpandableListAdapter;
import com.eltatec.fourwork.models.leave.AppliedLeaveListDTO;
import com.eltatec.fourwork.models.timesheet_view.TimeSheetViewDTO;
import com.eltatec.fourwork.utils.Utils;
import com.eltatec.fourwork.view.activities.DashbordActivity;
import com.eltatec.fourwork.view.fragments.ApplyLeave;
import com.eltatec.fourwork.view.fragments.LeaveListView;
import com.eltatec.fourwork.view.fragments.ProfileViewFragment;
import com.eltatec.fourwork.view.fragments.TimeSheetView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import localserver.ServerState;

/** Jobs 14-17: profile, timesheet, leave list, apply / edit leave, signed in as John Smith (id 1). */
public class ProfileLeaveTest extends AppTest {

    /**
     * Set only by openProfile. top(), onBackPressed and recreate all go through it, so each test
     * must reach openProfile, directly or through openLeaveList, before using them.
     */
    private DashbordActivity dashboard;

    @Test
    public void profileShowsTheStoredEngineerAndOpensTimesheetAndLeave() {
        View profile = openProfile();
        assertEquals("John Smith", text(profile, R.id.tvName));
        // The picture field shows the first letter of the stored name rather than an image.
        assertEquals("J", text(profile, R.id.tvProfilePic));
        assertEquals("john.smith@example.com", text(profile, R.id.tvEmail));
        assertEquals("07700900001", text(profile, R.id.tvPhone));
        assertEquals("1 High Street, Leeds", text(profile, R.id.tvAddress));

        // Timesheet and Holidays are both reached from this same profile screen, so back must pop
        // the timesheet before the second button is clicked.
        profile.findViewById(R.id.btnTimeSheet).performClick();
        waitFor(() -> top() instanceof TimeSheetView);
        dashboard.onBackPressed();
        waitFor(() -> top() instanceof ProfileViewFragment);
        profile.findViewById(R.id.btnHolidays).performClick();
        waitFor(() -> top() instanceof LeaveListView);
    }

    @Test
    public void timesheetShowsTheWeekInHoursPagesWeeksAndFallsBackToTheCacheOffline() {
        Calendar now = Calendar.getInstance();
        int week = now.get(Calendar.WEEK_OF_YEAR);
        int year = now.get(Calendar.YEAR);
        // The stand-in's days of a week: Monday after the week's Sunday, as the screen labels them.
        Calendar monday = Calendar.getInstance();
        // clear() drops the time of day and every other field, so the date resolves from year,
        // week and weekday alone.
        monday.clear();
        monday.set(Calendar.YEAR, year);
        monday.set(Calendar.WEEK_OF_YEAR, week);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        monday.add(Calendar.DAY_OF_MONTH, 1);
        synchronized (server.state()) {
            server.state().timesheet.clear(); // the seed's rows fall in these weeks on some days only
        }
        // Times are staged as minutes and the screen shows hours: 90, 30 and 45 become 1.5, 0.5
        // and 0.75.
        stageTimesheet("V9001", monday, "90", "30", "45");
        // Seven days back is the previous week's Monday, where 60, 0 and 120 minutes show as 1.0,
        // 0.0 and 2.0.
        monday.add(Calendar.DAY_OF_MONTH, -7);
        stageTimesheet("V9000", monday, "60", "0", "120");

        openProfile().findViewById(R.id.btnTimeSheet).performClick();
        waitFor(() -> top() instanceof TimeSheetView);
        View screen = top().getView();
        // The current week loads first, so its Monday row is the V9001 entry.
        waitFor(() -> "[V9001, 1.5, 0.5, 0.75]".equals(mondayRow(screen)));

        screen.findViewById(R.id.tvPrevDate).performClick();
        waitFor(() -> "[V9000, 1.0, 0.0, 2.0]".equals(mondayRow(screen)));
        // Moving to the previous week leaves the current week in the cache: seven day headings
        // keyed by week and year strings, the first of them holding V9001.
        ArrayList<TimeSheetViewDTO> cached = new SqliteDataBase(app).getTblTimeSheetHeading("" + week, "" + year);
        assertEquals(7, cached.size());
        assertEquals("V9001", cached.get(0).get_engTimesheet().get(0).getVisitId());

        // With no active network and the server's timesheet emptied, the V9001 row can only come
        // back from the SQLite cache when the screen moves forward again.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        synchronized (server.state()) {
            server.state().timesheet.clear();
        }
        screen.findViewById(R.id.tvNextDate).performClick();
        waitFor(() -> "[V9001, 1.5, 0.5, 0.75]".equals(mondayRow(screen)));
    }

    @Test
    public void timesheetWalksBackIntoTheLastWeekOfTheYearBefore() {
        Calendar now = Calendar.getInstance();
        // Subtracting this year's week number lands in the last week of the year before; for
        // example, week 10 minus 10 weeks. getWeeksInWeekYear on that calendar then gives that
        // week's number, 52 or 53.
        Calendar before = Calendar.getInstance();
        before.add(Calendar.WEEK_OF_YEAR, -now.get(Calendar.WEEK_OF_YEAR));
        openProfile().findViewById(R.id.btnTimeSheet).performClick();
        waitFor(() -> top() instanceof TimeSheetView);
        View screen = top().getView();
        // The dialog current once the timesheet opens is its loader. Waiting for it to close lets
        // the current week finish loading before the network goes away.
        Dialog loader = ShadowDialog.getLatestDialog();
        waitFor(() -> !loader.isShowing());
        // Back to the first week of this year from the cache, then online into the year before.
        setOnline(false);
        // From week N, N-1 taps reach week 1, all answered offline.
        for (int i = 1; i < now.get(Calendar.WEEK_OF_YEAR); i++) {
            screen.findViewById(R.id.tvPrevDate).performClick();
        }
        setOnline(true);
        // This single online tap crosses the year boundary and must fetch from the server.
        screen.findViewById(R.id.tvPrevDate).performClick();
        // The week shown is the last week of the year before, and is stored as that week.
        waitFor(() -> new SqliteDataBase(app).getTblTimeSheetHeading("" + before.getWeeksInWeekYear(),
                "" + (now.getWeekYear() - 1)).size() == 7);
    }

    @Test
    public void leaveListCachesRefreshesAndDeletesAPendingLeave() throws Exception {
        // Moves the seeded L2 into this month as pending, so it joins L1 on the list.
        stageLeave("L2", firstOfMonth(Calendar.MONDAY), "0");
        View list = openLeaveList();
        waitFor(() -> rows(list) == 2);
        assertEquals("Approved", text(row(list, "L1"), R.id.leave_Status));
        assertEquals("Pending", text(row(list, "L2"), R.id.leave_Status));
        // The cache mirrors the list, one id:status pair per leave in the order SQLite returns
        // them.
        assertEquals("[L1:1, L2:0]", cachedLeaves());

        // L5 is not in the seed, so stageLeave builds a fresh leave that is not yet in the state
        // and must be added by hand.
        ServerState.Leave other = stageLeave("L5", firstOfMonth(Calendar.TUESDAY), "0");
        synchronized (server.state()) {
            server.state().leaves.add(other);
        }
        // A pull gesture ends in the layout's refresh listener.
        pull(list.findViewById(R.id.swipeRefreshLayout));
        waitFor(() -> rows(list) == 3);
        assertEquals("[L1:1, L2:0, L5:0]", cachedLeaves());

        // Deleting asks for confirmation. The positive button sends the cancel, and idling the
        // main looper runs the work it posted.
        row(list, "L5").findViewById(R.id.deleteLeave).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A deleted pending leave stays in the cache and on the list with status 3 rather than
        // being removed.
        waitFor(() -> "[L1:1, L2:0, L5:3]".equals(cachedLeaves()));
        assertEquals("Leave cancelled", lastToast());
        assertEquals("Cancelled", text(row(list, "L5"), R.id.leave_Status));
    }

    @Test
    public void applyLeaveIsStoredThenEditedToAHalfDay() {
        Calendar monday = firstOfMonth(Calendar.MONDAY);
        Calendar tuesday = (Calendar) monday.clone();
        tuesday.add(Calendar.DAY_OF_MONTH, 1);
        openLeaveList().findViewById(R.id.apply_leave).performClick();
        waitFor(() -> top() instanceof ApplyLeave);
        View form = top().getView();
        ((Spinner) form.findViewById(R.id.spLeaveType)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spLeaveFor)).setSelection(2);
        pick(form.findViewById(R.id.tvOpenCalendarFor), monday);
        pick(form.findViewById(R.id.tvOpenCalendarTo), tuesday);
        ((EditText) form.findViewById(R.id.tvRemarks)).setText("Dentist");
        form.findViewById(R.id.btnApplyLeave).performClick();
        waitFor(() -> top() instanceof LeaveListView && top().getView() != null);
        assertEquals("Leave applied", lastToast());
        // The server numbers the new leave L5, after the seeded four, and stores it as pending;
        // the fields read type, leaveFor, From, To, remarks and status.
        assertEquals("2 1 " + day(monday) + " " + day(tuesday) + " Dentist 0", serverLeave("L5"));

        View list = top().getView();
        // Waiting for the cached row makes sure the list has reloaded before row() looks for the
        // new leave on screen.
        waitFor(() -> cachedLeaves().contains("L5:0"));
        row(list, "L5").findViewById(R.id.editLeave).performClick();
        waitFor(() -> top() instanceof ApplyLeave && top().getView() != null);
        View edit = top().getView();
        // The edit form opens filled from the stored leave.
        assertEquals(day(monday), text(edit, R.id.tvOpenCalendarFor));
        assertEquals("Dentist", text(edit, R.id.tvRemarks));
        assertEquals("Sick leave", ((Spinner) edit.findViewById(R.id.spLeaveType)).getSelectedItem());
        ((Spinner) edit.findViewById(R.id.spLeaveFor)).setSelection(1);
        waitFor(() -> edit.findViewById(R.id.layouttvOpenCalendarTo).getVisibility() == View.GONE);
        edit.findViewById(R.id.btnApplyLeave).performClick();
        waitFor(() -> "Leave updated".equals(lastToast()));
        assertEquals("2 3 " + day(monday) + " " + day(monday) + " Dentist 0", serverLeave("L5"));
    }

    @Test
    public void editingBeforeTheLeaveTypesAreCachedPreselectsThemAndATurnWhileSavingIsHarmless() {
        // Gives L2 type 2 and leaveFor 3 on the server, values the edit form must turn back into
        // spinner positions.
        stageLeave("L2", firstOfMonth(Calendar.MONDAY), "0");
        synchronized (server.state()) {
            server.state().leave("L2").leaveType = "2";
            server.state().leave("L2").leaveFor = "3";
        }
        View list = openLeaveList();
        waitFor(() -> rows(list) == 2);
        // No leave types cached yet, so the form fetches them itself.
        Utils.saveArrayList(new ArrayList<>(), "LeaveTypeName", app);
        row(list, "L2").findViewById(R.id.editLeave).performClick();
        waitFor(() -> top() instanceof ApplyLeave && top().getView() != null);
        View edit = top().getView();
        Spinner types = edit.findViewById(R.id.spLeaveType);
        // Three types are fetched. Type 2 preselects Sick leave and leaveFor 3 preselects position
        // 1, the same pairing the apply test uses.
        waitFor(() -> types.getCount() == 3);
        assertEquals("Sick leave", types.getSelectedItem());
        assertEquals(1, ((Spinner) edit.findViewById(R.id.spLeaveFor)).getSelectedItemPosition());

        // The device is turned while the update is on its way (the stand-in is held until then).
        ((EditText) edit.findViewById(R.id.tvRemarks)).setText("Afternoon off");
        Dialog loader;
        // While the test thread holds the state's monitor the server cannot answer. The save
        // request is therefore still pending when the activity is recreated, and its answer
        // arrives only after the block ends.
        synchronized (server.state()) {
            edit.findViewById(R.id.btnApplyLeave).performClick();
            loader = ShadowDialog.getLatestDialog();
            dashboard.recreate();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loader captured before the turn must still be dismissed, and the server must hold
        // the new remarks, for the turn to count as harmless.
        waitFor(() -> !loader.isShowing());
        assertEquals("2 3 " + day(firstOfMonth(Calendar.MONDAY)) + " " + day(firstOfMonth(Calendar.MONDAY))
                + " Afternoon off 0", serverLeave("L2"));
    }

    @Test
    public void weekendsAndBackwardRangesAreRefusedAndOnlyPendingLeavesChange() {
        View list = openLeaveList();
        waitFor(() -> rows(list) > 0);
        View approved = row(list, "L1");
        // L1 is approved (status 1), so edit only shows a toast.
        approved.findViewById(R.id.editLeave).performClick();
        assertEquals("You cannot change this leave", lastToast());
        Dialog shown = ShadowDialog.getLatestDialog();
        approved.findViewById(R.id.deleteLeave).performClick();
        assertEquals("You cannot change this leave", lastToast());
        // The latest dialog is unchanged, which shows that delete opened no confirmation either.
        assertSame(shown, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof LeaveListView);

        list.findViewById(R.id.apply_leave).performClick();
        waitFor(() -> top() instanceof ApplyLeave);
        View form = top().getView();
        ((Spinner) form.findViewById(R.id.spLeaveFor)).setSelection(2);
        // A Saturday is refused on picking, and the field keeps its placeholder.
        pick(form.findViewById(R.id.tvOpenCalendarFor), firstOfMonth(Calendar.SATURDAY));
        assertEquals("Leave on Saturday and Sunday is not allowed", lastToast());
        assertEquals("Select date", text(form, R.id.tvOpenCalendarFor));

        Calendar monday = firstOfMonth(Calendar.MONDAY);
        Calendar tuesday = (Calendar) monday.clone();
        tuesday.add(Calendar.DAY_OF_MONTH, 1);
        // From Tuesday to Monday runs backwards, so apply is refused before anything reaches the
        // server.
        pick(form.findViewById(R.id.tvOpenCalendarFor), tuesday);
        pick(form.findViewById(R.id.tvOpenCalendarTo), monday);
        ((EditText) form.findViewById(R.id.tvRemarks)).setText("Backwards");
        form.findViewById(R.id.btnApplyLeave).performClick();
        assertEquals("Please select valid date", lastToast());
        synchronized (server.state()) {
            // Still the four seeded leaves, with L1 untouched at approved.
            assertEquals(4, server.state().leaves.size());
            assertEquals("1", server.state().leave("L1").status);
        }
    }

    // ---------------------------------------------------------------- the user's steps

    private View openProfile() {
        // Signs in as engineer 1 and keeps the dashboard for top() and the other helpers.
        dashboard = signIn("jsmith", "pass123");
        // The dashboard caches the leave types that the leave screens read.
        waitFor(() -> Utils.loadArrayList("LeaveTypeName", app).size() == 3);
        dashboard.findViewById(R.id.llProfile).performClick();
        waitFor(() -> top() instanceof ProfileViewFragment);
        return top().getView();
    }

    private View openLeaveList() {
        openProfile().findViewById(R.id.btnHolidays).performClick();
        waitFor(() -> top() instanceof LeaveListView);
        return top().getView();
    }

    private Fragment top() {
        // The fragment currently shown in the dashboard's container, or null before any is added.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    private static void pick(View field, Calendar day) {
        // The click opens a DatePickerDialog, taken as the latest dialog. Calendar months are
        // zero-based like updateDate's, so they pass straight through.
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling delivers the date-set callback, so the field shows the date, or a refusal toast
        // appears, before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- what the screens show

    /** Visit and hours of the first entry of the Monday group, as the list draws them. */
    private static String mondayRow(View screen) {
        // Group 0 is the week's Monday. Passing null convertViews makes the adapter inflate fresh
        // views. The method returns null while there is no adapter or no child, and waitFor treats
        // that as not yet.
        ExpandableListView list = screen.findViewById(R.id.expandableListing);
        ExpandableListAdapter adapter = (ExpandableListAdapter) list.getExpandableListAdapter();
        if (adapter == null || adapter.getChildrenCount(0) == 0) return null;
        adapter.getGroupView(0, true, null, list);
        View child = adapter.getChildView(0, 0, true, null, list);
        return "[" + text(child, R.id.rwVisitId) + ", " + text(child, R.id.rwWorkingHour) + ", "
                + text(child, R.id.rwOvertime) + ", " + text(child, R.id.rwTravelTime) + "]";
    }

    private static int rows(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list.findViewById(R.id.leaveRecyclerView)).getAdapter();
        // No adapter yet counts as zero rows.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The drawn row showing the From and applied dates that the stand-in holds for that leave. */
    private View row(View list, String leaveId) {
        // Rows show dates, not ids, so the leave's From and applied dates are read from the server
        // first; two leaves sharing both would match whichever is drawn first.
        String from, applied;
        synchronized (server.state()) {
            from = server.state().leave(leaveId).fromDate;
            applied = server.state().leave(leaveId).appliedDate;
        }
        RecyclerView recycler = list.findViewById(R.id.leaveRecyclerView);
        // Measuring and laying out at 1000 by 4000 px makes the RecyclerView create child views
        // without a window, tall enough for the few leaves the tests stage.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 4000);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            if (text(row, R.id.leave_From).equals(from) && text(row, R.id.leave_AppliedDate).equals(applied)) return row;
        }
        // Throws when no drawn row matches, for example a leave outside the listed month.
        throw new AssertionError("no row for " + leaveId);
    }

    private String cachedLeaves() {
        // Renders the cache as a string such as [L1:1, L2:0], so the whole cache can be compared
        // at once.
        ArrayList<String> rows = new ArrayList<>();
        for (AppliedLeaveListDTO leave : new SqliteDataBase(app).getTblAppliedLeaves()) {
            rows.add(leave.getLeave_id() + ":" + leave.getStatus());
        }
        return rows.toString();
    }

    // ---------------------------------------------------------------- the stand-in's data

    private String serverLeave(String id) {
        // Null for an unknown id. Otherwise the fields come in the order the asserts spell out,
        // for example type 2, leaveFor 1, From, To, remarks, status 0.
        synchronized (server.state()) {
            ServerState.Leave l = server.state().leave(id);
            return l == null ? null : l.leaveType + " " + l.leaveFor + " " + l.fromDate + " " + l.toDate + " "
                    + l.description + " " + l.status;
        }
    }

    private void stageTimesheet(String visitId, Calendar day, String onSite, String over, String travel) {
        // Each entry belongs to engineer 1, with its date formatted by day() and its times as
        // minute strings.
        ServerState.TimesheetEntry entry = new ServerState.TimesheetEntry();
        entry.engineerId = "1";
        entry.visitId = visitId;
        entry.date = day(day);
        entry.onSiteTime = onSite;
        entry.overTime = over;
        entry.travelTime = travel;
        synchronized (server.state()) {
            server.state().timesheet.add(entry);
        }
    }

    /** Moves a seeded leave, or makes a new one of engineer 1, to the given day (always inside the listed range). */
    private ServerState.Leave stageLeave(String id, Calendar day, String status) {
        synchronized (server.state()) {
            // An existing leave keeps its type, leaveFor, applied date and description; only its
            // dates and status change.
            ServerState.Leave leave = server.state().leave(id);
            if (leave == null) {
                leave = new ServerState.Leave();
                leave.id = id;
                leave.userId = "1";
                leave.leaveType = "1";
                leave.leaveFor = "1";
                leave.appliedDate = day(day);
                leave.description = "Staged";
            }
            leave.fromDate = day(day);
            leave.toDate = day(day);
            leave.status = status;
            return leave;
        }
    }

    /** The first given weekday of this month, so that it is listed (the list ends with the month). */
    private static Calendar firstOfMonth(int dayOfWeek) {
        // Keeps the current time of day and steps forward at most six days; for example, if the
        // 1st is a Wednesday, MONDAY lands on the 6th.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        while (day.get(Calendar.DAY_OF_WEEK) != dayOfWeek) day.add(Calendar.DAY_OF_MONTH, 1);
        return day;
    }

    private static String day(Calendar day) {
        // Formats in the default time zone as a two-digit day, two-digit month and four-digit year
        // separated by slashes. The same strings are staged on the server and compared with the
        // screens.
        return new SimpleDateFormat("dd/MM/yyyy").format(day.getTime());
    }
}
