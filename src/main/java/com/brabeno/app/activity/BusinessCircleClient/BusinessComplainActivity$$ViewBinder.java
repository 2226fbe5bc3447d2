/*
 * Wires the five view fields of a BusinessComplainActivity target. bind looks up each required
 * view in source by id through the finder, casts it to the field's type and assigns it, and unbind
 * nulls the same fields. The string passed with each id names the field, for ButterKnife's error
 * messages.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.R;

public class BusinessComplainActivity$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.BusinessComplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws rather than returning null when the id is absent, so bind must run
    // after the target's layout has been set.
    target.leftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'"), R.id.leftButton, "field 'leftButton'");
    // This id is read from the imported io.rong.imkit.R, while et_function and the grid use
    // com.brabeno.app.R.
    target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.right_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.right_text, "field 'right_text'"), R.id.right_text, "field 'right_text'");
    target.et_function = (EditText) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.et_function, "field 'et_function'"), com.brabeno.app.R.id.et_function, "field 'et_function'");
    target.photoGridView = (WarpGridView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.news_add_photo_gridview, "field 'photoGridView'"), com.brabeno.app.R.id.news_add_photo_gridview, "field 'photoGridView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the views be released once the target is unbound; bind must
    // run again before the fields are used.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_function = null;
    target.photoGridView = null;
  }
}
