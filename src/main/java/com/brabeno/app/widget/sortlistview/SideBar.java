package com.brabeno.app.widget.sortlistview;

public class SideBar extends android.view.View {
}
