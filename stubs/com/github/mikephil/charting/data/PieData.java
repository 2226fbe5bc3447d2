// Stand-in for the MPAndroidChart renderer (com.github.mikephil.charting), written from this project's calls:
// a pie's labels and its one data set.
package com.github.mikephil.charting.data;

import java.util.List;

/** A pie's x labels and its single data set. */
public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, listOf(dataSet));
    }
}
