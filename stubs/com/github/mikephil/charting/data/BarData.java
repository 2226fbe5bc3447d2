// Stand-in for the MPAndroidChart renderer (com.github.mikephil.charting), written from this project's calls:
// labels and bar data sets.
package com.github.mikephil.charting.data;

import java.util.List;

/** X labels and bar series; the group space separates the bars of one x index. */
public class BarData extends ChartData<BarDataSet> {

    private float groupSpace = 80f;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals, listOf(dataSet));
    }

    public void setGroupSpace(float percent) {
        this.groupSpace = percent;
    }
}
