/*
 * Connects SelectSendCompanyActivity to its views. bind looks up the list and the empty-state view
 * by id, and fails if either is missing. It assigns both to the target's fields and forwards
 * debounced clicks on the empty-state view to the target's onClick. unbind sets those fields back
 * to null.
 */
package com.brabeno.app.activity.express;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SelectSendCompanyActivity$$ViewBinder<T extends com.brabeno.app.activity.express.SelectSendCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // This one view gets both the field assignment and the click listener.
    view = finder.findRequiredView(source, R.id.llNoData, "field 'llNoData' and method 'onClick'");
    target.llNoData = finder.castView(view, R.id.llNoData, "field 'llNoData'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.llNoData = null;
  }
}
