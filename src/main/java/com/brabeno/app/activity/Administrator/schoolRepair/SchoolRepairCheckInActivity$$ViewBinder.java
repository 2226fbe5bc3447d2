/*
 * Copies the activity's charge-related widgets out of the inflated layout into its fields, and
 * clears them again on teardown. bind looks up each view by id through the finder and casts it to
 * the field's type. unbind nulls the same six fields so the activity no longer holds those
 * widgets.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SchoolRepairCheckInActivity$$ViewBinder<T extends SchoolRepairCheckInActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.charge_rg, "field 'chargeRg'");
    target.chargeRg = finder.castView(view, R.id.charge_rg, "field 'chargeRg'");
    view = finder.findRequiredView(source, R.id.et_charge_fee, "field 'etChargeFee'");
    target.etChargeFee = finder.castView(view, R.id.et_charge_fee, "field 'etChargeFee'");
    view = finder.findRequiredView(source, R.id.et_charge_remark, "field 'etChargeRemark'");
    target.etChargeRemark = finder.castView(view, R.id.et_charge_remark, "field 'etChargeRemark'");
    view = finder.findRequiredView(source, R.id.ll_charge_way_layout, "field 'llChargeWayLayout'");
    target.llChargeWayLayout = finder.castView(view, R.id.ll_charge_way_layout, "field 'llChargeWayLayout'");
  }

  @Override
  public void unbind(T target) {
    target.rb1 = null;
    target.rb2 = null;
    target.chargeRg = null;
    target.etChargeFee = null;
    target.etChargeRemark = null;
    target.llChargeWayLayout = null;
  }
}
