/*
 * Fills a list row holder's three TextView fields from the row view by id, and clears all three in
 * unbind.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DicMyFavoriteActivity$MyFavoriteDicAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.SchoolDictionary.DicMyFavoriteActivity.MyFavoriteDicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView call throws an error naming the field if the row layout lacks that id,
    // so the layout must define tvName, tvDepartment and tvCollege.
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
    target.tvDepartment = finder.castView((View) finder.findRequiredView(source, R.id.tvDepartment, "field 'tvDepartment'"), R.id.tvDepartment, "field 'tvDepartment'");
    target.tvCollege = finder.castView((View) finder.findRequiredView(source, R.id.tvCollege, "field 'tvCollege'"), R.id.tvCollege, "field 'tvCollege'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvDepartment = null;
    target.tvCollege = null;
  }
}
