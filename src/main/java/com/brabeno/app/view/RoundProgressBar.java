package com.brabeno.app.view;

public class RoundProgressBar extends android.view.View {
}
