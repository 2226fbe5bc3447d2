/*
 * Copies views from the inflated layout into the fields of a SetScoreUseRoleActivity, and clears
 * them again. ButterKnife finds this binder by its class name when the activity calls
 * ButterKnife.bind, so bind runs after the content view is set. unbind is the matching teardown.
 * Both methods touch the same nine fields.
 */
package com.brabeno.app.activity.Administrator.scoreRole;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class SetScoreUseRoleActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.scoreRole.SetScoreUseRoleActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each lookup uses findRequiredView, which fails when the id is absent, then castView, which
   * checks the view against the field's declared type. The quoted string only names the field in
   * error messages.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // leftButton, titleTxt and right_text take their ids from a different R class. Each must match
    // the id the layout gives that view, or binding fails at runtime.
    target.leftButton = ((ImageButton)finder.castView((View)finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'"), R.id.leftButton, "field 'leftButton'"));
    target.titleTxt = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'"));
    target.right_text = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.right_text, "field 'right_text'"), R.id.right_text, "field 'right_text'"));
    // The remaining six ids come from the app's own R class and match the @Bind ids declared in
    // the activity.
    target.radio_group = ((RadioGroup)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.radio_group, "field 'radio_group'"), com.brabeno.app.R.id.radio_group, "field 'radio_group'"));
    target.radiobutton1 = ((RadioButton)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.radiobutton1, "field 'radiobutton1'"), com.brabeno.app.R.id.radiobutton1, "field 'radiobutton1'"));
    target.et_percent = ((EditText)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.et_percent, "field 'et_percent'"), com.brabeno.app.R.id.et_percent, "field 'et_percent'"));
    target.radiobutton2 = ((RadioButton)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.radiobutton2, "field 'radiobutton2'"), com.brabeno.app.R.id.radiobutton2, "field 'radiobutton2'"));
    target.et_max_score = ((EditText)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.et_max_score, "field 'et_max_score'"), com.brabeno.app.R.id.et_max_score, "field 'et_max_score'"));
    target.et_max_every_day = ((EditText)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.et_max_every_day, "field 'et_max_every_day'"), com.brabeno.app.R.id.et_max_every_day, "field 'et_max_every_day'"));
  }
  
  /**
   * Sets every field bound above back to null, so the activity holds no view references after
   * unbinding. A field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target)
  {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.radio_group = null;
    target.radiobutton1 = null;
    target.et_percent = null;
    target.radiobutton2 = null;
    target.et_max_score = null;
    target.et_max_every_day = null;
  }
}
