/*
 * Builds the same dialog as MyCalendarDialog around a MyLandCalendarCard: the same date test picks
 * the starting month or the title, and MyCalendarDialog.build lays out the title, card and
 * buttons. Its own reset listener type is wrapped in MyCalendarDialog.OnResetListenerAdapter so
 * that one build serves both dialogs.
 */
package com.brabeno.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.callendar.MyLandCalendarCard;
import com.brabeno.app.widget.callendar.OnChooseListener;

/**
 * MyCalendarDialog with the calendar card of the landscape screens.
 */
public class MyLandCalendarDialog extends Dialog {

    /** Told when the reset button is tapped. */
    public interface OnResetListener {
        void onClick(View v);
    }

    public MyLandCalendarDialog(Context context, String date, OnChooseListener listener) {
        this(context, date, listener, null);
    }

    public MyLandCalendarDialog(Context context, String date, OnChooseListener listener,
                                final OnResetListener resetListener) {
        super(context);
        CalendarUtils calendar = new CalendarUtils();
        // Text that parse cannot read becomes the title instead of the starting month.
        boolean isDate = DateTimePicker.parse(date) != null;
        if (isDate) {
            calendar.setCurrentDate(date);
        }
        MyLandCalendarCard card = new MyLandCalendarCard(context, null);
        card.setCalendar(calendar);
        card.setCanClick(true);
        card.setOnChooseListener(listener);
        // A null reset listener passes null, which leaves the reset button out.
        MyCalendarDialog.build(this, isDate ? "选择日期" : date, card, resetListener == null ? null
                : new MyCalendarDialog.OnResetListenerAdapter() {
            @Override
            public void onClick(View v) {
                resetListener.onClick(v);
            }
        });
    }
}
