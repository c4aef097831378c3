package com.lorvenia.vatsal.mydynamiccalendar;

import java.util.Date;

/**
 * Told which date was tapped or long-pressed in the month grid, or whose event was tapped in the
 * event list. The Date is that day at midnight, local time.
 */
public interface OnDateClickListener {

    void onClick(Date date);

    void onLongClick(Date date);
}
