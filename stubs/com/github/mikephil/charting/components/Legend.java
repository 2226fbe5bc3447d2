// Stand-in for the MPAndroidChart renderer (com.github.mikephil.charting), written from this project's calls:
// the legend's place, form, spacing and custom entries.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/** The legend: where it sits, the form of its colour marks, spacing, and custom colour/label pairs. */
public class Legend extends ComponentBase {

    public enum LegendPosition {
        RIGHT_OF_CHART, RIGHT_OF_CHART_INSIDE, BELOW_CHART_LEFT
    }

    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;
    private List<Integer> customColors;
    private List<String> customLabels;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setFormSize(float size) {
        this.formSize = size;
    }

    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        this.yEntrySpace = space;
    }

    /** Legend entries given by the code instead of those taken from the data. */
    public void setCustom(List<Integer> colors, List<String> labels) {
        this.customColors = new ArrayList<Integer>(colors);
        this.customLabels = new ArrayList<String>(labels);
    }
}
