/*
 * Fills the view fields of a ManagerAuthFragment from an inflated layout and clears them again.
 * bind looks up each view by its resource id in the source, then casts it to the declared type of
 * the matching field. unbind sets the same seven fields to null, so the fragment no longer holds
 * views after its layout is gone.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ManagerAuthFragment$$ViewBinder<T extends ManagerAuthFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field text when the id is not in the layout, so a
    // missing view shows up at bind time rather than later as a null field.
    target. mSearchEdit= finder.castView((View) finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'"), R.id.search_edit, "field 'mSearchEdit'");
    target. mSearchLayout= finder.castView((View) finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'"), R.id.search_layout, "field 'mSearchLayout'");
    // This field is declared as a plain View, so the lookup result is assigned directly with no
    // castView step.
    target. mUnderSearchLayout= (View) finder.findRequiredView(source, R.id.under_search_layout, "field 'mUnderSearchLayout'");
    target. mRecyclerView= finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target. mRemoveAuth= finder.castView((View) finder.findRequiredView(source, R.id.remove_auth, "field 'mRemoveAuth'"), R.id.remove_auth, "field 'mRemoveAuth'");
    target. mAddAuth= finder.castView((View) finder.findRequiredView(source, R.id.add_auth, "field 'mAddAuth'"), R.id.add_auth, "field 'mAddAuth'");
    target. mBottomLayout= finder.castView((View) finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'"), R.id.bottom_layout, "field 'mBottomLayout'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is cleared here, so any field added to bind needs a matching
    // null here.
    target. mSearchEdit= null;
    target. mSearchLayout= null;
    target. mUnderSearchLayout= null;
    target. mRecyclerView= null;
    target. mRemoveAuth= null;
    target. mAddAuth= null;
    target. mBottomLayout= null;
  }
}
