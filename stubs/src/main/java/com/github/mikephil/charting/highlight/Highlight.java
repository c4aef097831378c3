// Stand-in for com.github.mikephil.charting.highlight.Highlight of MPAndroidChart (2.x API), which
// is not published in a public Maven repository. The pie chart hands one to
// OnChartValueSelectedListener for the tapped slice; HistoryFragment only logs it.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
