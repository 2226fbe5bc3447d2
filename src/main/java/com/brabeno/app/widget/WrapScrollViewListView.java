package com.brabeno.app.widget;

public class WrapScrollViewListView extends android.widget.ListView {
}
