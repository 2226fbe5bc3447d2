package com.brabeno.app.adapter;

public class FeedBackSelectServicesAdapter extends android.widget.BaseAdapter {
}
