// Stand-in for the MPAndroidChart renderer (com.github.mikephil.charting), written from this project's calls:
// one bar's value at an x index.
package com.github.mikephil.charting.data;

/** A bar's value at an x index. */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
