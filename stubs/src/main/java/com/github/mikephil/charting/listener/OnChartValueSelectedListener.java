// Stand-in for com.github.mikephil.charting.listener.OnChartValueSelectedListener of MPAndroidChart
// (2.x API), which is not published in a public Maven repository. HistoryFragment implements it to open the expenses
// of a tapped slice.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
