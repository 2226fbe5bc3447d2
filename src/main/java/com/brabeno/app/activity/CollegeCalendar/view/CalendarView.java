package com.brabeno.app.activity.CollegeCalendar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One month of the college calendar: a row of weekday names over the month grid, eight columns a
 * row (the week number of the term, then Sunday to Saturday, as the grid's rows start on Sunday).
 * A view made from a layout shows the current month until initCalendar picks another one.
 */
public class CalendarView extends LinearLayout {

    private static final String[] WEEK = {"周", "日", "一", "二", "三", "四", "五", "六"};

    private Context mContext;
    private CalendarGridView gridView;
    private CalendarGridViewAdapter gAdapter;
    private OnCalendarViewListener mListener;
    private Calendar calSelected = Calendar.getInstance();

    /** Dates to mark, handed to each month's adapter. */
    private final List<Date> markDates = new ArrayList<Date>();

    public interface OnCalendarViewListener {
        void onCalendarItemClick(CalendarView view, Date date);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        initCalendar(Calendar.getInstance());
    }

    /**
     * Shows the month of cal. The adapter works on a copy, so the caller's Calendar is not moved.
     */
    public void initCalendar(Calendar cal) {
        removeAllViews();
        addView(generateWeekView());

        Calendar month = Calendar.getInstance();
        month.setTime(cal == null ? new Date() : cal.getTime());
        Calendar start = Calendar.getInstance();
        start.setTime(month.getTime());

        gridView = new CalendarGridView(mContext);
        gAdapter = new CalendarGridViewAdapter(mContext, start, markDates, month);
        gridView.setAdapter(gAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Week-number cells hold no date and select nothing.
                Object item = gAdapter.getItem(position);
                if (item instanceof Date) {
                    calSelected.setTime((Date) item);
                    gAdapter.setSelectedDate(calSelected);
                    gAdapter.notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.onCalendarItemClick(CalendarView.this, (Date) item);
                    }
                }
            }
        });
        addView(gridView);
    }

    private View generateWeekView() {
        LinearLayout weekLayout = new LinearLayout(mContext);
        weekLayout.setOrientation(LinearLayout.HORIZONTAL);
        weekLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        weekLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int padding = ViewUtil.dip2px(mContext, 6);
        for (int i = 0; i < WEEK.length; i++) {
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            textView.setPadding(0, padding, 0, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setText(WEEK[i]);
            // Sunday and Saturday in red, like the weekend dates of the grid.
            boolean weekend = i == 1 || i == WEEK.length - 1;
            textView.setTextColor(Color.parseColor(weekend ? "#C04242" : "#333333"));
            weekLayout.addView(textView);
        }
        return weekLayout;
    }

    /**
     * The list is filled in place, because the same instance is held by the adapter.
     */
    public void setMarkDates(List<Date> markDate) {
        markDates.clear();
        markDates.addAll(markDate);
        gAdapter.notifyDataSetChanged();
    }

    public void setOnCalendarViewListener(OnCalendarViewListener l) {
        this.mListener = l;
    }

    /** Today's lunar date in full, with the year. */
    public String getLunarAllString() {
        return getLunarAllString(Calendar.getInstance());
    }

    public String getLunarAllString(Calendar calNow) {
        return new CalendarUtil(calNow).toLunarString();
    }
}
