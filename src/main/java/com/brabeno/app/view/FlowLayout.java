package com.brabeno.app.view;

public class FlowLayout extends android.view.ViewGroup {
}
