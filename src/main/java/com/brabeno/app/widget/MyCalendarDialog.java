/*
 * Builds a calendar dialog entirely in code: a title, a 320dp calendar card and a row of buttons.
 * The constructor treats date as a date only when DateTimePicker.parse returns non-null, sets up
 * the card with the listener and hands everything to build. build is shared with
 * MyLandCalendarDialog through OnResetListenerAdapter, and MyCalendarDialog's own OnResetListener
 * overload wraps its listener into that interface. Cancel dismisses the dialog; reset only calls
 * its listener.
 */
package com.brabeno.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.callendar.MyCalendarCard;
import com.brabeno.app.widget.callendar.OnChooseListener;

/**
 * A month calendar in a dialog. It opens on the month of date when that is a "yyyy-MM-dd" text
 * (otherwise date is its title and it opens on today); a tapped day goes to the listener, which
 * closes the dialog. With a reset listener it also has a reset button.
 */
public class MyCalendarDialog extends Dialog {

    /** Told when the reset button is tapped. */
    public interface OnResetListener {
        void onClick(View v);
    }

    public MyCalendarDialog(Context context, String date, OnChooseListener listener) {
        this(context, date, listener, null);
    }

    public MyCalendarDialog(Context context, String date, OnChooseListener listener,
                            OnResetListener resetListener) {
        super(context);
        CalendarUtils calendar = new CalendarUtils();
        // Any text parse cannot read leaves the calendar on its own starting month and becomes the
        // dialog title.
        boolean isDate = DateTimePicker.parse(date) != null;
        if (isDate) {
            calendar.setCurrentDate(date);
        }
        MyCalendarCard card = new MyCalendarCard(context, null);
        card.setCalendar(calendar);
        card.setCanClick(true);
        card.setOnChooseListener(listener);
        // Builds the content while the dialog is not yet shown, as the window feature request
        // needs.
        build(this, isDate ? "选择日期" : date, card, resetListener);
    }

    /** Title, the calendar view and the buttons, in the dialog. */
    static void build(final Dialog dialog, String title, View card, final OnResetListenerAdapter resetListener) {
        Context context = dialog.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
        root.addView(titleView);
        // The card fills the width at a fixed 320dp height.
        root.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (320 * density)));
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        // Without a reset listener there is no reset button and cancel fills the row alone.
        if (resetListener != null) {
            TextView reset = button(buttons, "重置");
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog stays open; closing it is left to the listener.
                    resetListener.onClick(v);
                }
            });
        }
        button(buttons, "取消").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Android requires this before setContentView, so this order must stay.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
    }

    static void build(Dialog dialog, String title, View card, final OnResetListener resetListener) {
        // A null listener stays null, so no reset button is built.
        build(dialog, title, card, resetListener == null ? null : new OnResetListenerAdapter() {
            @Override
            public void onClick(View v) {
                resetListener.onClick(v);
            }
        });
    }

    /** Either dialog's reset listener. */
    interface OnResetListenerAdapter {
        void onClick(View v);
    }

    /**
     * Buttons share the row's width equally, each with 12dp padding on every side.
     */
    private static TextView button(LinearLayout parent, String text) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }
}
