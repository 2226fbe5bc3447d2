package com.brabeno.app.adapter;

import android.content.Context;

import com.brabeno.app.model.Attendance;

import java.util.List;

/**
 * The attendances of one day inside an attendance row: name and number of records.
 */
public class AttendanceManagerAdapter2 extends TwoLineAdapter<Attendance> {

    public AttendanceManagerAdapter2(Context context, List<Attendance> list) {
        super(context, list);
    }

    @Override
    protected String title(Attendance item, int position) {
        return item.getName();
    }

    @Override
    protected String subtitle(Attendance item, int position) {
        return item.getAttendanceRecords() == null ? "" : "打卡 " + item.getAttendanceRecords().size() + " 次";
    }
}
