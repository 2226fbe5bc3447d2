/*
 * Fills the two ListViews of a floor's expanded row into MyAdapter.ViewHolder: one for left-side
 * rooms and one for right-side rooms. getChildView then gives each list its own ItemAdapter, or
 * null when that side has no rooms.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PremisesConfigEditActivity$MyAdapter$ViewHolder$$ViewBinder<T extends PremisesConfigEditActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.leftList = finder.castView(finder.findRequiredView(source, R.id.left_list, "field 'leftList'"), R.id.left_list, "field 'leftList'");
    target.rightList = finder.castView(finder.findRequiredView(source, R.id.right_list, "field 'rightList'"), R.id.right_list, "field 'rightList'");
  }

  @Override public void unbind(T target) {
    target.leftList = null;
    target.rightList = null;
  }
}
