package com.brabeno.app.widget.callendar;

/**
 * Told of the day picked in a calendar; date is "yyyy-MM-dd".
 */
public interface OnChooseListener {

    void onDaySelecte(int day, int month, int year, String date);
}
