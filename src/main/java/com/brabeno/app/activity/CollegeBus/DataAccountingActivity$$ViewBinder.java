/*
 * Connects DataAccountingActivity's annotated fields to the views in its layout and routes their
 * clicks to one handler. bind looks up ten views by id and stores each in the matching field of
 * the target. It also attaches a debouncing click listener to six of them, the two tab buttons and
 * the four date fields, all forwarding to the target's onViewClicked. unbind clears the same ten
 * fields so the target stops referencing the views.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DataAccountingActivity$$ViewBinder<T extends DataAccountingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with an error that includes the
    // description text when an id is absent from the layout, so every id below must exist in the
    // inflated layout.
    View view;
    view = finder.findRequiredView(source, R.id.btn_bus, "field 'btnBus' and method 'onViewClicked'");
    target.btnBus = finder.castView(view, R.id.btn_bus, "field 'btnBus'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled. All six listeners forward to the same onViewClicked, which tells the source apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_driver, "field 'btnDriver' and method 'onViewClicked'");
    target.btnDriver = finder.castView(view, R.id.btn_driver, "field 'btnDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_time1, "field 'tvStartTime1' and method 'onViewClicked'");
    target.tvStartTime1 = finder.castView(view, R.id.tv_start_time1, "field 'tvStartTime1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time1, "field 'tvEndTime1' and method 'onViewClicked'");
    target.tvEndTime1 = finder.castView(view, R.id.tv_end_time1, "field 'tvEndTime1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lists and layouts get no listener here. The activity sets the list listeners itself and
    // only toggles the layouts' visibility.
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.layout1 = finder.castView(view, R.id.layout1, "field 'layout1'");
    view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tvStartTime2' and method 'onViewClicked'");
    target.tvStartTime2 = finder.castView(view, R.id.tv_start_time2, "field 'tvStartTime2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tvEndTime2' and method 'onViewClicked'");
    target.tvEndTime2 = finder.castView(view, R.id.tv_end_time2, "field 'tvEndTime2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.layout2 = finder.castView(view, R.id.layout2, "field 'layout2'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners attached in bind stay on the views.
    target.btnBus = null;
    target.btnDriver = null;
    target.tvStartTime1 = null;
    target.tvEndTime1 = null;
    target.listView1 = null;
    target.layout1 = null;
    target.tvStartTime2 = null;
    target.tvEndTime2 = null;
    target.listView2 = null;
    target.layout2 = null;
  }
}
