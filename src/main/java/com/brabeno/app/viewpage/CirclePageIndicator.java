package com.brabeno.app.viewpage;

public class CirclePageIndicator extends android.view.View {
}
