package com.brabeno.app.adapter;

public class HeaderAndFooterWrapper<T> extends android.support.v7.widget.RecyclerView.Adapter {
}
