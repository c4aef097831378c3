/*
 * Robolectric test for the dashboard's expense list. It checks the rows shown after sign-in, the
 * expenses stored in SQLite, a tap that opens one for editing, and the list refilled offline. A
 * static helper turns each visible row into a title, date and amount string, so whole lists
 * compare in one assertion. After the tap, the server's expenses are emptied and the device is set
 * offline before pause and resume, so any rows still shown come from SQLite.
 */
package com.example.expenselibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.expenselibrary.DataBaseSqlite.DataBaseMethods;
import com.example.expenselibrary.activities.CreateExpenseNew;
import com.example.expenselibrary.activities.DashBoardNew;
import com.example.expenselibrary.model.ExpenseModel;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Job 24: the month's expenses from the stand-in into SQLite, offline from SQLite, tap to edit. */
public class ExpenseListTest extends ExpenseTest {

    /**
     * Only children attached to the RecyclerView are read, so rows scrolled out of view are left
     * out.
     */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.txtexptitle) + " " + text(row, R.id.exp_created_date) + " " + text(row, R.id.txt_Exp_amount));
        }
        return rows;
    }

    @Test
    public void listsTheServersExpensesKeepsThemAndOpensOneToEdit() throws Exception {
        ActivityController<DashBoardNew> controller = openDashboard();
        DashBoardNew dashboard = controller.get();
        RecyclerView list = dashboard.findViewById(R.id.rvExpense);
        idle();
        synchronized (server.state()) {
            // Dates are taken from the server's own records, so the expected strings match
            // whatever day the server set.
            assertEquals(List.of("Train to Leeds " + server.state().expense("E1").appliedDate + " Amt:12.50",
                    "Lunch on site " + server.state().expense("E2").appliedDate + " Amt:8.20"), rows(list));
        }
        List<String> stored = new ArrayList<>();
        for (ExpenseModel expense : new DataBaseMethods(app).getTblExpenses()) stored.add(expense.getId());
        assertEquals(List.of("E1", "E2"), stored);

        Thread.sleep(1100); // the rows ignore taps in their first second
        list.getChildAt(1).performClick();
        Intent edit = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(CreateExpenseNew.class.getName(), edit.getComponent().getClassName());
        // The second row is E2, so the tap hands that expense to the form as a Serializable extra.
        assertEquals("E2", ((ExpenseModel) edit.getSerializableExtra("expenseData")).getId());

        // Offline the list comes back from SQLite, whatever the server now holds.
        synchronized (server.state()) {
            server.state().expenses.clear();
        }
        setOnline(false);
        // Pausing and resuming makes the dashboard load its list again, now with the device
        // offline.
        controller.pause().resume();
        idle();
        assertEquals(2, rows(list).size());
        // The no-records text stays hidden because two rows came back.
        assertEquals(View.GONE, dashboard.findViewById(R.id.txt_expense_no_records).getVisibility());
    }
}
