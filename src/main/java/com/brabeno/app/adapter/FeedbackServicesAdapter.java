package com.brabeno.app.adapter;

public class FeedbackServicesAdapter extends android.widget.BaseAdapter {
}
