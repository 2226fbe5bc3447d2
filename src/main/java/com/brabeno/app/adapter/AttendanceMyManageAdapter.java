package com.brabeno.app.adapter;

public class AttendanceMyManageAdapter extends android.widget.BaseAdapter {
}
