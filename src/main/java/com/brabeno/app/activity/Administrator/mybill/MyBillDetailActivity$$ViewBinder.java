/*
 * Wires the bill-detail screen's views into the activity's fields. bind looks up each view by
 * resource id in the given source, casts it to the field's declared type and assigns it; unbind
 * clears the same fields again. Every lookup is required, so bind must run after a layout
 * containing all these ids is set; the activity does this through ButterKnife.bind right after
 * setContentView. unbind mirrors bind field for field, so a view added to one must also be added
 * to the other.
 */
package com.brabeno.app.activity.Administrator.mybill;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * T is bounded by MyBillDetailActivity, so the binder can assign the activity's package-private
 * view fields directly; that access only compiles while the binder stays in the activity's
 * package.
 */
public class MyBillDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.mybill.MyBillDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches and target receives the views. The lookups run in
   * order and the first one that fails throws, so fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws IllegalStateException, quoting the field text, when no view has this
    // id. castView throws it when the view is not of the field's type. The quoted string is used
    // only in those messages.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // R here is io.rong.imkit.R through the import, matching the activity's binding for titleTxt.
    // The ids after right_text are qualified with com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    // From here on the ids are read from the app's own R class, which is the same class the
    // activity's annotations use for these fields.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_oder_number, "field 'et_oder_number'");
    target.et_oder_number = finder.castView(view, com.brabeno.app.R.id.et_oder_number, "field 'et_oder_number'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_pay_time, "field 'et_pay_time'");
    target.et_pay_time = finder.castView(view, com.brabeno.app.R.id.et_pay_time, "field 'et_pay_time'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_pay_person, "field 'et_pay_person'");
    target.et_pay_person = finder.castView(view, com.brabeno.app.R.id.et_pay_person, "field 'et_pay_person'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_in_people, "field 'et_in_people'");
    target.et_in_people = finder.castView(view, com.brabeno.app.R.id.et_in_people, "field 'et_in_people'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_pay_type, "field 'et_pay_type'");
    target.et_pay_type = finder.castView(view, com.brabeno.app.R.id.et_pay_type, "field 'et_pay_type'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, com.brabeno.app.R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_project, "field 'et_project'");
    target.et_project = finder.castView(view, com.brabeno.app.R.id.et_project, "field 'et_project'");
    // castView's return type is inferred from the assignment, so the ll_ row containers are cast
    // to LinearLayout while the other fields become TextView or ImageButton.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name522, "field 'll_name522'");
    target.ll_name522 = finder.castView(view, com.brabeno.app.R.id.ll_name522, "field 'll_name522'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_supplier, "field 'et_supplier'");
    target.et_supplier = finder.castView(view, com.brabeno.app.R.id.et_supplier, "field 'et_supplier'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name53, "field 'll_name53'");
    target.ll_name53 = finder.castView(view, com.brabeno.app.R.id.ll_name53, "field 'll_name53'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title1_tv, "field 'title1_tv'");
    target.title1_tv = finder.castView(view, com.brabeno.app.R.id.title1_tv, "field 'title1_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.value1_tv, "field 'value1_tv'");
    target.value1_tv = finder.castView(view, com.brabeno.app.R.id.value1_tv, "field 'value1_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name54, "field 'll_name54'");
    target.ll_name54 = finder.castView(view, com.brabeno.app.R.id.ll_name54, "field 'll_name54'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title2_tv, "field 'title2_tv'");
    target.title2_tv = finder.castView(view, com.brabeno.app.R.id.title2_tv, "field 'title2_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.value2_tv, "field 'value2_tv'");
    target.value2_tv = finder.castView(view, com.brabeno.app.R.id.value2_tv, "field 'value2_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name55, "field 'll_name55'");
    target.ll_name55 = finder.castView(view, com.brabeno.app.R.id.ll_name55, "field 'll_name55'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title3_tv, "field 'title3_tv'");
    target.title3_tv = finder.castView(view, com.brabeno.app.R.id.title3_tv, "field 'title3_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.value3_tv, "field 'value3_tv'");
    target.value3_tv = finder.castView(view, com.brabeno.app.R.id.value3_tv, "field 'value3_tv'");
  }

  /**
   * Nulls all twenty-one fields that bind set, so the target keeps no references to the views.
   * After this, any use of these fields throws NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_oder_number = null;
    target.et_pay_time = null;
    target.et_pay_person = null;
    target.et_in_people = null;
    target.et_pay_type = null;
    target.et_money = null;
    target.et_project = null;
    target.ll_name522 = null;
    target.et_supplier = null;
    target.ll_name53 = null;
    target.title1_tv = null;
    target.value1_tv = null;
    target.ll_name54 = null;
    target.title2_tv = null;
    target.value2_tv = null;
    target.ll_name55 = null;
    target.title3_tv = null;
    target.value3_tv = null;
  }
}
