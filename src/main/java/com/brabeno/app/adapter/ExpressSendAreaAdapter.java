package com.brabeno.app.adapter;

public class ExpressSendAreaAdapter extends android.widget.BaseAdapter {
}
