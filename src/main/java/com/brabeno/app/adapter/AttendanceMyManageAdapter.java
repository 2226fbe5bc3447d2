package com.brabeno.app.adapter;

import android.content.Context;

import com.brabeno.app.model.AttendanceResponse;

import java.util.List;

/**
 * The attendances of the members of the group the user manages, day by day.
 */
public class AttendanceMyManageAdapter extends AttendanceDetailAdapter {

    public AttendanceMyManageAdapter(Context context, List<AttendanceResponse> list, String groupId) {
        super(context, list);
    }
}
