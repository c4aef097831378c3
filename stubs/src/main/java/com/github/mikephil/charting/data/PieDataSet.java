// Stand-in for com.github.mikephil.charting.data.PieDataSet of MPAndroidChart (2.x API), which is not
// published in a public Maven repository. HistoryFragment gives it the slice entries and their colours.
package com.github.mikephil.charting.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a pie, in drawing order, and their colours (entry i takes colour i, repeating
 * when there are fewer colours than entries).
 */
public class PieDataSet {

    private final List<Entry> yVals;

    private List<Integer> colors;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
    }

    /**
     * The values are colour resource ids, resolved with the context.
     */
    public void setColors(int[] colors, Context c) {
        List<Integer> resolved = new ArrayList<>();
        for (int color : colors) {
            resolved.add(c.getColor(color));
        }
        this.colors = resolved;
    }

    public int getEntryCount() {
        return yVals.size();
    }

    public Entry getEntryForIndex(int index) {
        return yVals.get(index);
    }

    /**
     * Sum of all entry values.
     */
    public float getYValueSum() {
        float sum = 0f;
        for (Entry entry : yVals) {
            sum += entry.getVal();
        }
        return sum;
    }

    /**
     * The colour of entry index.
     */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }
}
