// Stand-in for the MPAndroidChart renderer (com.github.mikephil.charting), written from this project's calls:
// the x axis' place and label spacing.
package com.github.mikephil.charting.components;

/** The x axis: where it sits and how many labels it skips between drawn ones. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private int spaceBetweenLabels = 4;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setSpaceBetweenLabels(int characters) {
        this.spaceBetweenLabels = characters;
    }
}
