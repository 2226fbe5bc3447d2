/*
 * Connects BookTicketListActivity's view fields to its layout and routes its clicks, in
 * ButterKnife's generated-binder form. bind looks up each required view in source by id and casts
 * it into the matching field of target. For the six clickable views it also attaches a debouncing
 * listener that forwards to target.onViewClicked. unbind nulls the nine fields again and leaves
 * those listeners on the views.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class BookTicketListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.BookTicketListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent and names the field in the message, so a
    // layout missing any of these views fails here at bind time.
    view = finder.findRequiredView(source, R.id.title_text, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_text, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.start_stop, "field 'startStop' and method 'onViewClicked'");
    target.startStop = finder.castView(view, R.id.start_stop, "field 'startStop'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // step queued by the first one, so a rapid double tap on any of these views reaches
    // onViewClicked once; all six share that handler, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_stop, "field 'endStop' and method 'onViewClicked'");
    target.endStop = finder.castView(view, R.id.end_stop, "field 'endStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum' and method 'onViewClicked'");
    target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver' and method 'onViewClicked'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the empty-state layout are only bound as fields and get no click handler.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.list_empty_lay, "field 'listEmptyLay'");
    target.listEmptyLay = finder.castView(view, R.id.list_empty_lay, "field 'listEmptyLay'");
  }

  /**
   * Drops the activity's references to the nine views bound above; the listeners attached in bind
   * are left on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.startStop = null;
    target.ivSwitch = null;
    target.endStop = null;
    target.tvDate = null;
    target.tvCarNum = null;
    target.tvDriver = null;
    target.listView = null;
    target.listEmptyLay = null;
  }
}
