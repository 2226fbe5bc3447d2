/*
 * Binds the list screen's views onto an EquipRepairCompanyListActivity, using ButterKnife's Finder
 * to look up each required view by id and cast it into the matching field. The back and add
 * buttons also get click listeners that forward to the target's onViewClicked. unbind clears all
 * five fields again so the target no longer holds the views.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EquipRepairCompanyListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.basicData.EquipRepairCompanyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what ButterKnife reports if the view is missing or has the wrong
    // type.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, com.brabeno.app.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_txt_2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, com.brabeno.app.R.id.title_txt_2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = finder.castView(view, com.brabeno.app.R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.listView = null;
    target.btnAdd = null;
  }
}
