/*
 * Binds the row holder of the campus-member match list through ButterKnife. bind looks up each
 * annotated view by id in the inflated row, casts it to the field's type and stores it in the
 * holder; unbind clears the same fields again.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BusinessAuthenticationDetailActivity$MyAdapter2$ViewHolder$$ViewBinder<T extends BusinessAuthenticationDetailActivity.MyAdapter2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * ViewHolder's constructor reaches this through ButterKnife.bind(this, view). findRequiredView
   * throws, naming the field from the description string, when an id is absent from the row
   * layout, so the layout must contain all nine ids.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; castView then checks the view's class and reports a
    // mismatch with the same field description.
    View view;
    view = finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'");
    target.cbSelect = (CheckBox) finder.castView(view, R.id.cb_select, "field 'cbSelect'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = (TextView) finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.civ_icon, "field 'civIcon'");
    target.civIcon = (CircleImageView) finder.castView(view, R.id.civ_icon, "field 'civIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone'");
    target.tvTelephone = (TextView) finder.castView(view, R.id.tv_telephone, "field 'tvTelephone'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
    target.tv_code = (TextView) finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view = finder.findRequiredView(source, R.id.tv_identify_value2, "field 'tv_identify_value2'");
    target.tv_identify_value2 = (TextView) finder.castView(view, R.id.tv_identify_value2, "field 'tv_identify_value2'");
    view = finder.findRequiredView(source, R.id.auth_status, "field 'auth_status'");
    target.auth_status = (TextView) finder.castView(view, R.id.auth_status, "field 'auth_status'");
    view = finder.findRequiredView(source, R.id.tv_college, "field 'tv_college'");
    target.tv_college = (TextView) finder.castView(view, R.id.tv_college, "field 'tv_college'");
  }

  /**
   * Nulls every field that bind set, so the holder stops referencing the row's views.
   */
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
