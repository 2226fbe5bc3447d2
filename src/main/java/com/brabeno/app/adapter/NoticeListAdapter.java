package com.brabeno.app.adapter;

public class NoticeListAdapter extends android.widget.BaseAdapter {
}
