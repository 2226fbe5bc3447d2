package com.brabeno.app.view;

public class NoScrollListView extends android.widget.ListView {
}
