package com.lorvenia.vatsal.mydynamiccalendar;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * State shared by the calendar and its host: the month being shown and the events it holds.
 */
public class AppConstants {

    /**
     * Any day of the month the calendar shows; paging moves it by one month, goToCurrentDate sets
     * it to now.
     */
    public static Calendar main_calendar = Calendar.getInstance();

    /**
     * Events added through MyDynamicCalendar.addEvent, in the order they were added. Their
     * strDate is "dd-MM-yyyy".
     */
    public static ArrayList<EventModel> eventList = new ArrayList<>();
}
