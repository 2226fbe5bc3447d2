/*
 * Copies views from an inflated layout into the view fields of a GetCashActivity and clears them
 * again. bind looks up each id in source through the finder, casts it to the field's declared type
 * and stores it in the target. unbind sets the same eleven fields back to null.
 * ButterKnife.bind(this) in GetCashActivity.onCreate runs bind, so it has to come after
 * setContentView, or the required lookups find no views.
 */
package com.brabeno.app.activity.mycash;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class GetCashActivity$$ViewBinder<T extends GetCashActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes binding fail instead
   * of leaving a field null. The quoted text names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, com.brabeno.app.R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.alipay_tv, "field 'alipay_tv'");
    target.alipay_tv = finder.castView(view, com.brabeno.app.R.id.alipay_tv, "field 'alipay_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.alipay_tv2, "field 'alipay_tv2'");
    target.alipay_tv2 = finder.castView(view, com.brabeno.app.R.id.alipay_tv2, "field 'alipay_tv2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.money_tv, "field 'money_tv'");
    target.money_tv = finder.castView(view, com.brabeno.app.R.id.money_tv, "field 'money_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.yu_money_tv, "field 'yu_money_tv'");
    target.yu_money_tv = finder.castView(view, com.brabeno.app.R.id.yu_money_tv, "field 'yu_money_tv'");
    // The field code_et is filled from the view with id code, so here the field name and the id
    // differ.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.code, "field 'code_et'");
    target.code_et = finder.castView(view, com.brabeno.app.R.id.code, "field 'code_et'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.reset_pass, "field 'reset_pass'");
    target.reset_pass = finder.castView(view, com.brabeno.app.R.id.reset_pass, "field 'reset_pass'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.phone_tv, "field 'phone_tv'");
    target.phone_tv = finder.castView(view, com.brabeno.app.R.id.phone_tv, "field 'phone_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.cash_tv, "field 'cash_tv'");
    target.cash_tv = finder.castView(view, com.brabeno.app.R.id.cash_tv, "field 'cash_tv'");
  }

  /**
   * After this call the target holds no references to the bound views, and any later use of these
   * fields hits null.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.alipay_tv = null;
    target.alipay_tv2 = null;
    target.money_tv = null;
    target.yu_money_tv = null;
    target.code_et = null;
    target.reset_pass = null;
    target.phone_tv = null;
    target.cash_tv = null;
  }
}
