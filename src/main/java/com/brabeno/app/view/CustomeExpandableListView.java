package com.brabeno.app.view;

public class CustomeExpandableListView extends android.widget.ExpandableListView {
}
