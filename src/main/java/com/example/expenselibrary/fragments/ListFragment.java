/*
 * Shows three pages of expenses under tabs titled from the pending, accepted and rejected strings,
 * each page a separate ExpenseFragment held in a ViewPager. onCreateView builds the pager and
 * links the TabLayout to it. It then replaces each tab's view with a text-and-icon view, registers
 * listeners and selects the first tab. When a tab is selected, that tab's page gets the tab
 * position written into it; the other callbacks only log to standard error.
 */
package com.example.expenselibrary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.expenselibrary.R;
import com.example.expenselibrary.activities.DashBoardNew;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ListFragment extends  Fragment implements TabLayout.OnTabSelectedListener, TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener{

    TabLayout tabs;
    ViewPager viewpager;
    /**
     * The page of the last selected tab: onTabSelected points it at that page and writes the tab
     * position into it. Until then it is not one of the pager's pages.
     */
    ExpenseFragment expenseFragment = new ExpenseFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        // Hides the title view the dashboard exposes statically, which other screens also set.
        DashBoardNew.tvTitle.setVisibility(View.GONE);

        viewpager = view.findViewById(R.id.viewpager);

        tabs = view.findViewById(R.id.tabs);
        // Order matters: the pager needs its adapter before setupWithViewPager creates one tab per
        // page from the page titles, and createTabIcons then needs those tabs to exist.
        createViewPager(viewpager);
        tabs.setupWithViewPager(viewpager);
        createTabIcons();
        tabs.addOnTabSelectedListener(this);
        viewpager.addOnPageChangeListener(this);
        // Tab 0 exists because createViewPager adds three pages.
        tabs.getTabAt(0).select();
        return view;
    }

    /**
     * getTabAt(0) to getTabAt(2) rely on the three pages added in createViewPager, so adding or
     * removing a page there needs a matching change here. Each custom view is inflated with no
     * parent, and its drawable sits above the text.
     */
    private void createTabIcons() {

        TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabOne.setText(R.string.pending);
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pending_tab_selector, 0, 0);
        tabs.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabTwo.setText(R.string.accepted);
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.accepted_tab_selector, 0, 0);
        tabs.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabThree.setText(R.string.rejected);
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rejected_tab_selector, 0, 0);
        tabs.getTabAt(2).setCustomView(tabThree);


    }

    private void createViewPager(ViewPager viewPager) {
        // Pages are managed by this fragment's child manager, so they belong to this fragment's
        // view and go with it.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFrag(new ExpenseFragment(), getResources().getString(R.string.pending));
        adapter.addFrag(new ExpenseFragment(), getResources().getString(R.string.accepted));
        adapter.addFrag(new ExpenseFragment(), getResources().getString(R.string.rejected));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // getItem returns the instance held in the adapter's list, so the position lands in the
        // very page the pager shows; the cast holds because every page added is an
        // ExpenseFragment.
        expenseFragment = (ExpenseFragment) ((ViewPagerAdapter) viewpager.getAdapter()).getItem(tab.getPosition());
        expenseFragment.position = tab.getPosition();
        System.err.println("selected Tab " + tab.getPosition() + " ");
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        System.err.println("Unselected Tab " + tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        System.err.println("Reselected Tab " + tab.getPosition());
    }

    @Override
    public void onTabChanged(String tabId) {
        System.err.println(tabId);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only logs; page changes already reach the tabs through setupWithViewPager.
        System.err.println(position + " page scrolled");

    }


    /**
     * Keeps two parallel lists. addFrag appends to both, so index i names the same page in each,
     * and getCount is the number of pages added.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
