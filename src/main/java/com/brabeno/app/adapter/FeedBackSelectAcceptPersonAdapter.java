package com.brabeno.app.adapter;

public class FeedBackSelectAcceptPersonAdapter extends android.widget.BaseAdapter {
}
