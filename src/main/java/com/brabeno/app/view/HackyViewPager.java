package com.brabeno.app.view;

public class HackyViewPager extends android.support.v4.view.ViewPager {
}
