/*
 * Shows one job's schedule, customer and site details, and decides which actions the signed-in
 * engineer may take on it. The job arrives as the serializable argument job_details. onCreateView
 * fills the views with showDetails, then sets visibility with changeButtonStatus. Both share state
 * through preferences (statusId, visitId, engineerType), and showDetails must run first because it
 * stores the engineerType that changeButtonStatus reads. Starting a job saves the visit as the
 * current one and opens either the route screen or the in-progress screen. On completed or
 * rejected jobs, a priority-one engineer can pick a user from a spinner, filled asynchronously by
 * getUsers, and assign the site report to them.
 */
package com.eltatec.fourwork.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.adapters.AdapterSpinner;
import com.eltatec.fourwork.interfaces.RefreshCallBack;
import com.eltatec.fourwork.models.UsersList;
import com.eltatec.fourwork.models.new_jobs_list.JobDetails;
import com.eltatec.fourwork.models.new_jobs_list.VisitJobsEngineers;
import com.eltatec.fourwork.utils.ApiHit;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.TextUtils;
import com.eltatec.fourwork.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * Screen jo new jobs hain ya
 * previous wale ze us ki detail k liay ha
 * jhan pay old wale me kuch button show
 * hien ga or new jobe me kuch button show hien ga
 * */
public class JobDetailsFragment extends BaseFragment {
    private TextView tvJobDate, tvJobTime, tvJobTitle, tvJobDescription;
    private TextView tvCustomerName, tvSiteName, tvCustomerAddress, tvCustomerNumber, tvJobStatus;
    private Button btStartJob, btCancelJob;
    private TextView tvTitle, tvJobPriority, tvJobEngineer;
    private LinearLayout isStartLayout;
    private Button btnSiteReport;
    private View mRootView;
    /**
     * Host activity, cast in onAttach; told to refresh the new-jobs list when this screen starts a
     * visit or clears the stored current visit.
     */
    private RefreshCallBack mRefreshCallBack;
    private LocationManager locationManager;
    /**
     * Set from the arguments in onCreateView and dereferenced by the display, navigation and API
     * methods below; with no arguments it stays null.
     */
    private JobDetails jobDetails;

    //engineer
    private LinearLayout llAssignLayout;
    private Button btnAssignSiteReport;
    private Spinner spinnerAssignUsers;
    /**
     * usersList and userNamesList are index-aligned: spinner position pos shows userNamesList at
     * pos and maps to the id of usersList at pos.
     */
    private ArrayList<UsersList> usersList = new ArrayList<>();
    private ArrayList<String> userNamesList = new ArrayList<>();
    private AdapterSpinner adapterSpinner;
    /**
     * Id sent by assignSiteReportToUser; null or empty blocks the request with a toast.
     */
    private String selectedUserId;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.removeJobNotification(getActivity());
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        mRootView = inflater.inflate(R.layout.fragment_job_details, container, false);
        initViews(mRootView);
        if (getArguments() != null) {
            // Must be read before showDetails and changeButtonStatus, which both use jobDetails.
            jobDetails = (JobDetails) getArguments().getSerializable("job_details");
        }
        tvTitle.setText("Job Details");
        setListeners();
        showDetails();
        changeButtonStatus();

        //status
        String statusId = PreferenceUtils.getString(getActivity(), "statusId");

        // Only completed (5) or rejected (10) jobs can show the assignment spinner, so only they
        // fetch users; the loader stays up until the getUsers callback hides it.
        if (statusId.equalsIgnoreCase("5") || statusId.equalsIgnoreCase("10")) {
            showLoader(true);
            getUsers();
        }

        // An empty status skips this block before parsing; statuses below 5 keep the layout's
        // status text, and 7 or any unlisted value from 5 up blanks it.
        if (!TextUtils.isNullOrEmpty(statusId) && Integer.parseInt(statusId) >= 5) {
            switch (statusId) {
                case "5":
                    tvJobStatus.setText("Completed");
                    break;
                case "6":
                    tvJobStatus.setText("In Complete");
                    break;
                case "8":
                    tvJobStatus.setText("Assigned");
                    break;
                case "9":
                    tvJobStatus.setText("Approved");
                    break;
                case "10":
                    tvJobStatus.setText("Rejected");
                    break;
                default:
                    tvJobStatus.setText("");
                    break;
            }
        }
        return mRootView;
    }

    private void initViews(View v) {
        tvJobDate = v.findViewById(R.id.tvJobDate);
        tvJobTime = v.findViewById(R.id.tvJobTime);
        tvJobTitle = v.findViewById(R.id.tvJobTitle);
        tvJobDescription = v.findViewById(R.id.tvJobDescription);
        tvCustomerName = v.findViewById(R.id.tvCustomerName);
        tvSiteName = v.findViewById(R.id.tvSiteName);
        tvCustomerAddress = v.findViewById(R.id.tvCustomerAddress);
        tvCustomerNumber = v.findViewById(R.id.tvCustomerNumber);
        btStartJob = v.findViewById(R.id.btStartJob);
        btCancelJob = v.findViewById(R.id.btCancelJob);
        tvTitle = v.findViewById(R.id.tvTitle);
        tvJobPriority = v.findViewById(R.id.tvJobPriority);
        tvJobEngineer = v.findViewById(R.id.tvJobEngineer);
        isStartLayout = v.findViewById(R.id.isStartLayout);
        btnSiteReport = v.findViewById(R.id.btnSiteReport);
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        llAssignLayout = v.findViewById(R.id.llAssignView);
        btnAssignSiteReport = v.findViewById(R.id.btnAssignSiteReport);
        spinnerAssignUsers = v.findViewById(R.id.spinnerUsers);

        tvJobStatus = v.findViewById(R.id.tvJobStatus);
    }

    private void setListeners() {
        mRootView.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        btCancelJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apiCancelJob();
            }
        });
        btnSiteReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts SiteReportFragment as an activity through an Intent, passing the whole
                // job under the extra mJobDetailsClone.
                Intent mIntent = new Intent(getActivity(), SiteReportFragment.class);
                mIntent.putExtra("mJobDetailsClone", jobDetails);
                startActivity(mIntent);
            }
        });
        btStartJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startJob();
            }
        });
        btnAssignSiteReport.setOnClickListener(view -> {
            assignSiteReportToUser();
        });
    }

    private void showDetails() {
        // Date and time are both cut from the same start string in dd/MM/yyyy hh:mm a; a start at
        // 09:30 AM gives a full day-month-year date here and 09:30 AM below.
        String dateToDisplay = Utils.changeDateFormat("dd/MM/yyyy hh:mm a", "dd MMMM yyyy", jobDetails.getVistStartDateTime());
        tvJobDate.setText(dateToDisplay);

        String timeToDisplay = Utils.changeDateFormat("dd/MM/yyyy hh:mm a", "hh:mm a", jobDetails.getVistStartDateTime());
        // A start of exactly 12:00 AM hides the time row; the text is still set below.
        if (timeToDisplay.equalsIgnoreCase("12:00 AM")) {
            tvJobTime.setVisibility(View.GONE);
        }
        tvJobTime.setText(timeToDisplay);

        tvJobTitle.setText(jobDetails.getVisitTitle());
        tvJobDescription.setText(jobDetails.getVisitRemarks());
        tvCustomerName.setText(jobDetails.getName());
        tvCustomerAddress.setText(jobDetails.getSiteAddress());
        tvCustomerNumber.setText(jobDetails.getPhone());
        // The priority is stored as a string and must parse as an int for Utils.getJobPriority.
        tvJobPriority.setText(Utils.getJobPriority(Integer.parseInt(jobDetails.getVisitPriority())));
        tvSiteName.setText(jobDetails.getSiteName());

        //engineer type
        Gson gson = new Gson();
        // The visit's engineers are kept on the job as a JSON string and parsed into a list here.
        ArrayList<VisitJobsEngineers> mEngineersList = gson.fromJson(jobDetails.getVistEngineerGson(), new TypeToken<List<VisitJobsEngineers>>() {
        }.getType());

        // Looks for the entry matching the inherited eng_id; if several match, the last one's
        // label and engineerType win, and no match leaves both untouched.
        for (int i = 0; i < mEngineersList.size(); i++) {
            if (mEngineersList.get(i).getEngineerId().equalsIgnoreCase(eng_id)) {
                tvJobEngineer.setText("Priority-" + mEngineersList.get(i).getPriorityNo());
                // Priority 0 is shown as Priority-2, but the raw 0 is what gets stored as
                // engineerType, so changeButtonStatus does not treat it as priority one.
                if (mEngineersList.get(i).getPriorityNo().equalsIgnoreCase("0")) {
                    tvJobEngineer.setText("Priority-2");
                }
                // changeButtonStatus reads this back right after showDetails in onCreateView.
                PreferenceUtils.put(context, "engineerType", mEngineersList.get(i).getPriorityNo());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RefreshCallBack, or this cast throws ClassCastException
        // on attach.
        mRefreshCallBack = (RefreshCallBack) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Utils.fragmentName = "none";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the shared Utils.fragmentName whenever this screen leaves the foreground;
        // onDetach and onDestroy do the same.
        Utils.fragmentName = "none";
    }

    /**
     * Handles the Start/Continue button. If a job is already running, status 4 adds the
     * in-progress screen on top and any other status opens the route screen. If none is running,
     * the visit id, title and a UTC start time are saved first. Status 4 then swaps this screen
     * for the in-progress screen, any other status opens the route screen, and the new-jobs list
     * is refreshed.
     */
    public void startJob() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("job_details", jobDetails);
        // A status lookup is attempted only when none is stored. The reads below go back to
        // preferences, so they see the value it saved.
        if (PreferenceUtils.getString(getActivity(), "statusId").equals(""))
            PreferenceUtils.put(context, "statusId", Utils.getJobStatusOfSignedInUser(jobDetails, context));
        if (Utils.isJobRunning(getActivity())) {
            switch (PreferenceUtils.getString(context, "statusId")) {
                case "4":
                    JobInProgressFragment jobInProgressFragment = new JobInProgressFragment();
                    jobInProgressFragment.setArguments(bundle);
                    Utils.addFragment(getActivity(), jobInProgressFragment, true);
                    break;
                default:
                    if (PreferenceUtils.getString(getActivity(), "statusId").equals("4")) {
                        gotoJobInProgressFragment();
                    } else {
                        openRouteToJobFragment();
                    }
                    break;
            }
        } else {
            // These keys mark this visit as the current one: changeButtonStatus compares visitId,
            // and the in-progress screen shows visit_title.
            PreferenceUtils.put(context, "visitId", jobDetails.getVisitId());
            PreferenceUtils.put(context, "visit_title", jobDetails.getVisitTitle());
            PreferenceUtils.put(context, "timeStamp", Utils.getUTCMessageDate("MM/dd/yyyy hh:mm:ss a", "UTC"));
            if (PreferenceUtils.getString(getActivity(), "statusId").equals("4")) {
                gotoJobInProgressFragment();
            } else {
                openRouteToJobFragment();
            }
            mRefreshCallBack.refreshNewJobsFragment();
        }
    }

    public void apiCancelJob() {
        Utils.cancelJob(getActivity(), jobDetails);
    }

    private void gotoJobInProgressFragment() {
        // Pops the top back-stack entry, then adds the in-progress screen into flContainer, tagged
        // and stacked under its class name.
        getActivity().getSupportFragmentManager().popBackStack();
        JobInProgressFragment jobInProgressFragment = new JobInProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("job_details", jobDetails);
        jobInProgressFragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.flContainer, jobInProgressFragment, JobInProgressFragment.class.getName());
        transaction.addToBackStack(JobInProgressFragment.class.getName());
        transaction.commit();
    }

    private void openRouteToJobFragment() {
        // Re-applies the button rules using the preferences just written, before the route screen
        // covers this one.
        changeButtonStatus();
        RouteToJobFragment routeToJobFragment = new RouteToJobFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("job_details", jobDetails);
        routeToJobFragment.setArguments(bundle);
        Utils.addFragment(getActivity(), routeToJobFragment, true);
    }

    /**
     * Sets button labels, enablement and visibility from the stored statusId, the running-job
     * state, the screen the user came from and whether now lies between the visit's start and end.
     */
    public void changeButtonStatus() {
        long todayDate = Utils.getTodayMillis("dd/MM/yyyy hh:mm a");
        long startDate = 0, endDate = 0;
        // Status 9 (Approved) hides the whole start/cancel layout and skips every later rule, so
        // the site report button keeps its layout visibility.
        if (PreferenceUtils.getString(getActivity(), "statusId").equals("9")) {
            isStartLayout.setVisibility(View.GONE);
        } else {
            // Outside status 9 the site report button starts hidden, and only the priority-one
            // 5/10 branch shows it again. Statuses 2 and 11 label the main button START; all
            // others read CONTINUE JOB.
            btnSiteReport.setVisibility(View.GONE);
            //set button name
            if (PreferenceUtils.getString(getActivity(), "statusId").equals("2") ||
                    PreferenceUtils.getString(getActivity(), "statusId").equals("11"))
                btStartJob.setText("START");
            else
                btStartJob.setText("CONTINUE JOB");

            // While a job runs, only that same visit's screen offers CONTINUE JOB; any other job
            // gets both buttons disabled and greyed, so it cannot be started or cancelled from
            // here.
            if (Utils.isJobRunning(getActivity())) {
                if (jobDetails.getVisitId().equals(PreferenceUtils.getString(context, "visitId")))
                    btStartJob.setText("CONTINUE JOB");
                else {
                    btStartJob.setEnabled(false);
                    btStartJob.setBackgroundResource(R.drawable.bg_border_btn_grey);
                    btCancelJob.setEnabled(false);
                    btCancelJob.setBackgroundResource(R.drawable.bg_border_btn_grey);
                }
            }

            //parse the visit start and end dates
            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
            Date endDateParsed;
            Date startDateParsed;
            try {
                // If a parse fails, that bound stays 0: an end of 0 is always before now and hides
                // the buttons below, and a start of 0 never counts as future. The start is not
                // parsed when the end fails.
                endDateParsed = dateFormat.parse(jobDetails.getVistEndDateTime());
                endDate = endDateParsed.getTime();
                startDateParsed = dateFormat.parse(jobDetails.getVistStartDateTime());
                startDate = startDateParsed.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //hide button if click from prev job
            if (Utils.FRAGMENT_NAME.equals(PreviousJobsFragment.class.getName())) {
                btStartJob.setVisibility(View.GONE);
                btCancelJob.setVisibility(View.GONE);
            }

            //show or hide buttons according to the status
            try {
                int statusId = Integer.parseInt(PreferenceUtils.getString(getActivity(), "statusId"));
                try {
                    // Statuses 11, 3 and 4 keep the buttons as set above and skip every rule in
                    // the else branch.
                    if (statusId == Integer.parseInt("11") ||
                            statusId == Integer.parseInt("3") ||
                            statusId == Integer.parseInt("4")) {
                    } else {
                        // Any status above 4, or a time outside the visit window, hides both
                        // buttons; for example, a visit that ended an hour ago has endDate below
                        // todayDate. If that visit was the stored current one, its visitId is
                        // removed and the new-jobs list is refreshed.
                        if (statusId > 4 || startDate > todayDate || endDate < todayDate) {
                            btStartJob.setVisibility(View.GONE);
                            btCancelJob.setVisibility(View.GONE);
                            if (PreferenceUtils.getString(context, "visitId").equals(jobDetails.getVisitId())) {
                                PreferenceUtils.remove(getActivity(), "visitId");
                                mRefreshCallBack.refreshNewJobsFragment();
                            }
                        }

                        //priority one
                        String engineerType = PreferenceUtils.getString(getActivity(), "engineerType");

                        // Only a priority-one engineer (engineerType 1) on a completed or rejected
                        // job sees the site report button and the assignment spinner. The adapter
                        // wraps userNamesList itself, so names that getUsers appends later show up
                        // after notifyDataSetChanged.
                        if ((statusId == Integer.parseInt("5") || statusId == Integer.parseInt("10")) && engineerType.equalsIgnoreCase("1")) {
                            btnSiteReport.setVisibility(View.VISIBLE);
                            llAssignLayout.setVisibility(View.VISIBLE);
                            spinnerAssignUsers.setSelection(0);
                            adapterSpinner = new AdapterSpinner(context, R.layout.item_transport_mode, userNamesList);
                            spinnerAssignUsers.setAdapter(adapterSpinner);
                            spinnerAssignUsers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view2, int pos, long l) {
                                    // pos also indexes usersList, because getUsers adds the names
                                    // in the same order.
                                    selectedUserId = usersList.get(pos).getId();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                        } else if (statusId == Integer.parseInt("8")) {
                            // Status 8 (Assigned) hides both the site report button and the
                            // assignment controls.
                            btnSiteReport.setVisibility(View.GONE);
                            llAssignLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                // Reached when statusId is empty or not a number, because Integer.parseInt then
                // throws NumberFormatException; the job is left with no start or cancel buttons.
                Utils.toast(getActivity(), "Status for this job is Empty, Please Contact Administrator");
                btStartJob.setVisibility(View.GONE);
                btCancelJob.setVisibility(View.GONE);
            }
        }
    }

    private void getUsers() {
        String baseUrl = PreferenceUtils.getString(context, "base_url");
        new ApiHit().apiGetUsers(baseUrl, context, (isSuccess, mUsersList) -> {
            // Runs when the request returns; the loader shown in onCreateView is hidden on success
            // and failure alike.
            showLoader(false);
            if (isSuccess && mUsersList != null) {
                usersList = mUsersList;
                for (UsersList user : usersList) {
                    // Names are appended in usersList order, which keeps spinner positions matched
                    // to ids.
                    userNamesList.add(user.getName());
                }

                // Defaults the selection to the first user, so assigning works without touching
                // the spinner; an empty list leaves null, which assignSiteReportToUser rejects.
                selectedUserId = usersList.size() > 0 ? usersList.get(0).getId() : null;

                // adapterSpinner exists only if changeButtonStatus took the priority-one 5/10
                // branch; otherwise the lists fill with nothing to show them.
                if (adapterSpinner != null)
                    adapterSpinner.notifyDataSetChanged();
            }
        });
    }

    private void assignSiteReportToUser() {
        if (TextUtils.isNullOrEmpty(selectedUserId)) {
            Toast.makeText(context, "Please select a user first", Toast.LENGTH_LONG).show();
            return;
        }
        showLoader(true);
        String baseUrl = PreferenceUtils.getString(context, "base_url");
        // On success the assignment controls hide and the label reads Assigned, matching how
        // status 8 is shown; on failure only the loader is hidden.
        new ApiHit().assignSiteReportToUser(selectedUserId, jobDetails.getVisitId(), baseUrl, context, isSuccess -> {
            showLoader(false);
            if (isSuccess) {
                llAssignLayout.setVisibility(View.GONE);
                btnSiteReport.setVisibility(View.GONE);
                tvJobStatus.setText("Assigned");
                // The previous-jobs list is refreshed only if that fragment is still registered
                // under its class-name tag and attached. The manager is reached through the
                // activity kept in context, since this screen may have been left meanwhile.
                PreviousJobsFragment fragment = (PreviousJobsFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag(PreviousJobsFragment.class.getName());
                if (fragment != null && fragment.isAdded()) fragment.apiGetNewJobs();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.fragmentName = "none";
    }
}
