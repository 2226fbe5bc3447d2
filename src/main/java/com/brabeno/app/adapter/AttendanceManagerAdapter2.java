package com.brabeno.app.adapter;

public class AttendanceManagerAdapter2 extends android.widget.BaseAdapter {
}
