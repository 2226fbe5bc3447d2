package com.brabeno.app.adapter;

public class DynamicListByIdAdapter extends android.widget.BaseAdapter {
}
