package com.brabeno.app.view;

public class SortFragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
}
