/*
 * Exercises the expense create and edit form against a local server: opening it from the
 * dashboard's add button or from a tapped list row, filling spinners, dates and fields, attaching
 * receipts, and checking what the server holds afterwards. openForm waits until the job, expense
 * type and transport spinners each hold more than one entry before a test touches the form. The
 * dashboard controller is kept in a field so a test can pause and resume it and see the refreshed
 * list. The seeded server holds three expenses, so a new save is found as E4, and server state is
 * read under the lock on server.state().
 */
package com.example.expenselibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.expenselibrary.activities.CreateExpenseNew;
import com.example.expenselibrary.activities.DashBoardNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import localserver.ServerState;

/** Job 25: the create / edit form against the stand-in, and the rules it checks before saving. */
public class CreateExpenseTest extends ExpenseTest {

    /**
     * Set when a test goes through the dashboard; later used to resume it and read its list.
     */
    private ActivityController<DashBoardNew> dashboard;

    /** Opens the form from the dashboard's add button (or with the intent given) once its lists are in. */
    private CreateExpenseNew openForm(Intent intent) {
        // A null intent means open through the add button and take the intent it started for a
        // result; otherwise the given intent, such as one from a tapped row, opens the form.
        if (intent == null) {
            dashboard = openDashboard();
            dashboard.get().findViewById(R.id.fab_add_exp).performClick();
            intent = shadowOf(dashboard.get()).getNextStartedActivityForResult().intent;
        }
        CreateExpenseNew form = Robolectric.buildActivity(CreateExpenseNew.class, intent).setup().get();
        Spinner jobs = form.findViewById(R.id.spJobID), types = form.findViewById(R.id.spExpenseType),
                modes = form.findViewById(R.id.spTransportType);
        // Each spinner must hold more than its first entry before a selection can find a real
        // item.
        waitFor(() -> jobs.getCount() > 1 && types.getCount() > 1 && modes.getCount() > 1);
        // Run after the lists arrive so work they queued is done before the caller selects.
        idle();
        return form;
    }

    /**
     * Selects every position whose item equals the text, so with duplicates the last wins; with no
     * match the selection is left as it was.
     */
    private static void select(Activity form, int spinnerId, String item) {
        Spinner spinner = form.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) spinner.setSelection(i);
        }
        // Lets work posted by the selection run before the next step, such as choosing a visit
        // right after its job.
        idle();
    }

    /** Today's visit V1001 of job J100, dated the day before yesterday. */
    private static void fillVisitAndDate(Activity form) {
        // The offset is in days from today, so -2 is the day before yesterday.
        pickDate(form, R.id.tvDateCalendar, -2);
        select(form, R.id.spJobID, "J100");
        select(form, R.id.spVisitId, "V1001");
    }

    /** Picks a receipt from the gallery; it goes up to the stand-in and its URL joins the list. */
    private static void attachReceipt(CreateExpenseNew form, File image) {
        // The camera button opens a chooser; position 1 is taken here for the gallery, while the
        // camera test takes position 0.
        form.findViewById(R.id.fab_cam).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        RecyclerView receipts = form.findViewById(R.id.rv_exp_imges);
        // The adapter may not exist before the first receipt, so a missing one counts as zero
        // rows.
        int before = receipts.getAdapter() == null ? 0 : receipts.getAdapter().getItemCount();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // Returns the image file's URI as the picker result; the form uploads it and adds a row,
        // which the wait sees as one more than before.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitFor(() -> receipts.getAdapter() != null && receipts.getAdapter().getItemCount() == before + 1);
    }

    /**
     * Writes a real 20 by 20 PNG to a temp file so it can be decoded, and its bytes are later
     * compared with the server's copy.
     */
    private static File image() throws Exception {
        File file = File.createTempFile("receipt", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void createsAMileageExpenseWithAReceiptThatTheListThenShows() throws Exception {
        CreateExpenseNew form = openForm(null);
        fillVisitAndDate(form);
        select(form, R.id.spExpenseType, "Travel Expenses");
        select(form, R.id.spTransportType, "Car");
        assertEquals(View.VISIBLE, form.findViewById(R.id.llMiles).getVisibility());
        // A lone "." must leave the amount empty instead of failing to parse.
        type(form, R.id.etMiles, "."); // the first key of ".5"
        assertEquals("", text(form, R.id.etAmount));
        type(form, R.id.etMiles, "12.5");
        // 12.5 miles times 0.45 gives 5.625.
        assertEquals("5.625", text(form, R.id.etAmount)); // 12.5 miles at the car's 0.45
        type(form, R.id.etDescription, "Drive to site");
        File receipt = image();
        attachReceipt(form, receipt);
        form.findViewById(R.id.img_save_exp).performClick();
        // The form finishes only after a successful save.
        waitFor(form::isFinishing);

        synchronized (server.state()) {
            ServerState.Expense saved = server.state().expense("E4");
            // User, expense type and transport ids are all 1 here, and J100 and V1001 come from
            // fillVisitAndDate.
            assertEquals("1 1 1 J100 V1001 12.5 5.625 Drive to site", saved.userId + " " + saved.expenseTypeId + " "
                    + saved.transportId + " " + saved.jobId + " " + saved.visitId + " " + saved.miles + " "
                    + saved.amount + " " + saved.description);
            // Receipts are stored under uploads/receipts/ by file name, and the stored bytes must
            // match the temp file exactly.
            String path = "uploads/receipts/" + receipt.getName();
            assertEquals(path, saved.expenseReceipts.get(0).name);
            assertArrayEquals(Files.readAllBytes(receipt.toPath()), server.state().files.get(path).data);
        }
        // Pausing and resuming the dashboard should refresh its list, which then holds three rows
        // with the new expense last.
        dashboard.pause().resume();
        RecyclerView list = dashboard.get().findViewById(R.id.rvExpense);
        waitFor(() -> list.getChildCount() == 3);
        assertTrue(ExpenseListTest.rows(list).get(2).startsWith("Drive to site "));
    }

    @Test
    public void editsAnExpenseWithPut() throws Exception {
        dashboard = openDashboard();
        // The record is held before the edit, and the later checks read this same object, so the
        // save must change it rather than replace it.
        ServerState.Expense lunch = server.state().expense("E2");
        // Tapping earlier than a second after the rows appear would be ignored.
        Thread.sleep(1100); // the rows ignore taps in their first second
        ((RecyclerView) dashboard.get().findViewById(R.id.rvExpense)).getChildAt(1).performClick();
        // A row starts its activity without a result, and that intent opens the form in edit mode.
        CreateExpenseNew form = openForm(shadowOf(dashboard.get()).getNextStartedActivity());
        assertEquals("Update Expense", text(form, R.id.tv_heading));
        assertEquals("Meal Expenses", ((Spinner) form.findViewById(R.id.spExpenseType)).getSelectedItem());
        // The stored amount is shown with two decimals.
        assertEquals("8.20", text(form, R.id.etAmount));
        select(form, R.id.spJobID, "J100");
        select(form, R.id.spVisitId, "V1001");
        type(form, R.id.etAmount, "9.95");
        form.findViewById(R.id.img_save_exp).performClick();
        waitFor(form::isFinishing);
        synchronized (server.state()) {
            // Still three expenses, so the save changed E2 rather than adding a new one.
            assertEquals(3, server.state().expenses.size());
            assertEquals("9.95 Lunch on site V1001", lunch.amount + " " + lunch.description + " " + lunch.visitId);
        }
    }

    @Test
    public void editsAnExpenseWhoseTypeAndModeIdsAreNotTheirPlaces() throws Exception {
        synchronized (server.state()) {
            // The server numbers its types and modes its own way: Travel is 2 and Train 4 here.
            for (ServerState.ExpenseType type : server.state().expenseTypes) type.id = type.id % 5 + 1;
            for (ServerState.TransportMode mode : server.state().transportModes) mode.id = String.valueOf(Integer.parseInt(mode.id) % 5 + 1);
            server.state().expense("E1").expenseTypeId = "2";
            server.state().expense("E1").transportId = "4";
        }
        dashboard = openDashboard();
        Thread.sleep(1100); // the rows ignore taps in their first second
        ((RecyclerView) dashboard.get().findViewById(R.id.rvExpense)).getChildAt(0).performClick();
        CreateExpenseNew form = openForm(shadowOf(dashboard.get()).getNextStartedActivity());
        // These pass only if the form matches by id, since the ids no longer equal the list
        // positions.
        assertEquals("Travel Expenses", ((Spinner) form.findViewById(R.id.spExpenseType)).getSelectedItem());
        assertEquals("Train", ((Spinner) form.findViewById(R.id.spTransportType)).getSelectedItem());
        fillVisitAndDate(form);
        form.findViewById(R.id.img_save_exp).performClick();
        waitFor(form::isFinishing);
        synchronized (server.state()) {
            ServerState.Expense train = server.state().expense("E1");
            // The ids 2 and 4 come back unchanged, so the save wrote ids, not positions.
            assertEquals("2 4 Train to Leeds", train.expenseTypeId + " " + train.transportId + " " + train.description);
        }
    }

    @Test
    public void refusesAFormUntilEachFieldIsGivenInOrder() {
        CreateExpenseNew form = openForm(null);
        // Each save is refused with the next missing field's message, then the step that supplies
        // that field runs; Description has no step, so the last round leaves it missing.
        String[] messages = {"Please select Expense date", "Please select Job Id", "Please select Visit Id",
                "Please select Expense type", "Please select Transport type", "Please enter Miles",
                "Please enter Description"};
        Runnable[] fixes = {() -> pickDate(form, R.id.tvDateCalendar, -2), () -> select(form, R.id.spJobID, "J100"),
                () -> select(form, R.id.spVisitId, "V1001"), () -> select(form, R.id.spExpenseType, "Travel Expenses"),
                () -> select(form, R.id.spTransportType, "Car"), () -> type(form, R.id.etMiles, "3")};
        for (int i = 0; i < messages.length; i++) {
            form.findViewById(R.id.img_save_exp).performClick();
            assertEquals(messages[i], lastToast());
            if (i < fixes.length) fixes[i].run();
        }
        // With Train chosen, the missing pass type is reported before the still-missing
        // description.
        select(form, R.id.spTransportType, "Train");
        form.findViewById(R.id.img_save_exp).performClick();
        assertEquals("Please select Pass type", lastToast());
        synchronized (server.state()) {
            // None of the refused saves reached the server.
            assertEquals(3, server.state().expenses.size());
        }
    }

    @Test
    public void holdsPassesToTheirSpan() {
        CreateExpenseNew form = openForm(null);
        fillVisitAndDate(form);
        select(form, R.id.spExpenseType, "Travel Expenses");
        select(form, R.id.spTransportType, "Train");
        type(form, R.id.etAmount, "30");
        type(form, R.id.etDescription, "Season ticket");
        // Choosing a pass shows the from and to date row.
        select(form, R.id.spPassType, "Weekly");
        assertEquals(View.VISIBLE, form.findViewById(R.id.llDate).getVisibility());
        // From in 5 days and To in 1 puts To before From, which is invalid; To in 13 then spans 8
        // days, over a week.
        pickDate(form, R.id.tvOpenCalendarFor, 5);
        pickDate(form, R.id.tvOpenCalendarTo, 1);
        form.findViewById(R.id.img_save_exp).performClick();
        assertEquals("Please select valid date", lastToast());
        pickDate(form, R.id.tvOpenCalendarTo, 13);
        form.findViewById(R.id.img_save_exp).performClick();
        assertEquals("Please select a date within week", lastToast());
        select(form, R.id.spPassType, "Monthly");
        // From in 1 and To in 40 spans 39 days, over a month; To in 31 spans 30 days and is
        // accepted.
        pickDate(form, R.id.tvOpenCalendarFor, 1);
        pickDate(form, R.id.tvOpenCalendarTo, 40);
        form.findViewById(R.id.img_save_exp).performClick();
        assertEquals("Please select a date within month", lastToast());
        pickDate(form, R.id.tvOpenCalendarTo, 31);
        form.findViewById(R.id.img_save_exp).performClick();
        waitFor(form::isFinishing);
        synchronized (server.state()) {
            ServerState.Expense pass = server.state().expense("E4");
            // Train keeps transport id 3 in the unchanged seed.
            assertEquals("Monthly 3", pass.pass + " " + pass.transportId);
            assertEquals(30, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(pass.fromDate, ServerState.DAY),
                    java.time.LocalDate.parse(pass.toDate, ServerState.DAY)));
        }
    }

    @Test
    public void uploadsAPhotoTheCameraTook() throws Exception {
        CreateExpenseNew form = openForm(null);
        form.findViewById(R.id.fab_cam).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // takePhoto, from the base class, supplies the camera's result to the form.
        takePhoto(form);
        RecyclerView receipts = form.findViewById(R.id.rv_exp_imges);
        waitFor(() -> receipts.getAdapter() != null && receipts.getAdapter().getItemCount() == 1);
        synchronized (server.state()) {
            // Exactly one file is uploaded, so the photo went up once.
            assertEquals(1, server.state().files.size());
        }
    }

    @Test
    public void takesFourReceiptsAtMost() throws Exception {
        CreateExpenseNew form = openForm(null);
        File receipt = image();
        // The same file is attached four times; the server keeps the copies apart by a number
        // prefix, the fourth under "3-".
        for (int i = 0; i < 4; i++) attachReceipt(form, receipt);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A fifth try is refused with a toast and opens no chooser, since the count of shown
        // dialogs stays the same.
        form.findViewById(R.id.img_attach_pic).performClick();
        assertEquals("You can upload only 4 images", lastToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        synchronized (server.state()) {
            assertTrue(server.state().files.containsKey("uploads/receipts/3-" + receipt.getName()));
        }
    }
}
