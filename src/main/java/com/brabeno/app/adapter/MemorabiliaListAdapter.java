package com.brabeno.app.adapter;

public class MemorabiliaListAdapter extends android.widget.BaseAdapter {
}
