/*
 * Builds a dialog of wheels each time dateTimePicKDialog is called, starting from a copy of the
 * parsed initial time. Year, month and day wheels keep the day range valid for the chosen month,
 * and a day-of wheel offers 当日 or 次日. The hour and minute wheels are always created but are added
 * only in some modes. 确定 formats the selected items, writes them, closes the dialog and then
 * informs the optional listener; 取消 only closes.
 */
package com.brabeno.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.util.ShowLeftListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Wheel dialog for the sign-in screens, starting at initDateTime ("yyyy年MM月dd日 HH:mm"). It
 * writes into the text view it is handed: a date and time "yyyy-MM-dd HH:mm:ss" (a date
 * "yyyy-MM-dd" without the time wheels), a time "HH:mm", or a time with "当日"/"次日" written
 * into the left view.
 */
public class DateTimePickerDialog {

    /**
     * Items of the day-of wheel at index 0 and 1, and also the text compared with leftText.
     */
    private static final String[] DAYS = {"当日", "次日"};
    private final Context context;
    /**
     * Holds the current time when created and keeps it if initDateTime fails to parse or is null.
     */
    private final Calendar initial = Calendar.getInstance();
    /**
     * Read only in date mode; the time-only modes always show hour and minute.
     */
    private boolean showTimePicker = true;
    private ShowLeftListener showLeftListener;
    private int showLeftFlag;

    public DateTimePickerDialog(Context context, String initDateTime) {
        this.context = context;
        try {
            // The text must match this pattern with full-width year, month and day markers; on
            // failure the current time remains.
            initial.setTime(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(initDateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /** false: the date alone, without hour and minute. */
    public void setShowTimePicker(boolean showTimePicker) {
        this.showTimePicker = showTimePicker;
    }

    /** Told (isShow true, flag) once a value is written. */
    public void setShowleftListener(ShowLeftListener listener, int flag) {
        showLeftListener = listener;
        showLeftFlag = flag;
    }

    /**
     * withDate: date (and time) into inputText. Else with nextDay: time into inputText and
     * 当日/次日 into leftText; else time alone.
     */
    public Dialog dateTimePicKDialog(final TextView inputText, final TextView leftText,
                                     final boolean withDate, final boolean nextDay) {
        // The copy keeps the wheel setup from changing the initial calendar between calls.
        final Calendar c = (Calendar) initial.clone();
        final WheelView year = wheel(new NumericWheelAdapter(1900, 2100), false, "年");
        // Wheel indexes are offsets from each range's start: the year index is year − 1900, the
        // month index is 0-based like Calendar.MONTH, and the day index is day − 1. A year outside
        // 1900–2100 gives an index outside the wheel.
        year.setCurrentItem(c.get(Calendar.YEAR) - 1900);
        final WheelView month = wheel(new NumericWheelAdapter(1, 12, "%02d"), true, "月");
        month.setCurrentItem(c.get(Calendar.MONTH));
        // The first day range follows the length of the initial month.
        final WheelView day = wheel(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"), true, "日");
        day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        WheelView.OnWheelChangedListener fitDays = new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                Calendar m = Calendar.getInstance();
                m.clear();
                // Clearing the calendar and setting day 1 gives the selected month's length
                // without rollover from the current day. Example: February of a leap year gives
                // 29, so a selected index 30 (the 31st) becomes 28 (the 29th).
                m.set(year.getCurrentItem() + 1900, month.getCurrentItem(), 1);
                int days = m.getActualMaximum(Calendar.DAY_OF_MONTH);
                int current = day.getCurrentItem();
                day.setAdapter(new NumericWheelAdapter(1, days, "%02d"));
                day.setCurrentItem(Math.min(current, days - 1));
            }
        };
        year.addChangingListener(fitDays);
        month.addChangingListener(fitDays);
        final WheelView dayOf = wheel(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return DAYS.length;
            }

            @Override
            public String getItem(int index) {
                // Indexes outside the two items give null.
                return index >= 0 && index < DAYS.length ? DAYS[index] : null;
            }
        }, false, null);
        // Starts on 次日 only when leftText already shows it; otherwise it starts on 当日.
        if (leftText != null && DAYS[1].equals(leftText.getText().toString())) {
            dayOf.setCurrentItem(1);
        }
        final WheelView hour = wheel(new NumericWheelAdapter(0, 23, "%02d"), true, "时");
        hour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        final WheelView minute = wheel(new NumericWheelAdapter(0, 59, "%02d"), true, "分");
        minute.setCurrentItem(c.get(Calendar.MINUTE));

        LinearLayout row = new LinearLayout(context);
        // Columns: withDate shows year, month and day, plus hour and minute when showTimePicker is
        // set. Otherwise nextDay shows the day-of wheel plus hour and minute, and the remaining
        // mode shows hour and minute alone.
        if (withDate) {
            add(row, year);
            add(row, month);
            add(row, day);
        } else if (nextDay) {
            add(row, dayOf);
        }
        if (!withDate || showTimePicker) {
            add(row, hour);
            add(row, minute);
        }

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        button(buttons, "取消").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        button(buttons, "确定").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // two pads to two digits, so 8 becomes "08".
                String time = two(hour.getCurrentItem()) + ":" + two(minute.getCurrentItem());
                if (withDate) {
                    // Adds the offsets back: the year index plus 1900, and the month and day
                    // indexes plus 1. Seconds are always written as 00.
                    String date = (year.getCurrentItem() + 1900) + "-" + two(month.getCurrentItem() + 1)
                            + "-" + two(day.getCurrentItem() + 1);
                    inputText.setText(showTimePicker ? date + " " + time + ":00" : date);
                } else {
                    if (nextDay && leftText != null) {
                        leftText.setText(DAYS[dayOf.getCurrentItem()]);
                    }
                    inputText.setText(time);
                }
                dialog.dismiss();
                if (showLeftListener != null) {
                    // The listener runs after dismissal, in every mode.
                    showLeftListener.isShow(true, showLeftFlag);
                }
            }
        });
        dialog.setContentView(root);
        dialog.show();
        return dialog;
    }

    private WheelView wheel(WheelAdapter adapter, boolean cyclic, String label) {
        WheelView wheel = new WheelView(context);
        wheel.setAdapter(adapter);
        wheel.setCyclic(cyclic);
        wheel.setLabel(label);
        return wheel;
    }

    private static void add(LinearLayout row, WheelView wheel) {
        // A weight of 1 with zero width splits the row equally among the columns.
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private static TextView button(LinearLayout parent, String text) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        // 12 dp converted to pixels using the screen density.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private static String two(int value) {
        return value < 10 ? "0" + value : Integer.toString(value);
    }
}
