/*
 * Lists applied leaves, fetching them from the server when a network is present and otherwise
 * showing the copy cached in the local tblAppliedLeaves table, which is also used after a non-200
 * code or a failed call. Leave types are rebuilt from saved preference lists in onViewCreated,
 * before onStart starts the first fetch. Both paths hand listDTOArrayList and leaveType to a new
 * LeaveListAdapter. Each row's delete callback sends a status change for that leave and, on
 * success, runs the fetch again so the list and cache are refreshed. Swipe-to-refresh repeats the
 * fetch, and the apply button opens ApplyLeave only when online.
 */
package com.eltatec.fourwork.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.R;
import com.eltatec.fourwork.adapters.LeaveListAdapter;
import com.eltatec.fourwork.interfaces.ApiInterface;
import com.eltatec.fourwork.interfaces.DeleteLeaveInterface;
import com.eltatec.fourwork.models.LeaveTypeDTO;
import com.eltatec.fourwork.models.leave.AppliedLeaveListDTO;
import com.eltatec.fourwork.models.leave.ChangeLeaveStatusRequest;
import com.eltatec.fourwork.models.leave.ChangeLeaveStatusResponse;
import com.eltatec.fourwork.models.leave.LeavesListResponseWrapper;
import com.eltatec.fourwork.retrofitclient.ApiClient;
import com.eltatec.fourwork.utils.NetworkUtils;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.Utils;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveListView extends BaseFragment {
    private ImageView ivBack;
    private RecyclerView recyclerView;
    private TextView tvNoLeaves, tvTitle;
    private LeaveListAdapter leaveListAdapter;
    /**
     * Rows shown by the adapter; the server path replaces this reference with the response list,
     * while the cache path refills it in place with clear and addAll.
     */
    private ArrayList<AppliedLeaveListDTO> listDTOArrayList;
    /**
     * Leave types paired by index from saved preferences; it stays null when no names are saved,
     * and the server path then neither caches nor displays the rows.
     */
    private List<LeaveTypeDTO> leaveType;
    private ArrayList<String> leaveTypeNames;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last rows read from the cache table, kept only so they can be copied into listDTOArrayList.
     */
    private ArrayList<AppliedLeaveListDTO> result;

    public LeaveListView() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.leave_list_view, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setListeners uses the swipeRefreshLayout and ivBack fields set in initViews, so
        // initViews must run first.
        init();
        initViews(view);
        setListeners(view);
        tvTitle.setText("Leave Status");
        listDTOArrayList = new ArrayList<>();
        // Leave types load here, before onStart calls getListLeaves, because the server path
        // builds an adapter only when leaveType is non-empty.
        getLeaveType();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the shared static screen marker in Utils when this view is torn down.
        Utils.fragmentName = "none";
    }

    private void setListeners(View view) {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListLeaves();
                // The swipe spinner is hidden at once; progress for the request is shown through
                // showLoader instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        view.findViewById(R.id.apply_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applying needs the server, so without a network only a toast is shown.
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                    Utils.replaceFragment(getActivity(), new ApplyLeave(), true);
                else
                    Utils.toast(getActivity(), getResources().getString(com.fourworks.R.string.noInternetConnection));
            }
        });
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.leaveRecyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        tvNoLeaves = view.findViewById(R.id.tvNoLeaves);
        recyclerView.setLayoutManager(llm);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivBack = view.findViewById(R.id.ivBack);
    }

    @Override
    public void onStart() {
        super.onStart();
        getListLeaves();
    }

    /**
     * Requests leaves from a fixed early date up to the last day of the current month; offline, on
     * a non-200 code or on a failed call it shows the cached table instead, while a 200 reply
     * clears that cache and rewrites it from the response.
     */
    private void getListLeaves() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showLoader(true);
            ApiInterface apiInterface = ApiClient.setNewBaseUrl(PreferenceUtils.getString(getActivity(), "base_url")).create(ApiInterface.class);
            Calendar calendar = Calendar.getInstance();
            // getActualMaximum gives the length of the current month, e.g. 29 in a leap-year
            // February, so the upper bound sent is that day of this month in dd/MM/yyyy form.
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, maxDay);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Call<LeavesListResponseWrapper> call = apiInterface.getListLeaves("01/01/1900", dateFormat.format(calendar.getTime()));
            call.enqueue(new Callback<LeavesListResponseWrapper>() {
                @Override
                public void onResponse(@NonNull Call<LeavesListResponseWrapper> call, @NonNull Response<LeavesListResponseWrapper> response) {
                    showLoader(false);
                    // A screen left while the request ran has no activity to show the list in.
                    if (!isAdded())
                        return;
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // The cache is emptied on any 200 reply before the body is checked, and it
                        // is refilled below only when both rows and leave types are present.
                        new SqliteDataBase(context).truncateOneTableWithoutId("tblAppliedLeaves");
                        LeavesListResponseWrapper responseWrapper = response.body();
                        if (null != responseWrapper) {
                            if (responseWrapper.isSuccessResponse()) {
                                // When the body is null or not a success, listDTOArrayList keeps
                                // whatever it held before, so the earlier rows are reused.
                                listDTOArrayList = responseWrapper.getLeaves();
                            }
                        }
                        if (listDTOArrayList != null && listDTOArrayList.size() > 0) {
                            // The pending count is read from the first row only and saved under
                            // pendingLeaves.
                            PreferenceUtils.put(getActivity(), "pendingLeaves", listDTOArrayList.get(0).getPendingLeaves());
                            // Without leave types, no adapter is set and the rows are not cached,
                            // so the list on screen stays as it was.
                            if (leaveType != null && leaveType.size() > 0) {
                                new SqliteDataBase(context).addInTblAppliedLeaves(listDTOArrayList, "tblAppliedLeaves");
                                leaveListAdapter = new LeaveListAdapter(getActivity(), listDTOArrayList, leaveType, new DeleteLeaveInterface() {
                                    @Override
                                    public void onDelete(String leaveId) {
                                        engineerDeleteLeave(leaveId);
                                    }
                                });
                                recyclerView.setAdapter(leaveListAdapter);
                                leaveListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty or missing list hides the list and shows the no-leaves
                            // label.
                            swipeRefreshLayout.setVisibility(View.INVISIBLE);
                            tvNoLeaves.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any code other than 200 falls back to the cached rows.
                        getAppliedLeavesFromDatabase();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<LeavesListResponseWrapper> call, @NonNull Throwable t) {
                    showLoader(false);
                    getAppliedLeavesFromDatabase();
                }
            });
        } else {
            showLoader(false);
            getAppliedLeavesFromDatabase();
        }
    }

    /**
     * Sends a status change for one leave; a 200 successful reply shows the server message and
     * reloads the list, while a failed call only hides the loader.
     */
    private void engineerDeleteLeave(String leaveId) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            showLoader(true);
            ChangeLeaveStatusRequest request = new ChangeLeaveStatusRequest();
            request.setId(leaveId);
            request.setStatus("3");
            ApiInterface apiInterface = ApiClient.setNewBaseUrl(PreferenceUtils.getString(context, "base_url")).create(ApiInterface.class);

            Call<ChangeLeaveStatusResponse> call = apiInterface.engineerDeleteLeave(request);
            call.enqueue(new Callback<ChangeLeaveStatusResponse>() {
                @Override
                public void onResponse(@NonNull Call<ChangeLeaveStatusResponse> call, @NonNull Response<ChangeLeaveStatusResponse> response) {
                    showLoader(false);
                    if (!isAdded())
                        return;
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        ChangeLeaveStatusResponse responseWrapper = response.body();
                        if (response.isSuccessful()) {
                            Utils.toast(getActivity(), responseWrapper.getSuccessfulMessage());
                            getListLeaves();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ChangeLeaveStatusResponse> call, @NonNull Throwable t) {
                    showLoader(false);
                }
            });
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     *Method to get Leave Type
     */
    private void getLeaveType() {
        // Rebuilds LeaveTypeDTO objects from two saved lists read at the same index, so the id
        // list must hold at least as many entries as the name list; with no saved names, leaveType
        // is left unchanged.
        ArrayList<String> leaveTypeID = Utils.loadArrayList("leaveTypeID", getActivity());
        ArrayList<String> leaveTypeNameList = Utils.loadArrayList("LeaveTypeName", getActivity());
        if (leaveTypeNameList.size() > 0) {
            leaveType = new ArrayList<>(leaveTypeNameList.size());
            leaveTypeNames = leaveTypeNameList;
            for (int i = 0; i < leaveTypeNameList.size(); i++) {
                LeaveTypeDTO leaveTypeDTO = new LeaveTypeDTO();
                leaveTypeDTO.setId(leaveTypeID.get(i));
                leaveTypeDTO.setName(leaveTypeNameList.get(i));
                leaveType.add(leaveTypeDTO);
            }
        }
    }

    /**
     * Shows rows from tblAppliedLeaves; an empty table hides the list and shows the no-leaves
     * label.
     */
    private void getAppliedLeavesFromDatabase() {
        result = new SqliteDataBase(context).getTblAppliedLeaves();
        if (result.size() > 0) {
            // Cleared and refilled in place, so the same list object, possibly the one from the
            // last server reply, ends up holding exactly the cached rows.
            listDTOArrayList.clear();
            listDTOArrayList.addAll(result);
            // Unlike the server path, this one builds the adapter without checking leaveType.
            leaveListAdapter = new LeaveListAdapter(getActivity(), listDTOArrayList, leaveType, new DeleteLeaveInterface() {
                @Override
                public void onDelete(String leaveId) {
                    engineerDeleteLeave(leaveId);
                }
            });
            recyclerView.setAdapter(leaveListAdapter);
            leaveListAdapter.notifyDataSetChanged();
        } else {
            swipeRefreshLayout.setVisibility(View.GONE);
            tvNoLeaves.setVisibility(View.VISIBLE);
        }
    }
}
