package com.brabeno.app.view;

public class WarpGridViewTouchForParent extends android.widget.GridView {
}
