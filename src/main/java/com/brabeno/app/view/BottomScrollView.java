package com.brabeno.app.view;

public class BottomScrollView extends android.widget.ScrollView {
}
