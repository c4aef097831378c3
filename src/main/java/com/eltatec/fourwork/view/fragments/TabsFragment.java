package com.eltatec.fourwork.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Two-page pager with the job list at index 0 and the calendar at index 1. The casts to
 * NewJobsFragment and CalendarFragment depend on that order.
 */
public class TabsFragment extends BaseFragment {

    private ArrayList<Fragment> alFragments = new ArrayList<>();
    private ArrayList<String> titleArrayList = new ArrayList<>();
    /**
     * Last page selected. apiGetNewJobs uses it to refresh only the page on screen.
     */
    private int selectedTab = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tabs_fragment, container, false);
        final ViewPager viewPager = view.findViewById(R.id.viewpager);
        TabLayout tabLayout = view.findViewById(R.id.sliding_tabs);

        // onCreateView runs again whenever the view is recreated. Clearing first keeps exactly two
        // titles for the two pages.
        titleArrayList.clear();
        titleArrayList.add("List View");
        titleArrayList.add("Calendar View");

        CustomPagerAdapter customPagerAdapter = new CustomPagerAdapter();
        viewPager.setAdapter(customPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
                // Selecting the calendar redraws it every time. Returning to the list refetches
                // only while "fetch_jobs" is set, and the flag is cleared once the call is made so
                // one request is made per flag.
                if (selectedTab == 1) {
                    ((CalendarFragment) alFragments.get(1)).setCalendar();
                } else if(PreferenceUtils.getBoolean(getActivity(), "fetch_jobs")) {
                    // If the page fragment cannot take the call, the exception is logged and the
                    // flag stays set for the next return to the list.
                    try {
                        ((NewJobsFragment) alFragments.get(0)).hitApiForMonth();
                        PreferenceUtils.put(getActivity(), "fetch_jobs", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    public void apiGetNewJobs() {
        if (selectedTab == 0) {
            try {
                ((NewJobsFragment) alFragments.get(0)).hitApiForMonth();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ((CalendarFragment) alFragments.get(1)).hitApiForMonth();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Tabs Adapter
    public class CustomPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Builds new page fragments each time the adapter is created. Their order sets the tab
         * order and must stay in step with titleArrayList. The pages belong to this fragment's
         * child manager, so they are removed and restored with it.
         */
        CustomPagerAdapter() {
            super(getChildFragmentManager());
            alFragments.clear();
            alFragments.add(new NewJobsFragment());
            alFragments.add(new CalendarFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return alFragments.get(position);
        }

        /**
         * The pager reuses the pages it restored with the view instead of calling getItem, so
         * alFragments is kept to the pages it actually shows.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            alFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return alFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArrayList.get(position);
        }
    }
}
