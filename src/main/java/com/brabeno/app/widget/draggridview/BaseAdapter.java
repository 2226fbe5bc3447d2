package com.brabeno.app.widget.draggridview;

public abstract class BaseAdapter {
}
