/*
 * Fills a match-result row's ViewHolder. bind looks up the nine required views inside the row view
 * passed as source, casts each to its field type and stores it, and unbind nulls the same nine
 * fields. No listeners are attached here; the adapter's getView sets the row and checkbox
 * listeners after the holder's constructor calls ButterKnife.bind.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Bounded by the adapter's inner ViewHolder, whose package-private fields it writes, so it must
 * share that class's package.
 */
public class TaiXueAuthDetailActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.Administrator.TaiXueAuthDetailActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // civ_icon and tv_telephone are also ids on the activity's own layout; because lookups are
    // confined to source, the row's copies are found, not the screen's.
    view = finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'");
    target.cbSelect = finder.castView(view, R.id.cb_select, "field 'cbSelect'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.civ_icon, "field 'civIcon'");
    target.civIcon = finder.castView(view, R.id.civ_icon, "field 'civIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone'");
    target.tvTelephone = finder.castView(view, R.id.tv_telephone, "field 'tvTelephone'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view = finder.findRequiredView(source, R.id.tv_identify_value2, "field 'tv_identify_value2'");
    target.tv_identify_value2 = finder.castView(view, R.id.tv_identify_value2, "field 'tv_identify_value2'");
    view = finder.findRequiredView(source, R.id.auth_status, "field 'auth_status'");
    target.auth_status = finder.castView(view, R.id.auth_status, "field 'auth_status'");
    view = finder.findRequiredView(source, R.id.tv_college, "field 'tv_college'");
    target.tv_college = finder.castView(view, R.id.tv_college, "field 'tv_college'");
  }

  @Override
  public void unbind(T target) {
    target.cbSelect = null;
    target.tvNum = null;
    target.civIcon = null;
    target.tvName = null;
    target.tvTelephone = null;
    target.tv_code = null;
    target.tv_identify_value2 = null;
    target.auth_status = null;
    target.tv_college = null;
  }
}
