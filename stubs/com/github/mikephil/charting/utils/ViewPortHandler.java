// Stand-in for the MPAndroidChart renderer (com.github.mikephil.charting), written from this project's calls:
// keeps the zoom/translate matrix the code sets.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/** Holds the chart's view-port matrix (zoom and offset) that the code sets. */
public class ViewPortHandler {

    private final Matrix matrix = new Matrix();

    /** Takes over newMatrix as the chart's matrix and, if asked, redraws the chart. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrix.set(newMatrix);
        if (invalidate && chart != null) {
            chart.invalidate();
        }
        newMatrix.set(matrix);
        return newMatrix;
    }
}
