/*
 * Copies view references from an inflated layout into a StudentChangeRoomHistory target's fields,
 * and clears them again. bind looks up each of thirteen ids on the source, casts the view to the
 * field's type and assigns it. unbind sets the same thirteen fields to null. bind has to run after
 * the layout exists, and the target's view fields must not be used after unbind.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * The bound T lets one binder serve StudentChangeRoomHistory or any subclass, because it only
 * writes fields declared on that class.
 */
public class StudentChangeRoomHistory$$ViewBinder<T extends StudentChangeRoomHistory> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws an exception naming the field when the id is not in the source, and
    // castView does the same when the view is not of the field's type, so a layout missing any of
    // these views fails at bind time rather than later.
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.leftButton, "field 'mLeftButton'");
    // R here is the imported io.rong.imkit.R, so titleTxt resolves from that package. Most other
    // ids use com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.titleTxt, "field 'mTitleTxt'");
    // Each field uses the same id twice, once to find the view and once to cast it, so changing a
    // field's id means changing both calls.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'");
    target.mBottomTitle = finder.castView(view, com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, com.brabeno.app.R.id.title_layout, "field 'mTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    target.mTitleCount = finder.castView(view, com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText'");
    target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, com.brabeno.app.R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.start_time, "field 'mStartTime'");
    target.mStartTime = finder.castView(view, com.brabeno.app.R.id.start_time, "field 'mStartTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.end_time, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, com.brabeno.app.R.id.end_time, "field 'mEndTime'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn'");
    target.mSearchBtn = finder.castView(view, R.id.search_btn, "field 'mSearchBtn'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'");
    target.mSearchEdit = finder.castView(view, R.id.search_edit, "field 'mSearchEdit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, com.brabeno.app.R.id.search_layout, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, com.brabeno.app.R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind assigns is nulled here so the target stops holding views from a
    // torn-down layout; adding a binding means adding its null here too.
    target.mLeftButton = null;
    target.mTitleTxt = null;
    target.mBottomTitle = null;
    target.mTitleLayout = null;
    target.mTitleCount = null;
    target.mRightText = null;
    target.mTabLayout = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mSearchBtn = null;
    target.mSearchEdit = null;
    target.mSearchLayout = null;
    target.mRecyclerView = null;
  }
}
