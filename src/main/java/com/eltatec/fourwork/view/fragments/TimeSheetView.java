/*
 * Shows one Monday-to-Sunday week of an engineer's timesheet in an expandable list, with arrows to
 * step a week back or forward and a swipe to reload. Each load asks the server for the chosen week
 * number and week-year. A non-empty answer replaces that week's rows in the local SQLite store and
 * is shown. An empty answer, a non-200 status, a failed call or no network shows the stored rows
 * instead, and seven blank day entries when nothing is stored. The range label and the week number
 * come from two separate calendars that the arrow listeners move together.
 */
package com.eltatec.fourwork.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.R;
import com.eltatec.fourwork.adapters.ExpandableListAdapter;
import com.eltatec.fourwork.interfaces.ApiInterface;
import com.eltatec.fourwork.models.timesheet_view.TimeSheetViewDTO;
import com.eltatec.fourwork.retrofitclient.ApiClient;
import com.eltatec.fourwork.utils.NetworkUtils;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.Utils;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeSheetView extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.time_sheet, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Utils.fragmentName = "none";
    }

    /**
     * The list behind the adapter; a non-empty response swaps in the response's own list, and the
     * database path clears and refills whichever list is current.
     */
    private ArrayList<TimeSheetViewDTO> timeSheetViewDTOs;
    /**
     * Rows last read from the database for weekNo and year.
     */
    private ArrayList<TimeSheetViewDTO> result;
    /**
     * Day names from Monday to Sunday, used as labels for the blank entries; filled in
     * onViewCreated.
     */
    private String days[] = null;
    /**
     * Week number and week-year of the shown week; sent to the server, and used as strings to key
     * that week's rows in the database.
     */
    private int weekNo = 0;
    private int year = 0;
    private ExpandableListAdapter expandableListAdapter;
    private ExpandableListView expandableListView;
    private TextView weekDate;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        initUI(view);
        setListeners(view);
        // days and the list must exist before the first load below, because the database path
        // reads days[i] and clears timeSheetViewDTOs; the listeners set just before only fire on
        // later taps.
        days = new String[]{getResources().getString(com.fourworks.R.string.monday), getResources().getString(com.fourworks.R.string.tuesday),
                getResources().getString(com.fourworks.R.string.wednesday),
                getResources().getString(com.fourworks.R.string.thursday), getResources().getString(com.fourworks.R.string.friday),
                getResources().getString(com.fourworks.R.string.saturday),
                getResources().getString(com.fourworks.R.string.sunday)};
        timeSheetViewDTOs = new ArrayList<>();
        getListofTimmings();

    }

    private void setListeners(@NonNull View view) {
        Calendar calendar = Calendar.getInstance();
        // This calendar is shared by both arrow listeners and moves with each tap. weekNo and year
        // are read from a separate calendar that starts today and moves a week with each tap. The
        // year is the one its week belongs to, so the last days of December can be week 1 of the
        // next year.
        weekDate.setText(getCurrentWeek(calendar));
        Calendar cal = Calendar.getInstance();
        weekNo = cal.get(Calendar.WEEK_OF_YEAR);
        year = cal.getWeekYear();

        view.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


        view.findViewById(R.id.tvPrevDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLastWeek moves the label calendar from the shown Sunday to the previous
                // Sunday while cal steps back seven days, so both stay on the same week before the
                // reload.
                weekDate.setText(getLastWeek(calendar));
                cal.add(Calendar.WEEK_OF_YEAR, -1);
                weekNo = cal.get(Calendar.WEEK_OF_YEAR);
                year = cal.getWeekYear();
                getListofTimmings();
            }
        });

        view.findViewById(R.id.tvNextDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getNextWeek moves the label calendar to the next Sunday while cal steps forward
                // seven days, keeping label and week number in step.
                weekDate.setText(getNextWeek(calendar));
                cal.add(Calendar.WEEK_OF_YEAR, 1);
                weekNo = cal.get(Calendar.WEEK_OF_YEAR);
                year = cal.getWeekYear();
                getListofTimmings();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListofTimmings();
                // The request is asynchronous, so the swipe spinner is stopped at once and
                // showLoader covers the wait instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initUI(@NonNull View view) {
        expandableListView = view.findViewById(R.id.expandableListing);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        TextView title = view.findViewById(R.id.tvTitle);
        weekDate = view.findViewById(R.id.weekDate);
        title.setText("Time Sheet");
    }


    /**
     * Expects the calendar on the Sunday that ends the shown week, where all three week methods
     * leave it. Minus 13 days reaches the Monday of the week before (Sunday minus 6 is this week's
     * Monday, minus 7 more), and plus 6 reaches that week's Sunday, where the calendar stays.
     */
    public static String getLastWeek(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_YEAR, -13);
        Date week_start = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, 6);
        Date week_end = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM");
        return simpleDateFormat.format(week_start) + " - " + simpleDateFormat.format(week_end);
    }

    /**
     * Resets the calendar to today and moves it back to Monday. DAY_OF_WEEK runs from 1 for Sunday
     * to 7 for Saturday: on a Wednesday (4) it adds 2 - 4 = -2. On a Sunday it adds -6, since 2 -
     * 1 would land on the next Monday. The calendar is then left on the following Sunday, the
     * state the other two methods build on.
     */
    public static String getCurrentWeek(Calendar calendar) {
        calendar.setTime(new Date());

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == 1)
            calendar.add(Calendar.DAY_OF_YEAR, -6);
        else
            calendar.add(Calendar.DAY_OF_YEAR, 2 - dayOfWeek);

        Date week_start = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, 6);
        Date week_end = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM");
        return simpleDateFormat.format(week_start) + " - " + simpleDateFormat.format(week_end);
    }

    /**
     * From the shown Sunday, plus 1 day is the next Monday and plus 6 more is the next Sunday,
     * where the calendar stays for the next tap.
     */
    public static String getNextWeek(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date week_start = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, 6);
        Date week_end = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM");
        return simpleDateFormat.format(week_start) + " - " + simpleDateFormat.format(week_end);
    }

    /**
     * Loads the timesheet for the current weekNo and year, sending eng_id, weekNo and year in the
     * query string of a relative path resolved against the base_url saved in preferences.
     */
    private void getListofTimmings() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            String base_url = PreferenceUtils.getString(getActivity(), "base_url");
            Utils.showLog(base_url, base_url);
            showLoader(true);
            ApiClient.setNewBaseUrl(base_url).create(ApiInterface.class).getTimeSheetViews("api/engTimesheet?engineerId=" + eng_id + "&week=" + weekNo + "&year=" + year).enqueue(
                    new Callback<ArrayList<TimeSheetViewDTO>>() {
                        @Override
                        public void onResponse(@NonNull Call<ArrayList<TimeSheetViewDTO>> call,
                                               @NonNull Response<ArrayList<TimeSheetViewDTO>> response) {
                            // The loader is hidden on every response before the status is checked.
                            showLoader(false);
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                if (response.body() != null) {
                                    // A 200 with an empty body shows the stored rows for this
                                    // week, as any other status code does; a null body leaves the
                                    // shown list as it is.
                                    if (response.body().size() > 0) {
                                        timeSheetViewDTOs = response.body();
                                        // Deletes the stored heading and child rows for this week
                                        // and year before inserting, so a reload replaces them
                                        // rather than adding a second copy.
                                        new SqliteDataBase(context).truncateTblTimeSheetHeadingAndTblTimeSheetChild("" + weekNo, "" + year);
                                        // Each row is tagged with the week and year it was fetched
                                        // for, the keys getTblTimeSheetHeading reads by.
                                        for (TimeSheetViewDTO timeSheetViewDTO : timeSheetViewDTOs) {
                                            timeSheetViewDTO.setWeek("" + weekNo);
                                            timeSheetViewDTO.setYear("" + year);
                                        }
                                        new SqliteDataBase(context).addInTblTimeSheetHeading(timeSheetViewDTOs, "tblTimeSheetHeading");
                                        // A new adapter is built on each load rather than
                                        // refreshing the old one.
                                        expandableListAdapter = new ExpandableListAdapter(getActivity(), timeSheetViewDTOs);
                                        expandableListView.setAdapter(expandableListAdapter);
                                        expandableListAdapter.notifyDataSetChanged();
                                    } else {
                                        getTimeSheetFromDatabase();
                                    }
                                }
                            } else {
                                // Any exception from the database path on a non-200 status is
                                // printed and swallowed, so it does not escape the callback.
                                try {
                                    getTimeSheetFromDatabase();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ArrayList<TimeSheetViewDTO>> call, @NonNull Throwable t) {
                            // Any failed call falls back to the stored rows for the same week.
                            showLoader(false);
                            getTimeSheetFromDatabase();
                        }
                    });
        } else {
            // Without a network the request is skipped and the loader is never shown.
            getTimeSheetFromDatabase();
        }
    }

    private void getTimeSheetFromDatabase() {
        // Reads the stored rows for this week, keyed by weekNo and year as strings.
        result = new SqliteDataBase(context).getTblTimeSheetHeading("" + weekNo, "" + year);
        if (result.size() > 0) {
            // Copies into the current list rather than replacing it, so a list object taken from
            // an earlier response is reused.
            timeSheetViewDTOs.clear();
            timeSheetViewDTOs.addAll(result);
            expandableListAdapter = new ExpandableListAdapter(getActivity(), timeSheetViewDTOs);
            expandableListView.setAdapter(expandableListAdapter);
            expandableListAdapter.notifyDataSetChanged();
        } else {
            // No stored data for this week: show an empty entry for each day
            timeSheetViewDTOs.clear();
            // Seven entries, days[0] Monday through days[6] Sunday, each with only its day set.
            for (int i = 0; i < 7; i++) {
                TimeSheetViewDTO timeSheetViewDTO = new TimeSheetViewDTO();
                timeSheetViewDTO.setDay(days[i]);
                timeSheetViewDTOs.add(timeSheetViewDTO);
            }
            timeSheetViewDTOs.addAll(result);
            expandableListAdapter = new ExpandableListAdapter(getActivity(), timeSheetViewDTOs);
            expandableListView.setAdapter(expandableListAdapter);
            expandableListAdapter.notifyDataSetChanged();
        }
    }
}
