// Stand-in for com.github.mikephil.charting.data.Entry of MPAndroidChart (2.x API), which is not
// published in a public Maven repository. HistoryFragment builds one entry per pie slice: a value and the index
// of its label in the chart's x values.
package com.github.mikephil.charting.data;

public class Entry {

    private float val;

    private int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
