/*
 * Builds and drives the side navigation drawer. It inflates a header with a user name and avatar,
 * plus a RecyclerView menu of five fixed entries. It highlights the entry whose label matches the
 * dashboard title, and routes each tap to a fragment swap, a title change or a logout dialog. The
 * host activity must call setUp with its DrawerLayout and Toolbar once the fragment is attached;
 * setUp wires an ActionBarDrawerToggle that re-highlights the menu each time the drawer opens. A
 * "user learned drawer" flag is kept as a string in a private preferences file through the two
 * static helpers.
 */
package com.example.expenselibrary.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.expenselibrary.R;
import com.example.expenselibrary.activities.DashBoardNew;
import com.example.expenselibrary.activities.SignInActivity;
import com.example.expenselibrary.adapters.NavMenuAdapter;
import com.example.expenselibrary.model.DrawerMenu;
import com.example.expenselibrary.utils.PreferenceUtils;
import com.example.expenselibrary.utils.Utils;
import com.example.expenselibrary.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment implements NavMenuAdapter.GippyzOnItemClickListener, View.OnClickListener {
    public NavMenuAdapter adapter;
    public RecyclerView mRecyclerView;
    List<DrawerMenu> data = new ArrayList<>();
    View v;
    /**
     * Whether the drawer has ever been opened. It is loaded from preferences in onCreate, and the
     * first onDrawerOpened sets it to true and saves it.
     */
    private boolean mUserLearnedDrawer;
    private boolean mFromSavedInstanceState;
    private static String KEY_USER_LEARNED_DRAWER = "user_learned_drawer";
    private static String PREF_FILE_NAME = "Xpense Preferences";
    private View containerView;
    /**
     * Static, so one DrawerLayout is shared by every instance and by other classes. setUp
     * overwrites it, and onItemClicked and onClick use it, so setUp must have run before the user
     * taps anything.
     */
    public static DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * Static header views, reassigned on every onCreateView, so they point at the views of the
     * most recently inflated drawer.
     */
    public static TextView txtUsername;
    public static CircleImageView imgUserProfile;
    /**
     * Labels in menu order. setSelectedFragment matches them against the title text and getData
     * pairs them with icons by index, so this order fixes the positions handled in onItemClicked.
     */
    String[] items = {"Dashboard", "Expenses", "Favourite Expenses", "History", "Logout"};
    /**
     * The same labels without Dashboard, used only to find the highlighted row for users who are
     * not Superior.
     */
    String[] itemsEmp = {"Expenses", "Favourite Expenses", "History", "Logout"};

    public NavigationDrawerFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is stored as a string: Boolean.valueOf turns "true" in any case into true, and
        // anything else, including the default "false", into false.
        mUserLearnedDrawer = Boolean.valueOf(readFromPreferences(getActivity(), KEY_USER_LEARNED_DRAWER, "false"));
        if (savedInstanceState != null) {
            mFromSavedInstanceState = true;
        }
    }

    /**
     * Highlights the row whose label equals the current dashboard title, ignoring case. For a
     * Superior with the title "History", the loop matches at i = 3. For any other user, "History"
     * is itemsEmp[2], giving 2 + 1 = 3, the same row. If no label matches, the adapter's selection
     * is left as it was.
     */
    public void setSelectedFragment() {
        try {
            if (PreferenceUtils.getString(getActivity(), "User_Type").equalsIgnoreCase("Superior")) {
                for (int i = 0; i < items.length; i++) {
                    if (items[i].equalsIgnoreCase(DashBoardNew.tvTitle.getText().toString())) {
                        adapter.setSelectedPosition(i);
                    }
                }
            } else {
                // Employee menu has no Dashboard entry, so positions are shifted by one
                for (int i = 0; i < itemsEmp.length; i++) {
                    // Unlike the Superior branch, this branch skips an empty title explicitly.
                    if (!TextUtils.isEmpty(DashBoardNew.tvTitle.getText().toString()) && itemsEmp[i].equalsIgnoreCase(DashBoardNew.tvTitle.getText().toString())) {
                        adapter.setSelectedPosition(i + 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        initUi();
        return v;
    }

    /**
     * Views must be looked up before setData, which attaches the adapter and the avatar listener.
     * setData must run before setSelectedFragment, which needs the adapter.
     */
    private void initUi() {
        try {
            txtUsername = v.findViewById(R.id.tv_nav_username);
            imgUserProfile = v.findViewById(R.id.img_nav_user);
            mRecyclerView = v.findViewById(R.id.drawer_list);
            setData();
            setSelectedFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData() {
        Utils.setRecyclerView(mRecyclerView, getActivity(), LinearLayoutManager.HORIZONTAL);
        // The adapter always gets all five entries from getData, whatever the user type.
        adapter = new NavMenuAdapter(getActivity(), getData());
        adapter.setClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        setOnClickListeners();
    }

    private void setOnClickListeners() {
        imgUserProfile.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Pairs each label in items with the icon at the same index, so imageIcons must have at least
     * as many entries as items or the loop throws. Each call returns a new list.
     */
    public List<DrawerMenu> getData() {
        List<DrawerMenu> data = new ArrayList<>();
        Integer[] imageIcons = {R.drawable.dash_icon, R.drawable.exp_icon, R.drawable.fav_exp_icon,
                R.drawable.history_icon, R.drawable.logout_icon};
        for (int i = 0; i < items.length; i++) {
            DrawerMenu current = new DrawerMenu(imageIcons[i], items[i]);
            data.add(current);
        }
        return data;
    }

    /**
     * Call only after the fragment is attached, since this uses getActivity. fragmentId names the
     * drawer's container view in the activity.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerOpened(View drawerView) {
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;
                    saveToPreferences(getActivity(), KEY_USER_LEARNED_DRAWER, mUserLearnedDrawer + "");
                }
                // Finds the drawer fragment through the fragment manager and refreshes the
                // highlighted row, so it matches the title shown when the drawer opens.
                NavigationDrawerFragment navigationDrawerFragment = (NavigationDrawerFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
                navigationDrawerFragment.setSelectedFragment();
                // Asks the activity to rebuild its options menu for the new drawer state; the
                // closed callback below does the same.
                getActivity().invalidateOptionsMenu();

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                getActivity().invalidateOptionsMenu();
            }


        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState is posted to run on a later pass of the main thread, after the layout has been
        // set up, so the toolbar icon reflects whether the drawer is open.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    /**
     * Writes a string into the private preferences file that readFromPreferences also reads. apply
     * updates the in-memory values at once and writes to disk in the background.
     */
    public static void saveToPreferences(Context context, String preferenceName, String preferenceValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(preferenceName, preferenceValue);
        editor.apply();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // This is only a request; the runtime may ignore it.
        System.gc();
    }

    /**
     * Returns defaultValue when the key has never been saved.
     */
    public static String readFromPreferences(Context context, String preferenceName, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(preferenceName, defaultValue);
    }

    @Override
    public void onItemClicked(View v, int position) {
        // The drawer is closed first for every position; positions outside 0 to 4 then do nothing
        // else.
        mDrawerLayout.closeDrawer(Gravity.START);
        if (position == 0) {
            // Dashboard only changes the title text and swaps no fragment.
            DashBoardNew.tvTitle.setText(getString(R.string.dashboard));
        }
        if (position == 1) {
            Utils.replaceFragment(getActivity(), new ExpenseFragment(), false);
        }
        if (position == 2) {
            Utils.replaceFragment(getActivity(), new FavouriteExpenses(), false);
        }
        if (position == 3) {
            Utils.replaceFragment(getActivity(), new HistoryFragment(), false);

        }
        // The last row, Logout, asks for confirmation instead of acting at once.
        if (position == 4) {
            showAlert();
        }

    }

    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog cannot be cancelled, so only Yes or No closes it. Yes clears the logged-in
        // flag and the copied-data flag, opens the sign-in screen and finishes the host activity.
        builder.setMessage("Are you sure you want to logout?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        PreferenceUtils.put(getActivity(), "isLogged", false);
                        PreferenceUtils.put(getActivity(), "CopiedData", "false");
                        startActivity(new Intent(getActivity(), SignInActivity.class));
                        getActivity().finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onClick(View view) {
        mDrawerLayout.closeDrawer(Gravity.START);
    }
}
