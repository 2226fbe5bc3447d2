/*
 * Finds the key-borrow detail screen's title, back button, top bar and step list by resource id
 * and stores each in the matching field of the activity. It also routes back-button clicks to
 * onViewClicked, and unbind sets the same four fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class KeyBorrowSimpleDetailActivity$$ViewBinder<T extends KeyBorrowSimpleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails at bind time if the id is absent from the layout, and castView
    // fails if the view is not the field's type. A layout change that drops or retypes one of
    // these views breaks the screen on open.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener sends rapid repeated taps through as a single call to onViewClicked,
    // so one burst of taps finishes the activity only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.step_list_view, "field 'stepListView'");
    target.stepListView = finder.castView(view, R.id.step_list_view, "field 'stepListView'");
  }

  /**
   * Clearing the fields drops the activity's references to its views. Any code that reads them
   * after unbind will see null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.back = null;
    target.topLayout = null;
    target.stepListView = null;
  }
}
