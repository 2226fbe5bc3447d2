package com.brabeno.app.view;

public class CustomViewPager extends android.support.v4.view.ViewPager {
}
