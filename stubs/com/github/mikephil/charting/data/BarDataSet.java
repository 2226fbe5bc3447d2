// Stand-in for the MPAndroidChart renderer (com.github.mikephil.charting), written from this project's calls:
// a series of bars.
package com.github.mikephil.charting.data;

import java.util.List;

/** A series of bars, with the space between bars and the labels of stacked parts. */
public class BarDataSet extends DataSet<BarEntry> {

    private float barSpacePercent = 15f;
    private String[] stackLabels = new String[0];

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setBarSpacePercent(float percent) {
        this.barSpacePercent = percent;
    }

    public void setStackLabels(String[] labels) {
        this.stackLabels = labels;
    }
}
