package com.brabeno.app.widget;

public class WrapWidthListView extends android.widget.ListView {
}
