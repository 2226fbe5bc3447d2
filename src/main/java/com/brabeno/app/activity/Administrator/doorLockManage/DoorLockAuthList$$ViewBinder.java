/*
 * Binds the seven views of the DoorLockAuthList screen to fields of that activity, and clears them
 * again. bind looks up each view by resource id in the source and casts it to the type of its
 * field, then stores it. ButterKnife throws an error naming the field if the id is missing or the
 * type does not match. unbind sets the same seven fields back to null. The activity calls
 * ButterKnife.bind(this) right after setting its layout, so bind runs before any of these fields
 * are read.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class DoorLockAuthList$$ViewBinder<T extends com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAuthList> implements ButterKnife.ViewBinder<T> {
    // The description string in each call is used only for the error message when a view is
    // missing or has the wrong type. It does not affect a successful bind.
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
        target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
        target.mTitleName = finder.castView(view, R.id.title_name, "field 'mTitleName'");
        view = finder.findRequiredView(source, R.id.title_bottom, "field 'mTitleBottom'");
        target.mTitleBottom = finder.castView(view, R.id.title_bottom, "field 'mTitleBottom'");
        view = finder.findRequiredView(source, R.id.title_name_layout, "field 'mTitleNameLayout'");
        target.mTitleNameLayout = finder.castView(view, R.id.title_name_layout, "field 'mTitleNameLayout'");
        view = finder.findRequiredView(source, R.id.title_count, "field 'mTitleCount'");
        target.mTitleCount = finder.castView(view, R.id.title_count, "field 'mTitleCount'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    }

    // After unbind, any use of these fields by the activity throws a NullPointerException.
    @Override
    public void unbind(T target) {
        target.mLeftButton = null;
        target.mTitleName = null;
        target.mTitleBottom = null;
        target.mTitleNameLayout = null;
        target.mTitleCount = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
