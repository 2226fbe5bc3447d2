/*
 * Binds the detail activity's title text, title layout, linear layout, swipe list and history
 * button from the given source. Clicks on the history button go to the activity's onViewClicked
 * through a debouncing listener, and unbind clears the same five fields.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class MyPatrolTaskDetailActivity$$ViewBinder<T extends MyPatrolTaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing from the layout, and the quoted text names the field
    // in that error, so a layout without any of these ids fails at bind time rather than later
    // with a null field.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btn_see_history, "field 'btnSeeHistory' and method 'onViewClicked'");
    target.btnSeeHistory = finder.castView(view, R.id.btn_see_history, "field 'btnSeeHistory'");
    // The listener goes on the same view just cast into btnSeeHistory, so the bound field and the
    // click target are one widget.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.titleLayout = null;
    target.linearLayout1 = null;
    target.listView = null;
    target.btnSeeHistory = null;
  }
}
