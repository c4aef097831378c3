/*
 * Builds a two-tab chat screen: a ViewPager holds a ConvoFragment page and a ChatUserListFragment
 * page, each paired by index with a title, and a TabLayout is bound to the pager.
 */
package com.eltatec.fourwork.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.adapters.ChatPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ChatUserTabsFragment extends BaseFragment {

    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();


    private ArrayList<String> titleArrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_tab_fragment,container,false);
        ViewPager viewPagerContainer = view.findViewById(R.id.viewpager);
        // Both lists are fields and outlive the view, so they are cleared first. Without this, a
        // second onCreateView on the same instance would double the pages to four.
        fragmentArrayList.clear();
        fragmentArrayList.add(new ConvoFragment());
        fragmentArrayList.add(new ChatUserListFragment());

        titleArrayList.clear();
        // Titles pair with pages by index: position 0 is the conversations page and position 1 the
        // contact list.
        titleArrayList.add("Conversation");
        titleArrayList.add("Contacts");


        // getChildFragmentManager nests the pages inside this fragment, so they follow its
        // lifecycle rather than the activity's.
        ChatPagerAdapter chatPagerAdapter = new ChatPagerAdapter(getChildFragmentManager(), fragmentArrayList, titleArrayList);
        viewPagerContainer.setAdapter(chatPagerAdapter);

        TabLayout tabLayout = view.findViewById(R.id.sliding_tabs);
        // Bound after the adapter is set, so the tabs are built from the pager's existing pages.
        tabLayout.setupWithViewPager(viewPagerContainer);

        return view;
    }
}
