// Stand-in for the MPAndroidChart renderer (com.github.mikephil.charting), written from this project's calls:
// y-axis labels with a fixed number of decimals.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

import java.text.DecimalFormat;

/** Formats axis values with thousands grouping and the given number of decimals. */
public class DefaultYAxisValueFormatter implements YAxisValueFormatter {

    private final DecimalFormat format;

    public DefaultYAxisValueFormatter(int digits) {
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append('0');
            }
        }
        format = new DecimalFormat(pattern.toString());
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return format.format(value);
    }
}
