package com.brabeno.app.widget;

public class WrapScrollViewGridView extends android.widget.GridView {
}
