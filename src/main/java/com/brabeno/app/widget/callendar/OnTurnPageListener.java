package com.brabeno.app.widget.callendar;

/**
 * Told when a calendar card turns to the previous (left) or next (right) month; the arguments are
 * the day, month and year shown.
 */
public interface OnTurnPageListener {

    void OnLeftDown(int day, int month, int year);

    void OnRightDown(int day, int month, int year);

    void OnLeftUp(int day, int month, int year);

    void OnRightUp(int day, int month, int year);
}
