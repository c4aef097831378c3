// Stand-in for com.github.mikephil.charting.data.PieData of MPAndroidChart (2.x API), which is not
// published in a public Maven repository. HistoryFragment pairs the slice labels with one PieDataSet.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

/**
 * The x values (slice labels, looked up by each entry's x index), the data set, and how the value
 * texts are drawn.
 */
public class PieData {

    private final List<String> xVals;

    private final PieDataSet dataSet;

    private int valueTextColor = Color.BLACK;

    private PercentFormatter valueFormatter;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /**
     * The formatter, or null when none was set (values are then drawn as they are).
     */
    public PercentFormatter getValueFormatter() {
        return valueFormatter;
    }
}
