/*
 * Form for applying for a leave, or editing one when a leave is passed in. It offers a leave-type
 * spinner filled from preference-cached lists or from the server, a leave-for spinner whose
 * half-day choices hide the to-date, date pickers that refuse weekends, and remarks. On submit,
 * checkEntries validates the form, applyLeaveButtonClick builds a DTO that maps the leave-for text
 * to a code, and applyLeave posts JSON to the create or update endpoint, going back on HTTP 200.
 * Loading, id/name lookup and prefilling all share leaveType and leaveTypeNames, and types fetched
 * from the server are cached for later visits.
 */
package com.eltatec.fourwork.view.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltatec.fourwork.R;
import com.eltatec.fourwork.adapters.AdapterSpinner;
import com.eltatec.fourwork.interfaces.ApiInterface;
import com.eltatec.fourwork.models.LeaveTypeDTO;
import com.eltatec.fourwork.models.LeaveTypesWrapperResponse;
import com.eltatec.fourwork.models.leave.AppliedLeaveListDTO;
import com.eltatec.fourwork.models.leave.ApplyLeaveDTO;
import com.eltatec.fourwork.models.leave.ApplyLeaveResponseDTO;
import com.eltatec.fourwork.retrofitclient.ApiClient;
import com.eltatec.fourwork.utils.DialogUtils;
import com.eltatec.fourwork.utils.NetworkUtils;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.TextUtils;
import com.eltatec.fourwork.utils.Utils;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyLeave extends BaseFragment implements View.OnClickListener {
    private TextView tvTitle, pendingLeaves;

    /**
     * Display names in spinner order, so that setdata can select an item by indexOf.
     */
    private ArrayList<String> leaveTypeNames;
    /**
     * Id/name pairs, searched by name on submit and by id on prefill; null until the types are
     * loaded.
     */
    private List<LeaveTypeDTO> leaveType;

    private AdapterSpinner adapterSpinner;
    private ImageView ivBack;

    private Spinner spLeaveType;
    private Spinner spLeaveFor;
    private LinearLayout layouttvOpenCalendarTo;
    private TextView tvOpenCalendarFor;
    private TextView tvOpenCalendarTo;
    private EditText tvRemarks;
    /**
     * Today's date, set in onViewCreated, used as the starting date of both pickers.
     */
    private int mYear, mMonth, mDay;
    /**
     * Null means a new leave; non-null switches submission to the update endpoint.
     */
    private AppliedLeaveListDTO editedLeave = null;


    /**
     * The system recreates fragments through a public no-argument constructor.
     */
    public ApplyLeave() {

    }
    /**
     * Passing an existing leave switches to edit mode. It is kept in the arguments, so a fragment
     * recreated by the system stays in edit mode. Its fields are prefilled by setdata(), and
     * submission uses updateApplyLeave with the leave id.
     */
    public ApplyLeave(AppliedLeaveListDTO editedLeave) {
        Bundle args = new Bundle();
        args.putSerializable("leave", editedLeave);
        setArguments(args);
    }
    /**
     * Codes sent as leaveFor. setdata maps them back to spinner positions 0, 1 and 2, so the
     * spinner is expected to list AM half day, PM half day, then full day.
     */
    private String HALF_DAY_AM = "2";
    private String HALF_DAY_PM = "3";
    private String FULL_DAY = "1";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.apply_leave, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here rather than in the constructor so that a recreated fragment also restores edit
        // mode.
        if (getArguments() != null)
            editedLeave = (AppliedLeaveListDTO) getArguments().getSerializable("leave");
        init();
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        initUI(view);
        tvTitle.setText("Apply Leave");
        pendingLeaves.setText(PreferenceUtils.getString(getActivity(), "pendingLeaves"));
        setListeners(view);

        // With cached types, the adapter is set synchronously and the setdata call below can
        // select the type. When a fetch is needed, leaveType is still null, so the type lookup
        // fails inside setdata's try; dates and remarks are still filled, and the response calls
        // setdata again.
        getLeaveType();
        if (editedLeave != null)
            setdata();

    }

    private void initUI(View view) {
        ivBack = view.findViewById(R.id.ivBack);
        tvTitle = view.findViewById(R.id.tvTitle);
        pendingLeaves = view.findViewById(R.id.pendingLeaves);
        tvRemarks = view.findViewById(R.id.tvRemarks);
        layouttvOpenCalendarTo = view.findViewById(R.id.layouttvOpenCalendarTo);
        spLeaveFor = view.findViewById(R.id.spLeaveFor);
        spLeaveType = view.findViewById(R.id.spLeaveType);
        tvOpenCalendarFor = view.findViewById(R.id.tvOpenCalendarFor);
        tvOpenCalendarTo = view.findViewById(R.id.tvOpenCalendarTo);
    }

    private void setListeners(View view) {
        ivBack.setOnClickListener(this);
        tvOpenCalendarFor.setOnClickListener(this);
        tvOpenCalendarTo.setOnClickListener(this);
        spLeaveFor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any item containing "half" (case-insensitive) hides the to-date, making it a
                // one-day leave whose to-date is taken from the from-date on submit.
                if (spLeaveFor.getSelectedItem().toString().toLowerCase().contains("half")) {
                    layouttvOpenCalendarTo.setVisibility(View.GONE);
                } else {
                    layouttvOpenCalendarTo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The apply button is looked up here only to attach the listener and is not stored.
        view.findViewById(R.id.btnApplyLeave).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOpenCalendarFor:
                selectDate(tvOpenCalendarFor);
                break;
            case R.id.tvOpenCalendarTo:
                selectDate(tvOpenCalendarTo);
                break;
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
            case R.id.btnApplyLeave:
                applyLeaveButtonClick();
                break;
        }
    }

    /**
     * The picker always opens on today, not on the date already shown. A weekday choice is written
     * unpadded as day/month/year; monthOfYear is zero-based, so day 5 with index 2 shows as
     * 5/3/year.
     */
    private void selectDate(TextView textView) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox
                        if (checkSatSun(dayOfMonth, monthOfYear, year))
                            textView.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/"
                                    + year);
                        else
                            Utils.toast(getActivity(), "Leave on Saturday and Sunday is not allowed");
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Rebuilds the picked date as text, parses it, and formats the weekday name in the device's
     * default locale before comparing it with the English names Saturday and Sunday. A parse
     * failure leaves the date allowed.
     */
    public boolean checkSatSun(int day, int month, int year) {
        boolean isAllowed = true;
        // The picker's zero-based month is converted to 1–12 for the MM pattern.
        month = month + 1;
        String date;
        try {
            date = day + "/" + month + "/" + year;
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date dt1 = sdf.parse(date);
            long milliseconds = dt1.getTime();
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
            String dayOfWeek = simpleDateformat.format(milliseconds);
            if (dayOfWeek.equalsIgnoreCase("Saturday") || dayOfWeek.equalsIgnoreCase("Sunday"))
                isAllowed = false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isAllowed;
    }

    /**
     * Runs only when checkEntries passes, and any exception while building the DTO ends the submit
     * without a message.
     */
    private void applyLeaveButtonClick() {
        if (checkEntries()) {
            try {
                ApplyLeaveDTO dto = new ApplyLeaveDTO();
                dto.setEngineer_id(PreferenceUtils.getString(getActivity(), "engineerId"));
                dto.setLeave_type(getSelectedLeaveId());
                // Tested in the order "am", "pm", "full"; if no text matches, leave_for is left
                // unset.
                if (spLeaveFor.getSelectedItem().toString().toLowerCase().contains("am"))
                    dto.setLeave_for(HALF_DAY_AM);
                else if (spLeaveFor.getSelectedItem().toString().toLowerCase().contains("pm"))
                    dto.setLeave_for(HALF_DAY_PM);
                else if (spLeaveFor.getSelectedItem().toString().toLowerCase().contains("full"))
                    dto.setLeave_for(FULL_DAY);
                dto.setRemarks(tvRemarks.getText().toString().trim());
                dto.setFrom_date(Utils.changeDateFormat("dd/MM/yyyy", "dd/MM/yyyy", tvOpenCalendarFor.getText().toString()));
                // When the to-date is hidden (half day), the from-date is sent as both dates.
                if (layouttvOpenCalendarTo.getVisibility() == View.VISIBLE)
                    dto.setTo_date(Utils.changeDateFormat("dd/MM/yyyy", "dd/MM/yyyy", tvOpenCalendarTo.getText().toString()));
                else
                    dto.setTo_date(Utils.changeDateFormat("dd/MM/yyyy", "dd/MM/yyyy", tvOpenCalendarFor.getText().toString()));
                applyLeave(dto);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    private boolean checkEntries() {
        // Fires only when an item is selected and its text is blank; with no types loaded the
        // selection is null, this check passes, and getSelectedLeaveId later returns null.
        if (spLeaveType.getSelectedItem() != null && spLeaveType.getSelectedItem().toString().trim().length() <= 0) {
            Utils.toast(getActivity(), "Please select leave type");
            return false;
        } else if (spLeaveFor.getSelectedItem().toString().trim().length() <= 0) {
            Utils.toast(getActivity(), "Please select leave for");
            return false;
        } else if (tvOpenCalendarFor.getText().toString().trim().equalsIgnoreCase("Select date")) {
            Utils.toast(getActivity(), "Please select leave date");
            return false;
        } else if (layouttvOpenCalendarTo.getVisibility() == View.VISIBLE && tvOpenCalendarTo.getText().toString().trim().equalsIgnoreCase("Select date")) {
            Utils.toast(getActivity(), "Please Select leave date");
            return false;
        } else if (tvRemarks.getText().toString().trim().equalsIgnoreCase("")) {
            Utils.toast(getActivity(), "Please fill remarks");
            return false;
        } else if (layouttvOpenCalendarTo.getVisibility() == View.VISIBLE) {
            long from, to;
            from = Utils.getmilliseconds(tvOpenCalendarFor.getText().toString().trim(), "dd/MM/yyyy");
            to = Utils.getmilliseconds(tvOpenCalendarTo.getText().toString().trim(), "dd/MM/yyyy");
            if (from > to) {
                Utils.toast(getActivity(), "Please select valid date");
                return false;
            }

        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment pauses, so it does not stay open over the next
        // screen.
        Utils.closeKeyBoard(getActivity(), tvRemarks);
    }

    private void applyLeave(ApplyLeaveDTO dto) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showLoader(true);
            // The request body uses the server's field names; an id is added only when editing.
            final JsonObject jsonBody = new JsonObject();
            jsonBody.addProperty("leaveType", dto.getLeave_type());
            jsonBody.addProperty("leaveFor", dto.getLeave_for());
            jsonBody.addProperty("fromDate", dto.getFrom_date());
            jsonBody.addProperty("toDate", dto.getTo_date());
            jsonBody.addProperty("description", dto.getRemarks());

            if(editedLeave!=null)
                jsonBody.addProperty("id", editedLeave.getLeave_id());
            // Retrofit is built for each request from the stored base URL.
            final ApiInterface apiService = ApiClient.setNewBaseUrl(PreferenceUtils.getString(getActivity(), "base_url")).create(ApiInterface.class);
            Call<ApplyLeaveResponseDTO> call;
            if(editedLeave==null)
                call = apiService.applyLeave(jsonBody);
            else
                call =  apiService.updateApplyLeave(jsonBody);
            call.enqueue(new Callback<ApplyLeaveResponseDTO>() {
                @Override
                public void onResponse(Call<ApplyLeaveResponseDTO> call, Response<ApplyLeaveResponseDTO> response) {
                    showLoader(false);
                    // A screen left while the request ran has no activity to go back from.
                    if (!isAdded())
                        return;
                    // Only HTTP 200 counts as success; other codes and failures just hide the
                    // loader without a message.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        tvRemarks.setText("");
                        // On 200 the body is expected to be present for the success message.
                        Utils.toast(getActivity(), response.body().getSuccessfulMessage());
                        Utils.closeKeyBoard(getActivity(), tvRemarks);
                        getActivity().onBackPressed();
                    }
                }

                @Override
                public void onFailure(Call<ApplyLeaveResponseDTO> call, Throwable t) {
                    showLoader(false);
                }
            });
        } else {
            Utils.toast(getActivity(), getResources().getString(com.fourworks.R.string.noInternetConnection));
        }
    }

    /**
     * Selects the type by finding its name's position in leaveTypeNames, then maps the leave-for
     * code to a position. Any exception skips the rest of the spinner setup, but dates and remarks
     * are still filled from the leave as stored.
     */
    private void setdata() {
        try {
            String id = editedLeave.getLeave_type();
            if(!TextUtils.isNullOrEmpty(id))
                spLeaveType.setSelection(leaveTypeNames.indexOf(getSelectedLeaveName(id)));
            // A leave-for code other than the two half-day codes selects position 2, full day.
            if(editedLeave.getLeave_for().equalsIgnoreCase(HALF_DAY_AM))
                spLeaveFor.setSelection(0);
            else if(editedLeave.getLeave_for().equalsIgnoreCase(HALF_DAY_PM))
                spLeaveFor.setSelection(1);
            else
                spLeaveFor.setSelection(2);
        }catch (Exception e){
            e.printStackTrace();
        }
        tvOpenCalendarFor.setText(editedLeave.getFrom_date());
        tvOpenCalendarTo.setText(editedLeave.getTo_date());
        tvRemarks.setText(editedLeave.getRemarks());
    }

    /**
     * Cached ids and names are read in parallel and paired by index, so the two lists must have
     * equal length.
     */
    private void getLeaveType() {
        final ArrayList<String> leaveId = Utils.loadArrayList("leaveTypeID", getActivity());
        final ArrayList<String> leaveName = Utils.loadArrayList("LeaveTypeName", getActivity());
        // An empty name cache triggers a server fetch, which fills the spinner asynchronously.
        if (leaveName.size() == 0) {//Call Service
            apiGetLeaveType();
        } else {
            leaveType = new ArrayList<>(leaveName.size());
            leaveTypeNames = leaveName;
            for (int i = 0; i < leaveName.size(); i++) {
                LeaveTypeDTO dto = new LeaveTypeDTO();
                dto.setId(leaveId.get(i));
                dto.setName(leaveName.get(i));
                leaveType.add(dto);
            }
            adapterSpinner = new AdapterSpinner(getActivity(), R.layout.item_transport_mode, leaveName);
            spLeaveType.setAdapter(adapterSpinner);
        }
    }

    /**
     * Returns the id of the first type whose trimmed name equals the spinner text, or null when
     * none matches or leaveType is not loaded; the exception from a null list is caught.
     */
    private String getSelectedLeaveId() {
        String id = null;
        try {
            for (int i = 0; i < leaveType.size(); i++) {
                if (leaveType.get(i).getName().trim().equals("" + spLeaveType.getSelectedItem())) {
                    id = leaveType.get(i).getId();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Reverse lookup by id, used for prefill; returns the trimmed name or null.
     */
    private String getSelectedLeaveName(String id) {
        String name = null;
        try {
            for (int i = 0; i < leaveType.size(); i++) {
                if (leaveType.get(i).getId().equals(id)) {
                    name = leaveType.get(i).getName().trim();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * On success it fills the spinner, prefills an edited leave, then caches trimmed ids and
     * names. The cache is written only when at least one type arrives, so an empty result
     * refetches next time.
     */
    private void apiGetLeaveType() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showLoader(true);
            final ApiInterface apiService = ApiClient.setNewBaseUrl(PreferenceUtils.getString(getActivity(), "base_url")).create(ApiInterface.class);
            Call<LeaveTypesWrapperResponse> call = apiService.getLeaveType();
                call.enqueue(new Callback<LeaveTypesWrapperResponse>() {
                    @Override
                    public void onResponse(Call<LeaveTypesWrapperResponse> call, Response<LeaveTypesWrapperResponse> response) {
                        showLoader(false);
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            LeaveTypesWrapperResponse resposne = response.body();
                            // A null body or an unsuccessful flag shows the no-leave-type dialog.
                            if (resposne != null && resposne.isSuccessResponse()) {
                                leaveType = resposne.getLeaveTypes();
                                if (leaveType != null) {
                                    leaveTypeNames = new ArrayList<>();
                                    ArrayList<String> leaveId = new ArrayList<>();
                                    ArrayList<String> leaveName = new ArrayList<>();

                                    for (LeaveTypeDTO dto : leaveType) {
                                        // Names are trimmed so that they match the trimmed
                                        // comparison in getSelectedLeaveId.
                                        leaveTypeNames.add(dto.getName().trim());
                                    }
                                    adapterSpinner = new AdapterSpinner(getActivity(), R.layout.item_transport_mode, leaveTypeNames);
                                    spLeaveType.setAdapter(adapterSpinner);
                                    // An edited leave is preselected once its types are here.
                                    if (editedLeave != null)
                                        setdata();
                                    for (LeaveTypeDTO d : leaveType) {
                                        leaveId.add(d.getId().trim());
                                        leaveName.add(d.getName().trim());
                                    }
                                    if (leaveId.size() > 0) {
                                        Utils.saveArrayList(leaveId, "leaveTypeID", getActivity());
                                        Utils.saveArrayList(leaveName, "LeaveTypeName", getActivity());
                                    }
                                }
                            } else {
                                DialogUtils.showSingleBtnDialogue(getActivity(), "No Leave Type available", null);
                            }

                        } else {
                            try {
                                // Shown for any non-200 code; the try keeps a dialog failure from
                                // crashing the callback.
                                DialogUtils.showSingleBtnDialogue(getActivity(), "No Leave Type available", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<LeaveTypesWrapperResponse> call, Throwable t) {
                        showLoader(false);
                        // Network errors and timeouts both end here with a retry message.
                        DialogUtils.showSingleBtnDialogue(getActivity(), "Connection Time out. Try Again", null);
                    }
                });

        } else {
            // Without a network no request is made and the spinner stays empty.
            DialogUtils.showSingleBtnDialogue(getActivity(), "No Internet connection", null);
        }
    }
}
