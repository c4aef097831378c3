package com.example.expenselibrary;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.expenselibrary.activities.DashBoardNew;
import com.example.expenselibrary.fragments.ExpenseFragment;
import com.example.expenselibrary.fragments.ListFragment;
import com.example.expenselibrary.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

/**
 * Job 30: no line of the code opens the tabbed list; it opens when hosted the way the module
 * hosts its screens.
 */
public class ManagerScreensTest extends ExpenseTest {

    @Test
    public void tabbedListOpens() {
        DashBoardNew dashboard = openDashboard().get();
        Utils.replaceFragment(dashboard, new ListFragment(), false);
        idle();
        assertEquals(View.GONE, dashboard.findViewById(R.id.iv_toolbar_title).getVisibility());
        TabLayout tabs = dashboard.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Accepted", ((android.widget.TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        ViewPager pages = dashboard.findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(ExpenseFragment.class, ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(2).getClass());

        // The Accepted tab's page learns its tab.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, ((ExpenseFragment) ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(1)).position);

        // Opened again, the list shows its pages in its new pager.
        Utils.replaceFragment(dashboard, new ListFragment(), false);
        idle();
        ViewPager again = dashboard.findViewById(R.id.viewpager);
        assertEquals(2, again.getChildCount());
    }
}
