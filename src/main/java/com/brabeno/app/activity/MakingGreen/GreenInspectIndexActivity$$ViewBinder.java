/*
 * Connects the inspection-list layout's views to the fields of a GreenInspectIndexActivity and
 * clears them in unbind. bind finds each view by id in the source, casts it to the field's type
 * and stores it on the target. It also attaches a debounced click listener on the start-inspection
 * button that calls the target's onViewClicked.
 */
package com.brabeno.app.activity.MakingGreen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class GreenInspectIndexActivity$$ViewBinder<T extends GreenInspectIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.titleTxt = finder.castView(finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxtBottom = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'"), com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.rlTitle = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.rl_title, "field 'rlTitle'"), com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
    target.listView = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.listView, "field 'listView'"), com.brabeno.app.R.id.listView, "field 'listView'");
    // The start-inspection button is both a field and a click target, so its view is held in a
    // local until the listener is attached. The debounced listener then turns a rapid double tap
    // into a single onViewClicked call.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_inspect, "field 'btnInspect' and method 'onViewClicked'");
    target.btnInspect = finder.castView(view, com.brabeno.app.R.id.btn_inspect, "field 'btnInspect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind. The button's click listener stays on the view.
   */
  @Override
  public void unbind(T target) {
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.rlTitle = null;
    target.listView = null;
    target.btnInspect = null;
  }
}
