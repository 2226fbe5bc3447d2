/*
 * Serves pages straight from the list passed in, which is held rather than copied, so getCount
 * follows its current size.
 */
package com.brabeno.app.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the given fragments, in their order.
 */
public class SortFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public SortFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when no fragment is attached there yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
