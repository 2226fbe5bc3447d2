/*
 * ButterKnife binder for OutPeopleFragment: bind finds the required R.id.lock_list view in source,
 * casts it to SwipeMenuRecyclerView and stores it in mLockList, and unbind clears that field
 * again.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;

public class OutPeopleFragment$$ViewBinder<T extends OutPeopleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field in the error ButterKnife raises when the view is absent.
    view = finder.findRequiredView(source, R.id.lock_list, "field 'mLockList'");
    target.mLockList = (SwipeMenuRecyclerView) finder.castView(view, R.id.lock_list, "field 'mLockList'");
  }

  @Override
  public void unbind(T target) {
    target.mLockList = null;
  }
}
