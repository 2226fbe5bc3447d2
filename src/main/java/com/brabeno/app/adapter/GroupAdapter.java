package com.brabeno.app.adapter;

public class GroupAdapter extends android.widget.BaseAdapter {
}
