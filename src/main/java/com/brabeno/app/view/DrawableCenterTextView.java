/*
 * Shifts the drawing of the text and its left drawable so that the pair sits in the middle of the
 * view instead of at its left edge. Without a left drawable, drawing is unchanged.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text with its left drawable, both centred together in the view.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // The width of the text measured as a single run, plus the drawable and the gap
            // between them, is the width that gets centred.
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.save();
            // The left padding is subtracted because super already draws from it, and the clamp at
            // 0 avoids a leftward shift for wide content. Example: a 400 px view, text 100,
            // drawable 24 and gap 8 give a body of 132, so with no padding the shift is 134.
            canvas.translate(Math.max(0, (getWidth() - bodyWidth) / 2 - getPaddingLeft()), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
