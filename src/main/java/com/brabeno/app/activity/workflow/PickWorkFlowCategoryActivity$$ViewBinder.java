/*
 * Implements ButterKnife's ViewBinder for PickWorkFlowCategoryActivity. bind looks up five views
 * in the source by id, casts each one and stores it in the matching target field. unbind clears
 * those same five fields. The quoted field description is passed to findRequiredView for its error
 * message when an id is missing from the layout.
 */
package com.brabeno.app.activity.workflow;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class PickWorkFlowCategoryActivity$$ViewBinder<T extends com.brabeno.app.activity.workflow.PickWorkFlowCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // This R is io.rong.imkit.R, as imported, while gridview and add_btn use com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    // The field listview1 is filled from the view whose id is gridview; the description string
    // names the field, not the id.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.gridview, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.gridview, "field 'listview1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
  }

  /**
   * Sets every field that bind filled back to null, so the target no longer holds the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.listview1 = null;
    target.add_btn = null;
  }
}
