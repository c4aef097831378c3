// Stand-in for com.github.mikephil.charting.highlight.Highlight of MPAndroidChart (2.x API), which
// no registry we reach serves. The pie chart hands one to OnChartValueSelectedListener for the
// tapped slice.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int xIndex;

    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    @Override
    public String toString() {
        return "Highlight, xIndex: " + xIndex + ", dataSetIndex: " + dataSetIndex;
    }
}
