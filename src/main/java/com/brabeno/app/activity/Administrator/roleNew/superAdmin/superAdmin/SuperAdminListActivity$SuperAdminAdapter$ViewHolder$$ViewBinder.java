/*
 * Fills the four text fields of one list row's view holder from that row's view, and clears them
 * again on unbind. The holder's constructor binds itself to its row view, so each newly inflated
 * row gets its own filled holder.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brabeno.app.R;

public class SuperAdminListActivity$SuperAdminAdapter$ViewHolder$$ViewBinder<T extends SuperAdminListActivity.SuperAdminAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the row layout lacks the id, so a row
    // never gets a holder with a missing label.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvCollege, "field 'tvCollege'");
    target.tvCollege = finder.castView(view, R.id.tvCollege, "field 'tvCollege'");
    view = finder.findRequiredView(source, R.id.tvAuthCollege, "field 'tvAuthCollege'");
    target.tvAuthCollege = finder.castView(view, R.id.tvAuthCollege, "field 'tvAuthCollege'");
    view = finder.findRequiredView(source, R.id.tvAuthTime, "field 'tvAuthTime'");
    target.tvAuthTime = finder.castView(view, R.id.tvAuthTime, "field 'tvAuthTime'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvCollege = null;
    target.tvAuthCollege = null;
    target.tvAuthTime = null;
  }
}
