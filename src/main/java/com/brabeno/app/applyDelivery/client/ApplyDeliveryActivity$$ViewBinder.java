/*
 * Connects each view field of ApplyDeliveryActivity to its view in the layout. bind looks up each
 * id in the source, casts the view to the field's declared type and stores it on the target.
 * unbind clears the same 21 fields. bind needs the layout to be in place first, because every
 * lookup is required and a missing view stops the binding.
 */
package com.brabeno.app.applyDelivery.client;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * Implements ButterKnife's ViewBinder for ApplyDeliveryActivity or a subclass of it. The type
 * bound T lets bind and unbind assign the activity's package-visible view fields directly.
 */
public class ApplyDeliveryActivity$$ViewBinder<T extends com.brabeno.app.applyDelivery.client.ApplyDeliveryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order, and an exception ends the method at once. A layout that
   * lacks one id leaves the earlier fields assigned and the later ones untouched. The activity
   * calls ButterKnife.bind(this), so in that call the source is the activity itself.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the source. The quoted third argument only
    // labels the field in that error message.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    // castView returns the view as the type inferred from the assigned field, here ImageButton. If
    // the view is of another class it throws, with the same label, instead of assigning.
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    // All remaining views name com.brabeno.app.R explicitly. The same lookup happens twice: once to
    // find the view and once to report the id if the cast fails.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_address, "field 'et_address'");
    target.et_address = finder.castView(view, com.brabeno.app.R.id.et_address, "field 'et_address'");
    // Each radio group is bound alongside its buttons. The activity listens on the group for check
    // changes and sets the buttons directly.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.radio_group_free_time, "field 'radio_group_free_time'");
    target.radio_group_free_time = finder.castView(view, com.brabeno.app.R.id.radio_group_free_time, "field 'radio_group_free_time'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.free_time1_radio, "field 'free_time1_radio'");
    target.free_time1_radio = finder.castView(view, com.brabeno.app.R.id.free_time1_radio, "field 'free_time1_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.free_time2_radio, "field 'free_time2_radio'");
    target.free_time2_radio = finder.castView(view, com.brabeno.app.R.id.free_time2_radio, "field 'free_time2_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.free_time3_radio, "field 'free_time3_radio'");
    target.free_time3_radio = finder.castView(view, com.brabeno.app.R.id.free_time3_radio, "field 'free_time3_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.free_time4_radio, "field 'free_time4_radio'");
    target.free_time4_radio = finder.castView(view, com.brabeno.app.R.id.free_time4_radio, "field 'free_time4_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.radio_group_health, "field 'radio_group_health'");
    target.radio_group_health = finder.castView(view, com.brabeno.app.R.id.radio_group_health, "field 'radio_group_health'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.health1_radio, "field 'health1_radio'");
    target.health1_radio = finder.castView(view, com.brabeno.app.R.id.health1_radio, "field 'health1_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.health2_radio, "field 'health2_radio'");
    target.health2_radio = finder.castView(view, com.brabeno.app.R.id.health2_radio, "field 'health2_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.health3_radio, "field 'health3_radio'");
    target.health3_radio = finder.castView(view, com.brabeno.app.R.id.health3_radio, "field 'health3_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.radio_group_contagion, "field 'radio_group_contagion'");
    target.radio_group_contagion = finder.castView(view, com.brabeno.app.R.id.radio_group_contagion, "field 'radio_group_contagion'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.contagion1_radio, "field 'contagion1_radio'");
    target.contagion1_radio = finder.castView(view, com.brabeno.app.R.id.contagion1_radio, "field 'contagion1_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.contagion2_radio, "field 'contagion2_radio'");
    target.contagion2_radio = finder.castView(view, com.brabeno.app.R.id.contagion2_radio, "field 'contagion2_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.contagion3_radio, "field 'contagion3_radio'");
    target.contagion3_radio = finder.castView(view, com.brabeno.app.R.id.contagion3_radio, "field 'contagion3_radio'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_mark, "field 'et_mark'");
    target.et_mark = finder.castView(view, com.brabeno.app.R.id.et_mark, "field 'et_mark'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.agreement_box, "field 'agreement_box'");
    target.agreement_box = finder.castView(view, com.brabeno.app.R.id.agreement_box, "field 'agreement_box'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.agreement_content, "field 'agreement_content'");
    target.agreement_content = finder.castView(view, com.brabeno.app.R.id.agreement_content, "field 'agreement_content'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.submit_tv, "field 'submit_tv'");
    // submit_tv is bound last, but the activity attaches its click listener only later, in
    // initViews.
    target.submit_tv = finder.castView(view, com.brabeno.app.R.id.submit_tv, "field 'submit_tv'");
  }

  /**
   * Clears exactly the fields bind assigned, in the same order, so the activity holds no view
   * references after unbinding. When a field is added or removed, bind and unbind must change
   * together.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_address = null;
    target.radio_group_free_time = null;
    target.free_time1_radio = null;
    target.free_time2_radio = null;
    target.free_time3_radio = null;
    target.free_time4_radio = null;
    target.radio_group_health = null;
    target.health1_radio = null;
    target.health2_radio = null;
    target.health3_radio = null;
    target.radio_group_contagion = null;
    target.contagion1_radio = null;
    target.contagion2_radio = null;
    target.contagion3_radio = null;
    target.et_mark = null;
    target.agreement_box = null;
    target.agreement_content = null;
    target.submit_tv = null;
  }
}
