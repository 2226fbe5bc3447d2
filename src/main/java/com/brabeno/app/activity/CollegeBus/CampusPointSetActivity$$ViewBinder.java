/*
 * Looks up the list view, the title and the add-point view in the inflated layout and stores them
 * in CampusPointSetActivity's fields. It also sends debounced clicks on the add-point view to the
 * activity's onViewClicked. unbind clears the same three fields.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class CampusPointSetActivity$$ViewBinder<T extends CampusPointSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The lookup message names both the field and the click method because this one view supplies
    // both.
    view = finder.findRequiredView(source, R.id.tv_add_point, "field 'tvAddPoint' and method 'onViewClicked'");
    target.tvAddPoint = finder.castView(view, R.id.tv_add_point, "field 'tvAddPoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the activity no longer points at views from a layout it has left.
    target.listView = null;
    target.tvTitle = null;
    target.tvAddPoint = null;
  }
}
