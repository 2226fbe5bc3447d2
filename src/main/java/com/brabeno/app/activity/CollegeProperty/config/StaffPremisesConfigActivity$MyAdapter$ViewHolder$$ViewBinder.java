/*
 * Binds the two ListViews of a floor's single child row, one for the floor's left rooms and one
 * for its right rooms. getChildView gives each list its own ItemAdapter or clears it. unbind nulls
 * both fields.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class StaffPremisesConfigActivity$MyAdapter$ViewHolder$$ViewBinder<T extends StaffPremisesConfigActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.leftList = finder.castView(finder.findRequiredView(source, R.id.left_list, "field 'leftList'"), R.id.left_list, "field 'leftList'");
    target.rightList = finder.castView(finder.findRequiredView(source, R.id.right_list, "field 'rightList'"), R.id.right_list, "field 'rightList'");
  }

  @Override public void unbind(T target) {
    target.leftList = null;
    target.rightList = null;
  }
}
