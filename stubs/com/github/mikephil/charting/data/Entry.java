// Stand-in for the MPAndroidChart renderer (com.github.mikephil.charting), written from this project's calls:
// one value at an x index.
package com.github.mikephil.charting.data;

/** One value and the x index (label position) it belongs to. */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public int getXIndex() {
        return xIndex;
    }
}
