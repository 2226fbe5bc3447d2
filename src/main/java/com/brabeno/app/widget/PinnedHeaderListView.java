package com.brabeno.app.widget;

public class PinnedHeaderListView extends android.widget.ListView {
}
