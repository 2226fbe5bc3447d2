package com.brabeno.app.activity.CollegeCalendar.view;

import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;

/**
 * Size conversions for the calendar views: DisplayUtil under this name.
 */
public class ViewUtil extends DisplayUtil {
}
