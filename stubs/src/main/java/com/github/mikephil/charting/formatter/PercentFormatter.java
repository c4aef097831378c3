// Stand-in for com.github.mikephil.charting.formatter.PercentFormatter of MPAndroidChart (2.x
// API), which is not published in a public Maven repository. HistoryFragment uses it to label its
// slices in percent.
package com.github.mikephil.charting.formatter;

/**
 * Formats a value that is already a percentage with one decimal and a " %" suffix, e.g. 62.5 %.
 */
public class PercentFormatter {

    public String getFormattedValue(float value) {
        return String.format("%.1f %%", value);
    }
}
