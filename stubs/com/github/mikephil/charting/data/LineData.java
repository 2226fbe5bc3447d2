// Stand-in for the MPAndroidChart renderer (com.github.mikephil.charting), written from this project's calls:
// labels and line data sets.
package com.github.mikephil.charting.data;

import java.util.List;

/** X labels and line series. */
public class LineData extends ChartData<LineDataSet> {

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
