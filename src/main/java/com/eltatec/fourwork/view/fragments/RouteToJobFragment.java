/*
 * Drives one job through two status steps: picking a transport mode and starting the route, then
 * marking arrival on site. Transport modes come from two cached lists in local storage or, when
 * those are empty, from a network call that then fills the cache. The spinner always lists a
 * placeholder at index 0, followed by the mode names. The last choice is kept under
 * "SelectedTransportJob" and restored on the next load. buttonSettings reads "statusId" from
 * preferences to choose which buttons are active, and both save methods write a new status, update
 * the local database, call changeJobStatus and then run buttonSettings again.
 */
package com.eltatec.fourwork.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.R;
import com.eltatec.fourwork.adapters.AdapterSpinner;
import com.eltatec.fourwork.interfaces.ApiHitInterface;
import com.eltatec.fourwork.interfaces.ApiInterface;
import com.eltatec.fourwork.interfaces.RefreshCallBack;
import com.eltatec.fourwork.models.new_jobs_list.JobDetails;
import com.eltatec.fourwork.models.route_to_job.TransportModes;
import com.eltatec.fourwork.models.route_to_job.TransportModesResponseWrapper;
import com.eltatec.fourwork.retrofitclient.ApiClient;
import com.eltatec.fourwork.utils.ApiHit;
import com.eltatec.fourwork.utils.DialogUtils;
import com.eltatec.fourwork.utils.NetworkUtils;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.TextUtils;
import com.eltatec.fourwork.utils.Utils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Handles clicks for the route, arrival and site-report buttons in onClick, while cancel, back and
 * the spinner get their own listeners in setListeners.
 */
public class RouteToJobFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the "job_details" argument in onCreate. initUI dereferences it, so the fragment
     * must be created with that argument set.
     */
    public JobDetails jobDetails;


    private TextView tvJobTitle, btRouteToJob, btArrvalOnSite, btCancel;
    private List<TransportModes> listModes;
    private LocationManager locationManager;
    private boolean isFirst;
    private ArrayList<String> listTransportModes;
    /**
     * Placeholder kept at index 0 of every spinner list. Both the route-button checks and the
     * spinner listener treat it, or position 0, as no mode chosen.
     */
    private final String DEFAULT_MODE = "Select Transport Mode";
    private AdapterSpinner adapterSpinner;
    private FrameLayout flSpinner;
    private RefreshCallBack mRefreshCallBack;
    private Button btnSiteReport;
    /**
     * Set just before a programmatic setSelection so that the next spinner callback is consumed
     * instead of being treated as a user choice.
     */
    private boolean settingSelectedItem = false;
    private Spinner spMode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        isFirst = true;

        if (getArguments() != null) {
            // The same key is used in gotoJobInProgressFragment to hand the job to the next
            // screen.
            jobDetails = (JobDetails) getArguments().getSerializable("job_details");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The context field is set here, and getTransportModes, the API call and the preference
        // reads in buttonSettings all use it, so they must run after this line.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_route_to_job, container, false);
        initUI(view);
        // Listeners are attached before buttonSettings loads the modes, so the selection callback
        // that follows setAdapter and the restored setSelection reaches a listener that honours
        // settingSelectedItem.
        setListeners(view);
        buttonSettings();

        return view;
    }

    private void initUI(View view) {
        flSpinner = view.findViewById(R.id.flSpinner);
        tvJobTitle = view.findViewById(R.id.tvTitle);
        btArrvalOnSite = view.findViewById(R.id.btArrvalOnSite);
        btRouteToJob = view.findViewById(R.id.btRouteToJob);
        btCancel = view.findViewById(R.id.btCancel);
        btCancel = view.findViewById(R.id.btCancel);
        btnSiteReport = view.findViewById(R.id.btnSiteReport);
        btnSiteReport.setOnClickListener(this);
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        spMode = view.findViewById(R.id.spMode);

        // Both buttons are made visible here, but whether they are enabled is decided afterwards
        // by buttonSettings.
        btArrvalOnSite.setVisibility(View.VISIBLE);
        btCancel.setVisibility(View.VISIBLE);

        btRouteToJob.setOnClickListener(this);
        btArrvalOnSite.setOnClickListener(this);
        tvJobTitle.setText(jobDetails.getVisitTitle());

    }

    private void setListeners(View view) {
        // Cancel is enabled whatever the job's status is.
        enableButton(btCancel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.cancelJob(getActivity(), jobDetails);
            }
        });
        view.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        spMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Consumes the callback caused by restoring the saved mode, so the restore is
                // neither written back nor allowed to change the route button here.
                if (settingSelectedItem) {
                    settingSelectedItem = false;
                } else {
                    // Stores the shown name rather than the id. Position 0 stores the placeholder
                    // text, which maps back to index 0 on the next restore.
                    PreferenceUtils.put(getActivity(), "SelectedTransportJob", spMode.getSelectedItem().toString());
                    if (pos == 0) {
                        // Position 0 is the placeholder, so the route step cannot start until a
                        // real mode is picked.
                        disableButton(btRouteToJob);
                    } else {
                        enableButton(btRouteToJob);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    private void buttonSettings() {
        /*Acording to Status This Page is Shown Acording to disable Buttons*/
        String statusId = PreferenceUtils.getString(context, "statusId");
        // Statuses "2" and "11" show the spinner and allow only the route step. Status "3" hides
        // the spinner and allows only arrival. Any other value leaves both buttons as initUI and
        // the layout left them.
        switch (statusId) {
            case "2":
                // When nothing is cached, the modes load asynchronously and the adapter is set
                // later, so the check below sees the spinner as it was before the response
                // arrives: with no item, which counts as no mode chosen.
                getTransportModes();
                // On the cached path getTransportModes fills the spinner synchronously, so a
                // restored mode such as "Car" is already selected here and the route button is
                // enabled.
                String selectedMode = Objects.toString(spMode.getSelectedItem(), "");

                if (TextUtils.isNullOrEmpty(selectedMode) || selectedMode.equals(DEFAULT_MODE)) {
                    disableButton(btRouteToJob);
                } else {
                    enableButton(btRouteToJob);
                }
                flSpinner.setVisibility(View.VISIBLE);
                disableButton(btArrvalOnSite);
                break;
            // Handled exactly like status "2".
            case "11":
                getTransportModes();
                String mode = Objects.toString(spMode.getSelectedItem(), "");

                if (TextUtils.isNullOrEmpty(mode) || mode.equals(DEFAULT_MODE)) {
                    disableButton(btRouteToJob);
                } else {
                    enableButton(btRouteToJob);
                }
                flSpinner.setVisibility(View.VISIBLE);
                disableButton(btArrvalOnSite);
                break;
            // "3" is the status saveRouteToJob writes, so re-running buttonSettings after a
            // successful route call lands in this case.
            case "3":
                flSpinner.setVisibility(View.GONE);
                disableButton(btRouteToJob);
                enableButton(btArrvalOnSite);
                break;
            default:
                break;
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RefreshCallBack, otherwise this cast throws
        // ClassCastException when the fragment is attached.
        mRefreshCallBack = (RefreshCallBack) context;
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

    /*Get Transport Mode From Local Storage, Else From API*/
    private void getTransportModes() {
        // The ids and names are stored as parallel lists by apiGetTransportModes, so index i of
        // one matches index i of the other.
        ArrayList<String> transportIds = Utils.loadArrayList("transportIds", context);
        ArrayList<String> transportNames = Utils.loadArrayList("transportNames", context);
        // Only the names list decides whether the cache is used; a missing or empty list falls
        // through to the network.
        if (transportNames == null || transportNames.size() == 0) {
            apiGetTransportModes();
        } else {

            listModes = new ArrayList<>(transportNames.size());
            // listTransportModes refers to the same list as transportNames. The placeholder insert
            // further down therefore also changes the list handed to the adapter.
            listTransportModes = transportNames;

            // listModes is built before the placeholder is inserted, so its indices line up with
            // transportIds. For example, cached names [Car, Van] give listModes [Car, Van] and a
            // spinner showing [Select Transport Mode, Car, Van].
            for (int i = 0; i < transportNames.size(); i++) {
                TransportModes transportModes = new TransportModes();
                transportModes.setId(transportIds.get(i));
                transportModes.setName(transportNames.get(i));
                transportModes.setMessage("Success");
                listModes.add(transportModes);
            }

            listTransportModes.add(0, DEFAULT_MODE);
            adapterSpinner = new AdapterSpinner(context, R.layout.item_transport_mode, transportNames);
            spMode.setAdapter(adapterSpinner);

            String selectedTransportType = PreferenceUtils.getString(getActivity(), "SelectedTransportJob");
            if (!TextUtils.isNullOrEmpty(selectedTransportType)) {
                settingSelectedItem = true;
                // Looks the saved name up by its position in the spinner list; for example, saved
                // "Van" in [Select Transport Mode, Car, Van] selects index 2.
                spMode.setSelection(listTransportModes.indexOf(selectedTransportType));
            }
        }
    }

	/*Get Transport Mode From API*/

    private void apiGetTransportModes() {

        // When offline only a dialog is shown: the spinner stays without items and the caller's
        // check keeps the route button disabled.
        if (NetworkUtils.isNetworkAvailable(context)) {

            // The base URL is read from preferences on each call rather than fixed in the client.
            Retrofit retrofit = ApiClient.setNewBaseUrl(PreferenceUtils.getString(context, "base_url"));
            ApiInterface service = retrofit.create(ApiInterface.class);
            Call<TransportModesResponseWrapper> cal = service.getTransportModes();

            // The loader is hidden again in both onResponse and onFailure.
            showLoader(true);

            cal.enqueue(new Callback<TransportModesResponseWrapper>() {
                @Override
                public void onResponse(Call<TransportModesResponseWrapper> call, Response<TransportModesResponseWrapper> response) {
                    showLoader(false);

                    // Only HTTP 200 is handled as a reply. Any other code shows the same dialog as
                    // a body that is missing or not successful.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        TransportModesResponseWrapper transportModesResponseWrapper = response.body();


                        if (transportModesResponseWrapper != null && transportModesResponseWrapper.isSuccessResponse()) {

                            listModes = transportModesResponseWrapper.getTransportTypes();
                            listTransportModes = new ArrayList<>();

                            // Puts the placeholder first so that the layout matches the cached
                            // path.
                            listTransportModes.add(0, DEFAULT_MODE);

                            for (TransportModes transportModes : listModes) {
                                listTransportModes.add(transportModes.getName());
                            }

                            adapterSpinner = new AdapterSpinner(context, R.layout.item_transport_mode, listTransportModes);
                            spMode.setAdapter(adapterSpinner);

                            String selectedTransportType = PreferenceUtils.getString(getActivity(), "SelectedTransportJob");
                            if (!TextUtils.isNullOrEmpty(selectedTransportType)) {
                                // The flag is set before setSelection, as on the cached path, so
                                // that the listener skips the restore.
                                settingSelectedItem = true;
                                spMode.setSelection(listTransportModes.indexOf(selectedTransportType));
                            }

                            ArrayList<String> ids = new ArrayList<>();
                            ArrayList<String> names = new ArrayList<>();

                            for (TransportModes transportModes : listModes) {
                                ids.add(transportModes.getId());
                                names.add(transportModes.getName());
                            }

                            // The cache is written only when at least one mode arrived, so an
                            // empty reply leaves the cache empty and the next load calls the API
                            // again.
                            if (ids.size() > 0) {
                                Utils.saveArrayList(ids, "transportIds", context);
                                Utils.saveArrayList(names, "transportNames", context);
                            }
                        } else {
                            DialogUtils.showSingleBtnDialogue(context, "No transport mode available", null);
                        }
                    } else {

                        // Any exception thrown while showing the dialog is caught and printed
                        // instead of escaping the callback.
                        try {
                            DialogUtils.showSingleBtnDialogue(context, "No transport mode available", null);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<TransportModesResponseWrapper> call, Throwable t) {
                    showLoader(false);
                    t.printStackTrace();
                    // Reached when the request itself fails, for example on a timeout or a lost
                    // connection, rather than on a non-200 reply.
                    DialogUtils.showSingleBtnDialogue(context, "Connection Time out. Try Again", null);
                }
            });

        } else {
            DialogUtils.showSingleBtnDialogue(context, "No Internet connection", null);
        }
    }


    /**
     * Scans listModes linearly for the first mode whose name equals the selected text and returns
     * its id, or null when nothing matches. For example, with "Van" selected and modes [{1, Car},
     * {2, Van}] it returns "2".
     */
    private String getSelectedModeId() {
        String id = null;
        for (int i = 0; i < listModes.size(); i++) {
            if (listModes.get(i).getName().equals(spMode.getSelectedItem() + "")) {
                id = listModes.get(i).getId();
                break;
            }
        }
        return id;
    }

    private void saveRouteToJob() {
        // Without GPS only the settings alert is shown and nothing is saved.
        if (Utils.isGPSEnabled(getActivity())) {
            // onClick has already rejected the placeholder, so a real mode name is looked up here.
            PreferenceUtils.put(context, "transportId", getSelectedModeId());
            PreferenceUtils.put(context, "statusId", "3");
            PreferenceUtils.put(context, "timeStamp", Utils.getUTCMessageDate("MM/dd/yyyy hh:mm:ss a", "UTC"));
            // Preferences and the local database hold status "3" before the server call, and they
            // keep it even if the call reports failure.
            new SqliteDataBase(getActivity()).updateStatusOfJob("3", jobDetails.getVisitId(), jobDetails.getVistEngineerGson());
            // Engineers of type "1" also get updateStatusOfJobPeriorityon1 with the same status.
            if (PreferenceUtils.getString(getActivity(), "engineerType").equalsIgnoreCase("1")) {
                new SqliteDataBase(getActivity()).updateStatusOfJobPeriorityon1("3", jobDetails.getVisitId());
            }
            showLoader(true);
            new ApiHit().changeJobStatus(getActivity(), new ApiHitInterface() {
                @Override
                public void getResponse(boolean status) {
                    showLoader(false);
                    // The list refresh and the button reset happen only on success, and the reset
                    // then reads the "3" written above.
                    if (status) {
                        mRefreshCallBack.refreshNewJobsFragment();
                        buttonSettings();
                    }
                }
            });
        } else {
            Utils.showSettingsAlert(getActivity());
        }
    }


    private void saveArrivalOnSite() {
        if (Utils.isGPSEnabled(getActivity())) {
            // Records the arrival moment as epoch milliseconds stored as a string.
            PreferenceUtils.put(getActivity(), "current_time_milli", System.currentTimeMillis() + "");
            PreferenceUtils.put(context, "statusId", "4");
            PreferenceUtils.put(context, "timeStamp", Utils.getUTCMessageDate("MM/dd/yyyy hh:mm:ss a", "UTC"));

            new SqliteDataBase(getActivity()).updateStatusOfJob("4", jobDetails.getVisitId(), jobDetails.getVistEngineerGson());
            if (PreferenceUtils.getString(getActivity(), "engineerType").equalsIgnoreCase("1")) {
                new SqliteDataBase(getActivity()).updateStatusOfJobPeriorityon1("4", jobDetails.getVisitId());
            }
            showLoader(true);
            new ApiHit().changeJobStatus(getActivity(), new ApiHitInterface() {
                @Override
                public void getResponse(boolean status) {
                    // Unlike the route step, this callback refreshes, resets the buttons and
                    // navigates whatever status it receives.
                    showLoader(false);

                    mRefreshCallBack.refreshNewJobsFragment();
                    buttonSettings();
                    gotoJobInProgressFragment();
                }
            });
        } else {
            Utils.showSettingsAlert(getActivity());
        }

    }


    private void gotoJobInProgressFragment() {
        // Removes this screen from the back stack before adding JobInProgressFragment, so going
        // back from the new screen skips this one.
        getActivity().getSupportFragmentManager().popBackStack();

        JobInProgressFragment newFragment = new JobInProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("job_details", jobDetails);
        newFragment.setArguments(bundle);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The new fragment is added to flContainer with its own back-stack entry, named after its
        // class.
        transaction.add(R.id.flContainer, newFragment, JobInProgressFragment.class.getName());
        transaction.addToBackStack(JobInProgressFragment.class.getName());
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btRouteToJob) {
            // The selected item is read as a String before it is compared with the placeholder; no
            // item at all (modes not loaded) reads as "".
            String mode = Objects.toString(spMode.getSelectedItem(), "");
            if (TextUtils.isNullOrEmpty(mode) || mode.equals(DEFAULT_MODE))
                Utils.toast(context, "Please Select Mode Of Transport");
            else {
                saveRouteToJob();
            }
        } else if (id == R.id.btArrvalOnSite) {
            // Arrival has no check of its own here; buttonSettings enables this button only for
            // status "3".
            saveArrivalOnSite();
        } else if (id == R.id.btnSiteReport) {
            Intent intent = new Intent(getActivity(), SiteReportFragment.class);
            // The job is passed under "mJobDetailsClone" rather than the "job_details" key used
            // between fragments.
            intent.putExtra("mJobDetailsClone", jobDetails);
            startActivity(intent);
        }
    }

    /**
     * Keeps the enabled state and the look of a button in step. It needs an attached fragment,
     * because getContext supplies the colour.
     */
    private void enableButton(TextView textView) {
        textView.setEnabled(true);
        textView.setBackgroundResource(com.fourworks.R.drawable.bg_border_btn);
        textView.setTextColor(getContext().getColor(R.color.colorTextWhite));
    }

    /**
     * The counterpart of enableButton, greying out the button and its text as well as disabling
     * it.
     */
    private void disableButton(TextView textView) {
        textView.setEnabled(false);
        textView.setBackgroundResource(R.drawable.bg_border_btn_grey);
        textView.setTextColor(getContext().getColor(R.color.colorTextFadded));
    }

}
