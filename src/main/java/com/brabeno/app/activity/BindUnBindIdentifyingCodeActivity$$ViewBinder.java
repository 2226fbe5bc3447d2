/*
 * Fills the five widget fields of BindUnBindIdentifyingCodeActivity from its inflated layout, and
 * clears them again. bind looks up each view by resource id and casts it to the field's declared
 * type. unbind sets the same five fields back to null, so the activity stops holding the views.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class BindUnBindIdentifyingCodeActivity$$ViewBinder<T extends com.brabeno.app.activity.BindUnBindIdentifyingCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id or a view of the wrong type fails during bind. The
    // error message names the quoted field.
    view = (View) finder.findRequiredView(source, R.id.pwdreset_et_phone, "field 'pwdreset_et_phone'");
    target.pwdreset_et_phone = (EditText) finder.castView(view, R.id.pwdreset_et_phone, "field 'pwdreset_et_phone'");
    // The code field is named et_code, but its view id is pwdreset_et_code.
    view = (View) finder.findRequiredView(source, R.id.pwdreset_et_code, "field 'et_code'");
    target.et_code = (EditText) finder.castView(view, R.id.pwdreset_et_code, "field 'et_code'");
    view = (View) finder.findRequiredView(source, R.id.pwdreset_verifyCode, "field 'tv_get_code'");
    target.tv_get_code = (TextView) finder.castView(view, R.id.pwdreset_verifyCode, "field 'tv_get_code'");
    view = (View) finder.findRequiredView(source, R.id.cancel_btn, "field 'cancel_btn'");
    target.cancel_btn = (Button) finder.castView(view, R.id.cancel_btn, "field 'cancel_btn'");
    view = (View) finder.findRequiredView(source, R.id.ok_btn, "field 'ok_btn'");
    target.ok_btn = (Button) finder.castView(view, R.id.ok_btn, "field 'ok_btn'");
  }

  @Override
  public void unbind(T target) {
    target.pwdreset_et_phone = null;
    target.et_code = null;
    target.tv_get_code = null;
    target.cancel_btn = null;
    target.ok_btn = null;
  }
}
