// Stand-in for the MPAndroidChart renderer (com.github.mikephil.charting), written from this project's calls:
// turns a y-axis value into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
