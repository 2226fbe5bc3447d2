/*
 * Pager adapter that serves fragments from the given list, in the given order. getCount returns 0
 * for a null list, so the pager then shows no pages.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 门禁授权分页：按传入顺序展示页面，前两页标题为“授权学生”“管理员”，
 * 其余页面的标题由调用方在 setupWithViewPager 之后设置。
 */
public class AuthFragmentAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"授权学生", "管理员"};

    private List<Fragment> fragments;

    public AuthFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 2 and above get an empty title; for example, a third page shows a blank tab
        // until the caller sets its text.
        return position < TITLES.length ? TITLES[position] : "";
    }
}
