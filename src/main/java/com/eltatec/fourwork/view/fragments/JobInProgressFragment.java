/*
 * Offers the actions for a job already under way: finishing it as complete or incomplete, site
 * notes, site report, cancelling and signing out. The job comes from the job_details argument in
 * onCreate, while the title shown is the visit_title preference saved when the job was started.
 * The two finish buttons write preference flags and a UTC timestamp, then open the comment screen
 * with the job. Signing out records status 11 in preferences, the local database and the server,
 * clears the current-job data and returns to the tabs screen.
 */
package com.eltatec.fourwork.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.R;
import com.eltatec.fourwork.interfaces.ApiHitInterface;
import com.eltatec.fourwork.interfaces.IDialogResponse;
import com.eltatec.fourwork.models.new_jobs_list.JobDetails;
import com.eltatec.fourwork.utils.ApiHit;
import com.eltatec.fourwork.utils.DialogUtils;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.Utils;

public class JobInProgressFragment extends BaseFragment implements View.OnClickListener {
    private Button btComplete, btIncomplete, btSiteNotes, btnSignOut, btnSiteReport;
    private TextView tvJobTitle;
    private View mRootView;
    private LocationManager locationManager;
    /**
     * Set in onCreate, before any view or click handler passes it on to the next screen.
     */
    public JobDetails jobDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        if (getArguments() != null) {
            jobDetails = (JobDetails) getArguments().getSerializable("job_details");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context must be set before initViews, which reads the stored visit title through it.
        context = getActivity();
        mRootView = inflater.inflate(R.layout.fragment_job_in_progress, container, false);
        initViews(mRootView);
        setListeners();
        return mRootView;
    }

    private void setListeners() {
        btComplete.setOnClickListener(this);
        btIncomplete.setOnClickListener(this);
        btSiteNotes.setOnClickListener(this);
        btnSignOut.setOnClickListener(this);
        btnSiteReport.setOnClickListener(this);

        mRootView.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        mRootView.findViewById(R.id.btCancelJob)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling uses the same Utils.cancelJob call as the job details screen.
                        Utils.cancelJob(getActivity(), jobDetails);
                    }
                });
    }

    private void initViews(View v) {
        btComplete = v.findViewById(R.id.btComplete);
        btIncomplete = v.findViewById(R.id.btIncomplete);
        btSiteNotes = v.findViewById(R.id.btSiteNotes);
        btnSiteReport = v.findViewById(R.id.btnSiteReport);
        btnSignOut = v.findViewById(R.id.btnSignOut);
        tvJobTitle = v.findViewById(R.id.tvTitle);
        // The title comes from preferences rather than jobDetails, so it shows whatever
        // visit_title startJob last saved.
        tvJobTitle.setText(PreferenceUtils.getString(context, "visit_title"));
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // The sign-out button is forced visible whatever the layout declares.
        btnSignOut.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Utils.fragmentName = "none";
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btComplete:
                // Both finish buttons reset visitRequired and record the finishing time in UTC
                // before the comment screen opens; they differ only in the flag value 1 or 0
                // written just before navigating.
                PreferenceUtils.put(context, "visitRequired", "0");
                PreferenceUtils.put(context, "timeStamp", Utils.getUTCMessageDate("MM/dd/yyyy hh:mm:ss a", "UTC"));
                PreferenceUtils.put(context, "", "1");
                gotoCommentFragment();
                break;
            case R.id.btIncomplete:
                PreferenceUtils.put(context, "visitRequired", "0");
                PreferenceUtils.put(context, "timeStamp", Utils.getUTCMessageDate("MM/dd/yyyy hh:mm:ss a", "UTC"));
                PreferenceUtils.put(context, "", "0");
                gotoCommentFragment();
                break;
            case R.id.btSiteNotes:
                gotoSiteNotesFragment();
                break;
            case R.id.btnSignOut:
                // Nothing changes unless the user confirms with Yes.
                DialogUtils.showYesNoDialog(getActivity(),
                        "Are you sure you want to Sign out?",
                        "Yes",
                        "No", new IDialogResponse() {
                            @Override
                            public void isYesClicked(boolean isYesClicked) {
                                if (isYesClicked) {
                                    PreferenceUtils.put(context, "statusId", "11");
                                    PreferenceUtils.put(context, "timeStamp", Utils.getUTCMessageDate("MM/dd/yyyy hh:mm:ss a", "UTC"));
                                    //local
                                    SqliteDataBase mSqliteDataBase = new SqliteDataBase(getActivity());
                                    // The local job row gets status 11 together with the
                                    // engineers' JSON; a priority-one engineer also has
                                    // updateStatusOfJobPeriorityon1 applied for the same visit.
                                    mSqliteDataBase.updateStatusOfJob("11", jobDetails.getVisitId(), jobDetails.getVistEngineerGson());

                                    //if priority is one
                                    if (PreferenceUtils.getString(getActivity(), "engineerType").equalsIgnoreCase("1"))
                                        mSqliteDataBase.updateStatusOfJobPeriorityon1("11", jobDetails.getVisitId());

                                    //global
                                    showLoader(true);
                                    ApiHit apiHit = new ApiHit();
                                    // The callback does not check isSuccess: either way the loader
                                    // hides, the current-job preferences are cleared and
                                    // Utils.replaceFragment shows the tabs screen with its flag
                                    // false.
                                    apiHit.changeJobStatus(getActivity(), new ApiHitInterface() {
                                        @Override
                                        public void getResponse(boolean isSuccess) {
                                            showLoader(false);
                                            PreferenceUtils.removeCurrentJobData(getActivity());
                                            Utils.replaceFragment(getActivity(), new TabsFragment(), false);
                                        }
                                    });
                                }
                            }
                        }, true);
                break;
            case R.id.btnSiteReport:
                // Opens the site report the same way as the details screen, with the job under
                // mJobDetailsClone.
                Intent mIntent = new Intent(getActivity(), SiteReportFragment.class);
                mIntent.putExtra("mJobDetailsClone", jobDetails);
                startActivity(mIntent);
                break;
        }
    }

    private void gotoCommentFragment() {
        CommentFragment commentFragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("job_details", jobDetails);
        commentFragment.setArguments(bundle);
        // The comment screen is added on top of this one, carrying the job under job_details as
        // the other screens expect; gotoSiteNotesFragment does the same for site notes.
        Utils.addFragment(getActivity(), commentFragment, true);
    }

    private void gotoSiteNotesFragment() {
        SiteNotesFragment siteNotesFragment = new SiteNotesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("job_details", jobDetails);
        siteNotesFragment.setArguments(bundle);
        Utils.addFragment(getActivity(), siteNotesFragment, true);
    }
}
