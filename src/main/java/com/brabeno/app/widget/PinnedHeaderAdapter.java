package com.brabeno.app.widget;

public class PinnedHeaderAdapter<T> extends android.widget.BaseAdapter {
}
