package com.brabeno.app.view;

public class CustomHorizontalListView extends android.widget.AdapterView<android.widget.ListAdapter> {
}
