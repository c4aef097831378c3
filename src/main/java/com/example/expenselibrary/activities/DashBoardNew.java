/*
 * Hosts the expense dashboard. It sets up the toolbar and navigation drawer, loads the expense
 * list fragment for users whose stored type isn't "Superior", and opens the create-expense screen
 * from the floating button. While the activity lives, a receiver copies connectivity broadcasts
 * into the "Internet" preference. The button, title and toolbar sit in static fields for other
 * classes to reach, and onActivityResult reloads the list when the favourite flag written by other
 * screens is on.
 */
package com.example.expenselibrary.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.expenselibrary.R;
import com.example.expenselibrary.fragments.ExpenseFragment;
import com.example.expenselibrary.fragments.NavigationDrawerFragment;
import com.example.expenselibrary.utils.DialogUtils;
import com.example.expenselibrary.utils.Global;
import com.example.expenselibrary.utils.NetworkUtils;
import com.example.expenselibrary.utils.PreferenceUtils;
import com.example.expenselibrary.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class DashBoardNew extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it outlives this instance until onDestroy clears it.
     */
    public static FloatingActionButton fabAddExp;


    public static TextView tvTitle;
    public static Toolbar toolbar;
    private InternetBroadcast internetBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board_new);


        // Only broadcasts with exactly this action reach the receiver below.
        IntentFilter intentFilter = new IntentFilter("Connectivity_Filter");

        internetBroadcast = new DashBoardNew.InternetBroadcast();

        ImageView ivBack = findViewById(R.id.iv_menu_filter_btn);

        setupToolBar();

        // A "Superior" user gets no expense list loaded here at creation.
        String user_type = PreferenceUtils.getString(DashBoardNew.this, "User_Type");

        if (!user_type.equalsIgnoreCase("Superior"))
            Utils.replaceFragment(DashBoardNew.this, new ExpenseFragment(), false);


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DashBoardNew.this.onBackPressed();
            }
        });

        fabAddExp = findViewById(R.id.fab_add_exp);
        fabAddExp.setOnClickListener(this);

        // The receiver registered here is unregistered in onDestroy, so the two calls must stay
        // paired. Not exported: the action comes only from the app's own connectivity receiver.
        registerReceiver(internetBroadcast, intentFilter, RECEIVER_NOT_EXPORTED);
    }

    /**
     * The drawer fragment is looked up in the layout by id and wired to the drawer layout and this
     * toolbar, so the layout has to declare it under that id.
     */
    private void setupToolBar() {
        tvTitle = findViewById(R.id.iv_toolbar_title);
        toolbar = findViewById(R.id.app_bar);
        tvTitle.setText(R.string.dashboard);
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, findViewById(com.eltatec.fourwork.R.id.drawer_layout), toolbar);
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            PreferenceUtils.remove(this, "LastDstPoint");
            PreferenceUtils.remove(this, "CopiedData");
            startActivityForResult(new Intent(this, CreateExpenseNew.class), 103);
        } else {
            DialogUtils.showSingleBtnDialogue(this, "No Internet connection", null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (PreferenceUtils.getBoolean(this, Global.fav)) {

                if (!PreferenceUtils.getBoolean(DashBoardNew.this, "Dashboard"))
                    Utils.replaceFragment(DashBoardNew.this, new ExpenseFragment(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Stores the connectivity state reported by "Connectivity_Filter" broadcasts.
    private class InternetBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without the "CONNECTED" extra are ignored, so the stored state changes
            // only on an explicit report.
            if (action.equals("Connectivity_Filter") && intent.hasExtra("CONNECTED")) {
                // The stored "Internet" value mirrors this extra. A true extra stores true, and
                // anything else stores false.
                boolean connected = intent.getBooleanExtra("CONNECTED", false);
                if (connected) {
                    PreferenceUtils.put(DashBoardNew.this, "Internet", true);

                } else {
                    PreferenceUtils.put(DashBoardNew.this, "Internet", false);

                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(internetBroadcast);
        // The static views are dropped unless another dashboard has already set its own, so this
        // destroyed screen isn't kept alive through them.
        if (tvTitle == findViewById(R.id.iv_toolbar_title)) {
            fabAddExp = null;
            tvTitle = null;
            toolbar = null;
        }
    }
}
