/*
 * Copies seven views out of the activity's inflated layout into its annotated fields, and nulls
 * the same fields again on unbind. Each view is fetched with findRequiredView and then cast to its
 * field's type, so a layout lacking one of the ids fails the bind instead of leaving a null field.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DoorLockAddAuthStudent$$ViewBinder<T extends com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAddAuthStudent> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.leftButton, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, R.id.title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'");
    target.mSearchEdit = finder.castView(view, R.id.search_edit, "field 'mSearchEdit'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.search_layout, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, R.id.under_search_layout, "field 'mUnderSearchLayout'");
    // mUnderSearchLayout is declared as a plain View, so the found view is stored without the
    // castView step the other fields go through.
    target.mUnderSearchLayout = view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText'");
    target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fields must not be used until bind runs again.
    target.mLeftButton = null;
    target.mTitleName = null;
    target.mSearchEdit = null;
    target.mSearchLayout = null;
    target.mUnderSearchLayout = null;
    target.mRecyclerView = null;
    target.mRightText = null;
  }
}
