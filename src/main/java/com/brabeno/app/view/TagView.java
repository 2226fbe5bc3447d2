package com.brabeno.app.view;

public class TagView extends android.widget.ToggleButton {
}
