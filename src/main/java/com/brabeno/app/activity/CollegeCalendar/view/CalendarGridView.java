/*
 * Sets up a grid for the month view in the constructor: full width, height from content, and 8
 * columns to match the adapter's rows of one week-number cell plus 7 day cells. The grid also gets
 * 2-pixel gaps, a fixed background colour and small padding.
 */
package com.brabeno.app.activity.CollegeCalendar.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.brabeno.app.widget.WrapScrollViewGridView;

class CalendarGridView extends WrapScrollViewGridView {
    private Context mContext;

    public CalendarGridView(Context context) {
        super(context);
        this.mContext = context;
        initGirdView();
    }

    private void initGirdView() {
        this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setNumColumns(8);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setVerticalSpacing(2);
        this.setHorizontalSpacing(2);
        this.setBackgroundColor(Color.parseColor("#99999999"));
        this.setPadding(5, 5, 2, 5);
    }
}
