/*
 * Draws a ring whose arc grows clockwise from the top with progress / max, and text in the middle.
 * Setters store a value and request a redraw; onDraw derives all sizes from the view's smaller
 * side each time.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise with the progress; the middle shows the label, or the percentage
 * when there is none.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int cricleColor = Color.LTGRAY;
    private int cricleProgressColor = Color.GREEN;
    private int textColor = Color.BLACK;
    private int max = 100;
    private float progress;
    private String label;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCricleColor(int color) {
        cricleColor = color;
        invalidate();
    }

    public void setCricleProgressColor(int color) {
        cricleProgressColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public synchronized void setMax(int max) {
        // Kept at 1 or more because onDraw divides by max.
        this.max = Math.max(1, max);
        invalidate();
    }

    public synchronized void setProgress(int progress) {
        setProgress((float) progress);
    }

    public synchronized void setProgress(float progress) {
        // Clamped to 0..max; postInvalidate lets this be called from a worker thread.
        this.progress = Math.max(0, Math.min(max, progress));
        postInvalidate();
    }

    /** Text in the middle instead of the percentage. */
    public void setProgress(String label) {
        // null returns the middle text to the percentage.
        this.label = label;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 120 × 120 view: stroke 10, radius 50, so the stroke's outer edge lies 5 inside the
        // bounds.
        float size = Math.min(getWidth(), getHeight());
        float stroke = Math.max(2, size / 12);
        float radius = size / 2 - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(cricleColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(cricleProgressColor);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The sweep starts at -90 degrees, the top; progress 25 of 100 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360 * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(size / 5);
        paint.setTextAlign(Paint.Align.CENTER);
        // The percentage is truncated: 33.7 of 100 shows "33%".
        String text = label != null ? label : (int) (100 * progress / max) + "%";
        // Shifting by half of ascent plus descent centres the glyphs vertically on cy instead of
        // putting the baseline there.
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
