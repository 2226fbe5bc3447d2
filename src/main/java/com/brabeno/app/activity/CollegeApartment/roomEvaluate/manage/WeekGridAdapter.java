/*
 * Supplies seven weekday labels, Sunday first, as TextViews for a grid. getView reuses a recycled
 * TextView when it is given one. Otherwise it builds one with centred 14sp text and 6dp vertical
 * padding. In both cases it then sets the label and a red or dark grey color.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The row of weekday names above the score calendar, from Sunday to Saturday like the date grid.
 * Weekend names are red like weekend dates.
 */
public class WeekGridAdapter extends BaseAdapter {

    /**
     * The position is the index into this array, 0 for Sunday through 6 for Saturday.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Context mContext;

    public WeekGridAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return WEEK.length;
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check, so a position outside 0..6 throws
        // ArrayIndexOutOfBoundsException.
        return WEEK[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // instanceof is false for null, so a null convertView takes the else branch and gets a new
        // TextView.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            // 6 dp converted to pixels for the display density; for example, density 3.0 gives 18
            // px, and the cast drops any fraction.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                    mContext.getResources().getDisplayMetrics());
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            textView.setPadding(0, padding, 0, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // Text and color are set on every call, reused views included, so a recycled cell never
        // keeps the previous position's label or color.
        textView.setText(WEEK[position]);
        // Only positions 0 and 6 count as weekend; for example, position 6 shows the last label in
        // red.
        boolean weekend = position == 0 || position == WEEK.length - 1;
        textView.setTextColor(Color.parseColor(weekend ? "#C04242" : "#333333"));
        return textView;
    }
}
