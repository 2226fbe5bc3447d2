/*
 * Binds the add-or-edit screen's five widgets from its layout into the activity's fields, and
 * nulls them on unbind. bind has to run before the activity touches any of these fields.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ManagePremiseTypeAddActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.areapremises.ManagePremiseTypeAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so a missing id or a wrong type stops binding with an error that names
   * the field. The title view's id comes from the imkit resource class, and the other ids from the
   * app's own.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.premise_add_type_name, "field 'premiseAddTypeName'");
    target.premiseAddTypeName = finder.castView(view, R.id.premise_add_type_name, "field 'premiseAddTypeName'");
    view = finder.findRequiredView(source, R.id.premise_add_type_sort, "field 'premiseAddTypeSort'");
    target.premiseAddTypeSort = finder.castView(view, R.id.premise_add_type_sort, "field 'premiseAddTypeSort'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
  }

  /**
   * Drops all five view references held by the target.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.rightText = null;
    target.premiseAddTypeName = null;
    target.premiseAddTypeSort = null;
    target.titleTxt = null;
  }
}
