/*
 * Attaches the five annotated view fields of CarWorkStatusListActivity to the views found by
 * resource id in the given source, which must be called after the layout is set. The title switch
 * button and the date label also get debounced click listeners, and both forward to the same
 * onViewClicked method, which tells them apart by view id. unbind only nulls the fields and leaves
 * the click listeners on the views.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class CarWorkStatusListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.CarWorkStatusListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // findRequiredView fails the whole bind if an id is absent, and the description string names
    // which field or method needed it.
    view = finder.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onViewClicked'");
    target.btnSwitch = finder.castView(view, R.id.btn_switch, "field 'btnSwitch'");
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // cannot switch twice or open two date dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.sel_date, "field 'selDate' and method 'onViewClicked'");
    target.selDate = finder.castView(view, R.id.sel_date, "field 'selDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  /**
   * The views keep their listeners, which still capture target, so the activity should not receive
   * clicks after this.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnSwitch = null;
    target.selDate = null;
    target.linearLayout1 = null;
    target.listView = null;
  }
}
