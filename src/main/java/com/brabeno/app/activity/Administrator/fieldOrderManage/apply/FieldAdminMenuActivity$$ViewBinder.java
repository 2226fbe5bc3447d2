/*
 * Connects the admin menu layout to FieldAdminMenuActivity: bind looks up the back button and the
 * three menu rows, stores them in the activity's fields, and sends every click on them to the one
 * onViewClicked handler. ButterKnife.bind(this) in the activity's onCreate runs bind, so it finds
 * views in whatever layout was set before that call. unbind only clears the four fields.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FieldAdminMenuActivity$$ViewBinder<T extends FieldAdminMenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is absent from source, rather than returning null;
    // the description text names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores a click that comes before the previous one has been
    // dispatched, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // All four listeners call the same handler, which tells the views apart by getId().
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_manage, "field 'llOrderManage' and method 'onViewClicked'");
    target.llOrderManage = finder.castView(view, R.id.ll_order_manage, "field 'llOrderManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_field_annonce, "field 'llFieldAnnonce' and method 'onViewClicked'");
    target.llFieldAnnonce = finder.castView(view, R.id.ll_field_annonce, "field 'llFieldAnnonce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_data_accounting, "field 'llDataAccounting' and method 'onViewClicked'");
    target.llDataAccounting = finder.castView(view, R.id.ll_data_accounting, "field 'llDataAccounting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.llOrderManage = null;
    target.llFieldAnnonce = null;
    target.llDataAccounting = null;
  }
}
