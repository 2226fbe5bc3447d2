/*
 * Copies sixteen views out of the SetDoorLockTime layout into the activity's annotated fields, and
 * later clears those same fields. ButterKnife finds this class by its generated name when the
 * activity calls ButterKnife.bind(this) in onCreate, after setContentView has built the layout.
 * Each field is filled by a find-then-cast pair that shares one local view, and unbind nulls the
 * same set of fields so the activity no longer refers to those views through them.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * The type bound lets bind and unbind assign the package-private fields of SetDoorLockTime, or of
 * a subclass, directly.
 */
public class SetDoorLockTime$$ViewBinder<T extends SetDoorLockTime> implements ButterKnife.ViewBinder<T> {
  /**
   * Finder decides where views are looked up, and source is the object it searches. Both come from
   * ButterKnife, so this method only looks up and assigns views and never builds them.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each found view only until the next cast stores it in its field.
    View view;
    // findRequiredView fails the whole bind when the layout has no view with this id. The quoted
    // text names the field, so the error shows which binding broke.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'mLeftButton'");
    // castView converts the view to the declared field type, here ImageButton. A layout that puts
    // another widget type under this id fails here rather than at a later use.
    target.mLeftButton = finder.castView(view, com.brabeno.app.R.id.left_button, "field 'mLeftButton'");
    // The unqualified R here is io.rong.imkit.R from the import. Every other id names
    // com.brabeno.app.R explicitly, and this split must match the field annotations.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.titleTxt, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
    target.mTitleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.start_time, "field 'mStartTime'");
    target.mStartTime = finder.castView(view, com.brabeno.app.R.id.start_time, "field 'mStartTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.end_time, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, com.brabeno.app.R.id.end_time, "field 'mEndTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.commit, "field 'mCommit'");
    target.mCommit = finder.castView(view, com.brabeno.app.R.id.commit, "field 'mCommit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.start_time_end, "field 'mStartTimeEnd'");
    target.mStartTimeEnd = finder.castView(view, com.brabeno.app.R.id.start_time_end, "field 'mStartTimeEnd'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.end_time_end, "field 'mEndTimeEnd'");
    target.mEndTimeEnd = finder.castView(view, com.brabeno.app.R.id.end_time_end, "field 'mEndTimeEnd'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.set_in_out_layout, "field 'mSetInOutLayout'");
    target.mSetInOutLayout = finder.castView(view, com.brabeno.app.R.id.set_in_out_layout, "field 'mSetInOutLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nothing_start_time, "field 'mNothingStartTime'");
    target.mNothingStartTime = finder.castView(view, com.brabeno.app.R.id.nothing_start_time, "field 'mNothingStartTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nothing_end_time, "field 'mNothingEndTime'");
    target.mNothingEndTime = finder.castView(view, com.brabeno.app.R.id.nothing_end_time, "field 'mNothingEndTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.nothing_layout, "field 'mNothingLayout'");
    target.mNothingLayout = finder.castView(view, com.brabeno.app.R.id.nothing_layout, "field 'mNothingLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tonight_time, "field 'mTonightTime'");
    target.mTonightTime = finder.castView(view, com.brabeno.app.R.id.tonight_time, "field 'mTonightTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tonight_start_time, "field 'mTonightStartTime'");
    target.mTonightStartTime = finder.castView(view, com.brabeno.app.R.id.tonight_start_time, "field 'mTonightStartTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tonight_end_time, "field 'mTonightEndTime'");
    target.mTonightEndTime = finder.castView(view, com.brabeno.app.R.id.tonight_end_time, "field 'mTonightEndTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tonight_layout, "field 'mTonightLayout'");
    // This is the last of sixteen pairs. A new bound field needs its own pair here and a matching
    // null in unbind, or it stays unset.
    target.mTonightLayout = finder.castView(view, com.brabeno.app.R.id.tonight_layout, "field 'mTonightLayout'");
  }

  /**
   * Nulls exactly the sixteen fields that bind filled, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleTxt = null;
    target.mTitleBottom = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mCommit = null;
    target.mStartTimeEnd = null;
    target.mEndTimeEnd = null;
    target.mSetInOutLayout = null;
    target.mNothingStartTime = null;
    target.mNothingEndTime = null;
    target.mNothingLayout = null;
    target.mTonightTime = null;
    target.mTonightStartTime = null;
    target.mTonightEndTime = null;
    target.mTonightLayout = null;
  }
}
