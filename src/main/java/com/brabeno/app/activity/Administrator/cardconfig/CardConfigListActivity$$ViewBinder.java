/*
 * Attaches the seven views that CardConfigListActivity declares with @Bind, looking each one up by
 * resource id in the given source and casting it to the field's type. unbind nulls the same seven
 * fields. leftButton and titleTxt are resolved through the io.rong.imkit R class. The other five
 * use com.brabeno.app.R.
 */
package com.brabeno.app.activity.Administrator.cardconfig;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class CardConfigListActivity$$ViewBinder<T extends CardConfigListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error instead of returning null when an id is absent. The
   * quoted field text names the field in that error, so a missing view in the layout stops binding
   * at once.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_college, "field 'll_college'");
    target.ll_college = finder.castView(view, com.brabeno.app.R.id.ll_college, "field 'll_college'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_college, "field 'et_college'");
    target.et_college = finder.castView(view, com.brabeno.app.R.id.et_college, "field 'et_college'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
  }

  /**
   * Clearing every bound field means the activity holds no view references after unbinding. Any
   * use of these fields after this point would meet null.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.category_list = null;
    target.ll_college = null;
    target.et_college = null;
    target.add_btn = null;
  }
}
