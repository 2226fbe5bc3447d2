package com.brabeno.app.view;

public class ListViewForScrollView extends android.widget.ListView {
}
