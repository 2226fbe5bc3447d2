// Stand-in for the MPAndroidChart renderer (com.github.mikephil.charting), written from this project's calls:
// a highlighted value (x index within a data set).
package com.github.mikephil.charting.highlight;

/** Names one value of a chart: its x index and the index of its data set. */
public class Highlight {

    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
