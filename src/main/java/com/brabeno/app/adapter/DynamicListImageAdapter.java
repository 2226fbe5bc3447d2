package com.brabeno.app.adapter;

public class DynamicListImageAdapter extends android.widget.BaseAdapter {
}
