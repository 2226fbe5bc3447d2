/*
 * Wires the statistics screen's seven views into the activity's fields: the back button, three tab
 * radio buttons, their radio group, the pager and the right-hand text. bind finds each view by id
 * in the source, casts it to the field's type, and fails with the quoted field name when a view is
 * absent. unbind returns every one of those fields to null.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectRoomTongJiActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomTongJiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // Here the resource id differs from the Java field name, as with yuan_xi_btn and yuanXiBtn.
    // The quoted text uses the field name, so an error message points at the field.
    view = finder.findRequiredView(source, R.id.yuan_xi_btn, "field 'yuanXiBtn'");
    target.yuanXiBtn = finder.castView(view, R.id.yuan_xi_btn, "field 'yuanXiBtn'");
    view = finder.findRequiredView(source, R.id.apply_time_btn, "field 'applyTimeBtn'");
    target.applyTimeBtn = finder.castView(view, R.id.apply_time_btn, "field 'applyTimeBtn'");
    view = finder.findRequiredView(source, R.id.promises_btn, "field 'promisesBtn'");
    target.promisesBtn = finder.castView(view, R.id.promises_btn, "field 'promisesBtn'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.yuanXiBtn = null;
    target.applyTimeBtn = null;
    target.promisesBtn = null;
    target.radioGroup = null;
    target.viewPager = null;
    target.rightText = null;
  }
}
