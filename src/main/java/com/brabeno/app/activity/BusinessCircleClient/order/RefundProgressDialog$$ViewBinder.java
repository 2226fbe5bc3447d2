/*
 * Copies five views out of the source into RefundProgressDialog's package-visible fields in bind,
 * and drops the same five references in unbind.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * Binds RefundProgressDialog's annotated fields. Each findRequiredView fails with the quoted field
 * name if the id is missing. titleTxt resolves through the io.rong.imkit R imported here, and the
 * rest through com.brabeno.app.R.
 */
public class RefundProgressDialog$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.order.RefundProgressDialog> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two calls on the same id: the lookup fails if the view is absent, and the
    // cast fails if the view is not the field's widget type.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    // The unqualified R here matches the io.rong.imkit.R.id.titleTxt used in the activity's @Bind,
    // so both sides refer to the same id.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'title'");
    target.title = finder.castView(view, R.id.titleTxt, "field 'title'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, com.brabeno.app.R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.close_btn, "field 'close_btn'");
    target.close_btn = finder.castView(view, com.brabeno.app.R.id.close_btn, "field 'close_btn'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.list_layout, "field 'list_layout'");
    target.list_layout = finder.castView(view, com.brabeno.app.R.id.list_layout, "field 'list_layout'");
  }

  /**
   * Only the field references are cleared; the close_btn click listener the activity set stays
   * attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.title = null;
    target.right_text = null;
    target.close_btn = null;
    target.list_layout = null;
  }
}
