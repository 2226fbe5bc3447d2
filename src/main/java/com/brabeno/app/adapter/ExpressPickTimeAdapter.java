package com.brabeno.app.adapter;

public class ExpressPickTimeAdapter extends android.widget.BaseAdapter {
}
