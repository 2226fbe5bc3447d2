/*
 * Binds the name, count and checkbox views of one province list row into its holder's fields,
 * failing if any id is missing, and clears all three in unbind.
 */
package com.brabeno.app.activity.Administrator.roleNew;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class MultiSelectCollegeActivity_NEW$ProvinceAdapter$ViewHolder$$ViewBinder<T extends MultiSelectCollegeActivity_NEW.ProvinceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collegelist_item_name, "field 'collegelistItemName'");
    target.collegelistItemName = finder.castView(view, R.id.collegelist_item_name, "field 'collegelistItemName'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    // This is the checkbox whose listener, set by the province adapter, selects or clears a whole
    // province.
    view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
    target.cb = finder.castView(view, R.id.cb, "field 'cb'");
  }

  @Override
  public void unbind(T target) {
    target.collegelistItemName = null;
    target.tvCount = null;
    target.cb = null;
  }
}
