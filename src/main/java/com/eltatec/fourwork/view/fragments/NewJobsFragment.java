/*
 * Lists current jobs on the New Jobs screen. Each load asks Utils.apiGetNewJobs for the current
 * month and then, whatever the outcome, rebuilds the list from the local job table in showFromDb.
 * Jobs are filtered by whether they run today or start tomorrow and by their visit status. The
 * saved current visit is moved to the top, and the filtered count is saved as JOB_COUNT.
 * listNewJobs is shared with NewJobsAdapter and only changed in place, and tapping a job opens
 * JobDetailsFragment when GPS is on.
 */
package com.eltatec.fourwork.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.R;
import com.eltatec.fourwork.adapters.NewJobsAdapter;
import com.eltatec.fourwork.interfaces.ApiHitInterface;
import com.eltatec.fourwork.interfaces.OnJobItemClickListener;
import com.eltatec.fourwork.models.new_jobs_list.JobDetails;
import com.eltatec.fourwork.utils.ApiHit;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.SpringyAdapterAnimationType;
import com.eltatec.fourwork.utils.SpringyAdapterAnimator;
import com.eltatec.fourwork.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NewJobsFragment extends BaseFragment implements OnJobItemClickListener {

    private RecyclerView rvNewJobs;
    private TextView tvNoJobsLbl;
    /**
     * Shared with the adapter, so it is cleared and refilled rather than replaced;
     * notifyDataSetChanged would not pick up a new list object.
     */
    private ArrayList<JobDetails> listNewJobs = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private NewJobsAdapter mNewJobsAdapter;
    /**
     * Set to this fragment in onAttach, which runs before onCreateView builds the adapter, so the
     * adapter receives a non-null listener.
     */
    private OnJobItemClickListener itemClickListener;

    public NewJobsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the shared static FRAGMENT_NAME in Utils on creation; onResume separately sets
        // fragmentName.
        Utils.FRAGMENT_NAME = "";
        init();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        itemClickListener = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        itemClickListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.fragmentName = "none";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // context is set before any helper below uses it for preferences, the database or the API.
        context = getActivity();

        View view = inflater.inflate(R.layout.fragment_new_jobs, container, false);
        initViews(view);
        // The adapter must exist before hitApiForMonth runs, since that call's callback ends in
        // showFromDb, which calls notifyDataSetChanged on it.
        setNewJobsAdapter();
        getTransportModesFromApi();
        setListeners();
        hitApiForMonth();
        return view;
    }

    private void initViews(View view) {
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        view.findViewById(R.id.ivBack).setVisibility(View.INVISIBLE);
        rvNewJobs = view.findViewById(R.id.rvNewJobs);
        tvNoJobsLbl = view.findViewById(R.id.tvNoJobsLbl);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        tvTitle.setText("New Jobs");
    }

    private void setNewJobsAdapter() {
        rvNewJobs.setLayoutManager(new LinearLayoutManager(getContext()));
        SpringyAdapterAnimator mSpringyAnimator = new SpringyAdapterAnimator(rvNewJobs);
        mSpringyAnimator.setSpringAnimationType(SpringyAdapterAnimationType.SLIDE_FROM_BOTTOM);
        mSpringyAnimator.addConfig(85, 15);
        mNewJobsAdapter = new NewJobsAdapter(context, listNewJobs, itemClickListener, mSpringyAnimator);
        rvNewJobs.setAdapter(mNewJobsAdapter);
    }

    private void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hitApiForMonth();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void getTransportModesFromApi() {
        ArrayList<String> listTransportName = Utils.loadArrayList("transportNames", context);
        // Transport modes are fetched only when none are saved yet, and the callback ignores the
        // outcome.
        if (listTransportName == null || listTransportName.size() == 0) {
            String strURL = PreferenceUtils.getString(context, "base_url");
            ApiHit apiHit = new ApiHit();
            apiHit.apiGetTransportModes(false, strURL, context, new ApiHitInterface() {
                @Override
                public void getResponse(boolean isSuccessful) {
                }
            });
        }
    }

    public void hitApiForMonth() {
        Calendar calendar;
        calendar = Calendar.getInstance();
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so March gives 2 + 1 = 3.
        int month = calendar.get(Calendar.MONTH) + 1;

        // The month is not zero-padded, so in March the range runs from 01/3/year to 31/3/year.
        String strFromDate = "01/" + month + "/" + year;
        String strToDate = maxDay + "/" + month + "/" + year;

        showLoader(true);

        Utils.apiGetNewJobs(context, strFromDate, strToDate, new ApiHitInterface() {
            @Override
            public void getResponse(boolean isSuccessful) {
                // The list is always rebuilt from the local table, whether or not the request
                // succeeded.
                showFromDb();
                showLoader(false);
            }
        });
    }

    private void showFromDb() {
        Calendar calendar = Calendar.getInstance();
        // Tomorrow is formatted as MM/dd/yyyy so it can be compared as a string with each job's
        // start date converted to the same pattern.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = calendar.getTime();
        SimpleDateFormat viewFormat = new SimpleDateFormat("MM/dd/yyyy");
        String tomorrowString = viewFormat.format(tomorrow);
        ArrayList<JobDetails> mListJobDetails = new SqliteDataBase(context).getTblAllJobs();
        long now = Utils.getTodayMillis("dd/MM/yyyy");

        if (mListJobDetails.size() > 0) {
            tvNoJobsLbl.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            listNewJobs.clear();
            for (int i = 0; i < mListJobDetails.size(); i++) {
                long start = 0, end = 0;
                try {
                    SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy");
                    // Only the part before the first space is parsed, giving the start and end
                    // days at midnight; if parsing throws, any value not yet set stays 0.
                    Date strtDate = dt.parse(mListJobDetails.get(i).getVistStartDateTime().split(" ")[0]);
                    start = strtDate.getTime();
                    Date endDate = dt.parse(mListJobDetails.get(i).getVistEndDateTime().split(" ")[0]);
                    end = endDate.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // strDate is used only for the comparison with tomorrow.
                String strDate = Utils.changeDateFormat("dd/MM/yyyy hh:mm a", "MM/dd/yyyy", mListJobDetails.get(i).getVistStartDateTime());

                int visitStatus = Integer.parseInt(mListJobDetails.get(i).getVisitStatus());

                try {
                    // Jobs running today or starting tomorrow
                    if (start <= now && end >= now || strDate.equalsIgnoreCase(tomorrowString)) {
                        // Jobs for today or tomorrow are kept for status 9, status 11 or any
                        // status up to 4.
                        if (visitStatus == Integer.parseInt("9") || visitStatus == Integer.parseInt("11") || visitStatus <= Integer.parseInt("4")) {
                            listNewJobs.add(mListJobDetails.get(i));
                        }
                    } else {
                        // && binds tighter than ||, so other jobs are kept for status 9, or for
                        // status up to 4 except 2. A status-2 job running today stays listed, but
                        // one starting next week does not, and status 11 is kept only today or
                        // tomorrow.
                        if (visitStatus == Integer.parseInt("9") || visitStatus <= Integer.parseInt("4") && visitStatus != Integer.parseInt("2")) {
                            listNewJobs.add(mListJobDetails.get(i));
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            int mListJobSize = listNewJobs.size();
            // The saved count is taken before reordering, which does not change it.
            PreferenceUtils.put(context, "JOB_COUNT", mListJobSize);

            // Move the current visit to the top of the list
            String visitId = PreferenceUtils.getString(context, "visitId");
            for (int i = 0; i < listNewJobs.size(); i++) {
                if (visitId.equals(listNewJobs.get(i).getVisitId())) {
                    // Only the first job whose visit id matches is moved; the rest keep their
                    // order.
                    JobDetails jobDetails = listNewJobs.remove(i);
                    listNewJobs.add(0, jobDetails);
                    break;
                }
            }
        } else {
            // An empty table saves a count of 0 and hides the list.
            PreferenceUtils.put(context, "JOB_COUNT", 0);
            swipeRefreshLayout.setVisibility(View.GONE);
            tvNoJobsLbl.setVisibility(View.VISIBLE);
            listNewJobs.clear();
        }
        // Every job can be filtered out even when the table has rows, so the no-jobs label is
        // checked again here, and the swipe layout stays visible in that case.
        if (listNewJobs.size() <= 0) {
            tvNoJobsLbl.setVisibility(View.VISIBLE);
        }
        mNewJobsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onJobItemClicked(JobDetails clickedItem) {

        // Without GPS, only the settings alert is shown and no details screen opens.
        if (!Utils.isGPSEnabled(getActivity())) {
            Utils.showSettingsAlert(getActivity());
        } else {
            // The status computed from the clicked job by Utils.getJobStatusOfSignedInUser is
            // saved as statusId before navigating.
            PreferenceUtils.put(context, "statusId", Utils.getJobStatusOfSignedInUser(clickedItem, getActivity()));
            JobDetailsFragment fragment = new JobDetailsFragment();
            Bundle args = new Bundle();

            // The whole JobDetails object is passed, serialized, under job_details.
            args.putSerializable("job_details", clickedItem);
            fragment.setArguments(args);
            Utils.addFragment(getActivity(), fragment, true);
        }
    }
}
