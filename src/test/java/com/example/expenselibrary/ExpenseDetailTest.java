/*
 * Robolectric test for the expense detail screen, opened with an expense read back from the local
 * SQLite table after the dashboard has synced it. Two receipt records and their PNG bytes go into
 * the local server's state first, so the screen's pager has images to load and save. The same
 * opening intent is then used twice. Copy hands the expense over through preferences and finishes
 * the screen. Edit passes it as an intent extra to the old form.
 */
package com.example.expenselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.example.expenselibrary.DataBaseSqlite.DataBaseMethods;
import com.example.expenselibrary.activities.CreateExpense;
import com.example.expenselibrary.activities.ExpenseDetailActivity;
import com.example.expenselibrary.utils.PreferenceUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.Base64;

import localserver.ServerState;

/** Job 27: one expense with its receipts, opened the way the lists open it; edit and copy. */
public class ExpenseDetailTest extends ExpenseTest {

    @Test
    public void pagesTheReceiptsAndHandsTheExpenseToEditAndCopy() {
        // These decoded bytes are stored as the data of both receipt files.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");
        // The server's state is also read by the server's request threads, so writes to it are
        // made under its lock.
        synchronized (server.state()) {
            for (String name : new String[] {"a.png", "b.png"}) {
                ServerState.Receipt receipt = new ServerState.Receipt();
                receipt.id = name;
                // The receipt's name is also the stored file's path, which is how a request for
                // that name finds its bytes.
                receipt.name = "uploads/receipts/" + name;
                server.state().expense("E1").expenseReceipts.add(receipt);
                ServerState.StoredFile file = new ServerState.StoredFile();
                file.path = receipt.name;
                file.contentType = "image/png";
                file.data = png;
                server.state().files.put(file.path, file);
            }
        }
        // Opening the dashboard signs in and waits for the list, which also fills the SQLite table
        // read on the next line.
        openDashboard();
        // The first stored expense is serialised with Gson; this json string is later compared
        // with what copy and edit hand on.
        String json = new Gson().toJson(new DataBaseMethods(app).getTblExpenses().get(0));
        Intent open = new Intent(app, ExpenseDetailActivity.class).putExtra("Json", json).putExtra("from", "EF");

        Activity detail = Robolectric.buildActivity(ExpenseDetailActivity.class, open).setup().get();
        // Description, date and price are joined so one assertion checks all three; the date is
        // taken from the server's record, so no calendar day is fixed in the test.
        assertEquals("Train to Leeds " + server.state().expense("E1").appliedDate + " 12.50", text(detail, R.id.tv_exp_desc)
                + " " + text(detail, R.id.tv_exp_date) + " " + text(detail, R.id.tv_exp_price));
        ViewPager receipts = detail.findViewById(R.id.vp_images);
        // Two receipts give two pages and two tabs.
        assertEquals(2, receipts.getAdapter().getCount());
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) detail.findViewById(R.id.tab_layout_images)).getTabCount());
        // The pager builds both pages at once; each receipt is kept under its own name for offline
        // viewing (Picasso hands finished loads over in batches, 200 ms apart).
        File folder = new File(Environment.getExternalStorageDirectory(), "Xpense");
        // Each round moves the main looper on by 200 ms so image loads can finish, then checks for
        // both files; waitFor repeats this until both exist.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return new File(folder, "a.png").isFile() && new File(folder, "b.png").isFile();
        });

        detail.findViewById(R.id.img_copy).performClick();
        Intent copy = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateExpense.class.getName(), copy.getComponent().getClassName());
        assertEquals("copied", copy.getStringExtra("Copied"));
        // Copy passes the expense through preferences: CopiedData becomes the string true, and the
        // full json is stored under Expense.
        assertEquals("true", PreferenceUtils.getString(app, "CopiedData"));
        assertEquals(json, PreferenceUtils.getString(app, "Expense"));
        assertTrue(detail.isFinishing());

        // A new screen is built from the same intent because the first one finished after the
        // copy.
        detail = Robolectric.buildActivity(ExpenseDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.ll_edit_expense).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(json, edit.getStringExtra("Expense"));
        // Edit sets CopiedData back to false, so the flag left by the copy above does not carry
        // into the edit.
        assertEquals("false", PreferenceUtils.getString(app, "CopiedData"));
        Activity form = Robolectric.buildActivity(CreateExpense.class, edit).setup().get();
        // The heading shows that the form opened in edit mode from the passed expense.
        assertEquals("Edit Expense", text(form, R.id.tv_heading));
    }
}
