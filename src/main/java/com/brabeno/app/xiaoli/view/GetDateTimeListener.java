package com.brabeno.app.xiaoli.view;

import java.util.Calendar;

/**
 * Told of the date and time picked in DateTimePickerDialog.
 */
public interface GetDateTimeListener {

    void getDateTime(Calendar calendar);
}
