package com.brabeno.app.adapter;

public class FeedBackServiceChildAdapter extends android.widget.BaseAdapter {
}
