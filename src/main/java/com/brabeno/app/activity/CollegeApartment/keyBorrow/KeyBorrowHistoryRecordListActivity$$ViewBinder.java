/*
 * Binds the activity's back button, title text and list fields to views looked up by id in the
 * given source, and routes back-button clicks to the activity's onViewClicked; unbind clears those
 * same three fields.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class KeyBorrowHistoryRecordListActivity$$ViewBinder<T extends KeyBorrowHistoryRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the source, so the layout must contain all
    // three views.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener drops clicks that follow another too closely before forwarding to
    // the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleName = null;
    target.listView = null;
  }
}
