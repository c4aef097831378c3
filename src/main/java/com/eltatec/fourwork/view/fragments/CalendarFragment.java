/*
 * Shows the engineer's jobs on a month or agenda calendar. setCalendarEvents reads every stored
 * job from the local database, turns each into a calendar event keyed by its visit id, and keeps
 * the jobs in listNewJobs. Tapping a date collects that day's events into eventsAl and lists them
 * in a dialog, where picking one finds the job with the same visit id and opens its details.
 * Paging to another month calls hitApiForMonth, which fetches that month's jobs and then rebuilds
 * the events. init must run in onCreate because later steps use the loader and context it sets.
 */
package com.eltatec.fourwork.view.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvenia.vatsal.mydynamiccalendar.AppConstants;
import com.lorvenia.vatsal.mydynamiccalendar.EventModel;
import com.lorvenia.vatsal.mydynamiccalendar.MyDynamicCalendar;
import com.lorvenia.vatsal.mydynamiccalendar.OnDateClickListener;
import com.eltatec.fourwork.DataBase.SqliteDataBase;
import com.eltatec.fourwork.R;
import com.eltatec.fourwork.adapters.EventsAdapter;
import com.eltatec.fourwork.interfaces.ApiHitInterface;
import com.eltatec.fourwork.interfaces.ClickListener;
import com.eltatec.fourwork.models.new_jobs_list.JobDetails;
import com.eltatec.fourwork.utils.NetworkUtils;
import com.eltatec.fourwork.utils.PreferenceUtils;
import com.eltatec.fourwork.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarFragment extends BaseFragment implements View.OnClickListener {

    private MyDynamicCalendar mMyDynamicCalendar;

    /**
     * Jobs behind the current events, searched by visit id when an event is picked; replaced on
     * each non-empty database read.
     */
    private ArrayList<JobDetails> listNewJobs = new ArrayList<>();
    /**
     * Events of the last tapped date, shared with the dialog's adapter and its click handler.
     */
    private ArrayList<EventModel> eventsAl = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the loader dialog and sets context, both needed later by hitApiForMonth and
        // setCalendarEvents.
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_fragment, container, false);
        // Order matters: initUI finds the calendar view that setProperties and setListeners then
        // configure.
        initUI(view);
        setProperties();
        setListeners();
        return view;
    }

    private void initUI(View mLayout) {
        mMyDynamicCalendar = mLayout.findViewById(R.id.mMyDynamicCalendar);
        Button mButtonMonth = mLayout.findViewById(R.id.btMonth);
        Button mButtonWeek = mLayout.findViewById(R.id.btWeek);
        mButtonMonth.setOnClickListener(this);
        mButtonWeek.setOnClickListener(this);
    }

    private void setListeners() {

        mMyDynamicCalendar.setPreviousNextListener(new MyDynamicCalendar.PreviousNextListener() {
            @Override
            public void onPrevNextClick(String date) {
                Date LastDayOfMonth = AppConstants.main_calendar.getTime();
                Calendar aCal = Calendar.getInstance();
                aCal.setTime(LastDayOfMonth);
            }
        });

        mMyDynamicCalendar.setOnDateClickListener(new OnDateClickListener() {

            @Override
            public void onLongClick(Date date) {
            }

            @Override
            public void onClick(Date tappedDate) {
                try {
                    // Cleared first so a tap on an empty day leaves no events from an earlier tap.
                    eventsAl.clear();
                    // Same pattern setCalendarEvents writes event dates in, so a tapped date
                    // string equals its events' date strings; e.g. the fifth of March gives
                    // "05-03-<year>".
                    SimpleDateFormat parser = new SimpleDateFormat("dd-MM-yyyy");
                    String date = parser.format(tappedDate);
                    for (int i = 0; i < AppConstants.eventList.size(); i++) {
                        if (AppConstants.eventList.get(i).getStrDate().equalsIgnoreCase(date)) {
                            eventsAl.add(AppConstants.eventList.get(i));
                        }
                    }
                    // No dialog opens for a day without events.
                    if (eventsAl.size() > 0) {
                        showEventsDialog();
                    }
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
        });

        mMyDynamicCalendar.setPreviousNextListener(new MyDynamicCalendar.PreviousNextListener() {
            @Override
            public void onPrevNextClick(String date) {

                // hitApiForMonth builds its date range from AppConstants.main_calendar.
                hitApiForMonth();

            }
        });
    }

    private void showEventsDialog() {
        Dialog dialog = new Dialog(getActivity());
        RecyclerView rvEvents = new RecyclerView(getActivity());
        EventsAdapter eventsAdapter = new EventsAdapter(getActivity(), eventsAl);
        eventsAdapter.setClickListener(new ClickListener() {
            @Override
            public void onClick(int position) {
                // The event's id is the job's visit id set in setCalendarEvents; the first job
                // whose visit id matches (ignoring case) wins and the loop stops.
                EventModel eventModel = eventsAl.get(position);
                for (int i = 0; i < listNewJobs.size(); i++) {
                    if (eventModel.getId().equalsIgnoreCase(listNewJobs.get(i).getVisitId())) {
                        // Online, the user's job status is always recomputed and stored under
                        // "statusId"; offline it is computed only when no status is stored yet, so
                        // an existing value is kept.
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            String jobStatus = Utils.getJobStatusOfSignedInUser(listNewJobs.get(i), getActivity());
                            PreferenceUtils.put(context, "statusId", jobStatus);
                        } else {
                            if (PreferenceUtils.getString(context, "statusId").equalsIgnoreCase("")) {
                                String jobStatus = Utils.getJobStatusOfSignedInUser(listNewJobs.get(i), getActivity());
                                PreferenceUtils.put(context, "statusId", jobStatus);
                            }
                        }
                        JobDetailsFragment jobDetailsFragment = new JobDetailsFragment();
                        Bundle args = new Bundle();
                        // The job travels as a serializable argument so the details fragment can
                        // rebuild it after recreation.
                        args.putSerializable("job_details", listNewJobs.get(i));
                        jobDetailsFragment.setArguments(args);
                        Utils.addFragment(getActivity(), jobDetailsFragment, true);
                        dialog.cancel();
                        break;
                    }
                }
            }
        });
        rvEvents.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvEvents.setAdapter(eventsAdapter);
        // The dialog's whole content is the list; each row comes from eventsAl through
        // EventsAdapter.
        dialog.setContentView(rvEvents);
        dialog.setTitle("Jobs");
        dialog.show();
    }

    @SuppressLint("DefaultLocale")
    private void setProperties() {
        mMyDynamicCalendar.setHeaderTextColor(requireContext().getResources().getColor(R.color.colorPrimary));
        mMyDynamicCalendar.setNextPreviousIndicatorColor(requireContext().getResources().getColor(R.color.colorPrimary));
        mMyDynamicCalendar.setExtraDatesOfMonthBackgroundColor("#90000000");
        mMyDynamicCalendar.setDatesOfMonthBackgroundColor(requireContext().getResources().getColor(R.color.colorPrimary));
        mMyDynamicCalendar.setDatesOfMonthTextColor("#ffffff");
        mMyDynamicCalendar.setWeekDayLayoutTextColor(requireContext().getResources().getColor(R.color.colorPrimary));
        mMyDynamicCalendar.setCurrentDateBackgroundColor(requireContext().getResources().getColor(R.color.colorPrimary));
        mMyDynamicCalendar.setCurrentDateTextColor("#000000");
        mMyDynamicCalendar.showMonthViewWithBelowEvents();
    }

    /**
     * Jumps to today and redraws the events; the null check covers calls before onCreateView has
     * bound the calendar, and any failure is only printed.
     */
    public void setCalendar() {
        try {
            if (mMyDynamicCalendar != null) {
                mMyDynamicCalendar.goToCurrentDate();
                setCalendarEvents();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hitApiForMonth() {
        PreferenceUtils.put(getActivity(), "fetch_jobs", true);
        Calendar cal = AppConstants.main_calendar;
        // The range spans the whole month with unpadded month numbers: a February in a leap year
        // gives lastDate 29 and curMonth 2 (MONTH is zero-based), so from_date is "01/2/<year>"
        // and to_date "29/2/<year>".
        int lastDate = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        int curMonth = cal.get(Calendar.MONTH) + 1;
        int curYear = cal.get(Calendar.YEAR);
        String from_date = "01" + "/" + curMonth + "/" + curYear;
        String to_date = lastDate + "/" + curMonth + "/" + curYear;

        showLoader(true);

        // Events are rebuilt and the loader hidden whatever status the call reports, so a failed
        // fetch still shows what the database holds.
        Utils.apiGetNewJobs(getActivity(), from_date, to_date, new ApiHitInterface() {
            @Override
            public void getResponse(boolean status) {
                setCalendarEvents();
                showLoader(false);
            }
        });
    }

    public void setCalendarEvents() {
        SqliteDataBase dataBase = new SqliteDataBase(context);
        // No filter is applied here: every job the database returns becomes an event.
        ArrayList<JobDetails> listJobs = dataBase.getTblAllJobs();

        try {
            // Old events are removed first so a rebuild never duplicates them.
            mMyDynamicCalendar.deleteAllEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If no jobs are stored, listNewJobs keeps its previous contents; the calendar is still
        // refreshed, so the deleted events leave the screen.
        if (listJobs.size() > 0) {
            listNewJobs = new ArrayList<>(listJobs);
            for (int i = 0; i < listNewJobs.size(); i++) {
                // A stored start such as "05/03/<year> 02:30 PM" yields date "05-03-<year>" and
                // 24-hour time "14:30".
                String date = Utils.changeDateFormat("dd/MM/yyyy hh:mm a",
                        "dd-MM-yyyy", listNewJobs.get(i).getVistStartDateTime());

                String startTime = Utils.changeDateFormat("dd/MM/yyyy hh:mm a",
                        "HH:mm", listNewJobs.get(i).getVistStartDateTime());

                // Each event is given zero length: it ends at its start time.
                String endTime = startTime;

                String eventInfo = listNewJobs.get(i).getVisitTitle() + " : " + listNewJobs.get(i).getVistDetails();

                // The visit id is the event id that the dialog's click handler matches back to the
                // job.
                mMyDynamicCalendar.addEvent(listNewJobs.get(i).getVisitId(), date, startTime, endTime, eventInfo);
            }
        }
        mMyDynamicCalendar.refreshCalendar();
    }

    @Override
    public void onClick(View view) {
        // Month shows the month grid with the events listed below it; Week switches to the agenda
        // view.
        switch (view.getId()) {
            case R.id.btMonth:
                mMyDynamicCalendar.showMonthViewWithBelowEvents();
                break;

            case R.id.btWeek:
                mMyDynamicCalendar.showAgendaView();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.fragmentName = "none";
    }
}
