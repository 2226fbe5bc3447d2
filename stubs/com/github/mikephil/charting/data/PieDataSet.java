// Stand-in for the MPAndroidChart renderer (com.github.mikephil.charting), written from this project's calls:
// the slices of a pie.
package com.github.mikephil.charting.data;

import java.util.List;

/** A pie's slices, with the gap between slices and how far a selected slice moves out. */
public class PieDataSet extends DataSet<Entry> {

    private float sliceSpace;
    private float selectionShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }
}
