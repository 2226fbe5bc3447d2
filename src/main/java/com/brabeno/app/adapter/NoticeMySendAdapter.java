package com.brabeno.app.adapter;

public class NoticeMySendAdapter extends android.widget.BaseAdapter {
}
