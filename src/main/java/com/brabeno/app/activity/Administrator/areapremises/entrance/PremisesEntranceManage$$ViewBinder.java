/*
 * Attaches PremisesEntranceManage's five view fields to the views of the layout the activity has
 * set, and detaches them again; the activity reaches bind through ButterKnife.bind(this) in
 * onCreate.
 */
package com.brabeno.app.activity.Administrator.areapremises.entrance;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class PremisesEntranceManage$$ViewBinder<T extends com.brabeno.app.activity.Administrator.areapremises.entrance.PremisesEntranceManage> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, the view is found by id in source and cast to the declared field type;
   * ButterKnife throws if a view is missing or has another type, so the layout must hold all five
   * ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = finder.castView(view, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_entrance, "field 'addEntrance'");
    target.addEntrance = finder.castView(view, com.brabeno.app.R.id.add_entrance, "field 'addEntrance'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.brabeno.app.R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Drops every bound view reference, so the activity no longer holds them.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.addEntrance = null;
    target.recyclerView = null;
  }
}
