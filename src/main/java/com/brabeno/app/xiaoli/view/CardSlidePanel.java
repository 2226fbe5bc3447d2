package com.brabeno.app.xiaoli.view;

public class CardSlidePanel extends android.view.ViewGroup {
}
