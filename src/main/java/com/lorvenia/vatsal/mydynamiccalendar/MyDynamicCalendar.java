/*
 * Builds a paged month grid and event list from two shared static values,
 * AppConstants.main_calendar and AppConstants.eventList. Every visible change ends in
 * refreshCalendar, whether it comes from a colour setter, a view switch, goToCurrentDate or an
 * arrow. refreshCalendar recomputes gridDates, eventDates and monthEvents. The two inner adapters
 * only read those three fields when rows bind, so they show old data until refreshCalendar runs
 * again; addEvent and deleteAllEvent do not call it. Because the month is a static field, every
 * calendar instance in the process shows and pages the same month.
 */
package com.lorvenia.vatsal.mydynamiccalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Month calendar view. A header shows the month and year between previous and next arrows, then
 * a row of week days (Sunday first) and a grid of six weeks: the days of the shown month and, in a
 * second colour, the days of the months around it needed to fill the weeks. Today has its own
 * colours and days with events carry a dot. Below the grid, the shown month's events are listed
 * by date and time; the agenda view shows only that list.
 *
 * The shown month is AppConstants.main_calendar and the events are AppConstants.eventList, so the
 * host can read both. Event dates are "dd-MM-yyyy" strings.
 */
public class MyDynamicCalendar extends LinearLayout {

    /**
     * Used both to parse event dates and to format grid cells; the dot for a day appears only when
     * the event's text equals the cell's text.
     */
    private static final String DATE_FORMAT = "dd-MM-yyyy";
    /**
     * Six weeks of seven days. Six rows fit any month: a 31-day month whose 1st is a Saturday
     * needs 6 leading days plus 31, which is 37 cells and more than five rows.
     */
    private static final int DAYS_IN_GRID = 42;

    public interface PreviousNextListener {
        /**
         * Called after the calendar moved to another month; date is the first day of that month
         * as "dd-MM-yyyy".
         */
        void onPrevNextClick(String date);
    }

    private TextView tvMonthYear;
    private ImageView ivPrevious, ivNext;
    private LinearLayout llWeekDayLayout;
    private View llUpperPart;
    private DatesAdapter datesAdapter;
    private EventsListAdapter eventsListAdapter;

    private OnDateClickListener onDateClickListener;
    private PreviousNextListener previousNextListener;

    /**
     * Midnight dates of the 42 cells, rebuilt by refreshCalendar and read by DatesAdapter by
     * position.
     */
    private ArrayList<Date> gridDates = new ArrayList<>();
    /**
     * Raw strDate of every parsable event, from any month, so leading and trailing days of
     * neighbouring months get dots too.
     */
    private Set<String> eventDates = new HashSet<>();
    /**
     * Only events inside the shown month and year, sorted; EventsListAdapter reads it by position.
     */
    private ArrayList<EventModel> monthEvents = new ArrayList<>();

    /**
     * Read at each bind; the setters below store a value and call refreshCalendar so rows rebind
     * with it.
     */
    private int headerTextColor = Color.BLACK;
    private int weekDayLayoutTextColor = Color.BLACK;
    private int datesOfMonthBackgroundColor = Color.WHITE;
    private int datesOfMonthTextColor = Color.BLACK;
    private int extraDatesOfMonthBackgroundColor = Color.GRAY;
    private int extraDatesOfMonthTextColor = Color.LTGRAY;
    private int currentDateBackgroundColor = Color.DKGRAY;
    private int currentDateTextColor = Color.WHITE;
    private int eventSymbolColor = Color.RED;

    public MyDynamicCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attached to this view, so the findViewById calls below find the layout's children.
        LayoutInflater.from(context).inflate(R.layout.my_dynamic_calendar, this, true);

        tvMonthYear = findViewById(R.id.tv_month_year);
        ivPrevious = findViewById(R.id.iv_previous);
        ivNext = findViewById(R.id.iv_next);
        llWeekDayLayout = findViewById(R.id.ll_week_day_layout);
        llUpperPart = findViewById(R.id.ll_upper_part);

        RecyclerView recyclerViewDates = findViewById(R.id.recyclerView_dates);
        // Seven columns, one per week day from Sunday, so the 42 cells form six rows.
        recyclerViewDates.setLayoutManager(new GridLayoutManager(context, 7));
        recyclerViewDates.setNestedScrollingEnabled(false);
        datesAdapter = new DatesAdapter();
        recyclerViewDates.setAdapter(datesAdapter);

        RecyclerView recyclerViewEvents = findViewById(R.id.recyclerView_month_view_below_events);
        recyclerViewEvents.setLayoutManager(new LinearLayoutManager(context));
        eventsListAdapter = new EventsListAdapter();
        recyclerViewEvents.setAdapter(eventsListAdapter);

        ivPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(-1);
            }
        });
        ivNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(1);
            }
        });

        // The first draw uses whatever the static month and event list already hold, which an
        // earlier calendar may have set.
        refreshCalendar();
    }

    public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
        this.onDateClickListener = onDateClickListener;
    }

    public void setPreviousNextListener(PreviousNextListener previousNextListener) {
        this.previousNextListener = previousNextListener;
    }

    public void setHeaderTextColor(int color) {
        headerTextColor = color;
        refreshCalendar();
    }

    /**
     * No refresh is needed because the filter acts on the arrow images directly, not on adapter
     * rows.
     */
    public void setNextPreviousIndicatorColor(int color) {
        ivPrevious.setColorFilter(color);
        ivNext.setColorFilter(color);
    }

    public void setWeekDayLayoutTextColor(int color) {
        weekDayLayoutTextColor = color;
        refreshCalendar();
    }

    public void setDatesOfMonthBackgroundColor(int color) {
        datesOfMonthBackgroundColor = color;
        refreshCalendar();
    }

    /**
     * Color.parseColor accepts forms such as "#FF0000" or "red" and throws
     * IllegalArgumentException on other text.
     */
    public void setDatesOfMonthTextColor(String color) {
        datesOfMonthTextColor = Color.parseColor(color);
        refreshCalendar();
    }

    public void setExtraDatesOfMonthBackgroundColor(String color) {
        extraDatesOfMonthBackgroundColor = Color.parseColor(color);
        refreshCalendar();
    }

    public void setCurrentDateBackgroundColor(int color) {
        currentDateBackgroundColor = color;
        refreshCalendar();
    }

    public void setCurrentDateTextColor(String color) {
        currentDateTextColor = Color.parseColor(color);
        refreshCalendar();
    }

    /**
     * Month grid with the shown month's events listed below it.
     */
    public void showMonthViewWithBelowEvents() {
        llUpperPart.setVisibility(VISIBLE);
        refreshCalendar();
    }

    /**
     * Only the list of the shown month's events, under the header that pages the months.
     */
    public void showAgendaView() {
        llUpperPart.setVisibility(GONE);
        refreshCalendar();
    }

    public void goToCurrentDate() {
        // Replaces the shared Calendar instead of changing it, so a reference to the old object
        // taken earlier stays on the old month.
        AppConstants.main_calendar = Calendar.getInstance();
        refreshCalendar();
    }

    /**
     * Holds an event until deleteAllEvent; call refreshCalendar to show the events added.
     */
    public void addEvent(String id, String date, String startTime, String endTime, String name) {
        // The date is not checked here; an unparsable one stays in the list but refreshCalendar
        // skips it.
        AppConstants.eventList.add(new EventModel(id, date, startTime, endTime, name));
    }

    public void deleteAllEvent() {
        // The grid and list keep showing the removed events until refreshCalendar runs.
        AppConstants.eventList.clear();
    }

    /**
     * Redraws the header, the grid and the event list from AppConstants.
     */
    public void refreshCalendar() {
        Calendar shownMonth = AppConstants.main_calendar;
        tvMonthYear.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(shownMonth.getTime()));
        tvMonthYear.setTextColor(headerTextColor);
        for (int i = 0; i < llWeekDayLayout.getChildCount(); i++) {
            ((TextView) llWeekDayLayout.getChildAt(i)).setTextColor(weekDayLayoutTextColor);
        }

        // The grid starts on the Sunday on or before the 1st and runs six full weeks.
        Calendar day = (Calendar) shownMonth.clone();
        // Works on the clone, so moving to the 1st does not change the shared calendar. After
        // clearTime every cell, and every date passed to the click listener, is at midnight.
        day.set(Calendar.DAY_OF_MONTH, 1);
        clearTime(day);
        // Steps back to Sunday: if the 1st is a Wednesday (DAY_OF_WEEK 4), SUNDAY (1) minus 4
        // moves back three days; if the 1st is a Sunday, the offset is 0.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        gridDates.clear();
        for (int i = 0; i < DAYS_IN_GRID; i++) {
            gridDates.add(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }

        eventDates.clear();
        monthEvents.clear();
        for (EventModel event : AppConstants.eventList) {
            // Events whose date does not parse are dropped from both the dots and the list, so the
            // comparator below never receives a null date.
            Date date = parseDate(event.getStrDate());
            if (date == null) {
                continue;
            }
            // Stored as written, so dots need a zero-padded day and month: "5-3-2024" parses and
            // is listed, but its cell text is "05-03-2024" and it gets no dot.
            eventDates.add(event.getStrDate());
            // Compares year and month, so an event in the same month of another year is left out.
            if (isSameMonth(date, shownMonth)) {
                monthEvents.add(event);
            }
        }
        // By date, then by start time ("HH:mm" sorts as text).
        Collections.sort(monthEvents, new Comparator<EventModel>() {
            @Override
            public int compare(EventModel first, EventModel second) {
                int byDate = parseDate(first.getStrDate()).compareTo(parseDate(second.getStrDate()));
                if (byDate != 0) {
                    return byDate;
                }
                // String.valueOf turns a null start time into "null" rather than failing. Text
                // order only holds for zero-padded hours: "9:30" sorts after "10:00" because '9'
                // comes after '1'.
                return String.valueOf(first.getStrStartTime()).compareTo(String.valueOf(second.getStrStartTime()));
            }
        });

        datesAdapter.notifyDataSetChanged();
        eventsListAdapter.notifyDataSetChanged();
    }

    private void moveMonth(int months) {
        // Calendar clamps the day: 31 January plus one month gives the last day of February. Only
        // the month and year matter for display.
        AppConstants.main_calendar.add(Calendar.MONTH, months);
        refreshCalendar();
        if (previousNextListener != null) {
            // Cloned so setting the 1st leaves the shared day as it is. The listener runs after
            // the redraw, so events the host adds in response need another refreshCalendar.
            Calendar firstDay = (Calendar) AppConstants.main_calendar.clone();
            firstDay.set(Calendar.DAY_OF_MONTH, 1);
            previousNextListener.onPrevNextClick(new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(firstDay.getTime()));
        }
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static boolean isSameMonth(Date date, Calendar month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == month.get(Calendar.MONTH);
    }

    /**
     * The event's day at midnight, or null when the text is not a "dd-MM-yyyy" date.
     */
    private static Date parseDate(String strDate) {
        if (strDate == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        // Non-lenient, so "31-02-2024" is rejected instead of rolling over to March.
        format.setLenient(false);
        try {
            return format.parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }

    private class DatesAdapter extends RecyclerView.Adapter<DatesAdapter.DateViewHolder> {

        @Override
        public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_date, parent, false);
            return new DateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DateViewHolder holder, int position) {
            final Date date = gridDates.get(position);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            holder.tvMonthDate.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            String strDate = format.format(date);
            // Compared as formatted text, so the time of day is ignored. Today's colours take
            // priority even when today is a leading or trailing day of a neighbouring month.
            if (strDate.equals(format.format(new Date()))) {
                holder.itemView.setBackgroundColor(currentDateBackgroundColor);
                holder.tvMonthDate.setTextColor(currentDateTextColor);
            } else if (isSameMonth(date, AppConstants.main_calendar)) {
                holder.itemView.setBackgroundColor(datesOfMonthBackgroundColor);
                holder.tvMonthDate.setTextColor(datesOfMonthTextColor);
            } else {
                holder.itemView.setBackgroundColor(extraDatesOfMonthBackgroundColor);
                holder.tvMonthDate.setTextColor(extraDatesOfMonthTextColor);
            }
            holder.tvEventSymbol.setTextColor(eventSymbolColor);
            // INVISIBLE rather than GONE keeps every cell the same height whether or not it has a
            // dot.
            holder.tvEventSymbol.setVisibility(eventDates.contains(strDate) ? VISIBLE : INVISIBLE);

            // Holders are recycled, so both listeners are set again on each bind to capture this
            // cell's date.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDateClickListener != null) {
                        onDateClickListener.onClick(date);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onDateClickListener != null) {
                        onDateClickListener.onLongClick(date);
                    }
                    // Returning true consumes the long press, so the plain click does not also
                    // fire.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return gridDates.size();
        }

        class DateViewHolder extends RecyclerView.ViewHolder {
            TextView tvMonthDate, tvEventSymbol;

            DateViewHolder(View view) {
                super(view);
                tvMonthDate = view.findViewById(R.id.tv_month_date);
                tvEventSymbol = view.findViewById(R.id.tv_event_simbol);
            }
        }
    }

    /**
     * The shown month's events; tapping one reports its date like a tap on that day.
     */
    private class EventsListAdapter extends RecyclerView.Adapter<EventsListAdapter.EventViewHolder> {

        @Override
        public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_event, parent, false);
            return new EventViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EventViewHolder holder, int position) {
            EventModel event = monthEvents.get(position);
            // Not null, because monthEvents holds only events whose date parsed in
            // refreshCalendar.
            final Date date = parseDate(event.getStrDate());
            // Formatted in the device locale, for example "Tue, 05 Mar".
            holder.tvEventDate.setText(new SimpleDateFormat("EEE, dd MMM", Locale.getDefault()).format(date));
            holder.tvEventTime.setText(event.getStrStartTime());
            holder.tvEventName.setText(event.getStrName());
            holder.llMonthEvents.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDateClickListener != null) {
                        onDateClickListener.onClick(date);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return monthEvents.size();
        }

        class EventViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llMonthEvents;
            TextView tvEventDate, tvEventTime, tvEventName;

            EventViewHolder(View view) {
                super(view);
                llMonthEvents = view.findViewById(R.id.ll_month_events);
                tvEventDate = view.findViewById(R.id.tv_event_date);
                tvEventTime = view.findViewById(R.id.tv_event_time);
                tvEventName = view.findViewById(R.id.tv_event_name);
            }
        }
    }
}
