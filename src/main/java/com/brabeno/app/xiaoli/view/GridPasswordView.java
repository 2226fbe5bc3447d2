/*
 * An EditText that takes at most six numeric password characters with hidden text and cursor. Its
 * onDraw paints six outlined cells across the width and fills one cell with a dot for each
 * character typed, while getPassWord returns the raw text.
 */
package com.brabeno.app.xiaoli.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-digit password input drawn as six boxes with a dot for each digit typed.
 */
public class GridPasswordView extends EditText {

    private static final int LENGTH = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridPasswordView(Context context) {
        super(context);
        init();
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter caps input at LENGTH, so the dot loop below never passes the sixth
        // cell.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        // Transparent text keeps the digits unseen, and only the dots show how many there are.
        setTextColor(Color.TRANSPARENT);
        setBackgroundColor(Color.WHITE);
    }

    /** The digits typed. */
    public String getPassWord() {
        return getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is split evenly, so a 600-px-wide view gives 100-px cells.
        float cell = getWidth() / (float) LENGTH;
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < LENGTH; i++) {
            // The bottom edge at height minus one keeps the lower stroke inside the view.
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight() - 1, paint);
        }
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < getText().length(); i++) {
            // The dot radius is an eighth of the smaller of cell width and view height; 100-px
            // cells in a 90-px-high view give 11.25 px.
            canvas.drawCircle(i * cell + cell / 2, getHeight() / 2f, Math.min(cell, getHeight()) / 8, paint);
        }
    }
}
