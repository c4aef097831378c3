package com.eltatec.fourwork.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the chat tabs. Page i shows fragmentArrayList.get(i) under titleArrayList.get(i), so
 * both lists must be in the same order.
 */
public class ChatPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragmentArrayList;
    private ArrayList<String> titleArrayList;

    public ChatPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragmentArrayList, ArrayList<String> titleArrayList) {
        super(fragmentManager);
        this.fragmentArrayList = fragmentArrayList;
        this.titleArrayList = titleArrayList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentArrayList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentArrayList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleArrayList.get(position);
    }
}
