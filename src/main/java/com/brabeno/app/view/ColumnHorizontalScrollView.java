package com.brabeno.app.view;

public class ColumnHorizontalScrollView extends android.widget.HorizontalScrollView {
}
