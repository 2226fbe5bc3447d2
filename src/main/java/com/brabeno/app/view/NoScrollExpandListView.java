package com.brabeno.app.view;

public class NoScrollExpandListView extends android.widget.ExpandableListView {
}
