package com.brabeno.app.adapter;

public class NoticeAdapter extends android.widget.BaseAdapter {
}
