/*
 * Connects a CarPatrolSetOffListActivity to its inflated layout by looking up the title text, the
 * history button and the swipe list, and storing them in the activity's fields; unbind later
 * clears those fields.
 */
package com.brabeno.app.activity.CarPatrol;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class CarPatrolSetOffListActivity$$ViewBinder<T extends CarPatrolSetOffListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // findRequiredView fails at bind time if the id is absent from the layout, so a layout edit
    // that drops any of these ids breaks the screen immediately.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_history_set_off, "field 'btnHistorySetOff' and method 'onViewClicked'");
    target.btnHistorySetOff = finder.castView(view, com.brabeno.app.R.id.btn_history_set_off, "field 'btnHistorySetOff'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the current click has
    // finished dispatching, then forwards the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.listView, "field 'listView'"), com.brabeno.app.R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener stays attached to the view.
    target.titleTxt = null;
    target.btnHistorySetOff = null;
    target.listView = null;
  }
}
