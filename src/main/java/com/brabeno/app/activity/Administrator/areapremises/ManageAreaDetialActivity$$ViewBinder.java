/*
 * Wires the area detail screen's views into its annotated fields for ButterKnife. bind looks up
 * seven views by id in the given source, casts each one to its field's type and assigns it on the
 * target. unbind sets the same seven fields back to null. ManageAreaDetialActivity reaches this
 * class through ButterKnife.bind(this) in onCreate, after its layout is set.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ManageAreaDetialActivity$$ViewBinder<T extends ManageAreaDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required. If an id is missing from the source, findRequiredView fails, and the
   * quoted field description is used in its error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detial_name, "field 'detialName'");
    target.detialName = finder.castView(view, R.id.detial_name, "field 'detialName'");
    view = finder.findRequiredView(source, R.id.detial_num, "field 'detialNum'");
    target.detialNum = finder.castView(view, R.id.detial_num, "field 'detialNum'");
    view = finder.findRequiredView(source, R.id.detial_paixu, "field 'detialPaixu'");
    target.detialPaixu = finder.castView(view, R.id.detial_paixu, "field 'detialPaixu'");
    view = finder.findRequiredView(source, R.id.detial_desc, "field 'detialDesc'");
    target.detialDesc = finder.castView(view, R.id.detial_desc, "field 'detialDesc'");
    view = finder.findRequiredView(source, R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangePhone = finder.castView(view, R.id.layout_change_phone, "field 'layoutChangePhone'");
    view = finder.findRequiredView(source, R.id.layout_change_time, "field 'layoutChangeTime'");
    target.layoutChangeTime = finder.castView(view, R.id.layout_change_time, "field 'layoutChangeTime'");
    view = finder.findRequiredView(source, R.id.change_time_layout, "field 'changeTimeLayout'");
    target.changeTimeLayout = finder.castView(view, R.id.change_time_layout, "field 'changeTimeLayout'");
  }

  /**
   * Clearing the fields drops the target's references to its views.
   */
  @Override public void unbind(T target) {
    target.detialName = null;
    target.detialNum = null;
    target.detialPaixu = null;
    target.detialDesc = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
  }
}
