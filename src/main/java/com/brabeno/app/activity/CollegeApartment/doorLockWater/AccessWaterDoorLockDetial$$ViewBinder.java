/*
 * Binds the views of the door lock detail screen to the target's fields and releases them again.
 * bind looks up each of the seven views in the source by resource id, casts it to its field's type
 * and assigns it. unbind sets the same seven fields back to null, so the target holds no views
 * after its layout is gone.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AccessWaterDoorLockDetial$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterDoorLockDetial> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the layout has no view with this id, and the quoted field
        // text names the field in that failure message, so a renamed or removed id shows up as
        // soon as the screen opens.
        view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
        // castView converts the found view to the declared type of mLeftButton, so a layout view
        // of the wrong class also fails here, at bind time.
        target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
        target.mTitleName = finder.castView(view, R.id.title_name, "field 'mTitleName'");
        view = finder.findRequiredView(source, R.id.title_bottom, "field 'mTitleBottom'");
        target.mTitleBottom = finder.castView(view, R.id.title_bottom, "field 'mTitleBottom'");
        view = finder.findRequiredView(source, R.id.title_name_layout, "field 'mTitleNameLayout'");
        target.mTitleNameLayout = finder.castView(view, R.id.title_name_layout, "field 'mTitleNameLayout'");
        view = finder.findRequiredView(source, R.id.title_count, "field 'mTitleCount'");
        target.mTitleCount = finder.castView(view, R.id.title_count, "field 'mTitleCount'");
        view = finder.findRequiredView(source, R.id.lock_list, "field 'mLockList'");
        target.mLockList = finder.castView(view, R.id.lock_list, "field 'mLockList'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText'");
        target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field drops the references to the old layout's views.
        target.mLeftButton = null;
        target.mTitleName = null;
        target.mTitleBottom = null;
        target.mTitleNameLayout = null;
        target.mTitleCount = null;
        target.mLockList = null;
        target.mRightText = null;
    }
}
