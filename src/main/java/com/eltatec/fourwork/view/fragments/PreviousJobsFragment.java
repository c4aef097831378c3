/*
 * Shows one filtered slice of past job visits in a pull-to-refresh list: stale, completed or
 * incompleted, chosen by the TYPE argument "0", "1" or "2". onCreateView wires the views and
 * starts apiGetNewJobs, which fetches every job from a fixed start date up to today. The Retrofit
 * callback hands the body to getListOfJobs, which flattens each job's visits into JobDetails rows
 * in the shared listPreviousJobs and then calls showList. showList filters that list by type and
 * rebuilds the adapter, or shows the empty label instead. A swipe repeats the same path, and
 * tapping a row stacks a JobDetailsFragment on top.
 */
package com.eltatec.fourwork.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.adapters.PreviousJobsAdapter;
import com.eltatec.fourwork.customviews.RecyclerViewMargin;
import com.eltatec.fourwork.interfaces.ApiInterface;
import com.eltatec.fourwork.interfaces.OnJobItemClickListener;
import com.eltatec.fourwork.models.new_jobs_list.JobDetails;
import com.eltatec.fourwork.models.new_jobs_list.NewJobsDTO;
import com.eltatec.fourwork.retrofitclient.ApiClient;
import com.eltatec.fourwork.utils.DialogUtils;
import com.eltatec.fourwork.utils.NetworkUtils;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.TextUtils;
import com.eltatec.fourwork.utils.Utils;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviousJobsFragment extends BaseFragment implements OnJobItemClickListener {
    private RecyclerView rvNewJobs;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Rebuilt from empty by getListOfJobs on each response that has a body, and showList is only
     * reached after it has been filled.
     */
    private ArrayList<JobDetails> listPreviousJobs;
    private PreviousJobsAdapter previousJobsAdapter;
    /**
     * The TYPE argument: "0" stale, "1" completed, "2" incompleted. Any other value leaves the
     * title unchanged and the filtered list empty. setTitle dereferences it, so the argument must
     * be supplied.
     */
    private String type;
    private TextView tvTitle, tvNoJobsLbl;
    private RecyclerViewMargin decoration;
    private int itemMargin = 1, numColumns = 1;

    public PreviousJobsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_jobs, container, false);
        // Order matters: initUI finds swipeRefreshLayout and creates the decoration, setListeners
        // then uses both, and apiGetNewJobs needs the refresh layout and the empty label already
        // found.
        init();
        initUI(view);
        setListeners(view);
        setTitle(type);
        apiGetNewJobs();
        return view;
    }

    private void initUI(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        rvNewJobs = view.findViewById(R.id.rvNewJobs);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvNoJobsLbl = view.findViewById(R.id.tvNoJobsLbl);

        decoration = new RecyclerViewMargin(itemMargin, numColumns);
    }

    private void setListeners(View view) {
        view.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoHomeFragment();
            }
        });

        // A pull repeats the whole fetch, and every exit of apiGetNewJobs stops the refresh
        // spinner, including the offline one.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                apiGetNewJobs();
            }
        });

        // Added only here, once per created view, so repeated fetches that call showList again
        // don't stack extra decorations.
        rvNewJobs.addItemDecoration(decoration);
    }

    private void showList() {
        ArrayList<JobDetails> listData = getStaleOrCompletedOrInCompltedJobs(type);
        // Each non-empty result gets a fresh adapter and layout manager rather than updating the
        // old ones, so a refresh fully replaces the rows. The empty label was already hidden by
        // onResponse.
        if (listData.size() > 0) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            previousJobsAdapter = new PreviousJobsAdapter(context, listData,  this);
            rvNewJobs.setLayoutManager(new LinearLayoutManager(getContext()));
            rvNewJobs.setAdapter(previousJobsAdapter);
            previousJobsAdapter.notifyDataSetChanged();
        }else{
            // The jobs of an earlier fetch go, so only the empty label is left.
            rvNewJobs.setAdapter(null);
            tvNoJobsLbl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only when the host is an AppCompatActivity that has a support action
        // bar.
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity)(getActivity());
            if(activity.getSupportActionBar() != null)
                activity.getSupportActionBar().setTitle(context.getString(R.string.app_name));
        }
    }

    /**
     * For "0", a visit is stale when its status is 2 or 8 and the date part of its end time falls
     * before today's value from Utils.getTodayMillis. The date part is the text before the first
     * space, read as dd/MM/yyyy. For "1", statuses 5, 8, 9 and 10 count as completed, and for "2"
     * only status 6 counts, so status 8 appears in both the stale and the completed lists. A row
     * that throws, such as one with a null status or an unparsable end date, is dropped by the
     * empty catch instead of failing the whole list.
     */
    private ArrayList<JobDetails> getStaleOrCompletedOrInCompltedJobs(String type) {
        ArrayList<JobDetails> listData = new ArrayList<>();
        for (JobDetails data : listPreviousJobs) {
            try {
                if (type.equalsIgnoreCase("0")) {
                    long current_date = Utils.getTodayMillis("dd/MM/yyyy");
                    // A null, empty or non-numeric status throws here, and the catch below drops
                    // the row.
                    int curr_status = Integer.parseInt(data.getVisitStatus());
                    if (!TextUtils.isNullOrEmpty(data.getVisitStatus())) {
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                        Date end_date = format.parse(data.getVistEndDateTime().split(" ")[0]);
                        // The comparison is strict, so an end date equal to current_date is not
                        // stale.
                        if (end_date.getTime() < current_date && (curr_status == 2 || curr_status == 8)) {
                            // item for stale job list
                            listData.add(data);
                        }
                    }
                } else if (data.getVisitStatus().equals("5") || data.getVisitStatus().equals("8") || data.getVisitStatus().equals("10") || data.getVisitStatus().equals("9")) {
                    // The inner type checks keep a status out of the other lists. With type "2", a
                    // status "9" row matches this branch, adds nothing and never reaches the
                    // status 6 branch.
                    if (type.equalsIgnoreCase("1")) {
                        // item for completed list
                        listData.add(data);
                    }
                } else if (data.getVisitStatus().equals("6")) {
                    if (type.equalsIgnoreCase("2")) {
                        listData.add(data);
                    }
                }

            } catch (Exception e) {
            }
        }
        return listData;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onJobItemClicked(JobDetails jobDetails) {
        // The tapped visit's status is saved under statusId, while the whole row travels to the
        // details screen as the serialized job_details argument.
        PreferenceUtils.put(context, "statusId", jobDetails.getVisitStatus());
        JobDetailsFragment detailsFragment = new JobDetailsFragment();
        Bundle b = new Bundle();
        b.putSerializable("job_details", jobDetails);
        detailsFragment.setArguments(b);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Using add rather than replace, plus a back stack entry, keeps this list alive under the
        // details screen, so back returns to it without another fetch.
        transaction.add(R.id.flContainer, detailsFragment, JobDetailsFragment.class.getName());
        transaction.addToBackStack(JobDetailsFragment.class.getName());
        transaction.commit();
    }

    private void gotoHomeFragment() {
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears every back stack entry. The
        // TabsFragment that replaces the container then becomes the root, and it is not added to
        // the stack itself.
        getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Utils.FRAGMENT_NAME = TabsFragment.class.getName();
        transaction.replace(R.id.flContainer, new TabsFragment(), TabsFragment.class.getName());
        transaction.commit();
    }

    public void apiGetNewJobs() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // no internet message view
            DialogUtils.showSingleBtnDialogue(context, "No Internet connection", null);
            // Stops a spinner left running by a pull-to-refresh. The loader has not been shown yet
            // on this path, so it needs no hiding.
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        showLoader(true);

        String eng_id = PreferenceUtils.getString(context, "engineerId");
        String base_url = PreferenceUtils.getString(context, "base_url");

        // The Retrofit service is rebuilt on every call from the base URL stored in preferences.
        ApiInterface apiService = ApiClient.setNewBaseUrl(base_url).create(ApiInterface.class);

        // d/M/yyyy leaves a single-digit day and month unpadded, while the fixed start string is
        // zero-padded.
        DateFormat dateFormat = new SimpleDateFormat("d/M/yyyy");
        // The end date is today, day first like every other caller of this endpoint. The request
        // covers everything from the fixed start up to today, and the stale, completed and
        // incompleted split is done on the client.
        String date = dateFormat.format(new Date().getTime());

        Call<NewJobsDTO> call = apiService.getNewJobs("01/01/1999", date);
        call.enqueue(new Callback<NewJobsDTO>() {
            @Override
            public void onResponse(Call<NewJobsDTO> call, Response<NewJobsDTO> response) {
                // A response without a body, such as a non-2xx HTTP status, only shows the empty
                // label and leaves the previous list and adapter in place.
                if (response.body() == null) {
                    tvNoJobsLbl.setVisibility(View.VISIBLE);
                } else {
                    // Hiding the label first means a non-empty filter keeps it hidden, and
                    // showList shows it again only when the filter comes back empty.
                    tvNoJobsLbl.setVisibility(View.GONE);
                    getListOfJobs(response.body(), eng_id);
                }
                showLoader(false);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<NewJobsDTO> call, Throwable t) {
                showLoader(false);
                swipeRefreshLayout.setRefreshing(false);
                t.printStackTrace();
                DialogUtils.showSingleBtnDialogue(context, "Connection Time out. Try Again", null);
            }
        });
    }

    /**
     * Makes one JobDetails per visit. Id, remarks, transport, times, priority, status and
     * engineers come from the visit, while customer, site, title, details and emails are copied
     * from the parent job. A job with three visits therefore yields up to three rows that share
     * those job fields. Each field sits in its own try, so a missing part prints a stack trace and
     * leaves only that field unset instead of dropping the row.
     */
    private void getListOfJobs(NewJobsDTO jobs, String eng_id) {
        listPreviousJobs = new ArrayList<>();

        for (int i = 0; i < jobs.getJobs().size(); i++) {
            for (int j = 0; j < jobs.getJobs().get(i).getVisits().size(); j++) {

                JobDetails job = new JobDetails();
                try {
                    job.setVisitId(jobs.getJobs().get(i).getVisits().get(j).getVisitId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    job.setVisitRemarks(jobs.getJobs().get(i).getVisits().get(j).getVisitRemarks());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    job.setName(jobs.getJobs().get(i).getCustomerDetails().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    job.setPhone(jobs.getJobs().get(i).getCustomerDetails().getPhone());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    job.setAddress(jobs.getJobs().get(i).getCustomerDetails().getAddress());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    job.setTransport(jobs.getJobs().get(i).getVisits().get(j).getTransport());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // visits with a missing or blank start time are skipped
                    if (jobs.getJobs().get(i).getVisits().get(j).getStartDatetime() == null
                            || TextUtils.isNullOrEmpty(jobs.getJobs().get(i).getVisits().get(j).getStartDatetime().trim())) {
                        // This continue skips the rest of the visit, including the add at the
                        // bottom, so the row never reaches listPreviousJobs.
                        continue;
                    }
                    job.setVistStartDateTime(jobs.getJobs().get(i).getVisits().get(j).getStartDatetime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // visits with a missing or blank end time are skipped
                    if (jobs.getJobs().get(i).getVisits().get(j).getEndDatetime() == null
                            || TextUtils.isNullOrEmpty(jobs.getJobs().get(i).getVisits().get(j).getEndDatetime().trim())) {
                        continue;
                    }
                    job.setVistEndDateTime(jobs.getJobs().get(i).getVisits().get(j).getEndDatetime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Parts default to empty, so a part whose lookup throws joins as an empty slot,
                // giving ", , ". A getter that returns null is joined as the text null instead.
                String site_name = "", building_no = "", road_name = "", town_name = "", county_name = "", pincode = "";
                try {
                    site_name = jobs.getJobs().get(i).getSiteDetails().getSiteName();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    building_no = jobs.getJobs().get(i).getSiteDetails().getBuildingNumber();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    road_name = jobs.getJobs().get(i).getSiteDetails().getRoadName();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    town_name = jobs.getJobs().get(i).getSiteDetails().getTownName();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    county_name = jobs.getJobs().get(i).getSiteDetails().getCountyName();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    pincode = jobs.getJobs().get(i).getSiteDetails().getPincode();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Joined in a fixed order: site name, building number, road, town, county,
                // pincode.
                job.setSiteAddress(site_name + ", " + building_no + ", " + road_name + ", " + town_name + ", " + county_name + ", " + pincode);

                try {
                    job.setVistDetails(jobs.getJobs().get(i).getJobDetails());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    job.setVisitTitle(jobs.getJobs().get(i).getJobTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    job.setEmails(jobs.getJobs().get(i).getEmails());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    job.setVisitPriority(jobs.getJobs().get(i).getVisits().get(j).getPriority());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Gson gson = new Gson();
                    // Gson turns the visit's engineer list into one JSON string stored on the row.
                    String engineers_gson = gson.toJson(jobs.getJobs().get(i).getVisits().get(j).getEngineers());
                    job.setVistEngineerGson(engineers_gson);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    job.setVisitStatus(jobs.getJobs().get(i).getVisits().get(j).getVisitStatus());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Set apart from siteAddress, which also begins with the same site name.
                    job.setSiteName(jobs.getJobs().get(i).getSiteDetails().getSiteName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                listPreviousJobs.add(job);
            }
        }

        // Runs on the thread that delivered the Retrofit callback, which is the one that touches
        // the views here.
        showList();

    }

    private void setTitle(String type){
        // Matches after trimming and ignoring case, so " 1 " still gives the completed title.
        if(type.trim().equalsIgnoreCase("0")){
            tvTitle.setText("Stale Jobs");
        }else if(type.trim().equalsIgnoreCase("1")){
            tvTitle.setText("Completed Jobs");
        }else if(type.trim().equalsIgnoreCase("2")){
            tvTitle.setText("Incompleted Jobs");
        }
    }


}
