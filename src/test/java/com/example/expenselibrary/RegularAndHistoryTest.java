package com.example.expenselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.expenselibrary.activities.DashBoardNew;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;

/**
 * Job 26: regular expenses and history. Neither screen's loop fills anything from the expenses
 * (no favourite or status field exists), so both show what that leaves.
 */
public class RegularAndHistoryTest extends ExpenseTest {

    @Test
    public void regularExpensesAreEmptyAndHistoryDrawsNoSlice() {
        DashBoardNew dashboard = openDashboard().get();
        RecyclerView menu = dashboard.findViewById(R.id.drawer_list);
        menu.getChildAt(2).performClick();
        idle();
        assertEquals("Regular Expenses", text(dashboard, R.id.iv_toolbar_title));
        waitFor(() -> dashboard.findViewById(R.id.txt_no_records).getVisibility() == View.VISIBLE);
        assertNull(((RecyclerView) dashboard.findViewById(R.id.rvFavExpense)).getAdapter());

        menu.getChildAt(3).performClick();
        idle();
        // The two stored expenses keep the chart up, but none counts as pending, approved, ...
        PieChart chart = dashboard.findViewById(R.id.piechart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.tv_no_history).getVisibility());
    }
}
