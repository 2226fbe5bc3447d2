/*
 * Wires this screen's views onto the activity. bind looks up the list view and the add button by
 * id and stores them in the target's fields. It routes clicks on the add button and on the
 * right_text view to the activity's onViewClicked, and unbind clears both fields.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class PatrolPeopleListActivity$$ViewBinder<T extends com.brabeno.app.activity.PatrolSystem.PatrolPeopleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btn_add_man, "field 'btnAddMan' and method 'onViewClicked'");
    target.btnAddMan = finder.castView(view, R.id.btn_add_man, "field 'btnAddMan'");
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.right_text, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.btnAddMan = null;
  }
}
