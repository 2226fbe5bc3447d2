/*
 * Copies seven views out of the inflated layout into the activity's annotated fields when binding
 * and clears them on unbind. `bind` looks up each view by resource id in `source` and casts it to
 * the field's widget type. The quoted field name in each call is the text the finder uses when it
 * reports a lookup or cast failure. `unbind` nulls the same seven fields so the target stops
 * holding the view tree.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;

public class DoorLockAuthDetial$$ViewBinder<T extends DoorLockAuthDetial> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mLeftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton'"), R.id.leftButton, "field 'mLeftButton'");
        target.mTitleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'"), R.id.title_name, "field 'mTitleName'");
        target.mTitleBottom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_bottom, "field 'mTitleBottom'"), R.id.title_bottom, "field 'mTitleBottom'");
        target.mTitleNameLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.title_name_layout, "field 'mTitleNameLayout'"), R.id.title_name_layout, "field 'mTitleNameLayout'");
        target.mTitleCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_count, "field 'mTitleCount'"), R.id.title_count, "field 'mTitleCount'");
        target.mAddDoorLock = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_door_lock, "field 'mAddDoorLock'"), R.id.add_door_lock, "field 'mAddDoorLock'");
        target.mLockList = (SwipeMenuRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lock_list, "field 'mLockList'"), R.id.lock_list, "field 'mLockList'");
    }

    @Override
    public void unbind(T target) {
        target.mLeftButton = null;
        target.mTitleName = null;
        target.mTitleBottom = null;
        target.mTitleNameLayout = null;
        target.mTitleCount = null;
        target.mAddDoorLock = null;
        target.mLockList = null;
    }
}
