/*
 * Draws a translucent bar behind the button's text whose width follows the progress, but only
 * while the state is downloading (2) or paused (3); any other state shows just the text. setState
 * and setProgress both store their value and invalidate, so onDraw picks up the change on the next
 * frame. The click wrapper reports taps through one no-argument callback.
 */
package com.brabeno.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Button that fills from the left with the progress (0 to 100) of a download and keeps a state
 * number for its screen (2 downloading, 3 paused; the screen defines the others).
 */
public class ProgressButton extends TextView {

    private static final int STATE_DOWNLOADING = 2;
    private static final int STATE_PAUSE = 3;

    public interface OnProgressButtonClickListener {
        void onClickListener();
    }

    private final Paint paint = new Paint();
    private int state;
    private int progress;

    public ProgressButton(Context context) {
        super(context);
        init();
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Colour with a low alpha, so the text drawn over the bar stays readable.
        paint.setColor(0x335599e5);
    }

    /**
     * Replaces any click listener set before; a null listener leaves taps doing nothing.
     */
    public void setOnProgressButtonClickListener(final OnProgressButtonClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickListener();
                }
            }
        });
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_DOWNLOADING || state == STATE_PAUSE) {
            // Width 200 px at progress 45 gives a bar 90 px wide; it is drawn before super.onDraw
            // so the text lies on top of it.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
        super.onDraw(canvas);
    }
}
