/*
 * Connects the four views that HouseModelDicActivity marks with @Bind to their layout ids, and
 * routes clicks on the submit and add buttons to the activity's single onViewClicked method, which
 * tells them apart by view id.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class HouseModelDicActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.config.HouseModelDicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    // DebouncingOnClickListener drops further clicks until its re-enable runs, so a quick double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dic_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.dic_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btn_add_item, "field 'btnAddItem' and method 'onViewClicked'");
    target.btnAddItem = finder.castView(view, R.id.btn_add_item, "field 'btnAddItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity stop holding its views once unbind is called; they are
    // null again until the next bind.
    target.tvTitle = null;
    target.submitBtn = null;
    target.listView = null;
    target.btnAddItem = null;
  }
}
