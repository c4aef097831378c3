/*
 * Main screen after login: a navigation drawer whose entries swap job-list fragments into the main
 * container or open the chat and expense activities, plus badges for job and message counts read
 * from preferences. Three receivers drive the screen. Connectivity broadcasts update one shared
 * snackbar. Job-count broadcasts raise the stored JOB_COUNT and refresh the new-jobs tab.
 * Job-upload broadcasts, registered only from onResume to onPause, show an upload dialog while
 * offline jobs upload and refresh the lists when it ends. The connectivity and job-count receivers
 * stay registered from onCreate to onDestroy.
 */
package com.eltatec.fourwork.view.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.expenselibrary.activities.DashBoardNew;
import com.eltatec.fourwork.R;
import com.eltatec.fourwork.interfaces.RefreshCallBack;
import com.eltatec.fourwork.utils.ApiHit;
import com.eltatec.fourwork.utils.NetworkUtils;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.TextUtils;
import com.eltatec.fourwork.utils.Utils;
import com.eltatec.fourwork.view.fragments.PreviousJobsFragment;
import com.eltatec.fourwork.view.fragments.ProfileViewFragment;
import com.eltatec.fourwork.view.fragments.TabsFragment;
import com.google.android.material.snackbar.Snackbar;

public class DashbordActivity extends BaseActivity implements ProfileViewFragment.OnFragmentInteractionListener, RefreshCallBack, View.OnClickListener {
    private DrawerLayout drawer_layout;
    private TextView version;
    private TextView tvJobCount, tvMsgCount;
    private JobCountBroadcastReceiver jobCountBroadcastReceiver;
    private LinearLayout llPrevJobs, llSubCompletedJobs, llSubIncompletedJobs, llSubStaleJobs, llSubPrevJobs, llExpense;
    private RelativeLayout llNewJobs, llMessage;
    /**
     * A separate dialog from the loader built in BaseActivity.init(); it only carries the
     * offline-upload message and is driven by JobUploadbroadcast.
     */
    ProgressDialog mProgressDialog;

    private InternetBroadcast internetBroadcast;
    private JobUploadbroadcast broadcastReceiver;
    private Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord);
        // Created here but registered in onResume, so upload broadcasts are heard only while the
        // screen is in the foreground.
        broadcastReceiver = new JobUploadbroadcast();
        new ApiHit().getLeaveTypeApi(DashbordActivity.this);
        // init() has to run before initUI, setSnackBar and setListeners because they read the
        // context field it sets, and the snackbar has to exist before setListeners may show it.
        init();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        initUI();
        setSnackBar();
        setListeners();
        setBroadCastRecievers();
        // Starts on the tabs fragment with no back-stack entry, so Back from here leaves the
        // activity.
        Utils.replaceFragment(this, new TabsFragment(), false);

    }

    private void setBroadCastRecievers() {
        internetBroadcast = new InternetBroadcast();
        jobCountBroadcastReceiver = new JobCountBroadcastReceiver();
        // Not exported: these actions come only from the app's own receiver and services.
        registerReceiver(internetBroadcast, new IntentFilter("Connectivity_Filter"), RECEIVER_NOT_EXPORTED);
        registerReceiver(jobCountBroadcastReceiver, new IntentFilter("JOB_DETAILS_INTENT_FILTER"), RECEIVER_NOT_EXPORTED);
    }


    private void initUI() {

        drawer_layout = findViewById(R.id.drawer_layout);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("Uploading Offline Jobs" + "\nPlease Wait...");
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvProfilePic = findViewById(R.id.tvProfilePic);
        View availableStatus = findViewById(R.id.availableStatus);
        TextView tvName = findViewById(R.id.tvName);
        tvJobCount = findViewById(R.id.tvJobCount);
        tvMsgCount = findViewById(R.id.tvMsgCount);
        version = findViewById(R.id.version);
        llNewJobs = findViewById(R.id.llNewJobs);
        llPrevJobs = findViewById(R.id.llPrevJobs);
        llSubPrevJobs = findViewById(R.id.llSubPrevJobs);
        llSubStaleJobs = findViewById(R.id.llSubStaleJobs);
        llSubCompletedJobs = findViewById(R.id.llSubCompletedJobs);
        llSubIncompletedJobs = findViewById(R.id.llSubIncompletedJobs);
        llMessage = findViewById(R.id.llMessage);
        llExpense = findViewById(R.id.llExpense);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer_layout, toolbar, com.fourworks.R.string.navigation_drawer_open, com.fourworks.R.string.navigation_drawer_close);
        drawer_layout.setDrawerListener(toggle);
        // syncState matches the toolbar's drawer icon to the drawer's current open or closed
        // state.
        toggle.syncState();


        // The online drawable is used only when the stored availableStatus equals "1" ignoring
        // case; a missing value or any other string shows the offline drawable.
        if (PreferenceUtils.getString(getApplicationContext(), "availableStatus") != null) {
            if (PreferenceUtils.getString(getApplicationContext(), "availableStatus").equalsIgnoreCase("1")) {
                availableStatus.setBackgroundResource(com.fourworks.R.drawable.online_offline);
            } else {
                availableStatus.setBackgroundResource(com.fourworks.R.drawable.offline);
            }

        } else {
            availableStatus.setBackgroundResource(com.fourworks.R.drawable.offline);
        }

        String name = PreferenceUtils.getString(context, "name");

        // The empty check keeps substring(0, 1) from failing on an empty name; e.g. a stored name
        // "Maria" shows "Maria" and the avatar letter "M".
        if (!TextUtils.isNullOrEmpty(name)) {
            tvName.setText(name);
            tvProfilePic.setText(name.substring(0, 1));
        }

        version.setText(getResources().getString(R.string.version));
    }


    /**
     * One snackbar is built here and reused: it first carries the no-internet text, and
     * InternetBroadcast later only swaps its text.
     */
    private void setSnackBar() {
        snackbar = Snackbar.make(drawer_layout, com.fourworks.R.string.no_internet_connection, Snackbar.LENGTH_LONG)
                .setAction("Action", null);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorOrangeTheme));

    }

    private void setListeners() {
        // The previous-jobs row only expands or collapses its sub-menu; unlike the rows routed to
        // onClick, it leaves the drawer open.
        llPrevJobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llSubPrevJobs.getVisibility() == View.VISIBLE) {
                    llSubPrevJobs.setVisibility(View.GONE);
                } else {
                    llSubPrevJobs.setVisibility(View.VISIBLE);
                }
            }
        });
        llNewJobs.setOnClickListener(this);
        llSubStaleJobs.setOnClickListener(this);
        llSubCompletedJobs.setOnClickListener(this);
        llSubIncompletedJobs.setOnClickListener(this);
        llMessage.setOnClickListener(this);
        llExpense.setOnClickListener(this);
        findViewById(R.id.ivMessage).setOnClickListener(this);
        findViewById(R.id.llProfile).setOnClickListener(this);
        // Checked once at startup; later changes in connectivity reach the snackbar through
        // InternetBroadcast.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            snackbar.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click routed here closes the drawer first, even when the click came from outside
        // the drawer.
        drawer_layout.closeDrawer(GravityCompat.START);
        switch (v.getId()) {

            case R.id.llNewJobs:
                Utils.replaceFragment(DashbordActivity.this, new TabsFragment(), false);
                break;
            // The three previous-job rows differ only in the TYPE string passed on: "0" for stale,
            // "1" for completed, "2" for incomplete.
            case R.id.llSubStaleJobs:
                onFragmentPreviousJobsClicked("0");
                break;
            case R.id.llSubCompletedJobs:
                onFragmentPreviousJobsClicked("1");
                break;
            case R.id.llSubIncompletedJobs:
                onFragmentPreviousJobsClicked("2");
                break;
            case R.id.llMessage:
                startActivity(new Intent(DashbordActivity.this, ChatTabActivity.class));
                break;
            case R.id.llExpense:
                startActivity(new Intent(DashbordActivity.this, DashBoardNew.class));
                break;

            case R.id.ivMessage:
                startActivity(new Intent(DashbordActivity.this, ChatTabActivity.class));
                break;
            case R.id.llProfile:
                // Profile is added on top with a back-stack entry instead of replacing;
                // onBackPressed finds it in R.id.flContainer and swaps the tabs back in.
                Utils.addFragment(DashbordActivity.this, new ProfileViewFragment(), true);
                break;
        }

    }


    @Override
    public void onBackPressed() {
        // Back checks in this order: an open drawer closes; a profile on top is replaced by the
        // tabs; anything else gets the default behaviour.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof ProfileViewFragment) {
            Utils.replaceFragment(DashbordActivity.this, new TabsFragment(), false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The badge shows the stored JOB_COUNT, less one while Utils.isJobRunning reports a running
     * job; e.g. 3 stored with a job running shows 2, while 1 stored with a job running gives 0 and
     * hides the badge.
     */
    private void setJobCount() {
        int jobCount = PreferenceUtils.getInt(context, "JOB_COUNT");
        if (Utils.isJobRunning(this)) {
            jobCount--;
        }
        if (jobCount > 0) {
            tvJobCount.setText("" + jobCount);
            tvJobCount.setVisibility(View.VISIBLE);
        } else {
            tvJobCount.setVisibility(View.GONE);
        }
    }

    private void setCountMsg() {
        // Only counts above zero are shown; zero or a negative stored value hides the message
        // badge.
        int messageCount = PreferenceUtils.getInt(context, "MESSAGE_COUNT");
        if (messageCount > 0) {
            tvMsgCount.setText("" + messageCount);
            tvMsgCount.setVisibility(View.VISIBLE);
        } else {
            tvMsgCount.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pops the whole back stack, profile entry included, so the previous-jobs list replaces
     * whatever was in R.id.flContainer. The fragment is tagged with its class name, which is also
     * stored in the static Utils.FRAGMENT_NAME.
     */
    private void onFragmentPreviousJobsClicked(String jobStatus) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        PreviousJobsFragment previousJobsFragment = new PreviousJobsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", jobStatus);
        previousJobsFragment.setArguments(bundle);
        Utils.FRAGMENT_NAME = PreviousJobsFragment.class.getName();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.flContainer, previousJobsFragment, PreviousJobsFragment.class.getName());
        fragmentTransaction.commit();

    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


    }

    /**
     * Counts are redrawn on each resume because broadcasts and other screens may have changed
     * JOB_COUNT or MESSAGE_COUNT while this screen was paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(broadcastReceiver, new IntentFilter("JOB_UPLOAD_INTENT_FILTER"), RECEIVER_NOT_EXPORTED);
        setJobCount();
        setCountMsg();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so each resume-pause cycle adds and removes the
        // upload receiver once.
        unregisterReceiver(broadcastReceiver);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the two receivers registered in setBroadCastRecievers during onCreate.
        unregisterReceiver(internetBroadcast);
        unregisterReceiver(jobCountBroadcastReceiver);

    }

    private class InternetBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without the CONNECTED extra are ignored; for the rest, the shared snackbar
            // only has its text changed if it is already showing and is shown if not.
            if (intent.hasExtra("CONNECTED")) {
                boolean connected = intent.getBooleanExtra("CONNECTED", false);
                if (connected) {
                    snackbar.setText("Network Connected");
                    if (!snackbar.isShown()) {
                        snackbar.show();
                    }
                } else {
                    snackbar.setText("Network Disconnected");
                    if (!snackbar.isShown()) {
                        snackbar.show();
                    }
                }
            }
        }
    }

    private class JobUploadbroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Utils.showLog("JobUploadbroadcast", "JobUploadbroadcast");
            Bundle bundle = intent.getExtras();
            // An intent with no extras is ignored; an "Upload" value of "true" (any case) shows
            // the upload dialog, and any other value closes it and reloads jobs and counts.
            if (bundle != null) {
                if (bundle.getString("Upload").equalsIgnoreCase("true")) {
                    mProgressDialog.show();
                } else {
                    mProgressDialog.dismiss();
                    refreshNewJobsFragment();

                }
            }

        }
    }

    @Override
    public void refreshNewJobsFragment() {
        TabsFragment tabsFragment = (TabsFragment) getSupportFragmentManager().findFragmentByTag(TabsFragment.class.getName());
        if (tabsFragment != null) {
            tabsFragment.apiGetNewJobs();
        }
        setCountMsg();
        setJobCount();
    }

    private class JobCountBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The stored count is raised by one and written back before redrawing; e.g. a stored 4
            // becomes 5, which the badge then shows as 4 while a job runs.
            int count = PreferenceUtils.getInt(context, "JOB_COUNT");
            count++;
            PreferenceUtils.put(context, "JOB_COUNT", count);
            setJobCount();
            refreshNewJobsFragment();

        }
    }
}
