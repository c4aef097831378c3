// Stand-in for com.github.mikephil.charting.formatter.PercentFormatter of MPAndroidChart (2.x
// API), which no registry we reach serves. HistoryFragment uses it to label its slices in percent.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Formats a value that is already a percentage with one decimal and a " %" suffix, e.g. 62.5 %.
 */
public class PercentFormatter {

    private final DecimalFormat mFormat;

    public PercentFormatter() {
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}
