/*
 * Wires an arrive-list activity's views: bind looks up the title text, the history-arrive button
 * and the swipe list in the source, casts each onto the target's field, and sends debounced clicks
 * on the button to onViewClicked. unbind nulls the same three fields, so the target stops holding
 * the views.
 */
package com.brabeno.app.activity.CarPatrol;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class CarPatrolArriveListActivity$$ViewBinder<T extends CarPatrolArriveListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    // findRequiredView fails when an id is absent, so the layout must contain all three ids. The
    // title id comes from the imkit R class and the other two come from the app's R class.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_history_arrive, "field 'btnHistoryArrive' and method 'onViewClicked'");
    target.btnHistoryArrive = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_history_arrive, "field 'btnHistoryArrive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.titleTxt = null;
    target.btnHistoryArrive = null;
    target.listView = null;
  }
}
