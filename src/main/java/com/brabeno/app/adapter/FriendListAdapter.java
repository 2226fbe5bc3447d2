package com.brabeno.app.adapter;

public class FriendListAdapter extends android.widget.BaseAdapter {
}
