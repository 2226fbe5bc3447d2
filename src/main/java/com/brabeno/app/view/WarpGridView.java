package com.brabeno.app.view;

public class WarpGridView extends android.widget.GridView {
}
