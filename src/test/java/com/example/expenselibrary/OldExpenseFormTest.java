/*
 * Robolectric tests for the older create-expense form. Private helpers drive its dialogs: one
 * opens the type or sub-type list and taps a row, and one picks a receipt source from the chooser
 * and answers the started activity with a temporary file. Two more format dates as dd/MM/yyyy to
 * compare with the date field and the picker's limits. The first test works through type,
 * currency, date and receipts without signing in. The second signs in first, saves, and checks the
 * record on the server. The third answers the camera by writing a photo through the content Uri
 * the form asked for.
 */
package com.example.expenselibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.expenselibrary.activities.CreateExpense;
import com.example.expenselibrary.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import localserver.ServerState;

/** Job 28: the old form's type and sub-type lists, currency, date, receipts and save. */
public class OldExpenseFormTest extends ExpenseTest {

    /** Opens the type (or sub-type) list and taps its row. */
    private static void chooseType(CreateExpense form, int fieldId, int row) {
        // The click opens the list dialog, which is then fetched as the latest shown dialog to
        // reach its RecyclerView.
        form.findViewById(fieldId).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_expense_type);
        // Idling lets the dialog's list lay out its rows before a child is taken by index.
        idle();
        list.getChildAt(row).performClick();
    }

    /** Adds a receipt from the camera (0) or the gallery (1). */
    private static void addReceipt(CreateExpense form, int source) throws Exception {
        form.findViewById(R.id.fab_cam).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, source, source);
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        // Each receipt is a new, empty temporary file returned as a file Uri in the result's data,
        // so each call adds one receipt.
        Uri picked = Uri.fromFile(File.createTempFile("receipt", ".png"));
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        // Counts back in calendar days, so 3 from the 10th gives the 7th; Calendar handles
        // crossing a month or year end.
        day.add(Calendar.DATE, -days);
        return date(day.getTimeInMillis());
    }

    private static String date(long millis) {
        // Locale.US fixes the digits whatever the default locale, so these strings can be compared
        // with the form's text.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(millis);
    }

    @Test
    public void choosesTypeCurrencyDateAndUpToFourReceipts() throws Exception {
        CreateExpense form = Robolectric.buildActivity(CreateExpense.class).setup().get();
        assertEquals("Create Expense", text(form, R.id.tv_heading));
        chooseType(form, R.id.spinner_exp_type, 1);
        // Row 1 of the type list is expected to be Meal Expenses, and choosing it shows the
        // sub-type field.
        assertEquals("Meal Expenses", text(form, R.id.spinner_exp_type));
        assertEquals(View.VISIBLE, form.findViewById(R.id.spinner_sub_exp_type).getVisibility());
        chooseType(form, R.id.spinner_sub_exp_type, 2);
        assertEquals("Dinner", text(form, R.id.spinner_sub_exp_type));
        // Switching to row 2 shows the mileage section and hides the sub-type field again.
        chooseType(form, R.id.spinner_exp_type, 2);
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_add_mileage).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.spinner_sub_exp_type).getVisibility());

        form.findViewById(R.id.currency).performClick();
        idle();
        ListView currencies = (ListView) ((DialogFragment) form.getSupportFragmentManager()
                .findFragmentByTag("CURRENCY_PICKER")).getView();
        for (int i = 0; i < currencies.getCount(); i++) {
            // The currency is found by the (EUR) text in its row, not by position, so the list's
            // order does not matter.
            if (currencies.getItemAtPosition(i).toString().contains("(EUR)")) currencies.performItemClick(null, i, i);
        }
        idle();
        assertEquals("€", text(form, R.id.currency));
        // The chosen symbol is shown in the field and also saved under Currency in preferences.
        assertEquals("€", PreferenceUtils.getString(app, "Currency"));

        // The date may be one to twenty days back.
        form.findViewById(R.id.et_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's limits are compared as formatted days, so the time within each day does not
        // matter: the minimum is 20 days back and the maximum 1 day back.
        assertEquals(daysAgo(20) + " " + daysAgo(1), date(picker.getDatePicker().getMinDate()) + " "
                + date(picker.getDatePicker().getMaxDate()));
        // Dismissing this picker leaves the next click in pickDate to open and fetch a new latest
        // dialog.
        picker.dismiss();
        // -3 through pickDate means three days back, which daysAgo(3) also gives.
        pickDate(form, R.id.et_date, -3);
        assertEquals(daysAgo(3), text(form, R.id.et_date));

        addReceipt(form, 1);
        // One gallery pick and three camera results fill four slots; a fifth tap on the camera
        // button only shows the limit toast.
        for (int i = 0; i < 3; i++) addReceipt(form, 0);
        assertEquals(4, ((RecyclerView) form.findViewById(R.id.rv_exp_imges)).getAdapter().getItemCount());
        form.findViewById(R.id.fab_cam).performClick();
        assertEquals("You can upload only 4 images", lastToast());
    }

    @Test
    public void savesTheFilledFormAsANewExpense() {
        // Signing in first puts the sign-in state in place before the save; the intent it returns
        // is not used.
        signInOnExpenseScreen("john.smith@example.com", "pass123");
        CreateExpense form = Robolectric.buildActivity(CreateExpense.class).setup().get();
        chooseType(form, R.id.spinner_exp_type, 3);
        pickDate(form, R.id.et_date, -3);
        type(form, R.id.et_amount, "64.00");
        type(form, R.id.et_description, "Hotel in Leeds");
        form.findViewById(R.id.img_save_exp).performClick();
        // waitFor polls until the form is finishing, and only then is the saved record read from
        // the server.
        waitFor(form::isFinishing);
        synchronized (server.state()) {
            ServerState.Expense saved = server.state().expense("E4");
            // The fields are joined into one string, in order: user id, type id, amount,
            // description and the date three days back.
            assertEquals("1 4 64.00 Hotel in Leeds " + daysAgo(3), saved.userId + " " + saved.expenseTypeId + " "
                    + saved.amount + " " + saved.description + " " + saved.appliedDate);
        }
    }

    @Test
    public void keepsAPhotoTheCameraTook() throws Exception {
        CreateExpense form = Robolectric.buildActivity(CreateExpense.class).setup().get();
        form.findViewById(R.id.fab_cam).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        takePhoto(form);
        // One photo written through the content Uri gives one receipt in the list.
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.rv_exp_imges)).getAdapter().getItemCount());
    }
}
