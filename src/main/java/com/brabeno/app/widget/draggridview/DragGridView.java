package com.brabeno.app.widget.draggridview;

public class DragGridView extends android.widget.ScrollView {
}
