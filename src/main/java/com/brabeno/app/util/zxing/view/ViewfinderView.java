package com.brabeno.app.util.zxing.view;

public class ViewfinderView extends android.view.View {
}
