/*
 * Binds the activity's views for ApartmentOrgAddMajor by resource id and routes clicks on six of
 * them to the activity's single onClick method. bind looks up each required view in the source,
 * casts it into the matching field of the target, and for clickable views attaches a debounced
 * listener. unbind clears the same thirteen fields. bind must run before the activity touches any
 * of these fields, because until then they are null.
 */
package com.brabeno.app.activity.Administrator.OrgApartmentGradeClass;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Keeps no state of its own. Every lookup goes through the supplied Finder, so the same binder
 * serves whatever source object the Finder knows how to search.
 */
public class ApartmentOrgAddMajor$$ViewBinder<T extends com.brabeno.app.activity.Administrator.OrgApartmentGradeClass.ApartmentOrgAddMajor> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup so that, for clickable views, the listener can be
    // attached to the same instance that was just cast into the field.
    View view;
    // findRequiredView fails with an error instead of returning null when the id is absent. The
    // quoted description names the field in that error message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description mentions both the field and onClick because this view supplies the field and
    // also triggers the method.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession. A double tap
    // therefore cannot, for example, submit the form twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All six listeners call the same target method, which tells the views apart by their
          // id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_name, "field 'addName'");
    target.addName = finder.castView(view, R.id.add_name, "field 'addName'");
    view = finder.findRequiredView(source, R.id.add_sort, "field 'addSort'");
    target.addSort = finder.castView(view, R.id.add_sort, "field 'addSort'");
    view = finder.findRequiredView(source, R.id.add_standard_major, "field 'addStandardMajor' and method 'onClick'");
    target.addStandardMajor = finder.castView(view, R.id.add_standard_major, "field 'addStandardMajor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_charge_person, "field 'addChargePerson' and method 'onClick'");
    target.addChargePerson = finder.castView(view, R.id.add_charge_person, "field 'addChargePerson'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delete_duty_people_btn, "field 'delete_duty_people_btn' and method 'onClick'");
    target.delete_duty_people_btn = finder.castView(view, R.id.delete_duty_people_btn, "field 'delete_duty_people_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dutyman_button, "field 'dutyman_button' and method 'onClick'");
    target.dutyman_button = finder.castView(view, R.id.dutyman_button, "field 'dutyman_button'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_desc, "field 'addDesc'");
    target.addDesc = finder.castView(view, R.id.add_desc, "field 'addDesc'");
    view = finder.findRequiredView(source, R.id.add_tip_name, "field 'addTipName'");
    target.addTipName = finder.castView(view, R.id.add_tip_name, "field 'addTipName'");
    view = finder.findRequiredView(source, R.id.add_tip_standard_layout, "field 'addTipStandardLayout'");
    target.addTipStandardLayout = finder.castView(view, R.id.add_tip_standard_layout, "field 'addTipStandardLayout'");
    view = finder.findRequiredView(source, R.id.add_tip_standard, "field 'addTipStandard'");
    target.addTipStandard = finder.castView(view, R.id.add_tip_standard, "field 'addTipStandard'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.leftButton = null;
    target.rightText = null;
    target.addName = null;
    target.addSort = null;
    target.addStandardMajor = null;
    target.addChargePerson = null;
    target.delete_duty_people_btn = null;
    target.dutyman_button = null;
    target.addDesc = null;
    target.addTipName = null;
    target.addTipStandardLayout = null;
    target.addTipStandard = null;
  }
}
