/*
 * Robolectric tests for the expense dashboard, built on the base expense test class's sign-in,
 * server and looper helpers. The first test taps the host app's Expense row and starts the
 * dashboard from the intent that tap queued. It then checks the add button's result request and
 * drives the drawer into the History screen. The second test sends connectivity broadcasts and
 * reads back the stored preference. Nothing draws the drawer here, so a private helper steps its
 * scroller frame by frame after each click.
 */
package com.example.expenselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.expenselibrary.activities.CreateExpenseNew;
import com.example.expenselibrary.activities.DashBoardNew;
import com.example.expenselibrary.fragments.HistoryFragment;
import com.example.expenselibrary.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Job 23: the expense dashboard, opened from the app dashboard's Expense row. */
public class ExpenseDashboardTest extends ExpenseTest {

    @Test
    public void opensFromTheAppWithItsDrawerAndAddButton() {
        Activity appDashboard = signIn("jsmith", "pass123");
        appDashboard.findViewById(com.eltatec.fourwork.R.id.llExpense).performClick();
        // The dashboard is built from the intent the Expense row queued, so it starts with
        // whatever extras that click added; setup() takes it through create, start and resume.
        DashBoardNew dashboard = Robolectric.buildActivity(DashBoardNew.class, nextStarted(appDashboard)).setup().get();
        assertEquals("Expenses", text(dashboard, R.id.iv_toolbar_title));

        dashboard.findViewById(R.id.fab_add_exp).performClick();
        ShadowActivity.IntentForResult add = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(CreateExpenseNew.class.getName(), add.intent.getComponent().getClassName());
        // The request code is compared as a fixed number, so a change in the code the dashboard
        // uses for the add screen's result fails here.
        assertEquals(103, add.requestCode);

        // The toolbar's drawer button opens the drawer; its History row replaces the list.
        DrawerLayout drawer = dashboard.findViewById(com.eltatec.fourwork.R.id.drawer_layout);
        Toolbar toolbar = dashboard.findViewById(R.id.app_bar);
        // Runs the main looper's queued work before the toolbar's children are searched.
        idle();
        View navigation = null;
        // The navigation button is found by type, not by id, so the loop takes the toolbar child
        // that is an ImageButton; if there are several, the last one is kept.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) navigation = toolbar.getChildAt(i);
        }
        navigation.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        RecyclerView menu = dashboard.findViewById(R.id.drawer_list);
        // The first row of the drawer list is hidden, and child indexes still count it, so index 3
        // is the fourth child.
        assertEquals(View.GONE, menu.getChildAt(0).getVisibility());
        assertEquals("History", text(menu.getChildAt(3), R.id.txt_item));
        menu.getChildAt(3).performClick();
        settle(drawer);
        // Choosing a row closes the drawer and swaps the fragment, so a second settle is needed
        // before the closed state shows.
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof HistoryFragment);
        assertEquals("History", text(dashboard, R.id.iv_toolbar_title));
        assertEquals(View.GONE, dashboard.findViewById(R.id.fab_add_exp).getVisibility());
    }

    /** Plays the frames that slide the drawer (no drawing runs its scroller here). */
    private static void settle(DrawerLayout drawer) {
        // 30 frames of 20 ms give the scroller 600 ms of looper time; each computeScroll call
        // moves the drawer one step, and the idle runs what that step posted.
        for (int frame = 0; frame < 30; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void storesTheConnectivityItIsTold() {
        DashBoardNew dashboard = openDashboard().get();
        // False is sent first, so the later true check shows that the stored value changes rather
        // than keeping a default.
        dashboard.sendBroadcast(new Intent("Connectivity_Filter").putExtra("CONNECTED", false));
        idle();
        // hasKey is checked first, so a stored false is told apart from a key that was never
        // written.
        assertTrue(PreferenceUtils.hasKey(app, "Internet"));
        assertFalse(PreferenceUtils.getBoolean(app, "Internet"));
        dashboard.sendBroadcast(new Intent("Connectivity_Filter").putExtra("CONNECTED", true));
        idle();
        assertTrue(PreferenceUtils.getBoolean(app, "Internet"));
    }
}
